package com.nordera.shoppingguide.page.favorite.presenter;

/**
 * init must run before loadGoodsList, which uses what init creates.
 */
public interface CollectPresenter {

    /** 初始化列表、管理栏 */
    void init();

    /** 加载收藏商品，type：70002 首次加载、70001 刷新 */
    void loadGoodsList(int type);
}
