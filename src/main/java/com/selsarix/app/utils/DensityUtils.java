/*
 * Converts dp to pixels; dpToPx and dipToPx just forward to dp2px.
 */
package com.selsarix.app.utils;

import android.content.Context;

/**
 * Description:dp 与 px 换算
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds positive results: 10 dp at density 1.5 gives 15.0 + 0.5, truncated to
        // 15; 3 dp at density 2.75 gives 8.25 + 0.5, so 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dp2px(context, dp);
    }
}
