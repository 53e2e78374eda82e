/*
 * Subclass of GoodsPage so GoodsLoader can load it; CollectPresenterImpl casts back to read
 * invalid_total.
 */
package com.nordera.shoppingguide.page.favorite.bean;

import com.nordera.shoppingguide.model.GoodsPage;

/**
 * 收藏列表一页，另带已失效商品数
 */
public class FavoritesPage extends GoodsPage {

    private int invalid_total;

    public int getInvalid_total() {
        return invalid_total;
    }
}
