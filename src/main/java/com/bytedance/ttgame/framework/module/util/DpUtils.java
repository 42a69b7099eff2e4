/*
 * Density conversion helper.
 */
package com.bytedance.ttgame.framework.module.util;

import android.content.Context;

/**
 * Converts dp to pixels for the screen's density.
 */
public class DpUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
