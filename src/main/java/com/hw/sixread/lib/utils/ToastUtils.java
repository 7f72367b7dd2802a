package com.hw.sixread.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.hw.sixread.lib.UserSession;
import com.hw.sixread.whole.CBApplication;

/**
 * Short toasts shown with the application context, so any class can call them.
 */
public class ToastUtils {

    private static Context getContext() {
        // Falls back to UserSession's context while CBApplication.mContext is unset. Call these
        // from a thread with a Looper.
        return CBApplication.mContext != null ? CBApplication.mContext : UserSession.getContext();
    }

    public static void show(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
