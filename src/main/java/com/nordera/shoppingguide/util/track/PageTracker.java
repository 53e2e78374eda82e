/*
 * Records page views by writing them to the app log through LogUtil; nothing is stored or sent
 * from here.
 */
package com.nordera.shoppingguide.util.track;

import android.content.Context;

import com.nordera.shoppingguide.util.common.LogUtil;

/**
 * 页面浏览统计：记录进入的页面
 */
public class PageTracker {

    /**
     * 记录一次页面浏览
     */
    public static void trackPage(Context context, String pageName) {
        LogUtil.info("PageTracker--trackPage-->" + pageName);
    }

    /**
     * 记录页面浏览的明细（栏目序号、位置、名称、标识）
     */
    public static void trackPageDetail(Context context, String pageIndex, String position,
                                       String pageName, String pageKey) {
        // The four detail fields are joined with '|' in a fixed order, so a line reads
        // index|position|name|key, and a null field prints as null.
        LogUtil.info("PageTracker--trackPageDetail-->" + pageIndex + "|" + position + "|"
                + pageName + "|" + pageKey);
    }
}
