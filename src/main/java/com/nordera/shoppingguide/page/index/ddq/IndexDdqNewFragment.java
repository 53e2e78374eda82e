/*
 * Hosts the daily rush-buy round tabs: a RecyclerIndicatorView tab bar above a HackyViewPager,
 * plus loading and network-error views, all handed to IndexDdqNewFragmentPresenterImpl through the
 * IndexDdqNewFragmentView getters. initViews inflates the layout and stores the coordinator, app
 * bar and floating-button views in static fields so list pages inside the pager can reach them.
 * initView then mirrors the app bar's vertical offset into the static scrollOffset, marks the
 * fragment prepared and calls loadDataIfReady. Round data is requested only when the fragment is
 * visible and prepared and the pager has no adapter yet. onDestroyView clears both the bound and
 * the static views.
 */
package com.nordera.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.page.index.ddq.presenter.IndexDdqNewFragmentPresenter;
import com.nordera.shoppingguide.page.index.ddq.presenter.IndexDdqNewFragmentPresenterImpl;
import com.nordera.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nordera.shoppingguide.ui.widget.HackyViewPager;
import com.nordera.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.track.PageTracker;

/**
 * 首页每日抢 切换不同场次的 viewpager 父页面（场次 tab）
 */
public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqNewFragmentView {

    // ui views
    @Bind(R.id.relative_tab_bac) RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator) RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager) HackyViewPager viewpager;

    /**
     * Static so IndexDdqNewListFragment can reach the host's coordinator and app bar without a
     * reference to this fragment; they are null before initViews runs and after onDestroyView.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;

    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded and negative while
     * collapsing, e.g. -120 after the bar has scrolled 120 px up. The list pages read it to decide
     * whether a downward drag expands the bar or refreshes.
     */
    public static int scrollOffset = 0;

    /**
     * Floating-button containers found in initViews and exposed through the static getters below
     * to the list pages.
     */
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatToTopLayout;

    private static RelativeLayout floatBtnLayout;

    /**
     * Counter text views inside the floating number button, held statically like the other
     * floating views.
     */
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;

    // 网络异常页面信息
    @Bind(R.id.linear_loading) LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload) LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting) TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload) Button btnErrorReload;

    private IndexDdqNewFragmentPresenter presenter;

    /**
     * Returns true for any key code except Back, so KEYCODE_BACK gives false; the event argument
     * is not inspected.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Stores the given tag under the "tag" argument before returning the new fragment.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Loading, error and reload views reach the presenter only through these getters; they are
     * null outside the time the views are bound.
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {}

    /**
     * Uses the static appBarLayout, so initViews must already have run, or this call fails on
     * null. The listener keeps scrollOffset current for the list pages' touch handling.
     */
    @Override
    protected void initView() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });
        // 初始化完成后，尝试加载自己的逻辑
        isPrepared = true;
        // Called after isPrepared is set so that a fragment that is already visible loads now; a
        // fragment that is not yet visible loads nothing here.
        loadDataIfReady();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqNewFragmentPresenterImpl(this);
    }

    @Override
    protected void loadDataIfReady() {
        // Both flags must hold: prepared ensures the views exist, and visible keeps a hidden tab
        // from requesting rounds.
        if (isVisibleToUser && isPrepared) {
            try {
                // An existing adapter means rounds were already loaded, so later visibility
                // changes don't request them again; a null viewpager skips the load.
                if (viewpager != null && viewpager.getAdapter() == null) {
                    presenter.loadRoundData();
                }
            } catch (Exception e) {
                // Any exception from the presenter is logged and not rethrown, so the page simply
                // stays without rounds.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated unattached into rootView; the lookups below need it, and initView relies on
        // appBarLayout having been found here.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);

        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Records a page view with an empty page name.
        PageTracker.trackPage(getContext(), "");
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Static references are cleared after unbinding so they stop pointing into the destroyed
        // view hierarchy; list pages calling the static getters after this receive null.
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        floatToTopLayout = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child fragment manager so that the pager's round pages are nested under this
        // fragment.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getTabBarLayout() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecyclerIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

}
