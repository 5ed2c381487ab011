package com.allenor.common.ltlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with an LTListViewRefreshHeader (position 0; pull it down past its height and let go
 * to refresh) and an LTListViewLoadFooter (click it, or scroll to it, to load more). An
 * LTItemController given as adapter is wrapped in a BaseAdapter that becomes its master.
 */
public class LTBaseListView extends ListView implements LTListViewUIConfig, AbsListView.OnScrollListener {

    public interface LTListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float OFFSET_RADIO = 1.8f;
    private final LTListViewRefreshHeader mHeader;
    private final LTListViewLoadFooter mFooter;
    private final int mMinHeaderHeight;
    private LTListViewListener mListener;
    private float mLastY = -1;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;

    public LTBaseListView(Context context) {
        this(context, null);
    }

    public LTBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMinHeaderHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        mHeader = new LTListViewRefreshHeader(context);
        addHeaderView(mHeader, null, false);
        mFooter = new LTListViewLoadFooter(context);
        mFooter.getContent().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    @Override
    public LTListViewRefreshHeader getListviewRefreshHeader() {
        return mHeader;
    }

    @Override
    public LTListViewLoadFooter getListviewLoadFooter() {
        return mFooter;
    }

    public void setListViewListener(LTListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof LTItemController) {
            final LTItemController controller = (LTItemController) adapter;
            BaseAdapter master = new BaseAdapter() {
                @Override
                public int getCount() {
                    return controller.getCount();
                }

                @Override
                public Object getItem(int position) {
                    return controller.getItem(position);
                }

                @Override
                public long getItemId(int position) {
                    return controller.getItemId(position);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return controller.getView(position, convertView, parent);
                }

                @Override
                public boolean areAllItemsEnabled() {
                    return controller.areAllItemsEnabled();
                }

                @Override
                public boolean isEnabled(int position) {
                    return controller.isEnabled(position);
                }
            };
            controller.setmMasterController(master);
            adapter = master;
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            mHeader.setVisiableHeight(0);
        }
    }

    /** Shows (true) or hides the load-more footer. */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        mPullLoading = false;
        mFooter.setState(LTListViewLoadFooter.STATE_NORMAL);
        mFooter.setContentVisible(enable);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeader.setVisiableHeight(0);
        }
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
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    private int contentHeight() {
        return Math.max(mHeader.getContent().getHeight(), mMinHeaderHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                int visible = mHeader.getVisiableHeight();
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (visible > 0 || deltaY > 0)) {
                    mHeader.setVisiableHeight(visible + (int) (deltaY / OFFSET_RADIO));
                    mHeader.updateHeight(ev, mHeader.getVisiableHeight(), contentHeight());
                    setSelection(0);
                    return true;
                }
                break;
            default:
                mLastY = -1;
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && mHeader.getVisiableHeight() > 0) {
                    if (mHeader.getVisiableHeight() >= contentHeight() && !mPullRefreshing) {
                        mPullRefreshing = true;
                        mHeader.setState(LTListViewRefreshHeader.STATE_REFRESHING, contentHeight(), contentHeight());
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    mHeader.setVisiableHeight(mPullRefreshing ? contentHeight() : 0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user loads more; a layout that shows the footer does not.
        if (mScrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
