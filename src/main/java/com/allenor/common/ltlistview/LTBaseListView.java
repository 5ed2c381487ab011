/*
 * Attaches a load-more footer when built. Loading starts from two paths, a click on the footer's
 * text or a user scroll that reaches the end, and both go through one guarded method. The enable
 * flag decides whether loading may start at all. The loading flag blocks a second request until
 * stopLoadMore or setPullLoadEnable resets it.
 */
package com.allenor.common.ltlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with an LTListViewLoadFooter (click it, or scroll to it, to load more). Its users keep
 * pull-to-refresh off, so there is no refresh header.
 */
public class LTBaseListView extends ListView implements AbsListView.OnScrollListener {

    public interface LTListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private final LTListViewLoadFooter mFooter;
    private LTListViewListener mListener;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;

    public LTBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new LTListViewLoadFooter(context);
        mFooter.getContent().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter, null, false);
        // The list is its own scroll listener; setting another one replaces it and ends
        // scroll-triggered loading.
        setOnScrollListener(this);
    }

    public LTListViewLoadFooter getListviewLoadFooter() {
        return mFooter;
    }

    public void setListViewListener(LTListViewListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
    }

    /** Shows (true) or hides the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Resetting here drops any load in progress, so its later stopLoadMore has no effect.
        mPullLoading = false;
        mFooter.setState(LTListViewLoadFooter.STATE_NORMAL);
        mFooter.setContentVisible(enable);
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooter.setState(LTListViewLoadFooter.STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        if (mEnablePullLoad && !mPullLoading) {
            mPullLoading = true;
            mFooter.setState(LTListViewLoadFooter.STATE_LOADING);
            // The listener is called without a check, so setListViewListener must come before
            // loading is enabled.
            mListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user loads more; a layout that shows the footer does not.
        if (mScrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // With 20 first, 6 visible and 26 total (footer included), 26 >= 26 and loading
            // starts.
            startLoadMore();
        }
    }
}
