/*
 * Interface through which IndexHomePresenter reaches the home page's widgets, host activity and
 * fragment. The presenter calls these getters each time it updates the screen instead of holding
 * the views itself. Several presenter callbacks treat a null result from a getter as a page that
 * is already gone, and they stop there.
 */
package com.nordera.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.nordera.shoppingguide.ui.widget.HackyViewPager;
import com.nordera.shoppingguide.ui.widget.MyGridView;
import com.nordera.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 首页的控件，供 IndexHomePresenter 使用
 */
public interface IndexHomeView {

    /** 搜索框推荐词 */
    TextView getSearchRecommendText();

    View getPHolderView();

    /** 消息红点 */
    View getMsgPointView();

    /** 攻略 */
    LinearLayout getStrategyBase();

    /**
     * Pager whose adapter the presenter replaces with one tab per first-level category. Its
     * current item also decides which cell is checked in the category grid.
     */
    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    /** 网络错误（内含重新加载按钮） */
    LinearLayout getErrorReloadBase();

    /** 悬浮广告的关闭键 */
    LinearLayout getFloatCloseBase();

    /** 签到区域 */
    RelativeLayout getSignBaseRelative();

    /** 今日未签到 */
    LinearLayout getNotSignBase();

    /** 今日已签到 */
    LinearLayout getSignBase();

    LinearLayout getStrategyBtn();

    Activity getHostActivity();

    /**
     * Fragment whose child fragment manager owns the category tab pages.
     */
    Fragment getFragment();

    /** 类目弹窗的grid */
    MyGridView getCategoryGrid();

    /** 悬浮广告 */
    LinearLayout getFloatBase();

    SuperDraweeView getFloatImage();
}
