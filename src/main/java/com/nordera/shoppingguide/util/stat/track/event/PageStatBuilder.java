/*
 * Logs event records through LogUtil and builds slash-separated page paths for statistics.
 */
package com.nordera.shoppingguide.util.stat.track.event;

import android.content.Context;
import android.text.TextUtils;

import com.nordera.shoppingguide.util.common.LogUtil;

import java.util.Map;

/**
 * 事件统计：记录点击事件，拼接来源页面路径
 */
public class PageStatBuilder {

    private static final String SEPARATOR = "/";

    /**
     * 记录一次事件
     */
    public static void recordEvent(Context context, String action, String eventName, String pageName,
                                   String eventType, Map<String, String> extraParams) {
        // Fields are joined with |, and the extra params are appended through the map's toString
        // only when the map is present.
        LogUtil.info("PageStatBuilder--recordEvent-->" + action + "|" + eventName + "|" + pageName
                + "|" + eventType + (extraParams == null ? "" : "|" + extraParams));
    }

    /**
     * 拼接页面路径：上级页面/当前栏目；fromStart 为 true 或没有上级页面时从当前栏目开始
     */
    public static String buildPageName(boolean fromStart, String parentPage, String childName) {
        String child = childName == null ? "" : childName;
        // For example, ("home", "tab") gives "home/tab", while fromStart true or a null or empty
        // parent gives "tab". A null child becomes an empty segment, so ("home", null) gives
        // "home/".
        if (fromStart || TextUtils.isEmpty(parentPage)) {
            return child;
        }
        return parentPage + SEPARATOR + child;
    }
}
