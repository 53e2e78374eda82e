/*
 * Declares what the round goods-list presenter may read from its page: the activity and round, the
 * recycler and its layout manager, the host's app bar, coordinator and floating buttons, the swipe
 * layout, and the loading, error, empty and reload views with optional texts.
 * IndexDdqNewListFragment implements it and returns null for all three texts.
 */
package com.nordera.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordera.shoppingguide.model.RushBuyRoundBean;
import com.nordera.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqNewListView {

    public Activity getHostActivity();

    public RushBuyRoundBean getRoundBean();

    BetterRecyclerView getRecyclerView();

    LinearLayoutManager getLinearLayoutManager();

    AppBarLayout getAppBarLayout();
    CoordinatorLayout getCoordinatorLayout();

    RelativeLayout getEmptyLayout();

    /**
     * In IndexDdqNewListFragment these floating views belong to the host tab page, not to the list
     * page itself.
     */
    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();
    LinearLayout getFloatToTopLayout();

    SwipeToLoadLayout getSwipeLayout();

    // loading/error/empty 页面 text 配置
    String getLoadingText();

    String getErrorText();

    String getEmptyText();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();


}
