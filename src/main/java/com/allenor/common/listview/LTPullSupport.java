/*
 * Attaches a collapsible header and a hidden footer to one ListView when built, then drives them
 * from two inputs: touch events the owning list forwards first, and the list's scroll callbacks,
 * which this object takes over. Dragging at the top resizes the header's container and swaps its
 * hint. Letting go past the ready height raises a refresh flag and calls the listener. The footer
 * guards load-more with a separate flag. Until the owner calls stopRefresh, or stopLoadMore or
 * setPullLoadEnable, no further refresh or load-more starts.
 */
package com.allenor.common.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Pull-to-refresh header (list position 0) and load-more footer of LTListView and
 * LTExpandableListView. Pulling the header down past its height and letting go refreshes; the
 * footer loads more when clicked or when a scroll reaches it.
 */
class LTPullSupport implements AbsListView.OnScrollListener, View.OnClickListener {
    /**
     * Finger travel is divided by this before it resizes the header, so a 90 px drag grows it by
     * 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;
    private static final String HINT_PULL = "下拉刷新";
    private static final String HINT_READY = "松开刷新数据";
    private static final String HINT_LOADING = "正在加载...";
    private static final String HINT_MORE = "查看更多";

    private final ListView mList;
    private final LinearLayout mHeaderContainer;
    private final TextView mHeaderHint;
    private final TextView mFooterHint;
    /**
     * 50 dp in pixels (100 px at density 2) is the hint row's height, the release threshold for a
     * refresh, and the height the header holds while refreshing.
     */
    private final int mReadyHeight;
    /**
     * -1 means there is no previous point, so the first move after an up or cancel counts as zero
     * travel.
     */
    private float mLastY = -1;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mEnablePullLoad;
    /**
     * Blocks a second onLoadMore until stopLoadMore or setPullLoadEnable clears it.
     */
    private boolean mPullLoading;
    private boolean mPullRefreshing;

    LTPullSupport(ListView list) {
        mList = list;
        Context context = list.getContext();
        mReadyHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        mHeaderHint = hint(context, HINT_PULL);
        mHeaderContainer.addView(mHeaderHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mReadyHeight));
        // The container starts at height 0 inside the header row, so nothing shows. With bottom
        // gravity, the fixed-height hint is revealed from its lower edge as the container grows.
        header.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so position 0 takes no clicks.
        list.addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        mFooterHint = hint(context, HINT_MORE);
        mFooterHint.setVisibility(View.GONE);
        // The click goes on the hint, not the footer row, so a hidden hint cannot be clicked.
        mFooterHint.setOnClickListener(this);
        footer.addView(mFooterHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mReadyHeight));
        list.addFooterView(footer, null, false);
        // This replaces any scroll listener set on the list before. One set later would stop
        // scroll-triggered loading, though clicks would still work.
        list.setOnScrollListener(this);
    }

    private static TextView hint(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    /** Receives refresh and load-more; the list sets it. */
    LTListView.IXListViewListener mListener;

    private void refresh() {
        if (mListener != null) mListener.onRefresh();
    }

    private void loadMore() {
        if (mListener != null) mListener.onLoadMore();
    }

    private int headerHeight() {
        // Reads the height last set, not the measured one, so it is current before the next layout
        // pass.
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        // Dragging up past zero stops at zero.
        lp.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(lp);
        if (!mPullRefreshing) {
            mHeaderHint.setText(lp.height >= mReadyHeight ? HINT_READY : HINT_PULL);
        }
    }

    /** Called first by the list's onTouchEvent; true when the pull used the event. */
    boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Acts only while position 0 is on screen, and only when the header is already
                // open or the finger moves down. An upward drag with a closed header scrolls the
                // list normally.
                if (mList.getFirstVisiblePosition() == 0 && (headerHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(headerHeight() + (int) (deltaY / OFFSET_RADIO));
                    // Pins the list to its top and consumes the move, so the list does not also
                    // scroll.
                    mList.setSelection(0);
                    return true;
                }
                break;
            // Up, cancel and any other action end the pull.
            default:
                mLastY = -1;
                if (mList.getFirstVisiblePosition() == 0 && headerHeight() > 0) {
                    // With a 100 px threshold, letting go at 120 px starts a refresh and settles
                    // at 100, while letting go at 80 px collapses the header to 0.
                    if (headerHeight() >= mReadyHeight && !mPullRefreshing) {
                        mPullRefreshing = true;
                        mHeaderHint.setText(HINT_LOADING);
                        refresh();
                    }
                    setHeaderHeight(mPullRefreshing ? mReadyHeight : 0);
                }
                break;
        }
        return false;
    }

    void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clearing this means a later stopLoadMore for a load already running does nothing.
        mPullLoading = false;
        mFooterHint.setText(HINT_MORE);
        mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    void stopRefresh() {
        if (mPullRefreshing) {
            // Cleared before resizing, so setHeaderHeight sees 0, which is below the threshold,
            // and puts back the pull hint.
            mPullRefreshing = false;
            setHeaderHeight(0);
        }
    }

    void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText(HINT_MORE);
        }
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading) {
            mPullLoading = true;
            mFooterHint.setText(HINT_LOADING);
            loadMore();
        }
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user loads more; a layout that shows the footer does not.
        if (mScrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // totalItemCount counts the header and footer rows. With 10 first, 5 visible and 15
            // total, 15 >= 15 and loading starts.
            startLoadMore();
        }
    }
}
