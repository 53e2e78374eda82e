/*
 * Gson-mapped goods item shared by all goods lists; field names follow the server's snake_case
 * keys, and prices stay strings exactly as received.
 */
package com.nordera.shoppingguide.model;

/**
 * 商品（所有商品列表共用），invalid 为 1 表示已失效（收藏）
 */
public class GoodsBean {

    private String id;
    private String title;
    private String pic;
    private String price;
    private String coupon_price;
    private int invalid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public int getInvalid() {
        return invalid;
    }
}
