package com.allenor.common;

import android.content.Context;
import android.widget.Toast;

import com.allenor.yushunmanager.LSApp;

/**
 * Short toasts: an info toast, and toasts of a kind (BGToast) shown through the application.
 */
public class LSSimpleToast {

    public enum BGToast {
        ERROR
    }

    /** Shows msg; icon names a font icon (e.g. "{fa-check-square}") and is not drawn. */
    public static void info(Context context, String msg, String icon) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void configBG(BGToast type, String msg) {
        Context context = LSApp.getApplication();
        if (context != null) {
            Toast.makeText(context, msg, type == BGToast.ERROR ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    public static void configBG(BGToast type, int resId) {
        Context context = LSApp.getApplication();
        if (context != null) {
            configBG(type, context.getString(resId));
        }
    }
}
