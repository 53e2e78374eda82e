package com.nordera.shoppingguide.page.index.ddq.presenter;

/**
 * 每日抢父页面：加载场次
 */
public interface IndexDdqNewFragmentPresenter {

    /** 请求场次，每个场次一页商品列表，场次指示器与 viewpager 联动 */
    void loadRoundData();
}
