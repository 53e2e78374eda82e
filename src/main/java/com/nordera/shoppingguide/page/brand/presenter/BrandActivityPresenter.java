/*
 * Sets the title from the intent, then requests the brand categories on the IO scheduler and
 * builds one BrandCategoryListFragment tab per category on the main thread. Any failure shows the
 * error layout, whose button runs initCategories again from the start, resetting the title and
 * hiding the error before the new request. Results arriving after the activity is finishing are
 * dropped.
 */
package com.nordera.shoppingguide.page.brand.presenter;

import android.view.View;

import com.dtk.lib_net.sign.ParamsSigner;
import com.nordera.shoppingguide.network.ApiManager;
import com.nordera.shoppingguide.network.ApiResponse;
import com.nordera.shoppingguide.page.brand.BrandCategoryListFragment;
import com.nordera.shoppingguide.page.brand.BrandView;
import com.nordera.shoppingguide.page.brand.bean.BrandCategoryBean;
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
 * 品牌栏目：标题，请求品牌分类，每个分类一个商品列表页；失败时显示错误页面，可重新加载
 */
public class BrandActivityPresenter implements BrandPresenter {

    private final BrandView view;

    public BrandActivityPresenter(BrandView view) {
        this.view = view;
    }

    @Override
    public void initCategories() {
        final BaseFgActivity activity = view.getBaseActivity();
        // The same intent title is passed to each list page as its fromStat value.
        final String title = activity.getIntent().getStringExtra("intent_title");
        view.getTitleView().setText(title);
        // Hidden up front so a retry starts without the previous error showing.
        view.getErrorLayout().setVisibility(View.GONE);
        // Reassigning the listener on each call keeps a single retry handler rather than stacking
        // them.
        view.getErrorButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCategories();
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("r", "brand/cates");
        ApiManager.getService(ApiManager.BASE_URL).getBrandCategories(ParamsSigner.sign(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<List<BrandCategoryBean>>>() {
                    @Override
                    public void accept(ApiResponse<List<BrandCategoryBean>> response) {
                        // The subscription is not tied to the activity lifecycle, so this check
                        // stops a late response from building fragments for a finishing activity.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (response.getStatus() != 1 || response.getData() == null) {
                            view.getErrorLayout().setVisibility(View.VISIBLE);
                        } else {
                            showCategories(response.getData(), title);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (!activity.isFinishing()) {
                            view.getErrorLayout().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void showCategories(List<BrandCategoryBean> categories, String fromStat) {
        List<BrandCategoryListFragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            BrandCategoryBean category = categories.get(i);
            // A non-numeric id makes Integer.parseInt throw inside the success consumer; RxJava
            // routes that to the error consumer, which shows the error layout.
            fragments.add(BrandCategoryListFragment.newInstance(Integer.parseInt(category.getId()),
                    category.getName(), i, category.getImage(), fromStat));
            // Titles and fragments are filled in the same loop, so index i matches in both lists.
            titles.add(category.getName());
        }
        // Each call builds a new adapter, so a retry replaces any earlier tabs rather than
        // appending to them.
        view.getViewPager().setAdapter(new PageListAdapter(view.getBaseActivity().getSupportFragmentManager(),
                fragments, titles));
        view.getTabLayout().setupWithViewPager(view.getViewPager());
    }
}
