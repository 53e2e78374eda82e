/*
 * Brand category from brand/cates; the string id is parsed with Integer.parseInt when building its
 * page.
 */
package com.nordera.shoppingguide.page.brand.bean;

/**
 * 品牌分类，image 为列表背景图
 */
public class BrandCategoryBean {

    private String id;
    private String name;
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
