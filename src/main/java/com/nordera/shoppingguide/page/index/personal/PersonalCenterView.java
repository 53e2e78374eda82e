/*
 * Defines the widgets that the personal-center presenter, which is handed this view in
 * IndexPersonalCenterFragment.initPresenter, can reach. Each getter returns one view of the
 * personal-center layout: header, sign-in, points, order shortcuts, a promotion image and three
 * tool grids with their containers. The last two members give access to the hosting Activity and
 * Fragment. The fragment implements every getter by returning its ButterKnife-bound field, so the
 * values are null before binding and after unbinding.
 */
package com.nordera.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordera.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface PersonalCenterView {

    ImageView getUserLogoView();                          //头像
    TextView getLoginRegisterText();                      //登录注册
    RelativeLayout getSignBaseLayout();                   //签到背景布局
    TextView getSignRemindText();                          //签到提示信息
    LinearLayout getSignInLayout();                       //签到布局
    LinearLayout getNotSignRemindLayout();                //未签到提示信息布局
    TextView getNotSignRemindText();                      //未签到提示信息
    LinearLayout getPointInfoLayout();                    //积分信息布局
    LinearLayout getRulesLayout();                        //规则布局
    TextView getPointNumText();                            //积分数字
    LinearLayout getWithdrawLayout();                     //提现布局
    /**
     * Store row of the points section, bound from linear_personal_module_point_info_store.
     */
    LinearLayout getStoreLayout();
    TextView getEstimateThisMonthText();                   //本月预计文字
    TextView getEstimateLastMonthText();                   //上月预计文字
    LinearLayout getGoodsStatusLayout();                  //商品状态布局
    LinearLayout getMyOrderLayout();                      //我的订单布局
    LinearLayout getCollectLayout();                      //我的收藏布局
    LinearLayout getFootprintLayout();                    //我的足迹布局
    LinearLayout getConfigActLayout();                    //配置活动图片布局
    SuperDraweeView getConfigActImage();                  //配置活动图片
    LinearLayout getTkToolsLayout();                      //淘客工具布局
    MyGridView getTkToolsGrid();                           //淘客工具网格
    LinearLayout getActivityLayout();                     //活动布局
    MyGridView getActivityGrid();                          //活动网格
    LinearLayout getToolsLayout();                        //工具布局
    MyGridView getToolsGrid();                             //工具网格

    /**
     * In the fragment, this returns the base class's activity field, and getFragment returns the
     * fragment itself.
     */
    Activity getHostActivity();   //获取Activity
    Fragment getFragment();       //获取fragment
}
