// Stand-in for XCL-Charts' PieData: one slice (label, percentage 0..100, colour; the optional key
// only names the slice for the caller and is not drawn).
package org.xclcharts.chart;

public class PieData {
    private final String mLabel;
    private final double mPercentage;
    private final int mColor;

    public PieData(String label, double percentage, int color) {
        this(null, label, percentage, color);
    }

    public PieData(String key, String label, double percentage, int color) {
        mLabel = label;
        mPercentage = percentage;
        mColor = color;
    }

    public String getLabel() {
        return mLabel;
    }

    public double getPercentage() {
        return mPercentage;
    }

    public int getSliceColor() {
        return mColor;
    }
}
