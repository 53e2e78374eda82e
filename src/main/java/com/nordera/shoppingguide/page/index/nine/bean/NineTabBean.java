package com.nordera.shoppingguide.page.index.nine.bean;

/**
 * 9.9 标签页
 */
public class NineTabBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
