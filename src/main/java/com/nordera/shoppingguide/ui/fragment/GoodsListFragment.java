/*
 * Shows one group's goods in a pull-to-refresh list and loads them once, the first time the page
 * is both built and visible. initData builds the list and adapter and hands the loading,
 * network-error, retry, empty and swipe views to a GoodsLoader, then marks the page prepared. The
 * base class reaches lazyLoad both from initData and from visibility changes, and the loaded flag
 * limits this to a single load. Pull-down refresh sends the same group to the loader in refresh
 * mode.
 */
package com.nordera.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.ui.adapter.GoodsListAdapter;
import com.nordera.shoppingguide.ui.fragment.base.BaseFragment;
import com.nordera.shoppingguide.util.net.NetSettingUtil;

/**
 * 通用商品列表页（首页分类标签、9.9 标签）：首次可见时加载 group 的商品，下拉刷新
 */
public class GoodsListFragment extends BaseFragment implements OnRefreshListener {

    private String group;
    private GoodsLoader loader;
    private boolean loaded;

    /**
     * The group travels in the arguments Bundle under "group" so that it survives the system
     * recreating the fragment; initViews reads it back.
     */
    public static GoodsListFragment newInstance(String group) {
        Bundle args = new Bundle();
        args.putString("group", group);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
        group = getArguments().getString("group");
    }

    @Override
    protected void initData() {
        SwipeToLoadLayout swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        GoodsListAdapter adapter = new GoodsListAdapter(activity);
        recyclerView.setAdapter(adapter);
        loader = new GoodsLoader(activity, adapter, rootView.findViewById(R.id.linear_loading),
                rootView.findViewById(R.id.linear_net_error_reload),
                (Button) rootView.findViewById(R.id.btn_net_error_reload),
                rootView.findViewById(R.id.relative_empty_base), swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        rootView.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(activity);
            }
        });
        // This is reset for every new view because the base onDestroyView clears isPrepared, so a
        // rebuilt view loads again the next time it is visible.
        loaded = false;
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Either order works: if visibility arrives before the view exists, the call from initData
        // loads; if it arrives after, the call from onVisible loads.
        if (isVisible && isPrepared && !loaded) {
            loaded = true;
            loader.load(group, GoodsLoader.LOAD_LAZY);
        }
    }

    @Override
    public void onRefresh() {
        loader.load(group, GoodsLoader.LOAD_REFRESH);
    }
}
