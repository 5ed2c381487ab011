/*
 * Starts a drag on a long press by remembering the row's list position and dimming its view. While
 * a drag is active, every touch goes to this view instead of to normal scrolling. The lift then
 * decides the target row and reports the move.
 */
package com.allenor.common.listview.draglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * ListView whose rows can be moved: long-press a row, move the finger to another row and let go;
 * the DropListener then gets drop(from, to) (adapter positions).
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    /**
     * List position, header rows included; INVALID_POSITION means no drag is active.
     */
    private int mDragFrom = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mDragFrom = position;
                if (view != null) {
                    view.setAlpha(0.5f);
                }
                return true;
            }
        });
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int from = mDragFrom;
            mDragFrom = INVALID_POSITION;
            // Every visible row is reset, not just the one that was dimmed.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setAlpha(1f);
            }
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (to == INVALID_POSITION) {
                // A lift outside any row maps to 0 when above the top, and otherwise to the last
                // position, footers included.
                to = ev.getY() < 0 ? 0 : getCount() - 1;
            }
            int headers = getHeaderViewsCount();
            if (action == MotionEvent.ACTION_UP && mDropListener != null && to != from) {
                // Header rows are subtracted, so with one header a move from row 3 to row 5
                // becomes drop(2, 4). A cancel, or a lift on the same row, reports nothing.
                mDropListener.drop(from - headers, to - headers);
            }
        }
        return true;
    }
}
