package com.allenor.common.ltlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.allenor.yushunmanager.R;

/**
 * 用来定制header
 */
public class LTListViewRefreshHeader extends LTListViewBaseHeader {
    private TextView mTextViewHint;
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    protected int mState;

    public LTListViewRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public LTListViewRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // getContent already holds a view here, because the base constructor ran its own initView
        // before this one.
        mTextViewHint = (TextView) this.getContent().findViewById(R.id.xlistview_header_hint_textview);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview_header;
    }

    @Override
    public void updateHeight(MotionEvent ev, int visualHeight, int contentHeight) {
        // Example: with content of 60 px, a visible height of 40 gives STATE_NORMAL, while 60 or
        // 75 gives STATE_READY.
        if (visualHeight < contentHeight) {
            setState(STATE_NORMAL, visualHeight, contentHeight);
        } else {
            setState(STATE_READY, visualHeight, contentHeight);

        }
    }

    public void setState(int state, int visualHeight, int contentHeight) {
    }
}
