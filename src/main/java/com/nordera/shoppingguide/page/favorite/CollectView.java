package com.nordera.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * View contract for the favourites page: CollectPresenterImpl toggles the not-logged-in, loading,
 * error and manage layouts through it, fills the all and invalid counts, and reads the two check
 * boxes for bulk selection. The swipe layout's parent and the error reload layout are also
 * searched by id for the empty view and the network-settings link.
 */
public interface CollectView {

    Activity getActivityInstance();                 //获取Activity
    SwipeToLoadLayout getSwipeLayout();             //下拉刷新布局
    LinearLayout getLoadingLayout();                //加载中布局
    TextView getLoadingMessageText();               //加载中文字
    LinearLayout getCollectManageLayout();          //收藏操作栏
    TextView getCollectManageText();                //文本 - 管理
    RecyclerView getGoodsListView();                //商品列表
    LinearLayout getNotLoginLayout();               //未登录布局

    LinearLayout getInvalidBaseLayout();            //已失效
    LinearLayout getInvalidCbxLayout();             //已失效勾选框布局
    /**
     * Read and reset by the presenter; its click selects or clears only invalid goods.
     */
    CheckBox getInvalidCheckBox();
    TextView getInvalidRemindText();
    TextView getInvalidBracket1Text();
    TextView getInvalidNumText();                   //已失效数量
    TextView getInvalidBracket2Text();

    LinearLayout getAllBaseLayout();                //全选
    LinearLayout getAllCbxLayout();                 //全选勾选框布局
    CheckBox getCollectAllCheckBox();
    TextView getCollectAllRemindText();
    TextView getCollectAllBracket1Text();
    TextView getCollectAllNumText();                //全部收藏数量
    TextView getCollectAllBracket2Text();

    LinearLayout getCollectDeleteLayout();          //删除
    LinearLayout getErrorReloadLayout();            //网络错误布局
    Button getErrorReloadButton();                  //重新加载
}
