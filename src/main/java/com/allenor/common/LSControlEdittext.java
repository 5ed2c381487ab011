/*
 * Registers itself with LSKeyboardUtil each time it gains focus, so the field that most recently
 * took focus is the one whose keyboard gets hidden.
 */
package com.allenor.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field whose keyboard LSKeyboardUtil.hideKeyboard() can close.
 */
public class LSControlEdittext extends EditText {

    public LSControlEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus leaves the registration in place; only another field taking focus replaces
        // it.
        if (focused) {
            LSKeyboardUtil.setInput(this);
        }
    }
}
