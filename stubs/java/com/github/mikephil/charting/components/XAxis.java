// Stand-in for MPAndroidChart 2.0's XAxis (old x-index API): the x labels, drawn below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends ComponentBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /** Only BOTTOM exists, which is where the labels are drawn. */
    public void setPosition(XAxisPosition position) {
    }
}
