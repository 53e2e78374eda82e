/*
 * Data holder for the floating home ad: an image to show and a link that opens on tap.
 */
package com.nordera.shoppingguide.page.index.home.bean;

/**
 * 首页悬浮广告
 */
public class HomeFloatBean {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
