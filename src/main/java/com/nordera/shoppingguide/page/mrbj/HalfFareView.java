/*
 * Describes what a half-fare goods page exposes: its host activity, the goods list with its layout
 * manager and refresh layout, the round and its stat key, and the empty, loading, error and retry
 * views. The goods-list fragment implements it and passes itself to HalfFarePresenterImpl.
 */
package com.nordera.shoppingguide.page.mrbj;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordera.shoppingguide.model.RushBuyRoundBean;
import com.nordera.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface HalfFareView {

    Activity getHostActivity();

    /**
     * 商品列表view
     */
    BetterRecyclerView getRecyclerView();

    /**
     * 获取抢购场
     */
    RushBuyRoundBean getRoundBean();

    /**
     * 获取当前抢购场标签
     */
    String getRoundShow();

    /**
     * 获取页面祖宗+爸爸
     */
    String getPageKey();

    /**
     * 获取刷新控件布局
     */
    SwipeToLoadLayout getSwipeLayout();

    /**
     * 获取用于设置商品列表RecyclerView布局
     */
    LinearLayoutManager getLayoutManager();

    /**
     * 获取当前页无数据view
     */
    RelativeLayout getEmptyView();

    // 来自HalfFareNewActivity的视图
    RelativeLayout getActivityRelative();

    /**
     * Like getActivityRelative, these return views of the hosting activity's header rather than of
     * the page's own layout.
     */
    LinearLayout getActivityTopLinear();

    TextView getActivityTitle();

    TextView getActivitySubtitle();

    LinearLayout getActivityBottomLinear();

    // 加载错误页面
    LinearLayout getErrorLayout();

    // 加载中页面
    LinearLayout getLoadingLayout();

    // 重试按钮
    Button getRetryButton();

}
