package com.hw.sixread.lib.utils;

import android.content.Context;

/**
 * Screen size.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        // Pixels in the current orientation, so the value changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
