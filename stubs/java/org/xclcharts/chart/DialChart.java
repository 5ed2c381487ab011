// Stand-in for XCL-Charts' DialChart: a dial of round axes (ticks arcs, coloured rings), a pointer at
// a percentage of the arc, and text attributes, drawn plainly with Canvas.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.axis.RoundAxis;

import java.util.ArrayList;
import java.util.List;

public class DialChart {
    private float mWidth;
    private float mHeight;
    private float mPadLeft, mPadTop, mPadRight, mPadBottom;
    private float mTotalAngle = 360f;
    private final Pointer mPointer = new Pointer();
    private final List<RoundAxis> mAxes = new ArrayList<RoundAxis>();
    private final PlotAttrInfo mAttrInfo = new PlotAttrInfo();

    public void setChartRange(float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        mPadLeft = left;
        mPadTop = top;
        mPadRight = right;
        mPadBottom = bottom;
    }

    public void setTotalAngle(float angle) {
        mTotalAngle = angle;
    }

    public Pointer getPointer() {
        return mPointer;
    }

    public void addInnerTicksAxis(float radiusPct, List<String> labels) {
        mAxes.add(new RoundAxis(radiusPct, labels, false));
    }

    public void addOuterTicksAxis(float radiusPct, List<String> labels) {
        mAxes.add(new RoundAxis(radiusPct, labels, true));
    }

    public void addStrokeRingAxis(float outerRadiusPct, float innerRadiusPct, List<Float> percentage, List<Integer> colors) {
        mAxes.add(new RoundAxis(outerRadiusPct, innerRadiusPct, percentage, colors));
    }

    public List<RoundAxis> getPlotAxis() {
        return mAxes;
    }

    public PlotAttrInfo getPlotAttrInfo() {
        return mAttrInfo;
    }

    /** Removes the axes and text attributes (the pointer stays). */
    public void clearAll() {
        mAxes.clear();
        mAttrInfo.mItems.clear();
    }

    public void render(Canvas canvas) {
        float w = mWidth > 0 ? mWidth : canvas.getWidth();
        float h = mHeight > 0 ? mHeight : canvas.getHeight();
        float plotW = w - mPadLeft - mPadRight;
        float plotH = h - mPadTop - mPadBottom;
        if (plotW <= 0 || plotH <= 0) {
            return;
        }
        float radius = Math.min(plotW, plotH) / 2f;
        float cx = mPadLeft + plotW / 2f;
        float cy = mPadTop + plotH / 2f;
        // The arc is symmetric about the bottom: 270 degrees run from 135 (lower left) to 45 (lower right).
        float start = 90f + (360f - mTotalAngle) / 2f;
        for (RoundAxis axis : mAxes) {
            axis.render(canvas, cx, cy, radius, start, mTotalAngle);
        }
        mPointer.render(canvas, cx, cy, radius, start + mTotalAngle * mPointer.mPercentage);
        mAttrInfo.render(canvas, cx, cy, radius);
    }

    public static class Pointer {
        private float mPercentage;
        private float mBaseRadius = 10f;
        private final Paint mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint mBaseCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Pointer() {
            mPointerPaint.setColor(Color.BLACK);
            mBaseCirclePaint.setColor(Color.BLACK);
        }

        /** Position on the arc, 0 to 1 (clamped). */
        public void setPercentage(float percentage) {
            mPercentage = Math.max(0f, Math.min(1f, percentage));
        }

        /** Only the triangle style exists. */
        public void setPointerStyle(XEnum.PointerStyle style) {
        }

        public Paint getPointerPaint() {
            return mPointerPaint;
        }

        public Paint getBaseCirclePaint() {
            return mBaseCirclePaint;
        }

        public void setBaseRadius(float radius) {
            mBaseRadius = radius;
        }

        void render(Canvas canvas, float cx, float cy, float radius, float angle) {
            double a = Math.toRadians(angle);
            float cos = (float) Math.cos(a);
            float sin = (float) Math.sin(a);
            float len = radius * 0.65f;
            float half = Math.max(mBaseRadius, 3f);
            Path p = new Path();
            p.moveTo(cx + len * cos, cy + len * sin);
            p.lineTo(cx - half * sin, cy + half * cos);
            p.lineTo(cx + half * sin, cy - half * cos);
            p.close();
            canvas.drawPath(p, mPointerPaint);
            canvas.drawCircle(cx, cy, mBaseRadius, mBaseCirclePaint);
        }
    }

    public static class PlotAttrInfo {
        private final List<Object[]> mItems = new ArrayList<Object[]>();

        /** Text drawn at radiusPct of the dial radius from the centre, towards the location. */
        public void addAttributeInfo(XEnum.Location location, String text, float radiusPct, Paint paint) {
            // The location is ignored here. The text always goes straight below the centre, at cy
            // + radius × radiusPct, so 0.3 on a radius of 100 puts it 30 px down. The library
            // instead uses the location to place the text above, below, left or right of the
            // centre.
            mItems.add(new Object[]{text, radiusPct, paint});
        }

        void render(Canvas canvas, float cx, float cy, float radius) {
            for (Object[] item : mItems) {
                if (item[0] != null) {
                    canvas.drawText((String) item[0], cx, cy + radius * (Float) item[1], (Paint) item[2]);
                }
            }
        }
    }
}
