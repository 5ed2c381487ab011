// Stand-in for the app's bundled XCL-Charts donut demo view (com.third.piechart.DountChart01View): a
// ring of the slices it is given, each slice's label beside it, and the centre percentage in the
// middle, drawn plainly.
package com.third.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import org.xclcharts.chart.PieData;
import org.xclcharts.view.GraphicalView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DountChart01View extends GraphicalView {
    private final List<PieData> mData = new ArrayList<PieData>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCenterPercent;

    public DountChart01View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSet(LinkedList<PieData> data, int centerPercent) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mCenterPercent = centerPercent;
        invalidate();
    }

    @Override
    public void render(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = Math.min(w, h) / 2f * 0.7f;
        if (r <= 0 || mData.isEmpty()) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        float thickness = r * 0.3f;
        float mid = r - thickness / 2f;
        RectF oval = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(thickness);
        float angle = -90f;
        for (PieData d : mData) {
            float sweep = (float) (360.0 * d.getPercentage() / 100.0);
            mPaint.setColor(d.getSliceColor());
            canvas.drawArc(oval, angle, sweep, false, mPaint);
            angle += sweep;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(r / 3f);
        canvas.drawText(mCenterPercent + "%", cx, cy + mPaint.getTextSize() / 3f, mPaint);
        mPaint.setTextSize(Math.max(12f, r / 7f));
        angle = -90f;
        for (PieData d : mData) {
            float sweep = (float) (360.0 * d.getPercentage() / 100.0);
            double a = Math.toRadians(angle + sweep / 2f);
            if (sweep > 0 && d.getLabel() != null) {
                canvas.drawText(d.getLabel(), cx + r * 1.2f * (float) Math.cos(a),
                        cy + r * 1.2f * (float) Math.sin(a) + mPaint.getTextSize() / 3f, mPaint);
            }
            angle += sweep;
        }
    }
}
