/*
 * Starts SearchActivity with its source, statistics path and initial keyword as extras. The
 * hot-search overload only takes the name and defers to the keyword overload.
 */
package com.nordera.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.nordera.shoppingguide.model.db.Goods_Search_Hot_New;
import com.nordera.shoppingguide.page.search.SearchActivity;

/**
 * 打开各页面的入口
 */
public class IntentUtil {

    /**
     * 打开搜索页，搜索框填入热搜词（没有热搜词时为空）
     *
     * @param from           从哪里打开（intent_search_from_...）
     * @param pageStatParams 来源页面路径（统计用）
     */
    public static void startSearch(Activity activity, String from, String pageStatParams,
                                   Goods_Search_Hot_New hotSearch) {
        // A null hot search still puts the keyword extra, holding null, so the search box starts
        // empty.
        startSearch(activity, from, pageStatParams, hotSearch == null ? null : hotSearch.getName());
    }

    /**
     * 打开搜索页，搜索框填入 keyword
     */
    public static void startSearch(Activity activity, String from, String pageStatParams, String keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SearchActivity.EXTRA_FROM, from);
        intent.putExtra(SearchActivity.EXTRA_PAGE_STAT_PARAMS, pageStatParams);
        intent.putExtra(SearchActivity.EXTRA_KEYWORD, keyword);
        activity.startActivity(intent);
    }
}
