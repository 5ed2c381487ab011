// Part of the pre-1.1 recyclerview-swipe stand-in: the row container the adapter wraps each content
// view in. It holds the content and, over its ends, the left and right menus (hidden until the row is
// swiped horizontally: leftwards opens the right menu, rightwards the left one; the other way closes).
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

class SwipeMenuLayout extends FrameLayout implements Closeable {
    private final LinearLayout mLeft;
    private final LinearLayout mRight;
    private final int mSlop;
    private RecyclerView.ViewHolder mHolder;
    private SwipeMenuRecyclerView mRecyclerView;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;

    SwipeMenuLayout(Context context, View content) {
        super(context);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int width = lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(content, lp instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) lp)
                : new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLeft = menuView(Gravity.START | Gravity.CENTER_VERTICAL);
        mRight = menuView(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    private LinearLayout menuView(int gravity) {
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        menu.setVisibility(GONE);
        addView(menu, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return menu;
    }

    /** Binds the row to its holder and builds its menus with the list's current creator. */
    void bind(RecyclerView.ViewHolder holder, SwipeMenuRecyclerView recyclerView) {
        mHolder = holder;
        mRecyclerView = recyclerView;
        rebuildMenus();
    }

    void rebuildMenus() {
        smoothCloseMenu();
        mLeft.removeAllViews();
        mRight.removeAllViews();
        SwipeMenuCreator creator = mRecyclerView == null ? null : mRecyclerView.mMenuCreator;
        if (creator == null || mHolder == null) {
            return;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        creator.onCreateMenu(left, right, mHolder.getItemViewType());
        addItems(mLeft, left.getMenuItems(), 1);
        addItems(mRight, right.getMenuItems(), -1);
    }

    private void addItems(LinearLayout menu, List<SwipeMenuItem> items, final int direction) {
        for (int i = 0; i < items.size(); i++) {
            final int menuPosition = i;
            View item = items.get(i).createView();
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeMenuItemClickListener l = mRecyclerView == null ? null : mRecyclerView.mItemClickListener;
                    if (l != null && mHolder != null) {
                        l.onItemClick(SwipeMenuLayout.this, mHolder.getAdapterPosition(), menuPosition, direction);
                    }
                }
            });
            menu.addView(item);
        }
    }

    @Override
    public void smoothCloseMenu() {
        mLeft.setVisibility(GONE);
        mRight.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
    }

    /** Follows a gesture; true once it has become a horizontal swipe (which then opens or closes a menu). */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mSwiping && Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    swipe(dx < 0 ? mRight : mLeft, dx < 0 ? mLeft : mRight);
                }
                return mSwiping;
            default:
                return mSwiping;
        }
    }

    /**
     * The menu appears in full, laid over the content, as soon as the move passes the slop. The
     * library instead slides the content aside as the finger moves and settles the row open or
     * shut on release.
     */
    private void swipe(LinearLayout toOpen, LinearLayout other) {
        if (other.getVisibility() == VISIBLE) {
            other.setVisibility(GONE);
        } else if (toOpen.getChildCount() > 0) {
            if (mRecyclerView != null) {
                mRecyclerView.smoothCloseMenu();
            }
            toOpen.setVisibility(VISIBLE);
        }
    }
}
