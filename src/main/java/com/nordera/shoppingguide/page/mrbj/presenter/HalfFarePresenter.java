/*
 * Contract for one round's goods page: initAdapter sets up the list, loadGoodsList fetches it, and
 * setPosition updates the header and the counter.
 */
package com.nordera.shoppingguide.page.mrbj.presenter;

public interface HalfFarePresenter {

    /**
     * 页面可见时的列表位置（浮动按钮显示 位置/总数）
     */
    void setPosition(int position);

    /**
     * 商品列表adapter
     */
    void initAdapter();

    /**
     * 加载本场商品，type 为请求类型（70004 懒加载、70001 下拉刷新）
     */
    void loadGoodsList(int type);
}
