// Stand-in for the IconButton library (com.phillipcalvin.iconbutton): a plain Button; its compound
// drawables are set by the callers.
package com.phillipcalvin.iconbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class IconButton extends Button {
    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
