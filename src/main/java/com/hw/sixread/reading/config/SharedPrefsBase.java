/*
 * Base for settings stored in SharedPreferences: a subclass calls init, then assigns prefs, and
 * the helpers write each value with a synchronous commit. appContext is static, so the latest init
 * from any subclass sets it for all of them.
 */
package com.hw.sixread.reading.config;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsBase {
    protected SharedPreferences prefs;
    protected static Context appContext = null;

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void putBool(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    // 读取失败时写回默认值
    public int getIntSafe(String key, int defValue) {
        try {
            // getInt throws ClassCastException when the key holds another type; the catch then
            // overwrites the key with defValue.
            defValue = prefs.getInt(key, defValue);
        } catch (Exception e) {
            putInt2(key, defValue);
        }
        return defValue;
    }
}
