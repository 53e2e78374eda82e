package com.nordera.shoppingguide.page.index.ddq.presenter;

/**
 * 每日抢某一场次的商品列表
 */
public interface IndexDdqNewListPresenter {

    /** 记录列表当前位置（第一个可见商品），并据此显示共用的浮动按钮 */
    void setCurrentPosition(int position);

    /** 创建 adapter 和加载器，监听滚动（浮动按钮） */
    void prepareGoodsList();

    /** 加载本场次商品：70004 可见时懒加载，70001 下拉刷新 */
    void loadGoodsList(int kind);
}
