/*
 * Shows the "mine" tab of the index screen. It inflates the personal-center layout, sizes two top
 * background views to the top-bar height, and ties scroll changes to an effect on the header and
 * title bar. ButterKnife binds the widget fields in onCreateView and clears them in onDestroyView.
 * initPresenter creates a PersonalCenterPresenterImpl and passes this fragment in as its
 * PersonalCenterView, so the presenter can reach the widgets only through the getters at the
 * bottom. initView needs both the presenter and the bound views; each later onVisible asks the
 * presenter to refresh.
 */
package com.nordera.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.nordera.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.nordera.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.nordera.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nordera.shoppingguide.ui.widget.MyGridView;
import com.nordera.shoppingguide.ui.widget.NotifyingScrollView;
import com.nordera.shoppingguide.util.ScrollEffectUtil;
import com.nordera.shoppingguide.util.common.ScreenUtil;
import com.nordera.shoppingguide.util.track.PageTracker;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 首页-我的
 */

public class IndexPersonalCenterFragment extends BaseChildFragment implements PersonalCenterView, View.OnClickListener {


    /**
     * Created in initPresenter. initView dereferences it without a check, so initPresenter must
     * run before initView; onVisible does check it for null.
     */
    private PersonalCenterPresenter presenter;

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;

    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;

    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;

    View topBaseView;
    View topBase1View;

    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;                             //头像

    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;                          //登录注册

    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;

    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;

    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;

    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;

    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;


    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;                      //积分信息层


    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;         //规则层

    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;                  //积分数量

    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;     //提现层

    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;

    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;

    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;


    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;

    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;

    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;

    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;

    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;               //个人中心配置活动图片层

    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;                    //个人中心配置活动图片

    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;                 //淘客小工具层


    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;                          //淘客小工具九宫格

    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;                 //优惠活动层

    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;                          //优惠活动九宫格

    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;                    //常用工具层

    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;                            //常用小工具九宫格

    /**
     * Gives both top views one shared RelativeLayout.LayoutParams object, full width and the given
     * pixel height. Because the instance is shared, a later change to its fields would affect both
     * views. The params type assumes both views sit directly in a RelativeLayout.
     */
    private void setTopBaseHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        topBaseView.setLayoutParams(layoutParams);
        topBase1View.setLayoutParams(layoutParams);
    }


    /**
     * 判断按键是否不是返回键
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK yields false. Any other key code, for example KEYCODE_MENU, falls to
        // default and yields true. The event argument is never read.
        boolean isNotBack = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                isNotBack = false;
                break;
            default:
                break;

        }

        return isNotBack;
    }


    private void setupScrollListener() {

        // Registers one listener on the bound scroll view, so it must run after binding. On every
        // change it passes the new y and the previous oldY to ScrollEffectUtil, once for the
        // header background and once for the title bar; x and oldX are ignored.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                ScrollEffectUtil.applyScrollEffect(getContext(), y, oldY, topBaseView);
                ScrollEffectUtil.applyScrollEffect(getContext(), y, oldY, linear_personal_title_base);
            }
        });
    }


    /**
     * Empty: an intent delivered to this fragment changes nothing.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    public static IndexPersonalCenterFragment newInstance(String tag) {

        Bundle arguments = new Bundle();
        // The tag is stored in the arguments bundle so that it survives recreation of the fragment
        // by the system; nothing in this class reads it back.
        arguments.putString("tag", tag);

        IndexPersonalCenterFragment instance = new IndexPersonalCenterFragment();
        instance.setArguments(arguments);

        return instance;
    }


    /**
     * 打开用户设置
     */
    private void openUserSetting() {
        // getActivity() returns null once the fragment is detached, so this must only run while
        // the fragment is attached. Here it is reached from a click on the settings row.
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view goes into the base class's rootView with attachToRoot false, which
        // leaves attaching it to container to the fragment framework.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        // 获取顶部高度
        int maxTopBaseHeight = ScreenUtil.getTopBarHeight();
        // If either id is missing, findViewById returns null and setTopBaseHeight then throws.
        topBaseView = rootView.findViewById(R.id.index_personal_top_base);
        topBase1View = rootView.findViewById(R.id.index_personal_top_base1);

        setTopBaseHeight(maxTopBaseHeight);
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // isViewCreated keeps visibility callbacks that arrive before the view exists from doing
        // anything. refresh runs before refreshModules, and the page is tracked with an empty name
        // even when presenter is null.
        if (isViewCreated) {
            if (presenter != null) {
                presenter.refresh();
                presenter.refreshModules();
            }

            PageTracker.trackPage(getContext(), "");

        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // Needs the ButterKnife-bound settings row and a presenter from initPresenter. Setting
        // isPrepared just before calling loadDataIfReady lets a fragment that is already visible
        // pass that method's guard at once.
        linear_personal_to_setting.setOnClickListener(this);
        presenter.init();
        setupScrollListener();
        isPrepared = true;
        loadDataIfReady();
    }

    @Override
    public void initPresenter() {
        presenter = new PersonalCenterPresenterImpl(this);
    }

    /**
     * Returns the activity field held by the base class rather than calling getActivity().
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }


    @Override
    protected void loadDataIfReady() {

        // Returns early unless the fragment is both visible to the user and marked prepared by
        // initView; the try block runs only when both flags are true.
        if (!isVisibleToUser || !isPrepared) {
            return;
        }

        try {

            isVisibleToUser = true;

        } catch (Exception e) {

        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from super.onCreateView, and binding happens only after it returns. Every
        // @Bind field is therefore still null during anything that super.onCreateView runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Unbinding after super.onDestroyView nulls every @Bind field, so the getters below return
        // null from here until the next onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * These getters expose the bound views to whatever holds this fragment as a
     * PersonalCenterView, such as the presenter built in initPresenter. Each returns its field as
     * it is: null before binding and after unbinding.
     */
    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateThisMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public TextView getEstimateLastMonthText() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getConfigActLayout() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public LinearLayout getTkToolsLayout() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityLayout() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsLayout() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

    @Override
    public void onClick(View v) {

        // Only the settings row registers this listener, in initView, and only its id is handled.
        // A click from any other view falls through the switch with no effect.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openUserSetting();
                break;
        }

    }
}
