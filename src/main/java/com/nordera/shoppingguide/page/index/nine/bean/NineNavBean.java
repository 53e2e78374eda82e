package com.nordera.shoppingguide.page.index.nine.bean;

/**
 * 9.9 顶部导航项，点击打开 tag 对应的商品集合
 */
public class NineNavBean {

    private String title;
    private String tag;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getImage() {
        return image;
    }
}
