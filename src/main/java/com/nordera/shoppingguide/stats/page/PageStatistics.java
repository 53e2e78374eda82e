/*
 * Only logs the page id at info level through LogUtil; the shown code stores and sends nothing.
 */
package com.nordera.shoppingguide.stats.page;

import com.nordera.shoppingguide.util.common.LogUtil;

/**
 * 页面统计：记录当前页面 id（"-1" 表示离开页面）
 */
public class PageStatistics {

    public static void setPageId(String pageId) {
        LogUtil.info("PageStatistics--setPageId-->" + pageId);
    }
}
