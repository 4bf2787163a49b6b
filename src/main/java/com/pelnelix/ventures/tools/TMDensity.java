/*
 * Converts dp to whole pixels, rounding half up: 10dp at density 2.75 gives 27.5 + 0.5, which
 * becomes 28.
 */
package com.pelnelix.ventures.tools;

import android.content.Context;

/**
 * 尺寸转换
 */
public class TMDensity {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
