/*
 * Response body of the personal/modules request. showModules hides the activity banner when
 * act_pic is empty, and hides each of the three grid groups when its list is null or empty.
 */
package com.nordera.shoppingguide.page.index.personal.bean;

import java.util.List;

/**
 * 个人中心配置：活动图及三组宫格（淘客工具、活动、工具）
 */
public class PersonalModulesBean {

    private String act_pic;
    /**
     * Opened when the banner image is tapped. A null or empty value makes that tap do nothing.
     */
    private String act_url;
    private List<ModuleItemBean> tk_tools;
    private List<ModuleItemBean> activities;
    private List<ModuleItemBean> tools;

    public String getAct_pic() {
        return act_pic;
    }

    public String getAct_url() {
        return act_url;
    }

    public List<ModuleItemBean> getTk_tools() {
        return tk_tools;
    }

    public List<ModuleItemBean> getActivities() {
        return activities;
    }

    public List<ModuleItemBean> getTools() {
        return tools;
    }
}
