/*
 * Builds a centred vertical box in code holding a progress bar, a message and a retry button, and
 * switches between loading, empty, network-fail and success states. Each non-success state sets
 * all three children and hides the bound content view. Success shows the content and hides this
 * layout. The layout starts in the loading state both when it is built and when a content view is
 * bound.
 */
package com.allenor.yushunmanager.bill.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 状态遮罩：与内容视图并列放在布局里。加载中、暂无数据、网络失败时显示自身并隐藏内容；
 * showSuccess 时显示内容并隐藏自身。网络失败时有“重新加载”按钮。
 */
public class EmptyLayout extends FrameLayout {
    /**
     * Null until bindView; every state method checks for null, so the states also work with no
     * content view.
     */
    private View mContentView;
    private ProgressBar mProgressBar;
    private TextView mMessage;
    private Button mRetryButton;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The order of addView calls gives the top-to-bottom order: spinner, message, button.
     */
    private void initView(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);

        mProgressBar = new ProgressBar(context);
        box.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mMessage = new TextView(context);
        mMessage.setTextColor(Color.parseColor("#999999"));
        mMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMessage.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 10 dp becomes pixels through dp(); at density 2.0 this is 20 px.
        messageParams.topMargin = dp(10);
        box.addView(mMessage, messageParams);

        mRetryButton = new Button(context);
        mRetryButton.setText("重新加载");
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(15);
        box.addView(mRetryButton, buttonParams);

        addView(box, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        // A new layout is visible and shows "加载中..." until a caller picks another state.
        showLoading();
    }

    private int dp(int value) {
        // The cast truncates: 15 dp at density 1.33 gives 19.95, stored as 19 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The content view whose visibility this layout switches; it starts hidden while loading.
     */
    public void bindView(View content) {
        mContentView = content;
        // Binding also hides the new content view, because showLoading goes through showState.
        showLoading();
    }

    /**
     * Only the retry button takes the listener, and it is visible only after showNetFail.
     */
    public void setOnButtonClick(OnClickListener listener) {
        mRetryButton.setOnClickListener(listener);
    }

    private void showLoading() {
        showState(true, "加载中...", false);
    }

    /**
     * The children keep their last state; the next showState call resets all of them.
     */
    public void showSuccess() {
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
        setVisibility(View.GONE);
    }

    public void showEmpty() {
        showState(false, "暂无数据", false);
    }

    public void showNetFail() {
        showState(false, "网络连接失败，请检查网络", true);
    }

    /**
     * All three children and the message are set on every call, so nothing from an earlier state
     * stays visible.
     */
    private void showState(boolean loading, String message, boolean retry) {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mMessage.setText(message);
        mRetryButton.setVisibility(retry ? View.VISIBLE : View.GONE);
        setVisibility(View.VISIBLE);
    }
}
