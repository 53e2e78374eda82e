/*
 * Mutable holder for one click event's action, event name, page name, type and extra parameters,
 * matching the arguments of PageStatBuilder.recordEvent.
 */
package com.nordera.shoppingguide.util.stat.track.event;

import java.util.Map;

/**
 * 一次点击事件的统计信息
 */
public class TrackingInfo {

    /**
     * The String fields start as null until they are set.
     */
    private String action;
    private String eventName;
    private String pageName;
    private String eventType;
    private Map<String, String> extraParams;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Returns the stored map itself, not a copy, so callers share it.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }
}
