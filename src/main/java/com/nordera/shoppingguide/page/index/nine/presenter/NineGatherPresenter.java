package com.nordera.shoppingguide.page.index.nine.presenter;

/**
 * 9.9 商品集合列表
 */
public interface NineGatherPresenter {

    /** 列表、adapter、浮动按钮 */
    void prepare();

    /** 请求集合的商品：70002 首次加载，70001 下拉刷新 */
    void requestData(int kind);
}
