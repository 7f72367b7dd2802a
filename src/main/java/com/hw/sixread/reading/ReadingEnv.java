/*
 * Static access point for the reading module. User id, sign and device key are read live from
 * UserSession. The context and the book cache path are held here and stay null until their setters
 * run.
 */
package com.hw.sixread.reading;

import android.content.Context;

import com.hw.sixread.lib.UserSession;

/**
 * Reading env
 */
public class ReadingEnv {
    private static String bookCachePath;
    /**
     * LocalSettings.getInstance reads this on first use, so setContext must be called before it.
     */
    private static Context appContext;

    public static String getUserId() {
        return UserSession.getUserId();
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    public static String getBookCachePath() {
        return bookCachePath;
    }

    public static void setBookCachePath(String bookCachePath) {
        ReadingEnv.bookCachePath = bookCachePath;
    }

    public static String getUserSign() {
        return UserSession.getSignToken();
    }

    public static String getDeviceKey() {
        return UserSession.getSignKey();
    }
}
