package com.allenor.yushunmanager.monitor.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * List row with a menu behind it. Child 0 is the menu, laid out at the right edge; child 1 is the
 * row content on top. A left swipe on the content opens the row and shows the menu, a right swipe
 * or a tap on the content closes it. While open the shown menu items take their own clicks.
 */
public class SwipeListLayout extends FrameLayout {

    public enum Status {
        Open, Close
    }

    public interface OnSwipeStatusListener {
        void onStatusChanged(Status status);

        void onStartCloseAnimation();

        void onStartOpenAnimation();
    }

    private final ViewDragHelper mDragHelper;
    private View mMenu;
    private View mContent;
    private int mMenuWidth;
    /**
     * Left edge of the content: 0 when closed, -mMenuWidth when open; kept over re-layouts.
     */
    private int mContentLeft;
    private Status mStatus = Status.Close;
    private OnSwipeStatusListener mListener;
    private float mDownX;

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setOnSwipeStatusListener(OnSwipeStatusListener listener) {
        mListener = listener;
    }

    /**
     * Slides the row open or closed (every caller passes smooth = true). The listener hears
     * onStatusChanged once the content has arrived.
     */
    public void setStatus(Status status, boolean smooth) {
        if (mContent == null) {
            return;
        }
        if (mListener != null) {
            if (status == Status.Open) {
                mListener.onStartOpenAnimation();
            } else {
                mListener.onStartCloseAnimation();
            }
        }
        if (mDragHelper.smoothSlideViewTo(mContent, status == Status.Open ? -mMenuWidth : 0, 0)) {
            ViewCompat.postOnAnimation(this, mSettle);
            return;
        }
        changeStatus(status);
    }

    private void changeStatus(Status status) {
        if (status != mStatus) {
            mStatus = status;
            if (mListener != null) {
                mListener.onStatusChanged(status);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMenu = getChildAt(0);
        mContent = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mMenu == null || mContent == null) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int width = right - left;
        mMenuWidth = mMenu.getMeasuredWidth();
        mMenu.layout(width - mMenuWidth, 0, width, mMenu.getMeasuredHeight());
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mContentLeft = mStatus == Status.Open ? -mMenuWidth : 0;
        }
        mContent.layout(mContentLeft, 0, mContentLeft + mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch that starts on the content is handled here, so the menu under a closed row
        // never gets it; touches on the shown menu go to the menu.
        return mContent != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ev.getX() >= mContent.getLeft() && ev.getX() < mContent.getRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return super.onTouchEvent(ev);
        }
        mDragHelper.processTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(ev.getX() - mDownX) < mDragHelper.getTouchSlop() && mStatus == Status.Open) {
                    setStatus(Status.Close, true);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the sliding content one animation frame on, until it has arrived.
     */
    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SwipeListLayout.this, this);
            }
        }
    };

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContent;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return mMenuWidth;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(-mMenuWidth, Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            if (dx != 0 && getParent() != null) {
                // A sideways drag keeps the list from taking the gesture over.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open = xvel < -mDragHelper.getMinVelocity()
                    || (xvel <= mDragHelper.getMinVelocity() && mContentLeft < -mMenuWidth / 2);
            setStatus(open ? Status.Open : Status.Close, true);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mMenuWidth > 0) {
                if (mContentLeft == 0) {
                    changeStatus(Status.Close);
                } else if (mContentLeft == -mMenuWidth) {
                    changeStatus(Status.Open);
                }
            }
        }
    }
}
