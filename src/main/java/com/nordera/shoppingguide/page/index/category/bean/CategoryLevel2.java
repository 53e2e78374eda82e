/*
 * Read-only holder for a second-level category; its name is shown in the grid and also used as the
 * search keyword.
 */
package com.nordera.shoppingguide.page.index.category.bean;

/**
 * 二级分类
 */
public class CategoryLevel2 {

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
