/*
 * Sets up the recycler view, adapter and a GoodsLoader from the host view, then loads goods for
 * group brand_ plus the page id. loadData builds the list lazily on first use, so it works even if
 * initList was never called.
 */
package com.nordera.shoppingguide.page.brand.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.page.brand.BrandListView;
import com.nordera.shoppingguide.ui.adapter.GoodsListAdapter;

/**
 * 品牌分类的商品列表：商品分组 brand_分类id
 */
public class BrandListPresenterImpl implements BrandListPresenter {

    private final BrandListView view;
    private GoodsLoader loader;

    public BrandListPresenterImpl(BrandListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        Activity activity = view.getHostActivity();
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        GoodsListAdapter adapter = new GoodsListAdapter(activity);
        view.getRecyclerView().setAdapter(adapter);
        loader = new GoodsLoader(activity, adapter, view.getLoadingLayout(), view.getErrorLayout(),
                view.getErrorButton(), ((View) view.getErrorLayout().getParent()).findViewById(R.id.relative_empty_base),
                view.getSwipeLayout());
    }

    @Override
    public void loadData(int type) {
        if (loader == null) {
            initList();
        }
        // E.g. page id 12 requests group brand_12.
        loader.load("brand_" + view.getPageId(), type);
    }
}
