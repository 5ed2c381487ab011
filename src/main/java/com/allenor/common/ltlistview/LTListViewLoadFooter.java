/*
 * Holds one centred text row, 50 dp high, whose words follow setState. It starts in the normal
 * state and hidden. LTBaseListView shows it and listens for clicks on that text.
 */
package com.allenor.common.ltlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用来定制footer: the load-more row ("查看更多", "正在加载..."), hidden while loading more is off.
 */
public class LTListViewLoadFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_LOADING = 2;
    private final TextView mTextViewHint;

    public LTListViewLoadFooter(Context context) {
        super(context);
        mTextViewHint = new TextView(context);
        mTextViewHint.setGravity(Gravity.CENTER);
        int height = (int) (50 * context.getResources().getDisplayMetrics().density);
        addView(mTextViewHint, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setState(STATE_NORMAL);
        setContentVisible(false);
    }

    public void setState(int state) {
        // Any state other than STATE_LOADING, STATE_NORMAL included, shows the more text.
        mTextViewHint.setText(state == STATE_LOADING ? "正在加载..." : "查看更多");
    }

    void setContentVisible(boolean visible) {
        // Only the text is hidden; the footer row stays in the list with no visible content.
        mTextViewHint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The clickable part of the footer. */
    View getContent() {
        return mTextViewHint;
    }
}
