package com.allenor.common;

import android.os.Environment;

/**
 * Shared constants: intent extra keys and the folders of the offline data.
 */
public class C {
    /** Extra key of the chosen role's name, returned by the role picker. */
    public static final String INTENT_CONTRAL = "intent_contral";
    /** Extra key of the chosen role's control list (a string resource name). */
    public static final String INTENT_CONTRALID = "intent_contralid";

    /** Where the offline data is unpacked; the app may point it elsewhere at start. */
    public static String OFFLINE_DATA_PATH = Environment.getExternalStorageDirectory() + "/manager/offline";
    /** Where downloaded or copied archives wait before they are unpacked. */
    public static String OFFLINE_TEMP_DATA_PATH = Environment.getExternalStorageDirectory() + "/manager/temp";
}
