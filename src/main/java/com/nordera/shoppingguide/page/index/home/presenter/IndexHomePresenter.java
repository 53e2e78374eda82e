package com.nordera.shoppingguide.page.index.home.presenter;

import com.nordera.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页presenter
 */
public class IndexHomePresenter {

    /** 热搜词，首页加载后其它页面（分类）也读取 */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
