/*
 * Shows the category page: a search bar, a vertical tab list of level-1 categories and a pager of
 * level-2 pages that follows the tabs. initViews inflates the layout, stores the tab layout, pager
 * and activity in static fields, marks the fragment prepared and calls loadDataIfReady. Once the
 * page is also visible, that sets the search text from IndexHomePresenter.hotSearchList and, while
 * the pager has no adapter, loadCategories sends a signed category request whose result builds the
 * tabs and feeds the level-2 adapter. A failed request shows a reload panel that repeats
 * loadCategories, and onDestroyView cancels the request and clears the bound and static fields.
 */
package com.nordera.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nordera.shoppingguide.network.ApiManager;
import com.nordera.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.nordera.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.nordera.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.nordera.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.nordera.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.nordera.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.nordera.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.nordera.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.nordera.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.common.ScreenUtil;
import com.nordera.shoppingguide.util.intent.IntentUtil;
import com.nordera.shoppingguide.util.net.NetSettingUtil;
import com.nordera.shoppingguide.util.track.PageTracker;
import com.nordera.shoppingguide.util.stat.track.event.PageStatBuilder;
import com.nordera.shoppingguide.util.stat.track.event.TrackingInfo;
import com.dtk.lib_net.sign.ParamsSigner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 分类页面
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    /**
     * These static fields, like hostActivity and level2Adapter, hold whatever the latest initViews
     * or loadCategories set. The static bindCategoryTabs and updateAdapter rely on them, and
     * onDestroyView clears them.
     */
    static VerticalTabLayout categoryTabLayout;
    static DummyViewPager categoryViewPager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * loadHotSearch chooses this item, and a search-bar click hands it to the search screen; it
     * stays null until loadHotSearch has run.
     */
    Goods_Search_Hot_New hotSearchItem;

    static CategoryLevel2FgAdapter level2Adapter;
    // 分类请求，视图销毁时取消
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * Creates the fragment with an empty argument Bundle; nothing in this class reads the
     * arguments.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fg = new IndexCategoryPro2Fg();
        fg.setArguments(args);
        return fg;
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Wires the search-bar click, then the tab and pager listeners and the network-settings link.
     * setupListeners uses the static tab layout and pager, so initViews must have run first.
     */
    @Override
    protected void initView() {
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click records a click event for this page, then builds the page-stat string
                // from the same page and event names and passes it, with hotSearchItem, to the
                // search screen.
                TrackingInfo info = new TrackingInfo();
                info.setAction("click");
                info.setEventName("超级分类搜索");
                info.setPageName("超级分类");
                info.setEventType("normal");
                PageStatBuilder.recordEvent(
                        hostActivity.getApplicationContext(),
                        info.getAction(),
                        info.getEventName(),
                        info.getPageName(),
                        info.getEventType(),
                        info.getExtraParams()
                );
                String pageStatParams = PageStatBuilder.buildPageName(
                        false,
                        info.getPageName(),
                        info.getEventName()
                );
                IntentUtil.startSearch(hostActivity, "intent_search_from_normal_start",
                        pageStatParams, hotSearchItem);
            }
        });
        setupListeners();
        setupNetErrorSettings();
    }

    private void setupListeners() {
        // The two listeners keep the tabs and the pager in step: a selected tab moves the pager,
        // and the position passed to onPageSelected selects the matching tab.
        categoryTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableFrameLayout tab, int position) {
                categoryViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableFrameLayout tab, int position) {

            }
        });
        categoryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                categoryTabLayout.setTabSelected(position);
            }
        });
    }

    /**
     * When the network-settings text is tapped, hands the current activity to
     * NetSettingUtil.openNetSetting.
     */
    public void setupNetErrorSettings() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }


    @Override
    protected void loadDataIfReady() {
        // Runs only when isVisibleToUser and isPrepared are both true. The hot-search text is
        // refreshed on every such call, but categories load only while the pager has no adapter.
        // loadCategories installs an adapter before its request, so later calls skip it, and a
        // reload goes through the error panel or onRefresh instead. Exceptions inside the try are
        // logged and swallowed.
        if (isVisibleToUser && isPrepared) {
            loadHotSearch();
            try {
                if (categoryViewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->"
                        + e.toString());
            }
        }
    }

    LinearLayout topBaseLayout;//顶部占位高度的base布局

    /**
     * 初始化视图 - 加载动态布局 - 初始化组件 - 基本参数赋值
     *
     * @param inflater           加载器
     * @param container          父容器
     * @param savedInstanceState Bundle
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_index_category_pro2, container, false);
        topBaseLayout = (LinearLayout) rootView.findViewById(R.id.index_category_top_base);
        // The top padding equals the status bar height: a 24 px status bar gives 24 px of padding,
        // so the content starts below it.
        int topHeight = ScreenUtil.getStatusBarHeight();
        topBaseLayout.setPadding(0,topHeight,0,0);
        categoryTabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        categoryViewPager = (DummyViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        categoryViewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // hostActivity and isPrepared are set before loadDataIfReady, because loadCategories
        // reads hostActivity.
        hostActivity = getActivity();
        isPrepared = true;
        loadDataIfReady();
    }

    static FragmentActivity hostActivity;

    /**
     * Does nothing while tvSearch is unbound. It starts from a fresh item and scans the whole
     * list, keeping the last item whose assign is 1: for assign values [0, 1, 1] the third item
     * wins. If no item matches, the fresh item remains, and a null or empty name shows 搜索 instead.
     */
    private void loadHotSearch() {
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearchList =
                    IndexHomePresenter.hotSearchList;
            LogUtil.info("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            hotSearchItem = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New item : hotSearchList) {
                if (item.getAssign() == 1) {
                    hotSearchItem = item;
                }
            }
            String hotName = hotSearchItem.getName();
            if (!TextUtils.isEmpty(hotName)) {
                tvSearch.setText(hotName);
            } else {
                tvSearch.setText("搜索");
            }
        }
    }


    /**
     * Resets the page to its loading state and installs an adapter over an empty list at once, so
     * the pager has an adapter before any reply and loadDataIfReady will not start a second
     * request. The page margin is 80 dp, drawn in white. The request runs on an io thread, its
     * result is handled on the main thread, and its Disposable goes into requests so onDestroyView
     * can cancel it.
     */
    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content area's space in the layout while the
        // loading view shows.
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel1> categoryLevel1List = new ArrayList<>();
        level2Adapter = new CategoryLevel2FgAdapter(hostActivity.getSupportFragmentManager(), categoryLevel1List, categoryViewPager, "超级分类");
        categoryViewPager.setAdapter(level2Adapter);
        categoryViewPager.setPageMargin(ScreenUtil.dp2px(80.0));
        categoryViewPager.setPageMarginDrawable(new ColorDrawable(hostActivity.getResources().getColor(R.color.color_white)));
        linearErrorReload.setVisibility(View.GONE);
        //请求分类
        Map<String, String> unsignedParams = new HashMap<>();
        // This single unsigned parameter selects the category list route; the request sends the
        // map that ParamsSigner.sign returns.
        unsignedParams.put("r", "list/cates");
        Map<String, String> signedParams =
                ParamsSigner.sign(unsignedParams, getActivity());
        requests.add(ApiManager.getService(ApiManager.BASE_URL)
                .getCategoryList(signedParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew
                                          responseCategoryPro) {
                        LogUtil.info(
                                "IndexCategoryPro2Fg--call---->"
                                        + responseCategoryPro.getStatus());
                        // On a non-null reply the loading view gives way to the content, the tabs
                        // are built from the list, and the same list goes to the level-2 adapter;
                        // otherwise the error panel shows.
                        if (responseCategoryPro != null) {
                            List<CategoryLevel1> levelList = responseCategoryPro.getData();
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            bindCategoryTabs(levelList);
                            updateAdapter(levelList);
                        } else {
                            showErrorView();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable
                                          throwable) {
                        // Any request failure shows the reload panel before the error is logged.
                        showErrorView();
                        LogUtil.info(
                                "IndexCategoryPro2Fg_call---HTTP_ERROR->异常");
                        LogUtil.error(
                                "IndexCategoryPro2Fg_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                }));
    }

    private void showErrorView() {
        // Skipped once linearErrorReload is unbound. Each call sets the reload listener again,
        // replacing the previous one. A click runs loadCategories, which builds a fresh adapter
        // and hides the panel again.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 绑定分类列表数据
     *
     * @param levelList
     */

    public static void bindCategoryTabs(final List<CategoryLevel1> levelList) {
        // Picks column weights from the data. If any category has a non-empty image, the tabs get
        // 0.30 and the pager 0.70; otherwise they get 0.25 and 0.75, which is also the result for
        // an empty list. With width 0 and these as the only weighted children, a 1080 px row
        // splits 324/756 or 270/810. Tabs are 45 dp tall and come from a CategoryTabAdapter built
        // on hostActivity, so this needs the static fields set in initViews.
        boolean haveImage = false;
        for (CategoryLevel1 bean : levelList) {
            if (!TextUtils.isEmpty(bean.getImage())) {
                haveImage = true;
                break;
            }
        }
        if (haveImage) {
            categoryTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.30f));
            categoryViewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.70f));
        } else {
            categoryTabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.25f));
            categoryViewPager.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.75f));
        }
        categoryTabLayout.setTabHeight(ScreenUtil.dp2px(45.0));
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(hostActivity, levelList);
        categoryTabLayout.setTabAdapter(tabAdapter);
    }

    public static void updateAdapter(final List<CategoryLevel1> levelList) {
        // Passes the list to the level-2 adapter. Before loadCategories has run, or after
        // onDestroyView, the adapter is null and nothing happens.
        if (level2Adapter != null) {
            level2Adapter.setData(levelList);
        }
    }

    // 是否不是返回键
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // True for every key code except KEYCODE_BACK; event is not read.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Each resume records a page view named 超级分类.
        PageTracker.trackPage(getContext(), "超级分类");
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a running category request, then clears the @Bind fields and the static views,
        // activity and adapter.
        requests.clear();
        ButterKnife.unbind(this);
        categoryTabLayout = null;
        categoryViewPager = null;
        hostActivity = null;
        // With level2Adapter null, updateAdapter becomes a no-op.
        level2Adapter = null;
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads, replacing the current adapter with one over an empty list
        // until the reply arrives.
        loadCategories();
    }
}
