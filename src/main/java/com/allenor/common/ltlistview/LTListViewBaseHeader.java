package com.allenor.common.ltlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Header whose visible height is set by an outer container that starts at zero height and wraps
 * content inflated from the subclass's layout. The content is aligned to the bottom of the
 * container, so a taller container reveals it from the bottom up. Subclasses supply the layout id
 * and respond to height changes in updateHeight.
 */
public abstract class LTListViewBaseHeader extends LinearLayout {
    protected ViewGroup mContainer;
    protected ViewGroup mContent;

    public ViewGroup getContainer() {
        return mContainer;
    }

    public ViewGroup getContent() {
        return mContent;
    }

    public LTListViewBaseHeader(Context context) {
        super(context);
        // initView calls the abstract getLayoutId while this constructor runs, before subclass
        // fields are set, so getLayoutId must not depend on subclass instance state.
        initView(context);
    }

    public LTListViewBaseHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        // A height of 0 keeps the header hidden until setVisiableHeight makes it taller.
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        mContainer = new LinearLayout(context);
        addView(mContainer, lp);

        LayoutParams lp_full = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        lp_full.gravity = Gravity.BOTTOM;
        mContent = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), mContainer, false);
        mContainer.addView(mContent, lp_full);
    }


    public void setVisiableHeight(int height) {
        // Negative heights are clamped, so -30 becomes 0.
        height = height < 0 ? 0 : height;
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        return mContainer.getLayoutParams().height;
    }

    public abstract int getLayoutId();

    public abstract void updateHeight(MotionEvent ev, int visualHeight,int contentHeight);

}
