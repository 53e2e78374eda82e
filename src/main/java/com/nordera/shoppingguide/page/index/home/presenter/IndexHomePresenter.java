/*
 * Drives the home page. It fills the search hint from hot-search words, shows sign-in and
 * unread-message state, builds one goods-list tab per first-level category, and manages a floating
 * ad. Each network call is signed with ParamsSigner, runs on the io scheduler and delivers on the
 * main thread, where the callbacks check the view before touching it. The category list fetched by
 * initTabs is kept in categories and reused by loadCategory, so the category grid is empty until
 * the tabs have loaded. Whether the floating ad shows depends on floatBean, floatClosed and
 * pageVisible, which resumeFloat and pauseFloat read and update.
 */
package com.nordera.shoppingguide.page.index.home.presenter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app784751.R;
import com.dtk.lib_net.sign.ParamsSigner;
import com.dtk.lib_view.imageview.ImageLoader;
import com.nordera.shoppingguide.model.UserBean;
import com.nordera.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nordera.shoppingguide.network.ApiManager;
import com.nordera.shoppingguide.network.ApiResponse;
import com.nordera.shoppingguide.network.ApiService;
import com.nordera.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.nordera.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.nordera.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.nordera.shoppingguide.page.index.home.IndexHomeView;
import com.nordera.shoppingguide.page.index.home.bean.HomeFloatBean;
import com.nordera.shoppingguide.ui.adapter.PageListAdapter;
import com.nordera.shoppingguide.ui.fragment.GoodsListFragment;
import com.nordera.shoppingguide.ui.widget.MyGridView;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.common.LoginChecker;
import com.nordera.shoppingguide.util.intent.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页presenter
 */
public class IndexHomePresenter {

    /** 热搜词，首页加载后其它页面（分类）也读取 */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    private final IndexHomeView view;
    /** 一级分类，每个一个标签页 */
    private final List<CategoryLevel1> categories = new ArrayList<>();
    /**
     * Goods list page for each category, in the same order as categories and the pager titles;
     * getTab indexes into this list.
     */
    private final List<GoodsListFragment> tabs = new ArrayList<>();
    /** 悬浮广告，用户关闭后不再显示 */
    private HomeFloatBean floatBean;
    /**
     * Set once the user taps the close button. Nothing in this class clears it, so the ad stays
     * hidden for the rest of the presenter's life.
     */
    private boolean floatClosed;
    /**
     * Tracks resumeFloat and pauseFloat. An ad that finishes loading while the page is hidden
     * waits for the next resumeFloat instead of appearing at once.
     */
    private boolean pageVisible;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /**
     * Looks up the service for the base URL again on every request.
     */
    private ApiService service() {
        return ApiManager.getService(ApiManager.BASE_URL);
    }

