/*
 * Read-only holder for a first-level category with id, name, optional icon image and child list.
 * `getChildren` may return null, which `CategoryLevel2Fg` treats as having no children.
 */
package com.nordera.shoppingguide.page.index.category.bean;

import java.util.List;

/**
 * 一级分类，children 为二级分类
 */
public class CategoryLevel1 {

    private String id;
    private String name;
    private String image;
    private List<CategoryLevel2> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getChildren() {
        return children;
    }
}
