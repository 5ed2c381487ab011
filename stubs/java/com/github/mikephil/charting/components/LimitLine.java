// Stand-in for MPAndroidChart 2.0's LimitLine (old x-index API): a horizontal line at a value with a
// label at its right end (width and text size in dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine {
    public enum LimitLabelPosition {
        POS_RIGHT
    }

    private final float mLimit;
    private final String mLabel;
    private float mLineWidth = 2f;
    private float mTextSize = 13f;
    private DashPathEffect mDash;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getLineColor() {
        return Color.rgb(237, 91, 91);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return mDash;
    }

    /** Only POS_RIGHT exists, which is where the label is drawn. */
    public void setLabelPosition(LimitLabelPosition position) {
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public float getTextSize() {
        return mTextSize;
    }
}
