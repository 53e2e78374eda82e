/*
 * Shows a favourites goods list as a swipe-to-refresh page and leaves list, selection and
 * delete-bar handling to a CollectPresenter. The fragment inflates its layout in initViews, has
 * ButterKnife fill its widget fields in onCreateView, and in initView wires pull-to-refresh and
 * starts the first load through the presenter. The presenter is created in initPresenter with this
 * fragment as its CollectView, and it reads and changes the page through the getters at the
 * bottom. Whenever the page becomes visible after its views exist, it reloads the list, checks
 * login once per fragment instance and records a page view. onDestroyView drops all widget
 * references again.
 */
package com.nordera.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.page.favorite.CollectView;
import com.nordera.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.nordera.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.nordera.shoppingguide.page.personal.login.UserLoginActivity;
import com.nordera.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nordera.shoppingguide.util.common.LoginChecker;
import com.nordera.shoppingguide.util.common.ScreenUtil;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.track.PageTracker;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 我的收藏 - fragment
 */

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {

    /**
     * Created anew in initViews each time the layout is inflated, so it is null before then.
     */
    protected CompositeDisposable disposables;
    // 是否已检查过登录状态
    private boolean loginChecked = false;

    /**
     * Called only from onVisible. Both branches set loginChecked, so the login screen opens at
     * most once for this fragment instance. If the user comes back without logging in, later
     * visits do not redirect again. The login state is not re-read after the first check.
     */
    private void checkLoginState() {
        if (!loginChecked) {
            if(!LoginChecker.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    // 布局 - top 背景

    private LinearLayout topBase;

    // ---------------------------------------------------------------------------------------------

    private CollectPresenter presenter;
    /**
     * Must run before initView and onVisible, which both call presenter. Passing this gives the
     * presenter access to the CollectView getters below.
     */
    @Override
    public void initPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    /**
     * Returns null once the fragment is detached from its activity, as Fragment.getActivity does.
     */
    @Override
    public Activity getActivityInstance() {
        return getActivity();
    }

    // ---------------------------------------------------------------------------------------------

    // <editor-fold desc="UI">//布局控件

    // 自定义加载框

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Override
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    /*商品列表*/
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;

    // 页面消息等显示
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    // 收藏操作 - 栏 - 包含全选、已失效、删除
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    // 文本 - 管理
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    // 已失效
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    // 勾选框布局
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    // 文字 - 失效
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    // 全选
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    // 勾选框布局
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    // 文字 - 全部收藏
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    // 删除
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    /*悬浮按钮*/
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;


    // </editor-fold>

    // 登录部分布局
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    // ---------------------------------------------------------------------------------------------

    // 标题
    private String title = "Title";

    /**
     * The tag is stored in the argument Bundle under the key "tag". The framework keeps fragment
     * arguments when it recreates the fragment, so the value survives a configuration change.
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment() ;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
    //此方法用于初始化数据
    @Override
    protected void initView() {

        // isPrepared is a flag shared with the base class. Setting it first lets loadDataIfReady,
        // called at the end, pass its check when the page is already visible.
        isPrepared = true;

        // mSwipeToLoadLayout must already be bound here, so initView has to run after
        // ButterKnife.bind in onCreateView. Otherwise this line throws a NullPointerException.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        // 标题
        title = "";
        // title starts as "Title" but is cleared just above, so the header shows empty text.
        tvGoodsListTitle.setText(title);

        // presenter.init runs before the LOAD_FIRST request. Both rely on presenter already having
        // been built by initPresenter.
        presenter.init();
        presenter.loadGoodsList(GoodsLoader.LOAD_FIRST);

        loadDataIfReady();
    }

    @Override
    protected void loadDataIfReady() {
        // Acts only when the base class has marked the fragment both visible and prepared. The
        // body leaves isVisibleToUser true, and any exception is logged rather than rethrown.
        if (isVisibleToUser && isPrepared) {
            try {
                // 加载标记 - 加载
                isVisibleToUser = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    // 绑定布局控件
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding uses the view returned by the base class; until the next line runs, every @Bind
        // field is null.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    //此方法用于初始化视图
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot set to false so that the container adds the view itself when
        // the fragment is shown.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        // 初始化订阅
        disposables = new CompositeDisposable();
        topBase = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        // 动态设置 - 状态栏填充
        int topStateHeight = ScreenUtil.getStatusBarHeight();
        // Pads only the top of the header by the status bar height, so header content starts below
        // the status bar. For example, a status bar height of 72 gives 72 px of top padding and
        // none on the other sides.
        topBase.setPadding(0, topStateHeight, 0, 0);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // isViewCreated keeps visibility changes that arrive before the views exist from reaching
        // the presenter or the bound widgets.
        if(isViewCreated ) {
            // Every time the page becomes visible, the list reloads with LOAD_REFRESH, the same
            // mode the pull-down gesture uses in onRefresh. The login check and page tracking then
            // follow, in that order.
            presenter.loadGoodsList(GoodsLoader.LOAD_REFRESH);
            LogUtil.debug("IndexCollectFragment-onVisible->");

            checkLoginState();
            // Records the page view with an empty page name.
            PageTracker.trackPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if(isViewCreated) {
            LogUtil.debug("IndexCollectFragment-onInvisible->");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexCollectFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexCollectFragment-onPause->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView. It nulls every bound field, so the presenter's getters
        // return null until the next onCreateView binds again.
        ButterKnife.unbind(this);
    }

    // 刷新
    @Override
    public void onRefresh() {
        // Invoked by SwipeToLoadLayout on pull-down, because initView registered this fragment as
        // its listener.
        presenter.loadGoodsList(GoodsLoader.LOAD_REFRESH);
    }

    // 自定义点击事件
    @Override
    public void onClick(View v) {
    }


    /**
     * The getters from here to the end serve the presenter through CollectView. Each one returns a
     * ButterKnife-bound field, so it is null before onCreateView binds and after onDestroyView
     * unbinds.
     */
    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public RecyclerView getGoodsListView() {
        return recyclerGoodsList;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    // 已失效

    @Override
    public LinearLayout getInvalidBaseLayout() {
        return linear_invalid_base;
    }

    // 勾选框布局
    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getInvalidCheckBox() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getInvalidRemindText() {
        return tv_collect_invalid_remind;
    }

    // 文字 - 失效
    @Override
    public TextView getInvalidBracket1Text() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getInvalidNumText() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getInvalidBracket2Text() {
        return tv_collect_invalid_bracket2;
    }



    // 全选
    @Override
    public LinearLayout getAllBaseLayout() {
        return linear_all_base;
    }

    // 勾选框布局
    @Override
    public LinearLayout getAllCbxLayout() {
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCollectAllCheckBox() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getCollectAllRemindText() {
        return tv_collect_all_remind;
    }

    // 文字 - 全选
    @Override
    public TextView getCollectAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getCollectAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getCollectAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    // 删除
    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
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