    /**
     * Starts a parameter map that holds only the route under key r. Callers add any extra keys and
     * then pass the map through ParamsSigner.sign.
     */
    private Map<String, String> params(String route) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        return params;
    }

    /**
     * Error handler for requests whose failure only needs logging. The route goes into the message
     * so the failures can be told apart.
     */
    private Consumer<Throwable> logError(final String route) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogUtil.error("IndexHomePresenter-" + route + "-error->" + throwable);
            }
        };
    }

    /** 刷新搜索推荐词和签到、消息状态 */
    public void refresh() {
        // The hot-search request and the user-state load run independently, and neither waits for
        // the other.
        service().getHotSearch(ParamsSigner.sign(params("search/hot"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void accept(ApiResponse<List<Goods_Search_Hot_New>> response) {
                        // A failed status or missing data leaves the previous hotSearchList and
                        // hint unchanged.
                        if (response.getStatus() != 1 || response.getData() == null) {
                            return;
                        }
                        // Cleared and refilled in place, so any code holding the static list
                        // reference sees the new words.
                        hotSearchList.clear();
                        hotSearchList.addAll(response.getData());
                        // recommendItem never returns null, but its name can be empty when no word
                        // has assign 1. In that case the old hint stays.
                        String hotName = recommendItem().getName();
                        if (!TextUtils.isEmpty(hotName) && view.getSearchRecommendText() != null) {
                            view.getSearchRecommendText().setText(hotName);
                        }
                    }
                }, logError("search/hot"));
        loadUserState();
    }

    /** 搜索框推荐词：assign 为 1 的热搜词（多个时取最后一个），没有时为空 */
    private Goods_Search_Hot_New recommendItem() {
        // Starts from a blank item so callers always get an object, even with no match. For assign
        // values [0, 1, 1] the loop ends on the third element, the last match.
        Goods_Search_Hot_New item = new Goods_Search_Hot_New();
        for (Goods_Search_Hot_New hot : hotSearchList) {
            if (hot.getAssign() == 1) {
                item = hot;
            }
        }
        return item;
    }

    /** 登录用户今日是否签到、有无未读消息；未登录时显示未签到、无红点 */
    private void loadUserState() {
        // Without a login there is no token, so state is shown for a null user (not-signed view
        // and no red dot) without a network call.
        if (!LoginChecker.isLoggedIn(view.getHostActivity())) {
            showUserState(null);
            return;
        }
        Map<String, String> params = params("user/info");
        params.put("token", LoginChecker.getToken(view.getHostActivity()));
        service().getUserInfo(ParamsSigner.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<UserBean>>() {
                    @Override
                    public void accept(ApiResponse<UserBean> response) {
                        // Any status other than 1 is shown as if the user were logged out.
                        showUserState(response.getStatus() == 1 ? response.getData() : null);
                    }
                }, logError("user/info"));
    }

    private void showUserState(UserBean user) {
        if (view.getSignBase() == null) {
            return; // 页面已销毁
        }
        // Only signed_today equal to 1 counts as signed. A null user, passed when logged out or on
        // a failed status, shows the not-signed view. The two sign views always get opposite
        // visibility.
        boolean signed = user != null && user.getSigned_today() == 1;
        view.getSignBase().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
        // The red dot shows only when the unread count is above zero.
        view.getMsgPointView().setVisibility(user != null && user.getUnread_msg() > 0 ? View.VISIBLE : View.GONE);
    }

    /** 一级分类标签页：每个分类一个商品列表（group 为 cate_分类id） */
    public void initTabs() {
        // Hides any earlier error view before retrying, so it does not stay visible while the
        // request runs.
        view.getErrorReloadBase().setVisibility(View.GONE);
        service().getCategoryList(ParamsSigner.sign(params("list/cates"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew response) {
                        // A bad status and a transport error both end in showError, which shows
                        // the reload view.
                        if (response.getStatus() != 1 || response.getData() == null) {
                            showError("list/cates-status->" + response.getStatus());
                            return;
                        }
                        showTabs(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showError("list/cates-error->" + throwable);
                    }
                });
    }

    private void showTabs(List<CategoryLevel1> list) {
        if (view.getViewPager() == null) {
            return; // 页面已销毁
        }
        // categories is filled here and read later by loadCategory. Each response replaces the old
        // list and never appends to it.
        categories.clear();
        categories.addAll(list);
        tabs.clear();
        List<String> titles = new ArrayList<>();
        for (CategoryLevel1 category : list) {
            // The group key is cate_ followed by the category id; for example, id 12 gives
            // cate_12.
            tabs.add(GoodsListFragment.newInstance("cate_" + category.getId()));
            titles.add(category.getName());
        }
        // A new adapter is built over the rebuilt tabs list each time. tabs and titles share their
        // indices with categories.
        view.getViewPager().setAdapter(new PageListAdapter(view.getFragment().getChildFragmentManager(), tabs, titles));
        view.getTabLayout().setupWithViewPager(view.getViewPager());
    }

    private void showError(String log) {
        LogUtil.error("IndexHomePresenter-" + log);
        LinearLayout errorBase = view.getErrorReloadBase();
        if (errorBase == null) {
            return;
        }
        errorBase.setVisibility(View.VISIBLE);
        // The reload listener is set each time an error is shown and replaces the previous
        // listener instead of adding another.
        errorBase.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries everything the home page loads. The floating ad is fetched again only if
                // none has loaded yet.
                refresh();
                initTabs();
                if (floatBean == null) {
                    initFloat();
                }
            }
        });
    }

    /** 悬浮广告：页面可见时显示，点击打开链接，关闭后不再显示 */
    public void initFloat() {
        // Click listeners are attached before the request, so they are in place whenever the ad
        // becomes visible.
        view.getFloatCloseBase().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the ad as closed, so later resumeFloat calls keep it hidden.
                floatClosed = true;
                view.getFloatBase().setVisibility(View.GONE);
            }
        });
        view.getFloatImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link of the most recently loaded ad.
                openUrl(floatBean.getUrl());
            }
        });
        service().getHomeFloat(ParamsSigner.sign(params("home/float"), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<HomeFloatBean>>() {
                    @Override
                    public void accept(ApiResponse<HomeFloatBean> response) {
                        HomeFloatBean bean = response.getData();
                        // An ad with a failed status, no image, or a view that is gone is ignored,
                        // and floatBean stays as it was.
                        if (response.getStatus() != 1 || bean == null || TextUtils.isEmpty(bean.getImage())
                                || view.getFloatImage() == null) {
                            return;
                        }
                        // Stored before the ad is shown, so resumeFloat can find it now or on a
                        // later resume.
                        floatBean = bean;
                        ImageLoader.load(bean.getImage(), view.getFloatImage(), 0);
                        // While the page is hidden the ad is only loaded; the next resumeFloat
                        // shows it.
                        if (pageVisible) {
                            resumeFloat();
                        }
                    }
                }, logError("home/float"));
    }

    /** 吸顶：标签栏固定在搜索栏下方，显示上下间隙；攻略条收起（数据中没有攻略） */
    public void initSnap() {
        // The snap views come from static getters on IndexHomeNewFragment, not from the view
        // interface.
        IndexHomeNewFragment.getSnapTopView().setVisibility(View.VISIBLE);
        IndexHomeNewFragment.getSnapBottomView().setVisibility(View.VISIBLE);
        view.getStrategyBase().setVisibility(View.GONE);
    }

    /** 类目弹窗：与标签相同的分类，当前标签选中 */
    public void loadCategory() {
        List<String> names = new ArrayList<>();
        for (CategoryLevel1 category : categories) {
            names.add(category.getName());
        }
        MyGridView grid = view.getCategoryGrid();
        // simple_list_item_activated_1 rows show the activated state. With single choice mode,
        // this highlights the checked category.
        grid.setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_activated_1, names));
        grid.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // With no categories loaded there is no cell to check, so the pager position is not used.
        if (!names.isEmpty()) {
            // The pager index matches a grid cell because both the tabs and the grid are built
            // from categories in the same order.
            grid.setItemChecked(view.getViewPager().getCurrentItem(), true);
        }
    }

    /** 搜索页，带上推荐词 */
    public void openSearchPage() {
        // Passes recommendItem, which may be a blank item when no hot word has assign 1.
        IntentUtil.startSearch(view.getHostActivity(), "intent_search_from_normal_start", "", recommendItem());
    }

    /** 用浏览器等打开链接（应用内没有网页） */
    public void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Hands the URI to whatever app handles ACTION_VIEW for it.
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app is installed that can handle the link, so the failure is only logged.
            LogUtil.error("IndexHomePresenter-openUrl->" + e);
        }
    }

    /** 第 position 个标签页 */
    public GoodsListFragment getTab(int position) {
        // Throws IndexOutOfBoundsException for positions outside tabs, including any position
        // before initTabs has succeeded.
        return tabs.get(position);
    }

    /** 页面可见：刷新签到、消息状态（可能刚登录或签到） */
    public void onShow() {
        // Sets a static flag on IndexHomeNewFragment before reloading the sign-in and message
        // state.
        IndexHomeNewFragment.homeShowing = true;
        loadUserState();
    }

    public void resumeFloat() {
        // Marks the page as visible. The ad shows only if one has loaded and the user has not
        // closed it.
        pageVisible = true;
        if (floatBean != null && !floatClosed) {
            view.getFloatBase().setVisibility(View.VISIBLE);
        }
    }

    public void pauseFloat() {
        // Hides the ad in every case but keeps floatBean and floatClosed, so the next resumeFloat
        // restores the previous state.
        pageVisible = false;
        view.getFloatBase().setVisibility(View.GONE);
    }
}
