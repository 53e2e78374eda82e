/*
 * Holds one grid cell of the personal center: PersonalCenterPresenterImpl shows the title and icon
 * in a grid and opens the url when the cell is tapped.
 */
package com.nordera.shoppingguide.page.index.personal.bean;

/**
 * 个人中心宫格项
 */
public class ModuleItemBean {

    private String title;
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
