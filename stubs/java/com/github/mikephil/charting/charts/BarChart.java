// Stand-in for MPAndroidChart 2.0's BarChart (old x-index API): one slot per x-index, the data sets'
// bars side by side in it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPixel(int xIndex) {
        return mContent.left + mContent.width() * (xIndex + 0.5f) / xCount();
    }

    @Override
    protected void drawData(Canvas canvas) {
        List<BarDataSet> sets = mData.getDataSets();
        float slot = mContent.width() / xCount();
        float barWidth = slot * 0.8f / Math.max(1, sets.size());
        float base = yPixel(baseValue());
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets.size(); s++) {
            mPaint.setColor(sets.get(s).getColor());
            for (BarEntry e : sets.get(s).getYVals()) {
                // Each data set's bar follows the previous one in the slot with no gap.
                // MPAndroidChart's BarDataSet leaves a bar space between bars by default.
                float left = xPixel(e.getXIndex()) - slot * 0.4f + barWidth * s;
                float top = yPixel(e.getVal());
                canvas.drawRect(left, Math.min(top, base), left + barWidth, Math.max(top, base), mPaint);
            }
        }
    }
}
