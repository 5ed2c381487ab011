// Stand-in for the app's bundled copy of NumberProgressBar's listener: the daimajia 1.4
// OnProgressBarListener (onProgressChange(int current, int max)) under this package.
package com.third.numberprogressbar;

public interface OnProgressBarListener extends com.daimajia.numberprogressbar.OnProgressBarListener {
}
