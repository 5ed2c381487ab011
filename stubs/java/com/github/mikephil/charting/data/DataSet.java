// Stand-in for MPAndroidChart 2.0's DataSet (old x-index API): the entries of one series, its label
// and colours.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {
    private final List<E> mYVals;
    private final String mLabel;
    /**
     * Holds a single colour; the library's DataSet keeps a list of colours and tracks the y
     * minimum and maximum, which this stub does not.
     */
    private int mColor = ColorTemplate.getHoloBlue();
    private int mHighLightColor = 0xFFFFBB73;

    public DataSet(List<E> yVals, String label) {
        mYVals = yVals != null ? yVals : new ArrayList<E>();
        mLabel = label;
    }

    public List<E> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }
}
