/*
 * Sends error, info and verbose lines to the Android log under one tag; String.valueOf logs a null
 * message as "null".
 */
package com.allenor.common;

import android.util.Log;

/**
 * App log with one tag.
 */
public class LTLog {
    private static final String TAG = "LT";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
