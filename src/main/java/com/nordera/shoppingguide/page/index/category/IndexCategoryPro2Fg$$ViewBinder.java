/*
 * Fills seven view fields of IndexCategoryPro2Fg from its layout and clears them again. bind looks
 * up each id in source and casts the view to the field's type. unbind sets the same fields back to
 * null, and the fragment's onDestroyView reaches it through ButterKnife.unbind.
 */
package com.nordera.shoppingguide.page.index.category;

import android.view.View;

import com.dataoke.shoppingguide.app784751.R;

public class IndexCategoryPro2Fg$$ViewBinder<T extends com.nordera.shoppingguide.page.index.category.IndexCategoryPro2Fg> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: a required lookup, then a cast. The quoted field name only labels
   * the failure when an id is missing or has the wrong view type, so a layout lacking any of these
   * ids stops binding at that field.
   */
  @Override public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_title_search_bac, "field 'linearSearchKeywordBac'");
    target.linearSearchKeywordBac = finder.castView(view, R.id.linear_title_search_bac, "field 'linearSearchKeywordBac'");
    view = finder.findRequiredView(source, R.id.tv_search_keyword, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search_keyword, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.linear_loading, "field 'linearLoading'");
    target.linearLoading = finder.castView(view, R.id.linear_loading, "field 'linearLoading'");
    view = finder.findRequiredView(source, R.id.linear_category_base, "field 'linearCategoryBase'");
    target.linearCategoryBase = finder.castView(view, R.id.linear_category_base, "field 'linearCategoryBase'");
    view = finder.findRequiredView(source, R.id.linear_net_error_reload, "field 'linearErrorReload'");
    target.linearErrorReload = finder.castView(view, R.id.linear_net_error_reload, "field 'linearErrorReload'");
    view = finder.findRequiredView(source, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    target.tvNetErrorGoNetSetting = finder.castView(view, R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'");
    view = finder.findRequiredView(source, R.id.btn_net_error_reload, "field 'btnErrorReload'");
    target.btnErrorReload = finder.castView(view, R.id.btn_net_error_reload, "field 'btnErrorReload'");
  }

  /**
   * Only these seven fields are cleared here. The static tab layout and pager are not bound by
   * this class, and the fragment clears them itself.
   */
  @Override public void unbind(T target) {
    target.linearSearchKeywordBac = null;
    target.tvSearch = null;
    target.linearLoading = null;
    target.linearCategoryBase = null;
    target.linearErrorReload = null;
    target.tvNetErrorGoNetSetting = null;
    target.btnErrorReload = null;
  }
}
