// Stand-in for MPAndroidChart 2.0's YAxis (old x-index API): value range options, grid style and the
// limit lines of one side of the chart.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends ComponentBase {
    private final List<LimitLine> mLimitLines = new ArrayList<LimitLine>();
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;
    private boolean mStartAtZero = true;
    private DashPathEffect mGridDash;
    private boolean mLimitLinesBehindData;

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /** Extra room above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public float getSpaceTop() {
        return mSpaceTop;
    }

    /** Extra room below the lowest value, in percent of the range. */
    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }

    public float getSpaceBottom() {
        return mSpaceBottom;
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public boolean isStartAtZeroEnabled() {
        return mStartAtZero;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDash;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        mLimitLinesBehindData = behind;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mLimitLinesBehindData;
    }
}
