/*
 * Static read and write helpers over the default shared preferences, looking the file up afresh
 * from the given context on each call; every write commits synchronously. A string set grows one
 * value at a time: setStringList reads a copy, adds the value and stores the whole set back.
 */
package com.allenor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers over the app's default preference file.
 */
public class LSPreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The strings stored under key (a copy; empty when none). */
    public static Set<String> getStringList(Context context, String key) {
        // The set is copied because the one getStringSet returns must not be modified; callers may
        // change the copy freely.
        return new HashSet<String>(prefs(context).getStringSet(key, new HashSet<String>()));
    }

    /** Adds one string to the set stored under key. */
    public static void setStringList(Context context, String key, String value) {
        if (value == null) {
            return;
        }
        // The whole set is read and written back, and a value already present leaves it unchanged.
        Set<String> set = getStringList(context, key);
        set.add(value);
        prefs(context).edit().putStringSet(key, set).commit();
    }

    public static void clearStringList(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void setPreLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static long getPrefLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }
}
