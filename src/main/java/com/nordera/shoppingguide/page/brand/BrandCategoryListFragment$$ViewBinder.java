/*
 * Copies the brand list fragment's views from its inflated layout into the fragment's fields and
 * clears them again. bind looks up each of eight views by id with findRequiredView, which fails if
 * any view is missing, and then casts it to the field's type. unbind sets those eight fields back
 * to null.
 */
package com.nordera.shoppingguide.page.brand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public class BrandCategoryListFragment$$ViewBinder<T extends BrandCategoryListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup; the quoted field name only appears in the
        // error when a lookup or cast fails.
        View view;
        view = finder.findRequiredView(source, R.id.img_brand_bac, "field 'img_brand_bac'");
        target.img_brand_bac = finder.castView(view, R.id.img_brand_bac, "field 'img_brand_bac'");
        view = finder.findRequiredView(source, R.id.recycler_brand_bac, "field 'recycler_brand_bac'");
        target.recycler_brand_bac = finder.castView(view, R.id.recycler_brand_bac, "field 'recycler_brand_bac'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        target.mSwipeToLoadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
        // recyclerList is bound to swipe_target, the id SwipeToLoadLayout uses for the scrolling
        // child it drives, so the list in the layout must keep that id.
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerList'");
        target.recyclerList = finder.castView(view, R.id.swipe_target, "field 'recyclerList'");
        view = finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
        target.linearErrorReload = finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
        view = finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        target.tvNetErrorGoNetSetting = finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
        view = finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
        target.btnErrorReload = finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
        view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
        target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
    }

    @Override
    public void unbind(T target) {
        // Must clear exactly the fields set in bind. The fragment triggers this from
        // onDestroyView, so after that every bound field is null until the next bind.
        target.img_brand_bac = null;
        target.recycler_brand_bac = null;
        target.mSwipeToLoadLayout = null;
        target.recyclerList = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
        target.linearLoading = null;
    }
}
