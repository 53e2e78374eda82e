/*
 * Shows the goods list for one half-fare round inside a paged screen. newInstance stores the
 * round, its tab index and a stat source in the arguments, which initViews (and onVisible, as a
 * fallback) read back to build the stat page names. initData sets up the list and calls lazyLoad,
 * which hands adapter creation and loading to HalfFarePresenterImpl; pull-to-refresh also goes
 * through the presenter. The presenter reaches the views through the HalfFareView getters, and the
 * header ones come from static methods on HalfFareNewActivity.
 */
package com.nordera.shoppingguide.page.mrbj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.model.RushBuyRoundBean;
import com.nordera.shoppingguide.page.mrbj.presenter.HalfFarePresenter;
import com.nordera.shoppingguide.page.mrbj.presenter.HalfFarePresenterImpl;
import com.nordera.shoppingguide.ui.fragment.base.BaseFragment;
import com.nordera.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.net.NetSettingUtil;
import com.nordera.shoppingguide.util.recycler.SpaceItemDecoration;
import com.nordera.shoppingguide.util.track.PageTracker;
import com.nordera.shoppingguide.util.stat.track.event.PageStatBuilder;

/**
 * 商品列表Fragment
 */

public class HalfFareNewGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, HalfFareView {

    /**
     * Static, so every instance of this fragment shares one flag: onShow sets it to 1 and onHide
     * sets it to 0, and it holds whichever of those ran last on any page.
     */
    public static int isPageResumed = 0;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    /**
     * Starts as an empty bean, so getRoundBean has a value before initViews replaces it with the
     * bean from the arguments.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private LinearLayoutManager layoutManager;
    private String roundShow;
    private int currentPage = 0;
    String roundText;

    private int pageIndex;

    String fromStat;

    private String pageKey;

    private HalfFarePresenter presenter;

    public HalfFareNewGoodsListFragment() {
    }

    /**
     * The keys used here must match the ones read in initViews and onVisible. Passing the values
     * as arguments lets the system recreate the fragment with them.
     */
    public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex, String fromStat) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", roundBean);
        bundle.putInt("page_index", pageIndex);
        bundle.putString("page_from_stat", fromStat);
        HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onShow() {
        super.onShow();
        // 页面可见
        isPageResumed = 1;
    }

    @Override
    public void onHide() {
        super.onHide();
        // 页面关闭
        isPageResumed = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills the @Bind fields from the returned view, so it must contain every
        // listed id. onDestroyView releases them again.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
    }

    @Override
    protected void lazyLoad() {
        LogUtil.debug("HalfFareNewGoodsListFragment_lazyLoad--isVisible-->" + isVisible);
        // Loads only when the page is both visible and prepared (initData sets isPrepared). On the
        // first pass there is no adapter yet, so the presenter builds one and loads with
        // LOAD_LAZY, keeping position 1. On later passes no new load starts; the position is
        // replaced by the first visible row.
        if (isVisible && isPrepared) {
            if (null != recyclerGoodsList) {
                presenter.setPosition(1);
                if (recyclerGoodsList.getAdapter() == null) {
                    // Returns without loading when there is no attached activity. The adapter
                    // stays null, so a later call with both flags true tries again.
                    if (null == getActivity())
                        return;
                    presenter.initAdapter();
                    presenter.loadGoodsList(GoodsLoader.LOAD_LAZY);
                } else {
                    presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
                }
            }
        }
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its HalfFareView and reads the views and round data
        // through the getters below.
        presenter = new HalfFarePresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundShow() {
        return roundShow;
    }

    @Override
    public String getPageKey() {
        return pageKey;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyView() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getActivityRelative() {
        // The header views are read through static methods of HalfFareNewActivity, not from this
        // fragment's layout, so every page of this type gets them from the same place.
        return HalfFareNewActivity.getHeaderRelative();
    }

    @Override
    public LinearLayout getActivityTopLinear() {
        return HalfFareNewActivity.getHeaderLinear();
    }

    @Override
    public TextView getActivityTitle() {
        return HalfFareNewActivity.getHeaderTitle();
    }

    @Override
    public TextView getActivitySubtitle() {
        return HalfFareNewActivity.getHeaderSubtitle();
    }

    @Override
    public LinearLayout getActivityBottomLinear() {
        return HalfFareNewActivity.getHeaderBottomLinear();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // 绑定无网络情况跳转系统设置
    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false flag inflates without attaching, because the fragment's view is added to the
        // container by the fragment machinery.
        rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);

        // This needs the arguments from newInstance: getRound_show is called on the bean, so a
        // missing page_obj throws here.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");
        // fromStat combines the caller's stat source (empty if absent) with this section's fixed
        // page name. pageKey then combines that result with the round label; e.g. source A and
        // label B give buildPageName(buildPageName(A, section), B).
        fromStat = PageStatBuilder.buildPageName(false, getArguments().getString("page_from_stat", ""), "\u6bcf\u65e5\u534a\u4ef7\u680f\u76ee\u9875");
        // Concatenating with "" turns a null roundShow into the text "null" instead of throwing.
        roundText = "" + roundShow;
        pageKey = PageStatBuilder.buildPageName(false, fromStat, roundText);
    }

    @Override
    protected void initData() {
        recyclerGoodsList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        recyclerGoodsList.setLayoutManager(layoutManager);
        // 分割线
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10016, 5));

        /**数据初始化操作*/
        isPrepared = true;
        // isPrepared is set only after the layout manager exists, because lazyLoad's later branch
        // reads it. If the page is not visible yet, nothing loads until a later lazyLoad call.
        lazyLoad();

        /**
         * 下拉刷新回调
         */
        mSwipeToLoadLayout.setOnRefreshListener(this);

        /**绑定无网络情况跳转系统设置*/
        bindNetSettingClick();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Repeats the initViews setup when roundShow is still null. A round whose label is itself
        // null takes this branch on every onVisible.
        if (null == roundShow) {
            roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
            roundShow = roundBean.getRound_show();
            pageIndex = getArguments().getInt("page_index");
            fromStat = PageStatBuilder.buildPageName(false, getArguments().getString("page_from_stat", ""), "\u6bcf\u65e5\u534a\u4ef7\u680f\u76ee\u9875");
            roundText = "" + roundShow;
            pageKey = PageStatBuilder.buildPageName(false, fromStat, roundText);
        }

        // Any exception from recording the event, including a missing host activity, is caught, so
        // the two page-tracking calls below still run.
        try {
            PageStatBuilder.recordEvent(getHostActivity().getApplicationContext(),
                    "click", roundText,
                    fromStat, "normal", null);
        } catch (Exception e) {

        }

        PageTracker.trackPage(getContext(), "" + roundShow);
        // The detail record uses a 1-based position: pageIndex 0 is sent as "1".
        PageTracker.trackPageDetail(getContext(), (pageIndex + 1) + "", "", roundShow, "" + roundShow);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated ViewBinder's unbind, which nulls the bound views so the fragment does
        // not keep the destroyed view tree.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks the presenter to reload with LOAD_REFRESH instead of the LOAD_LAZY
        // used by the first load.
        presenter.loadGoodsList(GoodsLoader.LOAD_REFRESH);
    }

}
