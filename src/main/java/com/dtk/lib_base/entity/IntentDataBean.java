/*
 * Serializable holder for a navigation target: the URL, an integer jump type and the route the
 * event came from, so it can be carried inside an Intent or Bundle.
 */
package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * 页面跳转（推送、消息）携带的数据：目标地址、跳转类型、来源路径
 */
public class IntentDataBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private int type;
    private String eventRoute;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
