// Stand-in for MPAndroidChart 2.0's Legend (old x-index API): a short line in each data set's colour
// and its label, drawn under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        LINE
    }

    /** Only the LINE form exists. */
    public void setForm(LegendForm form) {
    }
}
