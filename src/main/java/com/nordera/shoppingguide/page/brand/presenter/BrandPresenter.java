/*
 * Contract that BrandActivityPresenter implements to fill the brand activity's tabs.
 */
package com.nordera.shoppingguide.page.brand.presenter;

public interface BrandPresenter {

    /**
     * 请求品牌分类，每个分类一个标签页
     */
    void initCategories();
}
