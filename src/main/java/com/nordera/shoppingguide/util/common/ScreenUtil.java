/*
 * Converts dp to pixels with the system display density and builds the status bar and top bar
 * heights from it.
 */
package com.nordera.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * 屏幕尺寸工具：dp 转 px、状态栏高度、顶部栏高度（不需要 Context，按系统屏幕密度计算）
 */
public class ScreenUtil {

    // 没有取到系统值时的状态栏高度（dp）
    private static final int DEFAULT_STATUS_BAR_DP = 24;
    // 个人中心顶部预留的标题栏高度（dp）
    private static final int TITLE_BAR_DP = 48;

    public static int dp2px(double dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.625 is 26.25 + 0.5 = 26.75, which casts to 26.
        return (int) (dp * density + 0.5);
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
        // The dp fallback is used both when the resource id is missing and when the resource
        // resolves to 0.
        return height > 0 ? height : dp2px(DEFAULT_STATUS_BAR_DP);
    }

    /**
     * 顶部栏高度（px）= 状态栏 + 标题栏
     */
    public static int getTopBarHeight() {
        return getStatusBarHeight() + dp2px(TITLE_BAR_DP);
    }
}
