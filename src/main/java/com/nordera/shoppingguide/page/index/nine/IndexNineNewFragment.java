/*
 * Builds a home page fragment: it inflates the layout, caches header and floating-button views,
 * and leaves loading, refreshing and page jumps to an IndexNinePresenter, which reaches the views
 * through the IndexNineView getters. initViews must run before initView, because initView uses
 * swipeToLoadLayout and appBarLayout, which only initViews assigns. initView then sets up the tab
 * indicator, hooks an AppBarLayout offset listener that allows pull-to-refresh only while the
 * header is fully expanded, marks the page prepared and tries the first load. Many view references
 * are static, so all instances share them, and onDestroyView clears them.
 */
package com.nordera.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.nordera.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nordera.shoppingguide.ui.widget.HackyViewPager;
import com.nordera.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.nordera.shoppingguide.util.common.ScreenUtil;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.track.PageTracker;
import com.dtk.lib_base.entity.IntentDataBean;
import com.nordera.shoppingguide.util.net.NetSettingUtil;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, IndexNineView {

    /**
     * Static and shared by every instance, and each initPresenter call replaces it. onNewIntent
     * and onRefresh use whichever presenter was created last.
     */
    private static IndexNinePresenter presenter;

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase; // 指示器的父 viewGroup
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;


    /**
     * Public static layout references, assigned in initViews, read in initView and the getters,
     * and nulled in onDestroyView.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Floating-button views, found in initView and exposed through the static getters below. They
     * are null before initView runs and after onDestroyView.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    private LinearLayout indexNineTopBase; // 首页顶部基础根布局
    private CustomTabLayout tabLayout;

    /**
     * 处理外部跳转页面的 URL
     */
    private String jumpUrl = "";
    private boolean jumpPending = false;// 跳转未处理的标识

    /**
     * Stores the last offset reported by the AppBarLayout listener: 0 while the header is fully
     * expanded and negative as it collapses. The field is static, so all instances share it.
     */
    public static int verticalOffset = 0;
    /**
     * Returns true for every key code except BACK. The event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Stores the tag in the arguments under "tag"; nothing in this class reads it back.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        final Bundle args = new Bundle();
        args.putString("tag", tag);
        final IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);

        // Acts only when both the source type and the IntentDataBean extra are present. The flag
        // is set and then cleared within the same call, so the jump to the bean's URL runs
        // immediately.
        if (intentFromType != null && intentDataBean != null) {
            jumpUrl = intentDataBean.getUrl();
            jumpPending = true;
            LogUtil.debug("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            if (jumpPending) {
                presenter.jumpToPage(jumpUrl);
                jumpPending = false;
            }
        }
    }

    @Override
    protected void initView() {
        // 标签栏
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // The tab view is part of the layout just added, so it is looked up inside indicatorBase.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        swipeToLoadLayout.setOnRefreshListener(this);
        // Refresh starts disabled. Only the offset listener below turns it on, once the header is
        // fully expanded.
        swipeToLoadLayout.setRefreshEnabled(false);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        // 监听 AppBarLayout 是否完全展示
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffsetParam) {
                // Example: offset 0 enables refresh. After the header scrolls up by 120 px the
                // offset is -120, which disables refresh until the header is fully shown again.
                verticalOffset = verticalOffsetParam;
                if (verticalOffset >= 0) {
                    // 展示
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    // 隐藏
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });
        // Must be set before the call; otherwise loadDataIfReady returns without loading.
        isPrepared = true;
        loadDataIfReady();
        initNetErrorListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenter(this);
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    /**
     * Wires only the "go to network settings" link. The reload button is handed out unwired
     * through getErrorReloadButton.
     */
    public void initNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void loadDataIfReady() {
        // Requests the first page only when the page is both visible and prepared. A pager that
        // already has an adapter is taken as already loaded, so later calls do nothing. Any
        // exception from the request is caught and dropped.
        if (isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.requestData(GoodsLoader.LOAD_FIRST);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        // rootView is assigned here, and initView's findViewById calls rely on it.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        // 获取状态栏高度，用于自定义布局添加镂空
        indexNineTopBase = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        // The top base gets padding equal to the status bar height, so its content starts below
        // the status bar.
        int statusBarH = ScreenUtil.getStatusBarHeight();// 状态栏高度
        indexNineTopBase.setPadding(0, statusBarH, 0, 0);

        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);

    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Reports the page to PageTracker the first time it becomes visible.
        PageTracker.trackPage(getContext(), "");
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child manager, so fragments hosted through this view are nested in this
        // fragment's lifecycle.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears only the @Bind fields. The static fields must be nulled by hand, or
        // they would keep the destroyed views reachable from the class.
        ButterKnife.unbind(this);
        swipeToLoadLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
    }

    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public void onRefresh() {
        // Refresh is delegated entirely to the presenter.
        presenter.refresh();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
