/*
 * Shows a titled goods list with pull-to-refresh and back navigation, while a
 * NineGatherGoodsPresenter does the loading and fills the list, floating buttons, loading and
 * error layouts through the NineGatherView getters. initTag builds pageTag from the intent,
 * initViews sets the title and listeners, and loadData prepares the presenter and requests the
 * first page. createPresenter must run before loadData or onRefresh, since both call the presenter
 * without a null check.
 */
package com.nordera.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.page.index.nine.presenter.NineGatherGoodsPresenter;
import com.nordera.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.nordera.shoppingguide.ui.activity.base.BaseActivity;
import com.nordera.shoppingguide.util.net.NetSettingUtil;
import com.nordera.shoppingguide.util.statusbar.StatusBarHelper;

public class NineGatherGoodsListActivity extends BaseActivity implements
        OnRefreshListener, NineGatherView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle; // 商品列表标题
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack; // 左返回按钮
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList; // 商品列表 RecyclerView
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting; // 网络异常显示
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload; // 网络异常重加载布局
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;

    private NineGatherPresenter presenter;
    /**
     * The default is replaced in initViews. If the intent_title extra is absent, the title becomes
     * null and the title view shows empty text.
     */
    private String title = "Title";

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself is the click listener, so onClick below handles the back button.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        bindNetErrorListener();

        StatusBarHelper.setTitleBar(this,ll_title_bar,true);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads through the LOAD_REFRESH mode instead of LOAD_FIRST.
        presenter.requestData(GoodsLoader.LOAD_REFRESH);
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void createPresenter() {
        presenter = new NineGatherGoodsPresenter(this);
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled, and it closes the activity; clicks from any other view
        // are ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();

                break;

            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
        // Loads only while the list has no adapter, so repeated calls do not reload a filled list.
        // prepare runs before the first request.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.prepare();
            presenter.requestData(GoodsLoader.LOAD_FIRST);
        }
    }

    @Override
    protected void initTag() {
        // Example: intent_tag "abc" gives "_abc". A missing extra gives "_null" through string
        // concatenation.
        pageTag = "_" + intent.getStringExtra("intent_tag");
    }

    /**
     * Only the network-settings link gets a listener here; the reload button is handed out through
     * getBtnErrorReload.
     */
    public void bindNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }
}
