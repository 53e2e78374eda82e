/*
 * Interface that lets the 9.9 page presenter reach its host activity, fragment manager and
 * widgets. These are the pager and tab layout for the tabs, a recycler for the top navigation, the
 * pull-to-refresh layout, and the loading and error views it shows and hides.
 */
package com.nordera.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nordera.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 9.9 页面提供给 presenter 的控件
 */
public interface IndexNineView {

    /**
     * The presenter treats a null pager as a destroyed page and drops any late responses.
     */
    ViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getSupportFragmentManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getNavigationRecycler();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    CustomTabLayout getTabLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
