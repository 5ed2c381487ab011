package com.allenor.common.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import com.third.animation_expandablelist.AnimatedExpandableListView;

/**
 * Expandable list with a pull-to-refresh header (it is position 0) and a load-more
 * footer ("查看更多": click it, or scroll to it).
 */
public class LTExpandableListView extends AnimatedExpandableListView {

    public interface IXListViewListener extends LTListView.IXListViewListener {
    }

    private final LTPullSupport mPull;

    public LTExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPull = new LTPullSupport(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPull.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mPull.mListener = listener;
    }

    /** Shows (true) or hides the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        mPull.setPullLoadEnable(enable);
    }

    public void stopRefresh() {
        mPull.stopRefresh();
    }

    public void stopLoadMore() {
        mPull.stopLoadMore();
    }
}
