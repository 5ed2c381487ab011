/*
 * Task logging: e takes a caller tag, v uses a fixed one; null messages log as "null".
 */
package com.allenor.common.async;

/**
 * Log of the task package.
 */
public class Log {
    private static final String TAG = "AsyncTask";

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        android.util.Log.v(TAG, String.valueOf(msg));
    }
}
