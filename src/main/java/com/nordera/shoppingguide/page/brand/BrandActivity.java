/*
 * Hosts the brand section screen: a title bar, a tab strip and a view pager, with the categories
 * supplied by a BrandActivityPresenter that it creates and serves through the BrandView getters.
 * initPresenter must run before initView, because initView asks the presenter to set up the
 * categories. onCreate relies on the bound views being set during super.onCreate. It then looks up
 * the pager and floating-button views itself and, on Lollipop and later, stretches the top areas
 * by the status bar height. The back button and the network-settings link are the only click
 * handlers wired here.
 */
package com.nordera.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.page.brand.presenter.BrandActivityPresenter;
import com.nordera.shoppingguide.page.brand.presenter.BrandPresenter;
import com.nordera.shoppingguide.ui.activity.base.BaseFgActivity;
import com.nordera.shoppingguide.ui.widget.HackyViewPager;
import com.nordera.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.nordera.shoppingguide.util.common.ScreenUtil;
import com.nordera.shoppingguide.util.net.NetSettingUtil;
import com.nordera.shoppingguide.util.track.PageTracker;
import com.nordera.shoppingguide.util.statusbar.StatusBarHelper;

/**
 * @Description 功能:品牌栏目Activity
 */

public class BrandActivity extends BaseFgActivity implements BrandView {

    private BrandPresenter presenter;
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_brand_top_base)
    LinearLayout linear_brand_top_base;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.img_top_bar)
    ImageView img_top_bar;

    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;
    @Bind(R.id.tab)
    FrameLayout tab;
    /**
     * Not bound by id: it is found inside the indicator layout that initView inflates into tab, so
     * it stays null until initView has run.
     */
    private CustomTabLayout tabLayout;
    public HackyViewPager viewPager;
    private String title = "Title";
    /**
     * These floating-button views are looked up by hand in onCreate rather than bound.
     */
    private LinearLayout floatNumLayout, toTopLayout;
    private RelativeLayout floatBtnLayout;
    private TextView currentNumText, totalNumText;

    @Override
    public void initView(Bundle savedInstanceState) {
        //顶部导航条
        tab.addView(LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        // The lookup has to follow addView, because the tab strip only exists inside the tab
        // container once the indicator layout has been added.
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTextSize(15, 15);
        // Replaces the "Title" default with the launching intent's extra, or with null when that
        // extra is missing.
        title = intent.getStringExtra("intent_title");
        //栏目参数
        presenter.initCategories();
        // The activity itself is the listener, so taps land in onClick, where only the back id
        // closes the screen.
        linear_left_back.setOnClickListener(this);
        setupListeners();
    }

    public void setupListeners() {
        //去网络设置页面
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去网络设置页面
                NetSettingUtil.openNetSetting(BrandActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }

    @Override
    public void initPresenter() {
        presenter = new BrandActivityPresenter(this);
    }

    /**
     * 关闭页面
     */
    public void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                closeActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        toTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
        //状态栏
        StatusBarHelper.setTitleBar(this, llTitleBar, true);
        // On Lollipop and later, the top list area and its background image each grow by the
        // status bar height; for example, a 150 px band with a 60 px status bar becomes 210 px.
        // Both views must sit in a RelativeLayout for these casts to work, and they need a fixed
        // height for the addition to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarHeight = ScreenUtil.getStatusBarHeight();
            //修改顶部分类栏的高度
            RelativeLayout.LayoutParams typeListLayoutParams = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
            typeListLayoutParams.height += statusBarHeight;
            linear_brand_top_base.setLayoutParams(typeListLayoutParams);
            //修改顶部背景的高度
            RelativeLayout.LayoutParams typeBarLayoutParams = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
            typeBarLayoutParams.height += statusBarHeight;
            img_top_bar.setLayoutParams(typeBarLayoutParams);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page to the tracker each time the screen returns to the foreground, not just
        // when it first opens.
        PageTracker.trackPage(getApplicationContext(), "");
    }

    @Override
    protected void onPreInit() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }


    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorButton() {
        return btnErrorReload;
    }


    /**
     * Returns null if called before initView has found the tab strip.
     */
    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * viewPager is only assigned in onCreate after super.onCreate, so it is null if requested
     * before then.
     */
    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TextView getTitleView() {
        return tv_title;
    }

    @Override
    public ImageView getTopBarImage() {
        return img_top_bar;
    }
}
