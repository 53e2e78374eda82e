/*
 * Loads one page of goods into a GoodsListAdapter and keeps the loading, error, empty and
 * pull-to-refresh views in step. Requests run on the IO scheduler and are observed on the main
 * thread; success stores total, sets the adapter data and calls the optional listener, while a
 * non-1 status, null data or a thrown error goes to showError. showError binds the reload button
 * to resubscribe the same Observable, so callers pass a deferred request that rebuilds its signed
 * parameters.
 */
package com.nordera.shoppingguide.network;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dtk.lib_net.sign.ParamsSigner;
import com.nordera.shoppingguide.model.GoodsPage;
import com.nordera.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 商品列表加载（所有商品列表共用）：请求第 1 页填入 adapter，切换 加载中 / 出错（重新加载）/ 无数据 视图。
 * 请求类型：70002 首次加载、70004 可见时懒加载（显示加载中），70001 下拉刷新（结束刷新动画）。
 */
public class GoodsLoader {

    public static final int LOAD_REFRESH = 70001;
    public static final int LOAD_FIRST = 70002;
    public static final int LOAD_LAZY = 70004;
    /**
     * Both the group request and the favourites request ask for page 1 with this size.
     */
    public static final int PAGE_SIZE = 20;

    /** 加载成功：page 为 GoodsPage（收藏为 FavoritesPage） */
    public interface OnLoadedListener {
        void onLoaded(GoodsPage page);
    }

    private final Context context;
    private final GoodsListAdapter adapter;
    private final View loadingLayout;
    private final View errorLayout;
    private final Button reloadButton;
    private final View emptyView;
    private final SwipeToLoadLayout swipeLayout;
    private OnLoadedListener listener;
    /**
     * Kept from the last successful load; a failed load leaves it unchanged.
     */
    private int total;

    /** emptyView、swipeLayout 可为 null */
    public GoodsLoader(Context context, GoodsListAdapter adapter, View loadingLayout, View errorLayout,
                       Button reloadButton, View emptyView, SwipeToLoadLayout swipeLayout) {
        this.context = context;
        this.adapter = adapter;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.reloadButton = reloadButton;
        this.emptyView = emptyView;
        this.swipeLayout = swipeLayout;
    }

    public void setOnLoadedListener(OnLoadedListener listener) {
        this.listener = listener;
    }

    /** 最近一次加载的商品总数（浮动按钮 当前位置/总数） */
    public int getTotal() {
        return total;
    }

    /** 分组商品 goods/list，group 如 cate_1、nine_1、gather_home、ddq_d1、brand_1、half_h1 */
    public void load(final String group, int kind) {
        // defer builds the params and sign at subscription time, so a reload from the error button
        // sends a fresh timestamp.
        load(Observable.defer(new Callable<ObservableSource<ApiResponse<GoodsPage>>>() {
            @Override
            public ObservableSource<ApiResponse<GoodsPage>> call() {
                Map<String, String> params = new HashMap<>();
                params.put("r", "goods/list");
                params.put("group", group);
                params.put("page", "1");
                params.put("page_size", "" + PAGE_SIZE);
                return ApiManager.getService(ApiManager.BASE_URL).getGoodsList(ParamsSigner.sign(params, context));
            }
        }), kind);
    }

    /** 任一商品页请求（如收藏 user/favorites）；重新加载按钮再次订阅同一请求 */
    public void load(final Observable<? extends ApiResponse<? extends GoodsPage>> request, final int kind) {
        // A pull refresh shows its own animation, so the full-screen loading view is only shown
        // for first and lazy loads.
        if (kind != LOAD_REFRESH) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        errorLayout.setVisibility(View.GONE);
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<? extends GoodsPage>>() {
                    @Override
                    public void accept(ApiResponse<? extends GoodsPage> response) {
                        // A non-1 status or missing data is handled like a network error.
                        if (response.getStatus() != 1 || response.getData() == null) {
                            showError(request, kind);
                            return;
                        }
                        GoodsPage page = response.getData();
                        total = page.getTotal();
                        // Expects a non-null list whenever data is present, since isEmpty is
                        // called on it below.
                        adapter.setData(page.getList());
                        loadingLayout.setVisibility(View.GONE);
                        if (emptyView != null) {
                            emptyView.setVisibility(page.getList().isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        endRefresh(kind);
                        // The page is passed as received, so a caller can cast it back to a
                        // subclass such as FavoritesPage.
                        if (listener != null) {
                            listener.onLoaded(page);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError(request, kind);
                    }
                });
    }

    private void showError(final Observable<? extends ApiResponse<? extends GoodsPage>> request, int kind) {
        loadingLayout.setVisibility(View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.VISIBLE);
        // The listener is replaced on each error so only the latest failed request is retried; the
        // retry uses LOAD_FIRST, showing the loading view even after a failed pull refresh.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(request, LOAD_FIRST);
            }
        });
        // Stops a pull refresh animation on failure too, so it does not keep spinning.
        endRefresh(kind);
    }

    private void endRefresh(int kind) {
        // swipeLayout may be null, and only refresh loads start its animation.
        if (kind == LOAD_REFRESH && swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
