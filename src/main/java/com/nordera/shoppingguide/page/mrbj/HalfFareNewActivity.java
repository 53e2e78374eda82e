/*
 * Screen for the daily half-price rounds. BaseFgActivity calls initPresenter before initView, so
 * the HalfFareActivityPresenter already exists when initView ends by asking it for the rounds. The
 * presenter reaches the views only through the HalfFareActivityHost getters: tabs, pager, error
 * page, retry button and float button. The header views sit in static fields with static getters,
 * so each round's list page can fill the one shared header. Those fields hold the views of the
 * last instance whose initView ran.
 */
package com.nordera.shoppingguide.page.mrbj;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.page.mrbj.presenter.HalfFareActivityPresenter;
import com.nordera.shoppingguide.ui.activity.base.BaseFgActivity;
import com.nordera.shoppingguide.ui.widget.HackyViewPager;
import com.nordera.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.nordera.shoppingguide.util.net.NetSettingUtil;
import com.nordera.shoppingguide.util.statusbar.StatusBarHelper;

/**
 * 每日半价Activity：头部（本场标题、副标题）、场次标签栏，每场一个商品列表页
 */
public class HalfFareNewActivity extends BaseFgActivity implements HalfFareActivityHost {

    // 头部，由当前场次的列表页填写
    private static RelativeLayout headerRelative;
    /**
     * Because these are static, the getters below return null until some instance has run
     * initView.
     */
    private static LinearLayout headerLinear, headerBottomLinear;
    private static TextView headerTitle, headerSubtitle;

    private LinearLayout topLinear, linearErrorReload;
    private Button btnErrorReload;
    private CustomTabLayout tabLayout;
    private HackyViewPager viewPager;
    private RelativeLayout floatBtnLayout;
    private HalfFareActivityPresenter presenter;

    public static RelativeLayout getHeaderRelative() {
        return headerRelative;
    }

    public static LinearLayout getHeaderLinear() {
        return headerLinear;
    }

    public static TextView getHeaderTitle() {
        return headerTitle;
    }

    public static TextView getHeaderSubtitle() {
        return headerSubtitle;
    }

    public static LinearLayout getHeaderBottomLinear() {
        return headerBottomLinear;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    public void initPresenter() {
        // Runs before initView in BaseFgActivity.onCreate, and initView depends on this when it
        // calls initRounds.
        presenter = new HalfFareActivityPresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        topLinear = (LinearLayout) findViewById(R.id.linear_half_fare_top);
        headerRelative = (RelativeLayout) findViewById(R.id.relative_half_fare_header);
        headerLinear = (LinearLayout) findViewById(R.id.linear_half_fare_header);
        headerTitle = (TextView) findViewById(R.id.tv_half_fare_title);
        headerSubtitle = (TextView) findViewById(R.id.tv_half_fare_subtitle);
        headerBottomLinear = (LinearLayout) findViewById(R.id.linear_half_fare_header_bottom);
        tabLayout = (CustomTabLayout) findViewById(R.id.custom_smart_text_tab);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        linearErrorReload = (LinearLayout) findViewById(R.id.linear_net_error_reload);
        btnErrorReload = (Button) findViewById(R.id.btn_net_error_reload);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
        // The back row and the network-settings link share this activity's onClick; the retry
        // button is wired by the presenter instead.
        findViewById(R.id.linear_left_back).setOnClickListener(this);
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
        StatusBarHelper.setTitleBar(this, topLinear, true);
        //场次
        presenter.initRounds();
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here reach default and are ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            case R.id.tv_net_error_go_net_setting:
                //去网络设置页面
                NetSettingUtil.openNetSetting(this);
                break;
            default:
                break;
        }
    }

    /**
     * This screen needs no work before setContentView or after initView.
     */
    @Override
    protected void onPreInit() {

    }

    @Override
    protected void onPostInit() {

    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Gives the presenter the activity it uses to sign requests, read the intent extra, check
     * isFinishing and get the fragment manager.
     */
    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    // 标题栏
    @Override
    public LinearLayout getTopLinear() {
        return topLinear;
    }

    // 中部：网络错误页面
    @Override
    public LinearLayout getMiddleLinear() {
        // The presenter hides this at every initRounds call and shows it when the rounds request
        // fails.
        return linearErrorReload;
    }

    // 重新加载按钮
    @Override
    public Button getActionButton() {
        return btnErrorReload;
    }

    // 右下角浮动按钮（当前位置/总数）
    @Override
    public RelativeLayout getFooterRelative() {
        // HalfFarePresenterImpl fills the current/total counts here and hides this layout while
        // the total is 0.
        return floatBtnLayout;
    }
}
