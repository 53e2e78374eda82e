/*
 * Fades a view in over the top bar's height as the content scrolls.
 */
package com.nordera.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.nordera.shoppingguide.util.common.ScreenUtil;

/**
 * 滚动渐变：在顶部栏高度内随滚动位置改变控件透明度（顶部全透明，滚过顶部栏高度后不透明）
 */
public class ScrollEffectUtil {

    public static void applyScrollEffect(Context context, int y, int oldY, View view) {
        int topBarHeight = ScreenUtil.getTopBarHeight();
        // 前后两次都已滚过顶部栏：已不透明，不用再改
        if (view == null || (y >= topBarHeight && oldY >= topBarHeight)) {
            return;
        }
        // Alpha is y divided by the top bar height, clamped to 0..1. For example, y = 60 with a
        // 120 px bar gives 0.5, and a negative overscroll gives 0.
        float alpha = Math.max(0f, Math.min(1f, (float) y / topBarHeight));
        view.setAlpha(alpha);
    }
}
