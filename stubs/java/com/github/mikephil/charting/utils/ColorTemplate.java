// Stand-in for MPAndroidChart 2.0's ColorTemplate (old x-index API): the holo blue colour.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
