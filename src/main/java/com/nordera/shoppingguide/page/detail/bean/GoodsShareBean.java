/*
 * Serializable, so the share poster data can be passed through an Intent or Bundle; all amounts
 * are strings as sent by the server, and the setters let the caller fill it field by field.
 */
package com.nordera.shoppingguide.page.detail.bean;

import java.io.Serializable;

/**
 * 分享海报上显示的商品信息
 */
public class GoodsShareBean implements Serializable {

    private String title;
    private String price; // 最终价
    private String original_price; // 原价
    /**
     * Being a string, it must be parsed as a number before the greater-than-zero check.
     */
    private String quan_price; // 券值，大于0才显示券
    /**
     * Only one of the two prefix texts applies, picked by whether a coupon is shown.
     */
    private String goods_price_text; // 有券时价格前的文字
    private String goods_price_type; // 无券时价格前的文字
    private int is_tmall; // 1 天猫 其他 淘宝
    /**
     * Seconds, not milliseconds; multiply by 1000 before comparing with System.currentTimeMillis.
     */
    private long goods_end_time; // 券结束时间，秒

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public void setQuan_price(String quan_price) {
        this.quan_price = quan_price;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public void setGoods_price_text(String goods_price_text) {
        this.goods_price_text = goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public void setGoods_price_type(String goods_price_type) {
        this.goods_price_type = goods_price_type;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public void setIs_tmall(int is_tmall) {
        this.is_tmall = is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }

    public void setGoods_end_time(long goods_end_time) {
        this.goods_end_time = goods_end_time;
    }
}
