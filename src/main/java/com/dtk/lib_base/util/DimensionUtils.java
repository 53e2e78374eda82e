/*
 * Converts dp to whole pixels with the context's display density.
 */
package com.dtk.lib_base.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DimensionUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // E.g. 3dp at density 2.75: 8.25 + 0.5 = 8.75, cast to 8.
        return (int) (dp * density + 0.5f);
    }
}
