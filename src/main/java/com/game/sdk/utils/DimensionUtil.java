/*
 * Converts density-independent units to pixels and reads the screen size from display metrics.
 */
package com.game.sdk.utils;

import android.content.Context;

public class DimensionUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 7dp at density 1.5 is 10.5, plus 0.5 truncates to 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The screen's height in pixels. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
