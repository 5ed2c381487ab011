// Stand-in for MPAndroidChart 2.0's chart base (old x-index API): holds the data and draws it plainly
// (grid and left-axis labels, x labels, limit lines, the series via drawData, legend, description),
// or the no-data text when there is no data. A tap selects the nearest entry: the listener gets
// onValueSelected and the marker view is drawn there (a second tap on it clears the selection).
// Dragging, zooming and the gesture listener's callbacks are not rebuilt.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    private static final String NO_DATA_TEXT = "No chart data available.";
    /**
     * The stub always splits the value range into five equal steps and labels them with "%.1f".
     * MPAndroidChart instead works out rounded label steps from the axis label count and formats
     * them through its value formatter.
     */
    private static final int GRID_LINES = 5;

    protected T mData;
    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    private float mYMin;
    private float mYMax;

    private String mDescription = "Description";
    private String mNoDataTextDescription;
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mHighlightEnabled = true;
    private boolean mTouchEnabled = true;
    private boolean mHighlightIndicatorEnabled = true;
    private MarkerView mMarkerView;
    private Highlight mHighlight;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final GestureDetector mGestures;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mHighlightEnabled) {
                    selectNearest(e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setNoDataTextDescription(String desc) {
        mNoDataTextDescription = desc;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Gesture callbacks are not rebuilt. */
    public void setOnChartGestureListener(OnChartGestureListener l) {
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /** Dragging is not rebuilt. */
    public void setDragEnabled(boolean enabled) {
    }

    /** Scaling is not rebuilt. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Pinch zoom is not rebuilt. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    /** Whether a vertical line in the data set's highlight colour marks the selected x. */
    public void setHighlightIndicatorEnabled(boolean enabled) {
        mHighlightIndicatorEnabled = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Draws the data sets inside mContent using xPixel / yPixel. */
    protected abstract void drawData(Canvas canvas);

    /** The horizontal pixel of an x-index. */
    protected abstract float xPixel(int xIndex);

    protected float yPixel(float value) {
        return mContent.bottom - (value - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    /** The bottom of bars: 0 when it lies in the range, else the nearer range end. */
    protected float baseValue() {
        return Math.max(mYMin, Math.min(0f, mYMax));
    }

    protected int xCount() {
        int n = mData.getXVals().size();
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                n = Math.max(n, e.getXIndex() + 1);
            }
        }
        return Math.max(n, 1);
    }

    private boolean hasEntries() {
        if (mData == null) {
            return false;
        }
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.getYVals().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        return mGestures.onTouchEvent(event);
    }

    private void selectNearest(float x, float y) {
        if (!hasEntries() || !prepare()) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            invalidate();
            return;
        }
        Entry best = null;
        int bestSet = -1;
        float bestDist = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            for (Entry e : sets.get(s).getYVals()) {
                float dist = Math.abs(xPixel(e.getXIndex()) - x) * 1000f + Math.abs(yPixel(e.getVal()) - y);
                if (dist < bestDist) {
                    bestDist = dist;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (mHighlight != null && mHighlight.getXIndex() == best.getXIndex() && mHighlight.getDataSetIndex() == bestSet) {
            mHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mHighlight = new Highlight(best.getXIndex(), bestSet);
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(best, bestSet, mHighlight);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 10f * mDensity;
        mPaint.setTextSize(textSize);
        mPaint.setPathEffect(null);
        if (!hasEntries()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12f * mDensity);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, mPaint);
            if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + 16f * mDensity, mPaint);
            }
            return;
        }
        if (!prepare()) {
            return;
        }
        drawGridAndLabels(canvas, textSize);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawData(canvas);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            drawLimitLines(canvas);
        }
        drawLegendAndDescription(canvas, textSize);
        drawHighlight(canvas);
    }

    /** Computes the value range and the content area from the data and the view's size; false if there is no room. */
    private boolean prepare() {
        computeRange();
        float textSize = 10f * mDensity;
        mPaint.setTextSize(textSize);
        float side = mPaint.measureText("00000.0") + 6f * mDensity;
        // The right axis only narrows the content area here and its labels are never drawn.
        // MPAndroidChart draws the labels of an enabled right axis.
        mContent.set(mAxisLeft.isEnabled() ? side : 8f * mDensity, 8f * mDensity,
                getWidth() - (mAxisRight.isEnabled() ? side : 8f * mDensity),
                getHeight() - textSize * (mLegend.isEnabled() ? 4f : 2.5f));
        return mContent.width() > 0 && mContent.height() > 0;
    }

    private void computeRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            min = Math.min(min, l.getLimit());
            max = Math.max(max, l.getLimit());
        }
        if (mAxisLeft.isStartAtZeroEnabled()) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        float range = max - min;
        if (range == 0f) {
            range = Math.max(1f, Math.abs(max));
        }
        mYMax = max + range * mAxisLeft.getSpaceTop() / 100f;
        mYMin = min - range * mAxisLeft.getSpaceBottom() / 100f;
        if (mAxisLeft.isStartAtZeroEnabled() && min >= 0f) {
            mYMin = 0f;
        }
    }

    private void drawGridAndLabels(Canvas canvas, float textSize) {
        // Only horizontal grid lines are drawn. The vertical x-axis grid lines, which
        // MPAndroidChart draws by default, are left out.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(Color.LTGRAY);
        mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
        for (int i = 0; i <= GRID_LINES; i++) {
            float y = mContent.bottom - mContent.height() * i / GRID_LINES;
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        }
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        if (mAxisLeft.isEnabled()) {
            mPaint.setColor(mAxisLeft.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= GRID_LINES; i++) {
                float v = mYMin + (mYMax - mYMin) * i / GRID_LINES;
                canvas.drawText(String.format("%.1f", v), mContent.left - 3f * mDensity,
                        yPixel(v) + textSize / 3f, mPaint);
            }
        }
        List<String> xVals = mData.getXVals();
        if (mXAxis.isEnabled() && !xVals.isEmpty()) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            float widest = 1f;
            for (String s : xVals) {
                widest = Math.max(widest, mPaint.measureText(s == null ? "" : s));
            }
            float slot = mContent.width() / xCount();
            int step = Math.max(1, (int) Math.ceil((widest + 4f * mDensity) / slot));
            for (int i = 0; i < xVals.size(); i += step) {
                if (xVals.get(i) != null) {
                    // X labels always go below the content area and no axis position is read.
                    // MPAndroidChart's XAxis defaults to the top position.
                    canvas.drawText(xVals.get(i), xPixel(i), mContent.bottom + textSize * 1.5f, mPaint);
                }
            }
        }
    }

    private void drawLimitLines(Canvas canvas) {
        for (LimitLine l : mAxisLeft.getLimitLines()) {
            float y = yPixel(l.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(l.getLineColor());
            mPaint.setStrokeWidth(l.getLineWidth() * mDensity);
            mPaint.setPathEffect(l.getDashPathEffect());
            canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            mPaint.setPathEffect(null);
            if (l.getLabel() != null) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(l.getTextSize() * mDensity);
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(l.getLabel(), mContent.right, y - l.getLineWidth() * mDensity - 2f, mPaint);
                mPaint.setTextSize(10f * mDensity);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas, float textSize) {
        mPaint.setStyle(Paint.Style.FILL);
        float y = getHeight() - textSize * 0.8f;
        if (mLegend.isEnabled()) {
            float x = mContent.left;
            mPaint.setTextAlign(Paint.Align.LEFT);
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                mPaint.setColor(set.getColor());
                mPaint.setStrokeWidth(3f * mDensity);
                // Each data set's legend entry is a short thick line. MPAndroidChart's Legend
                // defaults to a square form, and the stub reads no form setting.
                canvas.drawLine(x, y - textSize / 3f, x + textSize, y - textSize / 3f, mPaint);
                x += textSize * 1.5f;
                String label = set.getLabel() == null ? "" : set.getLabel();
                mPaint.setColor(mLegend.getTextColor());
                canvas.drawText(label, x, y, mPaint);
                x += mPaint.measureText(label) + textSize;
            }
        }
        if (mDescription != null && mDescription.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - 4f * mDensity, y, mPaint);
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mHighlight.getDataSetIndex() >= mData.getDataSets().size()) {
            return;
        }
        DataSet<? extends Entry> set = mData.getDataSets().get(mHighlight.getDataSetIndex());
        Entry entry = null;
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() == mHighlight.getXIndex()) {
                entry = e;
            }
        }
        if (entry == null) {
            return;
        }
        float x = xPixel(entry.getXIndex());
        float y = yPixel(entry.getVal());
        if (mHighlightIndicatorEnabled) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1f * mDensity);
            mPaint.setColor(set.getHighLightColor());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
        if (mMarkerView != null) {
            mMarkerView.refreshContent(entry, mHighlight);
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mMarkerView.measure(spec, spec);
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            mMarkerView.draw(canvas, x, y);
        }
    }
}
