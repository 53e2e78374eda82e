/*
 * Drives the favourites page: init builds the adapter and a GoodsLoader and wires the manage,
 * select-all, invalid, delete and login controls, and loadGoodsList either clears the page when
 * logged out or loads page 1 of user/favorites through the loader. A successful load updates the
 * count texts and clears both check boxes through the loader's listener. Manage mode is held in
 * one flag that setManageMode keeps in step with the adapter's select mode and the check-box bar.
 * A successful delete leaves manage mode and reloads as a first load.
 */
package com.nordera.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dataoke.shoppingguide.app784751.R;
import com.dtk.lib_net.sign.ParamsSigner;
import com.nordera.shoppingguide.model.GoodsBean;
import com.nordera.shoppingguide.model.GoodsPage;
import com.nordera.shoppingguide.network.ApiManager;
import com.nordera.shoppingguide.network.ApiResponse;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.page.favorite.CollectView;
import com.nordera.shoppingguide.page.favorite.bean.FavoritesPage;
import com.nordera.shoppingguide.page.personal.login.UserLoginActivity;
import com.nordera.shoppingguide.ui.adapter.GoodsListAdapter;
import com.nordera.shoppingguide.ui.widget.toast.ToastUtil;
import com.nordera.shoppingguide.util.common.LoginChecker;
import com.nordera.shoppingguide.util.net.NetSettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的收藏：未登录显示登录入口；登录后加载收藏商品（全部/已失效数量），管理时可全选、选已失效、删除
 */
public class CollectPresenterImpl implements CollectPresenter {

    private final CollectView view;
    private GoodsListAdapter adapter;
    private GoodsLoader loader;
    /**
     * Looked up once in init and reused by the logged-out branch of loadGoodsList.
     */
    private View emptyView;
    // 管理（勾选）模式
    private boolean manageMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        final Activity activity = view.getActivityInstance();
        view.getGoodsListView().setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GoodsListAdapter(activity);
        view.getGoodsListView().setAdapter(adapter);
        // Found among the views under the swipe layout's parent.
        emptyView = ((View) view.getSwipeLayout().getParent()).findViewById(R.id.relative_empty_base);
        loader = new GoodsLoader(activity, adapter, view.getLoadingLayout(), view.getErrorReloadLayout(),
                view.getErrorReloadButton(), emptyView, view.getSwipeLayout());
        loader.setOnLoadedListener(new GoodsLoader.OnLoadedListener() {
            @Override
            public void onLoaded(GoodsPage page) {
                view.getCollectAllNumText().setText(String.valueOf(page.getTotal()));
                // The cast holds because this loader only ever loads the user/favorites request,
                // whose data is a FavoritesPage.
                view.getInvalidNumText().setText(String.valueOf(((FavoritesPage) page).getInvalid_total()));
                // Counts and check boxes reset after every load because the adapter's data was
                // replaced.
                view.getCollectAllCheckBox().setChecked(false);
                view.getInvalidCheckBox().setChecked(false);
            }
        });
        // 网络错误时去设置网络
        view.getErrorReloadLayout().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(activity);
            }
        });
        view.getNotLoginLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        view.getCollectManageText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManageMode(!manageMode);
            }
        });
        // 全选：勾选/取消全部，已失效随之
        view.getCollectAllCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick fires, so isChecked is the new state.
                boolean checked = view.getCollectAllCheckBox().isChecked();
                adapter.selectAll(checked, false);
                // The invalid box follows select-all in both directions.
                view.getInvalidCheckBox().setChecked(checked);
            }
        });
        // 已失效：勾选/取消已失效的商品
        view.getInvalidCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = view.getInvalidCheckBox().isChecked();
                adapter.selectAll(checked, true);
                // Unchecking invalid clears select-all since not everything is selected any more;
                // checking it leaves select-all as it was.
                if (!checked) {
                    view.getCollectAllCheckBox().setChecked(false);
                }
            }
        });
        view.getCollectDeleteLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelected();
            }
        });
        // Starts outside manage mode so the check-box bar and delete button are hidden and the
        // adapter is not in select mode.
        setManageMode(false);
    }

    @Override
    public void loadGoodsList(int type) {
        final Activity activity = view.getActivityInstance();
        // Login is re-checked on every load, so returning from the login screen and reloading
        // shows the list.
        boolean loggedIn = LoginChecker.isLoggedIn(activity);
        view.getNotLoginLayout().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getCollectManageLayout().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getCollectManageText().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // Refresh is disabled when logged out so a pull cannot start a favourites request without
        // a token.
        view.getSwipeLayout().setRefreshEnabled(loggedIn);
        if (!loggedIn) {
            // 未登录：清空列表，结束刷新
            setManageMode(false);
            // Replaces the data with an empty list so favourites from a previous login are no
            // longer shown.
            adapter.setData(new ArrayList<GoodsBean>());
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // Ends a pull refresh that may have been in progress when the user was found logged
            // out.
            view.getSwipeLayout().setRefreshing(false);
            return;
        }
        // Deferred so the token, timestamp and sign are read again when the error button
        // resubscribes.
        loader.load(Observable.defer(new Callable<ObservableSource<ApiResponse<FavoritesPage>>>() {
            @Override
            public ObservableSource<ApiResponse<FavoritesPage>> call() {
                Map<String, String> params = new HashMap<>();
                params.put("r", "user/favorites");
                params.put("token", LoginChecker.getToken(activity));
                params.put("page", "1");
                params.put("page_size", "" + GoodsLoader.PAGE_SIZE);
                return ApiManager.getService(ApiManager.BASE_URL).getFavorites(ParamsSigner.sign(params, activity));
            }
        }), type);
    }

    private void setManageMode(boolean manage) {
        manageMode = manage;
        adapter.setSelectMode(manage);
        view.getCollectManageText().setText(manage ? "完成" : "管理");
        int visibility = manage ? View.VISIBLE : View.GONE;
        view.getAllCbxLayout().setVisibility(visibility);
        view.getInvalidCbxLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
        // Entering or leaving manage mode always starts with both boxes unchecked.
        view.getCollectAllCheckBox().setChecked(false);
        view.getInvalidCheckBox().setChecked(false);
    }

    // 删除勾选的收藏，成功后退出管理并重新加载
    private void deleteSelected() {
        String ids = adapter.getSelectedIds();
        // An empty id string means nothing is selected, so no request is sent.
        if (ids.isEmpty()) {
            ToastUtil.show("请选择要删除的商品");
            return;
        }
        Activity activity = view.getActivityInstance();
        Map<String, String> params = new HashMap<>();
        params.put("r", "user/favorites/delete");
        params.put("token", LoginChecker.getToken(activity));
        params.put("ids", ids);
        ApiManager.getService(ApiManager.BASE_URL).deleteFavorites(ParamsSigner.sign(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<Integer>>() {
                    @Override
                    public void accept(ApiResponse<Integer> response) {
                        // Only status is checked; the deleted count in data is not read.
                        if (response.getStatus() == 1) {
                            setManageMode(false);
                            // Reloads as a first load so the loading view shows and the listener
                            // refreshes the counts.
                            loadGoodsList(GoodsLoader.LOAD_FIRST);
                        } else {
                            // A non-1 status shows the server's msg as is.
                            ToastUtil.show(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network or parsing failures leave manage mode and the selection
                        // unchanged so the user can retry the delete.
                        ToastUtil.show("删除失败，请检查网络");
                    }
                });
    }
}
