package com.nordera.shoppingguide.page.brand.presenter;

/**
 * Contract for one brand category list page, implemented by BrandListPresenterImpl.
 */
public interface BrandListPresenter {

    /**
     * 商品列表：布局、adapter
     */
    void initList();

    /**
     * 加载商品，type 为请求类型（70004 懒加载、70001 下拉刷新）
     */
    void loadData(int type);
}
