// Stand-in for XCL-Charts' RoundAxis: one axis of a dial, either a ticks arc (labels spread evenly
// over the arc, drawn inside or outside it) or a ring of coloured bands around a filled face.
package org.xclcharts.renderer.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Each axis keeps its own four paints, set up by the private constructor, which callers may
 * restyle through the getters before render(). A ring fills the inner circle, then strokes each
 * band along the mid radius, clamping its fraction to 0..1 and using grey past the colour list. A
 * ticks arc spaces n labels by i/(n-1): five labels over 180 degrees sit 45 degrees apart.
 */
public class RoundAxis {
    private final boolean mRing;
    private final boolean mOuterLabels;
    private final float mOuterPct;
    private final float mInnerPct;
    private final List<String> mLabels = new ArrayList<String>();
    private final List<Float> mBands = new ArrayList<Float>();
    private final List<Integer> mColors = new ArrayList<Integer>();

    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** A ticks arc at radiusPct of the dial radius. */
    public RoundAxis(float radiusPct, List<String> labels, boolean outerLabels) {
        this(false, outerLabels, radiusPct, radiusPct);
        if (labels != null) {
            mLabels.addAll(labels);
        }
    }

    /** A ring between innerPct and outerPct, split into bands (fractions of the arc) of the given colours. */
    public RoundAxis(float outerPct, float innerPct, List<Float> bands, List<Integer> colors) {
        this(true, false, outerPct, innerPct);
        if (bands != null) {
            mBands.addAll(bands);
        }
        if (colors != null) {
            mColors.addAll(colors);
        }
    }

    private RoundAxis(boolean ring, boolean outerLabels, float outerPct, float innerPct) {
        mRing = ring;
        mOuterLabels = outerLabels;
        mOuterPct = outerPct;
        mInnerPct = innerPct;
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mAxisPaint.setStrokeWidth(2f);
        mAxisPaint.setColor(Color.DKGRAY);
        mTickMarksPaint.setStyle(Paint.Style.STROKE);
        mTickMarksPaint.setStrokeWidth(2f);
        mTickMarksPaint.setColor(Color.DKGRAY);
        mTickLabelPaint.setTextAlign(Paint.Align.CENTER);
        mTickLabelPaint.setTextSize(18f);
        mTickLabelPaint.setColor(Color.DKGRAY);
        mFillAxisPaint.setStyle(Paint.Style.FILL);
        mFillAxisPaint.setColor(Color.LTGRAY);
    }

    public Paint getAxisPaint() {
        return mAxisPaint;
    }

    public Paint getTickMarksPaint() {
        return mTickMarksPaint;
    }

    public Paint getTickLabelPaint() {
        return mTickLabelPaint;
    }

    public Paint getFillAxisPaint() {
        return mFillAxisPaint;
    }

    /** Draws the axis on a dial centred at (cx, cy); angles in degrees, clockwise from 3 o'clock. */
    public void render(Canvas canvas, float cx, float cy, float radius, float startAngle, float totalAngle) {
        if (mRing) {
            float inner = radius * mInnerPct;
            float outer = radius * mOuterPct;
            canvas.drawCircle(cx, cy, inner, mFillAxisPaint);
            float mid = (inner + outer) / 2f;
            RectF oval = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
            Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
            band.setStyle(Paint.Style.STROKE);
            band.setStrokeWidth(Math.max(1f, outer - inner));
            float angle = startAngle;
            for (int i = 0; i < mBands.size(); i++) {
                float sweep = totalAngle * Math.max(0f, Math.min(1f, mBands.get(i)));
                band.setColor(i < mColors.size() ? mColors.get(i) : Color.GRAY);
                canvas.drawArc(oval, angle, sweep, false, band);
                angle += sweep;
            }
            return;
        }
        float r = radius * mOuterPct;
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), startAngle, totalAngle, false, mAxisPaint);
        int n = mLabels.size();
        float tick = radius * 0.05f;
        float labelR = mOuterLabels ? r + radius * 0.14f : r - radius * 0.14f;
        for (int i = 0; i < n; i++) {
            double a = Math.toRadians(startAngle + (n == 1 ? 0 : totalAngle * i / (n - 1)));
            float cos = (float) Math.cos(a);
            float sin = (float) Math.sin(a);
            float r2 = mOuterLabels ? r + tick : r - tick;
            canvas.drawLine(cx + r * cos, cy + r * sin, cx + r2 * cos, cy + r2 * sin, mTickMarksPaint);
            canvas.drawText(mLabels.get(i), cx + labelR * cos, cy + labelR * sin + mTickLabelPaint.getTextSize() / 3f,
                    mTickLabelPaint);
        }
    }
}
