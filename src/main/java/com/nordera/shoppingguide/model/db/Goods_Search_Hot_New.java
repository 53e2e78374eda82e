/*
 * Hot search word returned as a list by search/hot, with Gson filling name and assign.
 */
package com.nordera.shoppingguide.model.db;

/**
 * 热搜词，assign 为 1 的是搜索框推荐词
 */
public class Goods_Search_Hot_New {

    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
