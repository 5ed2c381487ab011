// Stand-in for the app's bundled copy of NumberProgressBar (com.third.numberprogressbar): hands on to
// the daimajia NumberProgressBar 1.4 (its ProgressTextVisibility enum is inherited).
package com.third.numberprogressbar;

import android.content.Context;
import android.util.AttributeSet;

public class NumberProgressBar extends com.daimajia.numberprogressbar.NumberProgressBar {
    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
