package com.allenor.yushunmanager.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.allenor.common.LTUtils;
import com.allenor.yushunmanager.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

/**
 * Chart marker showing the value of the touched entry above it. It draws only while needDraw is
 * set: the chart screen sets it when a value is selected and clears it when new data is loaded.
 */
public class LSMonitorMarkerView extends MarkerView {

    public static boolean needDraw = false;

    private TextView tv_marker_value;

    public LSMonitorMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tv_marker_value = (TextView) findViewById(R.id.tv_marker_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (tv_marker_value != null) {
            tv_marker_value.setText(LTUtils.getFormatValue(e.getVal()));
        }
    }

    @Override
    public int getXOffset() {
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        return -getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (needDraw) {
            super.draw(canvas);
        }
    }
}
