/*
 * Loads the 9.9 page in one step by zipping the navigation and tab requests, so the screen updates
 * only when both succeed, and a failure in either shows the reload view. requestData takes a
 * GoodsLoader load kind. Any kind other than LOAD_REFRESH shows the loading view, while
 * LOAD_REFRESH relies on the pull-to-refresh indicator and stops it at the end. On success the
 * navigation grid is refilled, and the tab adapter is either kept or replaced depending on whether
 * the tab list changed.
 */
package com.nordera.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dtk.lib_net.sign.ParamsSigner;
import com.nordera.shoppingguide.network.ApiManager;
import com.nordera.shoppingguide.network.ApiResponse;
import com.nordera.shoppingguide.network.ApiService;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.page.index.nine.IndexNineView;
import com.nordera.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.nordera.shoppingguide.page.index.nine.adapter.NineTabPagerAdapter;
import com.nordera.shoppingguide.page.index.nine.bean.NineNavBean;
import com.nordera.shoppingguide.page.index.nine.bean.NineTabBean;
import com.nordera.shoppingguide.util.common.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 9.9 页：请求顶部导航（nine/nav）和标签（nine/tabs），填充导航栏和标签页；推送跳转打开其地址
 */
public class IndexNinePresenter {

    // 导航每行的个数
    private static final int NAV_COLUMNS = 4;

    private final IndexNineView view;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    /** 打开推送带来的地址（没有内置网页，交给能打开它的应用） */
    public void jumpToPage(String url) {
        // A null or empty URL does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app can open the URL, so the failure is only logged.
            LogUtil.error("IndexNinePresenter--jumpToPage--no activity for-->" + url);
        }
    }

    /** 下拉刷新 */
    public void refresh() {
        requestData(GoodsLoader.LOAD_REFRESH);
    }

    /** 请求导航和标签：70002 首次加载（显示加载中），70001 下拉刷新（结束刷新动画，并刷新当前标签的商品） */
    public void requestData(final int kind) {
        Activity activity = view.getHostActivity();
        // A refresh already shows the swipe indicator, so the loading view is shown only for other
        // kinds.
        if (kind != GoodsLoader.LOAD_REFRESH) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // Clears any earlier error view before the new attempt.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiService service = ApiManager.getService(ApiManager.BASE_URL);
        // zip waits for both responses and combines them. If either request fails, the whole load
        // goes to the error consumer.
        Observable.zip(service.getNineNav(params("nine/nav", activity)), service.getNineTabs(params("nine/tabs", activity)),
                new BiFunction<ApiResponse<List<NineNavBean>>, ApiResponse<List<NineTabBean>>, Pair<List<NineNavBean>, List<NineTabBean>>>() {
                    @Override
                    public Pair<List<NineNavBean>, List<NineTabBean>> apply(ApiResponse<List<NineNavBean>> nav,
                                                                            ApiResponse<List<NineTabBean>> tabs) {
                        // A status other than 1 or null data is turned into an exception here, so
                        // it reaches the same error handler as a network failure. The message
                        // carries the server's msg.
                        if (nav.getStatus() != 1 || nav.getData() == null) {
                            throw new IllegalStateException("nine/nav: " + nav.getMsg());
                        }
                        if (tabs.getStatus() != 1 || tabs.getData() == null) {
                            throw new IllegalStateException("nine/tabs: " + tabs.getMsg());
                        }
                        return Pair.create(nav.getData(), tabs.getData());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Pair<List<NineNavBean>, List<NineTabBean>>>() {
                    @Override
                    public void accept(Pair<List<NineNavBean>, List<NineTabBean>> data) {
                        // Checked before any widget is touched, because the response can arrive
                        // after the view is gone.
                        if (view.getViewPager() == null) {
                            return; // 页面已销毁
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        showNavigation(data.first);
                        // showTabs receives kind, so a refresh with unchanged tabs reloads the
                        // current tab's goods.
                        showTabs(data.second, kind);
                        endRefresh(kind);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("IndexNinePresenter--requestData--error-->" + throwable);
                        // After the page is gone nothing is shown, and endRefresh is skipped as
                        // well.
                        if (view.getViewPager() == null) {
                            return;
                        }
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The retry uses LOAD_FIRST, so the loading view shows whatever
                                // kind failed.
                                requestData(GoodsLoader.LOAD_FIRST);
                            }
                        });
                        // A failed refresh still stops the swipe indicator.
                        endRefresh(kind);
                    }
                });
    }

    /**
     * Builds the route-only map and signs it with the activity, as both zipped requests need.
     */
    private Map<String, String> params(String route, Activity activity) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        return ParamsSigner.sign(params, activity);
    }

    private void showNavigation(List<NineNavBean> navList) {
        RecyclerView recyclerView = view.getNavigationRecycler();
        // The layout manager and adapter are set only on the first load. Later loads reuse the
        // adapter and swap its data.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(view.getHostActivity(), NAV_COLUMNS));
            recyclerView.setAdapter(new NineNavigationAdapter(view.getHostActivity()));
        }
        ((NineNavigationAdapter) recyclerView.getAdapter()).setData(navList);
        // An empty navigation list hides the grid.
        recyclerView.setVisibility(navList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** 标签没变时保留各标签页（刷新时刷新当前页），变了换新的标签页 */
    private void showTabs(List<NineTabBean> tabs, int kind) {
        ViewPager viewPager = view.getViewPager();
        NineTabPagerAdapter adapter = (NineTabPagerAdapter) viewPager.getAdapter();
        // Keeping the adapter when the tabs are unchanged keeps the loaded pages and the selected
        // tab. On the first load the adapter is null, so the code falls through to build one.
        if (adapter != null && adapter.hasSameTabs(tabs)) {
            if (kind == GoodsLoader.LOAD_REFRESH) {
                // Only a pull-to-refresh reloads the current page; a LOAD_FIRST retry with the
                // same tabs changes nothing.
                adapter.refreshPage(viewPager.getCurrentItem());
            }
            return;
        }
        // A new adapter and new tab wiring are set whenever the count, ids, names or order differ.
        viewPager.setAdapter(new NineTabPagerAdapter(view.getSupportFragmentManager(), tabs));
        view.getTabLayout().setupWithViewPager(viewPager);
    }

    private void endRefresh(int kind) {
        if (kind == GoodsLoader.LOAD_REFRESH) {
            view.getSwipeToLoadLayout().setRefreshing(false);
        }
    }
}
