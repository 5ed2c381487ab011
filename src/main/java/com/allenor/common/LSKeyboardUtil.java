package com.allenor.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/**
 * Hides the keyboard of the input field that last took focus (an LSControlEdittext).
 */
public class LSKeyboardUtil {
    private static WeakReference<View> sInput;

    static void setInput(View input) {
        sInput = new WeakReference<View>(input);
    }

    /** Safe when no keyboard is shown. */
    public static void hideKeyboard() {
        View input = sInput == null ? null : sInput.get();
        if (input == null || input.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
