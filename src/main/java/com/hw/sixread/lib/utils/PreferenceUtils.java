package com.hw.sixread.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PreferenceUtils {

    /**
     * This is the default preferences file, the same one PreferenceManager-based settings use.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getValue(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static int getValue(Context context, String key, int defValue) {
        // A key stored with another type throws ClassCastException, e.g. reading an int from a key
        // holding a String.
        return getPreferences(context).getInt(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putValue(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
