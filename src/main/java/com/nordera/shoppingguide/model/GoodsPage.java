/*
 * One page of goods; total is read separately from the list size, and GoodsLoader keeps it for
 * getTotal.
 */
package com.nordera.shoppingguide.model;

import java.util.List;

/**
 * 一页商品 {list, total}
 */
public class GoodsPage {

    private List<GoodsBean> list;
    private int total;

    public List<GoodsBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
