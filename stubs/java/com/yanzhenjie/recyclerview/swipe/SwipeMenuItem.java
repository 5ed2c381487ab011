// Stand-in for the pre-1.1 recyclerview-swipe SwipeMenuItem: one menu button (background, text,
// text colour, size in px); the setters chain.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuItem {
    private final Context mContext;
    private int mBackgroundRes;
    private String mText;
    private int mTextColor = Color.BLACK;
    private int mWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int mHeight = LinearLayout.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    /** The button for this item. */
    TextView createView() {
        TextView v = new TextView(mContext);
        if (mBackgroundRes != 0) {
            v.setBackgroundResource(mBackgroundRes);
        }
        v.setText(mText);
        v.setTextColor(mTextColor);
        v.setGravity(Gravity.CENTER);
        v.setClickable(true);
        v.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mHeight));
        return v;
    }
}
