// Stand-in for MPAndroidChart 2.0's LineChart (old x-index API): each LineDataSet as a polyline over
// evenly spaced x-indices, optionally filled below and with circles at the points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPixel(int xIndex) {
        int n = xCount();
        return n <= 1 ? mContent.centerX() : mContent.left + mContent.width() * xIndex / (n - 1);
    }

    @Override
    protected void drawData(Canvas canvas) {
        // No value labels are drawn at the points, whereas the library draws them by default
        // unless they are turned off.
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> entries = set.getYVals();
            if (entries.isEmpty()) {
                continue;
            }
            // Joins the points with straight segments only; MPAndroidChart can also draw a set as
            // cubic curves, an option this stub does not offer.
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (i == 0) {
                    line.moveTo(xPixel(e.getXIndex()), yPixel(e.getVal()));
                } else {
                    line.lineTo(xPixel(e.getXIndex()), yPixel(e.getVal()));
                }
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(xPixel(entries.get(entries.size() - 1).getXIndex()), mContent.bottom);
                fill.lineTo(xPixel(entries.get(0).getXIndex()), mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
                mPaint.setAlpha(255);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                for (Entry e : entries) {
                    canvas.drawCircle(xPixel(e.getXIndex()), yPixel(e.getVal()), set.getCircleSize() * mDensity / 2f, mPaint);
                }
            }
        }
    }
}
