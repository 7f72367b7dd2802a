package com.hw.sixread.lib.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtils {

    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // The + 0.5f rounds to nearest: 3dp at density 1.5 is 4.5, which gives 5.
        return (int) (dip * density + 0.5f);
    }
}
