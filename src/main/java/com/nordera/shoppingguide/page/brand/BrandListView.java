/*
 * View contract a brand category page exposes so BrandListPresenterImpl can set up the list and
 * drive GoodsLoader; the presenter also looks up the empty view inside the error layout's parent.
 */
package com.nordera.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordera.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 品牌分类的商品列表页
 */
public interface BrandListView {

    Activity getHostActivity();

    // 商品列表
    BetterRecyclerView getRecyclerView();

    // 品牌分类id
    int getPageId();

    String getPageName();

    String getFromStat();

    // 列表背景图
    ImageView getBackgroundImage();

    RecyclerView getBrandRecycler();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getErrorButton();

    // 背景图地址
    String getPageUrl();
}
