/*
 * Loads the half/rounds list and turns it into pages. Each round becomes one
 * HalfFareNewGoodsListFragment and one tab title, in response order, and the tab bar is bound to
 * the pager. A thrown error, a status other than 1 or a null list shows the host's error page. Its
 * retry button calls initRounds again, which hides that page before requesting again. Responses
 * that arrive after the activity has started finishing are dropped.
 */
package com.nordera.shoppingguide.page.mrbj.presenter;

import android.view.View;

import com.dtk.lib_net.sign.ParamsSigner;
import com.nordera.shoppingguide.model.RushBuyRoundBean;
import com.nordera.shoppingguide.network.ApiManager;
import com.nordera.shoppingguide.network.ApiResponse;
import com.nordera.shoppingguide.page.mrbj.HalfFareActivityHost;
import com.nordera.shoppingguide.page.mrbj.HalfFareNewGoodsListFragment;
import com.nordera.shoppingguide.ui.activity.base.BaseFgActivity;
import com.nordera.shoppingguide.ui.adapter.PageListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 每日半价：请求场次，每场一个标签和商品列表页；失败时显示错误页面，可重新加载
 */
public class HalfFareActivityPresenter {

    private final HalfFareActivityHost host;

    public HalfFareActivityPresenter(HalfFareActivityHost host) {
        this.host = host;
    }

    public void initRounds() {
        // Taken once and captured final, so both callbacks check isFinishing on the same activity.
        final BaseFgActivity activity = host.getBaseActivity();
        host.getMiddleLinear().setVisibility(View.GONE);
        // Set again on every call; the new listener replaces the old one, so repeated retries do
        // not stack handlers.
        host.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initRounds();
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("r", "half/rounds");
        ApiManager.getService(ApiManager.BASE_URL).getHalfRounds(ParamsSigner.sign(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<RushBuyRoundBean>> response) {
                        // Skipping here keeps fragments from being attached to an activity that is
                        // going away.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (response.getStatus() != 1 || response.getData() == null) {
                            host.getMiddleLinear().setVisibility(View.VISIBLE);
                        } else {
                            // The intent_title extra is passed to every page as fromStat; a
                            // missing extra passes null.
                            showRounds(response.getData(), activity.getIntent().getStringExtra("intent_title"));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!activity.isFinishing()) {
                            host.getMiddleLinear().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void showRounds(List<RushBuyRoundBean> rounds, String fromStat) {
        List<HalfFareNewGoodsListFragment> fragments = new ArrayList<>();
        // Titles are added in the same order as the fragments, so title i labels page i.
        List<String> titles = new ArrayList<>();
        // Index i goes along with the round, so each page knows its tab position; an empty list
        // gives no pages and no tabs.
        for (int i = 0; i < rounds.size(); i++) {
            fragments.add(HalfFareNewGoodsListFragment.newInstance(rounds.get(i), i, fromStat));
            titles.add(rounds.get(i).getRound_show());
        }
        host.getViewPager().setAdapter(new PageListAdapter(host.getBaseActivity().getSupportFragmentManager(),
                fragments, titles));
        host.getTabLayout().setupWithViewPager(host.getViewPager());
    }
}
