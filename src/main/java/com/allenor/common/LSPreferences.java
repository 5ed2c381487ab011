/*
 * Wraps one SharedPreferences file, either the app's default or a named private one, with typed
 * getters that take defaults and putters that each commit before returning. Every getPrefer call
 * builds a new wrapper, which holds no state beyond the file itself.
 */
package com.allenor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * A preference file; every put is committed at once.
 */
public class LSPreferences {
    private final SharedPreferences mPrefs;

    private LSPreferences(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /** The app's default preference file. */
    public static LSPreferences getPrefer(Context context) {
        // Two wrappers over the same file see the same data.
        return new LSPreferences(PreferenceManager.getDefaultSharedPreferences(context));
    }

    /** The preference file of that name. */
    public static LSPreferences getPrefer(Context context, String file) {
        return new LSPreferences(context.getSharedPreferences(file, Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        // commit() writes on the calling thread, so a put made on the main thread blocks it until
        // the write ends.
        mPrefs.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).commit();
    }

    public boolean exist(String key) {
        return mPrefs.contains(key);
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).commit();
    }
}
