/*
 * View contract for the brand activity: BrandActivityPresenter reads the title from its activity's
 * intent and fills the tab layout and view pager with one list page per brand category.
 */
package com.nordera.shoppingguide.page.brand;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordera.shoppingguide.ui.activity.base.BaseFgActivity;
import com.nordera.shoppingguide.ui.widget.HackyViewPager;
import com.nordera.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 品牌栏目页
 */
public interface BrandView {

    BaseFgActivity getBaseActivity();

    // 加载错误页面
    LinearLayout getErrorLayout();

    // 重新加载按钮
    Button getErrorButton();

    // 分类标签栏
    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getTopBarImage();
}
