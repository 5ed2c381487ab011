// Stand-in for MPAndroidChart 2.0's MarkerView (old x-index API): a RelativeLayout holding the given
// layout, drawn by the chart at the selected entry. Subclasses fill it in refreshContent and give the
// offset of its top-left corner from the entry's point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called before each draw with the selected entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset in px from the entry's point (e.g. -(getWidth() / 2) to centre it). */
    public abstract int getXOffset();

    /** Vertical offset in px from the entry's point (e.g. -getHeight() to sit above it). */
    public abstract int getYOffset();

    /** Draws the marker with its top-left corner at (posx + getXOffset(), posy + getYOffset()). */
    public void draw(Canvas canvas, float posx, float posy) {
        posx += getXOffset();
        posy += getYOffset();
        canvas.translate(posx, posy);
        draw(canvas);
        canvas.translate(-posx, -posy);
    }
}
