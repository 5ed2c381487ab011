// Stand-in for the app's bundled XCL-Charts pie demo view (com.third.piechart.PieChart3D01View): a pie
// of the slices it is given, drawn plainly (a darker rim under the top face, then the slices and
// their labels).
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

public class PieChart3D01View extends GraphicalView {
    private final List<PieData> mData = new ArrayList<PieData>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart3D01View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSet(LinkedList<PieData> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        invalidate();
    }

    @Override
    public void render(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float depth = Math.min(w, h) * 0.06f;
        float r = Math.min(w, h - depth) / 2f * 0.8f;
        if (r <= 0 || mData.isEmpty()) {
            return;
        }
        float cx = w / 2f;
        float cy = (h - depth) / 2f;
        RectF top = new RectF(cx - r, cy - r, cx + r, cy + r);
        RectF rim = new RectF(top);
        rim.offset(0, depth);
        mPaint.setStyle(Paint.Style.FILL);
        drawSlices(canvas, rim, true);
        drawSlices(canvas, top, false);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(Math.max(12f, r / 6f));
        float angle = -90f;
        for (PieData d : mData) {
            float sweep = (float) (360.0 * d.getPercentage() / 100.0);
            double mid = Math.toRadians(angle + sweep / 2f);
            if (sweep > 0 && d.getLabel() != null) {
                canvas.drawText(d.getLabel(), cx + r * 0.6f * (float) Math.cos(mid), cy + r * 0.6f * (float) Math.sin(mid), mPaint);
            }
            angle += sweep;
        }
    }

    private void drawSlices(Canvas canvas, RectF oval, boolean darker) {
        float angle = -90f;
        for (PieData d : mData) {
            float sweep = (float) (360.0 * d.getPercentage() / 100.0);
            int c = d.getSliceColor();
            mPaint.setColor(darker ? Color.rgb(Color.red(c) * 3 / 4, Color.green(c) * 3 / 4, Color.blue(c) * 3 / 4) : c);
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
    }
}
