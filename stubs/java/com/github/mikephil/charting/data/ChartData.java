// Stand-in for MPAndroidChart 2.0's ChartData (old x-index API): the x labels and the data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<S extends DataSet<? extends Entry>> {
    private final List<String> mXVals;
    private final List<S> mDataSets;

    public ChartData(List<String> xVals, List<S> dataSets) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
        mDataSets = dataSets != null ? dataSets : new ArrayList<S>();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<S> getDataSets() {
        return mDataSets;
    }
}
