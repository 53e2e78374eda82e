/*
 * Loads the rush-buy rounds and builds one paged goods list per round. `loadRoundData` shows the
 * loading layout, signs the request parameters with `ParamsSigner`, and calls the `ApiManager`
 * service on the io scheduler; results are handled on the main thread. A status of 1 with data
 * turns each round into a list fragment and a title, which go to `PageListAdapter` and to the
 * recycler indicator. Any other outcome logs, then shows the error layout with a reload button
 * that runs the whole load again and a button that opens the network settings.
 */
package com.nordera.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.dataoke.shoppingguide.app784751.R;
import com.dtk.lib_net.sign.ParamsSigner;
import com.nordera.shoppingguide.model.RushBuyRoundBean;
import com.nordera.shoppingguide.network.ApiManager;
import com.nordera.shoppingguide.network.ApiResponse;
import com.nordera.shoppingguide.page.index.ddq.IndexDdqNewFragmentView;
import com.nordera.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.nordera.shoppingguide.ui.adapter.PageListAdapter;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.net.NetSettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class IndexDdqNewFragmentPresenterImpl implements IndexDdqNewFragmentPresenter {

    /**
     * The response can arrive after the page's views are gone, so both result paths check a getter
     * for null before touching any views.
     */
    private final IndexDdqNewFragmentView view;

    public IndexDdqNewFragmentPresenterImpl(IndexDdqNewFragmentView view) {
        this.view = view;
    }

    @Override
    public void loadRoundData() {
        // Every call, including a retry from the error layout, starts from loading shown and error
        // hidden.
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // The route is sent as parameter "r" and signed together with any other parameters.
        params.put("r", "ddq/rounds");
        ApiManager.getService(ApiManager.BASE_URL)
                .getDdqRounds(ParamsSigner.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<RushBuyRoundBean>> response) {
                        // A status other than 1, or null data, is treated as an error; an empty
                        // list passes and gives a pager with no pages.
                        if (response.getStatus() != 1 || response.getData() == null) {
                            showError("ddq/rounds-status->" + response.getStatus());
                            return;
                        }
                        showRounds(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Network and parsing failures reach here and are logged with the
                        // throwable.
                        showError("ddq/rounds-error->" + throwable);
                    }
                });
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        if (view.getViewPager() == null) {
            return; // 页面已销毁
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        List<String> titles = new ArrayList<>();
        List<IndexDdqNewListFragment> pages = new ArrayList<>();
        for (RushBuyRoundBean round : rounds) {
            titles.add(round.getRound_show());
            // `pages.size()` is read before the add, so each fragment gets its own page index: 0,
            // 1, 2 and so on.
            pages.add(IndexDdqNewListFragment.newInstance(round, pages.size()));
        }
        // 每个场次一页
        view.getViewPager().setAdapter(new PageListAdapter(view.getSupportFragmentManager(), pages, titles));
        // `titles` was built in the same loop as `pages`, so indicator entry i names page i.
        view.getRecyclerIndicator().setup(view.getViewPager(), titles);
    }

    private void showError(String log) {
        LogUtil.error("IndexDdqNewFragmentPresenter-" + log);
        // The message is logged before this check, so it is logged even when the views are gone.
        if (view.getErrorLayout() == null) {
            return;
        }
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorLayout().setVisibility(View.VISIBLE);
        // The listeners are set again on each error, replacing the earlier ones; reload repeats
        // the full load, including the loading state.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRoundData();
            }
        });
        view.getErrorLayout().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(view.getHostActivity());
            }
        });
    }
}
