/*
 * Runs the shopping guide home page: a top bar with search, sign-in and message entries, a tab
 * strip over a view pager, a pop-up category grid, floating buttons and a network-error panel.
 * Views reach the class by two routes. initViews inflates the layout and stores many views in
 * static fields, while ButterKnife.bind in onCreateView fills the @Bind instance fields. initView
 * then wires the listeners and asks IndexHomePresenter to set up tabs, floats and snapping, so it
 * needs both sets of fields and a presenter from initPresenter. The presenter reaches views
 * through the IndexHomeView getters and the static getters. Static state such as categoryOpen and
 * categoryPickState is shared across instances and is changed by toggleCategoryPop.
 */
package com.nordera.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.stats.page.PageStatistics;
import com.nordera.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.nordera.shoppingguide.page.personal.login.UserLoginActivity;
import com.nordera.shoppingguide.page.personal.msg.MessageActivity;
import com.nordera.shoppingguide.page.point.SignInActivity;
import com.nordera.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.nordera.shoppingguide.ui.widget.HackyViewPager;
import com.nordera.shoppingguide.ui.widget.MyGridView;
import com.nordera.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.common.LoginChecker;
import com.nordera.shoppingguide.util.common.ScreenUtil;
import com.nordera.shoppingguide.util.net.NetSettingUtil;
import com.nordera.shoppingguide.util.track.PageTracker;
import com.nordera.shoppingguide.util.stat.track.event.PageStatBuilder;
import com.nordera.shoppingguide.util.stat.track.event.TrackingInfo;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * Serves as the click listener for the search, sign-in and message entries; onClick dispatches on
 * their ids.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    //是否在展示
    public static boolean homeShowing = false;
    //分类是否打开
    public static boolean categoryOpen = false;
    //类目弹窗状态：0关闭，1打开
    private static int categoryPickState;
    //固定tab
    public static LinearLayout pickFixationBase1;
    public static LinearLayout pickFixationBase2;
    /**
     * pickFixationBase3 is shown and faded together with norBackground1 by setNorBackgroundAlpha.
     * pickFixationBase4 goes with norBackground2 in setNorBackgroundAlpha2.
     */
    public static LinearLayout pickFixationBase3;
    public static LinearLayout pickFixationBase4;
    /** 首页presenter */
    private static IndexHomePresenter presenter;
    /** 类目弹窗 */
    private static LinearLayout categoryPopBase;
    /** 弹窗的grid类目 */
    private static MyGridView categoryGrid;
    /** 底部空白关闭键 */
    private static View categoryPopClose;
    /** viewPager */
    public static HackyViewPager viewPager;
    /** 类目动画 */
    private static Animation categoryAnimation;
    /** 固定分类底色 */
    public static View norBackground;
    /**
     * norBackground1 follows the selected pager page, while norBackground2 follows the category
     * pop-up opening and closing.
     */
    public static View norBackground1;
    public static View norBackground2;

    /** 悬浮按钮：当前/总数 */
    private static TextView floatNumCurrent;
    /**
     * These float views are found in initViews and handed out through static getters. Within this
     * class only floatBtnBase is changed, being hidden when the category pop-up opens or a
     * category is picked.
     */
    private static TextView floatNumTotal;
    private static LinearLayout floatNumBase;
    private static LinearLayout floatToTopBase;
    private static RelativeLayout floatBtnBase;

    /** 吸顶上下间隙 */
    private static View snapTopLine;
    /**
     * The snap lines are only looked up and exposed through getSnapTopView and getSnapBottomView.
     */
    private static View snapBottomLine;
    /** 攻略 */
    private static LinearLayout strategyBase;

    /** 背景大图 */
    public static View bannerBackground;

    /**
     * topBase receives top padding equal to the status bar height, so its content starts below the
     * status bar.
     */
    private LinearLayout topBase;
    /**
     * tabLayout stays null until initView inflates the indicator layout, so getTabLayout returns
     * null before then.
     */
    private CustomTabLayout tabLayout;
    /** 搜索的id */
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    /** 签到id */
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    /**
     * The not-signed and signed bases are passed out through getNotSignBase and getSignBase; this
     * class never switches them itself.
     */
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;
    /** 消息及红点id */
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;



    /** 固定攻略布局 */
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    /** tab固定标签 */
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    /**
     * tv_index_home_pick_fixation changes text colour with the selected page; the two numbered
     * texts are only bound here.
     */
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    /**
     * Clicking this view opens or closes the category pop-up, depending on categoryPickState.
     */
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;

    /** 类目弹窗 */
    private static LinearLayout categoryPickRemind;
    /**
     * categoryPickPic switches between the close icon while the pop-up is open and the button icon
     * while it is closed.
     */
    private static ImageView categoryPickPic;

    /** 浮动按钮 */
    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;
    /**
     * This view is found in initViews rather than bound. toggleCategoryPop hides it on open and
     * shows it again on close.
     */
    static LinearLayout dragFloatAdBase;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * The type is stored under the "tag" argument key; nothing in this class reads it back.
     */
    public static IndexHomeNewFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", type);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each static getter returns whatever the most recent initViews stored, and null before any
     * instance has run it.
     */
    public static View getBannerView() {
        return bannerBackground;
    }

    public static View getNorView() {
        return norBackground;
    }

    public static View getPickFixationView1() {
        return pickFixationBase1;
    }

    public static View getPickFixationView2() {
        return pickFixationBase2;
    }

    public static View getSnapTopView() {
        return snapTopLine;
    }

    public static View getSnapBottomView() {
        return snapBottomLine;
    }

    public static View getStrategyView() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatAdView() {
        return dragFloatAdBase;
    }

    public static RelativeLayout getFloatBtnView() {
        return floatBtnBase;
    }

    public static LinearLayout getFloatNumView() {
        return floatNumBase;
    }

    public static TextView getFloatNumCurrentView() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotalView() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatToTopView() {
        return floatToTopBase;
    }

    /**
     * This relies on presenter having been created by initPresenter.
     */
    public static void refreshPresenter() {
        presenter.refresh();
    }

    /**
     * Only the exact values 1.0 and 0.0 change visibility; other values change alpha alone. For
     * example, 0.5 after 0.0 leaves both views GONE at alpha 0.5 until a 1.0 arrives. An
     * exception, such as from views not yet looked up, ends the call.
     */
    private static void setNorBackgroundAlpha(float norAlpha) {
        try{
            if(norAlpha == 1.0f) {
                norBackground1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (norAlpha == 0.0f) {
                norBackground1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBackground1.setAlpha(norAlpha);
            pickFixationBase3.setAlpha(norAlpha);
        }catch (Exception e) {
        }
    }

    /**
     * This is the same rule as setNorBackgroundAlpha, but applied to norBackground2 and
     * pickFixationBase4, which toggleCategoryPop drives.
     */
    private static void setNorBackgroundAlpha2(float norAlpha) {
        try{
            if(norAlpha == 1.0f) {
                norBackground2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (norAlpha == 0.0f) {
                norBackground2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBackground2.setAlpha(norAlpha);
            pickFixationBase4.setAlpha(norAlpha);
        }catch (Exception e) {
        }
    }

    /**
     * The category grid click passes its item position straight in here, so grid positions must
     * match pager page indexes. The pop-up closes before the pager scrolls.
     */
    private void switchTab(int index) {
        toggleCategoryPop(false);
        viewPager.setCurrentItem(index, true);
    }

    /**
     * The pop-up is closed first so it does not stay over the search page opened by the presenter.
     */
    private void openSearch() {
        toggleCategoryPop(false);
        presenter.openSearchPage();
    }

    /**
     * Records a click with empty event and page names, then builds a route from the same empty
     * values. A logged-in user gets MessageActivity with that route in an IntentDataBean under
     * "intentBean"; anyone else goes to UserLoginActivity without it. Both start from the activity
     * field, not from getContext.
     */
    private void openMessage() {
        toggleCategoryPop(false);
        TrackingInfo trackingInfo = new TrackingInfo();
        trackingInfo.setAction("click");
        trackingInfo.setEventName("");
        trackingInfo.setPageName("");
        trackingInfo.setEventType("normal");

        PageStatBuilder.recordEvent(getActivity().getApplicationContext(),trackingInfo.getAction(), trackingInfo.getEventName(),
                trackingInfo.getPageName(), trackingInfo.getEventType(), trackingInfo.getExtraParams());

        String sourceRoute;
        String sourcePage = trackingInfo.getPageName();
        String sourceModular = trackingInfo.getEventName();

        // The route has to be built before the login check because only the MessageActivity branch
        // carries it.
        sourceRoute = PageStatBuilder.buildPageName(false, sourcePage, sourceModular);


        if (LoginChecker.isLoggedIn(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(sourceRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Follows the same record-then-check steps as openMessage. Here the built page name is
     * discarded and SignInActivity is started without extras.
     */
    private void openSignIn() {
        toggleCategoryPop(false);
        TrackingInfo trackingInfo = new TrackingInfo();
        trackingInfo.setAction("click");
        trackingInfo.setEventName("");
        trackingInfo.setPageName("");
        trackingInfo.setEventType("normal");

        PageStatBuilder.recordEvent(getActivity().getApplicationContext(),trackingInfo.getAction(), trackingInfo.getEventName(),
                trackingInfo.getPageName(), trackingInfo.getEventType(), trackingInfo.getExtraParams());

        String sourcePage = trackingInfo.getPageName();
        String sourceModular = trackingInfo.getEventName();
        PageStatBuilder.buildPageName(false, sourcePage, sourceModular);

        if (LoginChecker.isLoggedIn(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Opening always runs the show animation. Closing animates only when categoryPopBase is shown,
     * so a repeated close only resets the icon. categoryOpen is set on every call, but
     * categoryPickState returns to 0 only inside that shown branch.
     */
    private static void toggleCategoryPop(boolean show) {
        categoryOpen = show;
        if (show) {
            setNorBackgroundAlpha2(1.0f);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(categoryGrid.getContext(), R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPickState = 1;
            // Opening hides both floating views, but closing restores only dragFloatAdBase.
            // floatBtnBase stays hidden until other code shows it.
            floatBtnBase.setVisibility(View.GONE);
            dragFloatAdBase.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setNorBackgroundAlpha2(0.0f);
                dragFloatAdBase.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(categoryGrid.getContext(), R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // The listener is attached right after startAnimation, before any frame runs, so
                // its callbacks still fire for this dismiss.
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopClose.setClickable(true);
                        // Hiding happens at the end of the animation so the dismiss stays visible.
                        // Hiding it at once would cut the animation off.
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                categoryPickState = 0;
            }
        }
    }

    /**
     * Back with the pop-up shown closes it and returns true; back without it returns false. Every
     * other key code returns true.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                toggleCategoryPop(false);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Runs on each open, so the category is reloaded each time and the item listener is replaced
     * rather than added again.
     */
    private void initCategoryGrid() {
        presenter.loadCategory();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switchTab(position);
                // After a pick, switchTab has already closed the pop-up, which restores only the
                // ad view. The float button is hidden here again explicitly.
                floatBtnBase.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexHomeNewFragment_onResume---->");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexHomeNewFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchRecommendText() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Handles an intent only when both INTENT_FROM_TYPE and "intentBean" are present; the source
     * value itself is only checked for null. Type 6 closes the pop-up and opens the bean's URL.
     * Type 13 jumps to page 0 without animation and forwards the intent to the presenter's first
     * tab. Other types are ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->"+intent);
        /* 获取来源标识 */
        String pushFrom = intent.getStringExtra("INTENT_FROM_TYPE");
        /* 获取 extra. */
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->"+pushFrom);

        /* 缺少来源或数据时不处理 */
        if (null == pushFrom || null == intentDataBean) {
            return;
        }
        /* 推送跳转类型 */
        int jumpType = intentDataBean.getType();
        switch (jumpType) {
            case 6:
                String httpUrl = intentDataBean.getUrl();
                //跳转H5
                toggleCategoryPop(false);
                presenter.openUrl(httpUrl);
                break;
            case 13:
                viewPager.setCurrentItem(0, false);
                presenter.getTab(0).onNewIntent(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View getPHolderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyBase() {
        return strategyBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadBase() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseBase() {
        return linearFloatClose;
    }

    /**
     * Builds the tab strip first, so tabLayout exists before the presenter calls start. It then
     * hands setup of tabs, floats and snapping to the presenter and attaches the click handlers.
     */
    @Override
    protected void initView() {
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity())
                        .inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false)
        );
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTextSize(14f, 14f);
        // The scroll offset is the negative of 28dp converted to pixels.
        int dx = -ScreenUtil.dp2px(28.0);
        tabLayout.setScrollOffset(dx);
        presenter.refresh();
        presenter.initTabs();
        presenter.initFloat();
        presenter.initSnap();
        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);

        // The pop-up starts closed, with the button icon and state 0 matching toggleCategoryPop's
        // closed branch.
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryPickState = 0;
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPop(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCategoryPop(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 loads the grid and then opens it; state 1 closes it. Because
                // categoryPickState is static, the state is shared by all instances.
                if (categoryPickState == 0) {
                    //还没有开启
                    initCategoryGrid();
                    toggleCategoryPop(true);
                } else if (categoryPickState == 1) {
                    //已开启，点击关闭
                    toggleCategoryPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // setOnPageChangeListener holds a single listener, so any later call to it would replace
        // this one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows white text and fades out norBackground1 with pickFixationBase3.
                // Every other page uses 70% white and shows them.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setNorBackgroundAlpha(0.0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setNorBackgroundAlpha(1.0f);
                }
            }
        });
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab strip's scroll is reset before switching, so the first tab is back in
                // view when page 0 is selected.
                tabLayout.scrollTo(0, 0);
                switchTab(0);
            }
        });
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        //网络错误时跳转网络设置
        setupNetErrorClick();
    }

    @Override
    public void initPresenter() {
        // The presenter is static, so the static refreshPresenter and handlers on every instance
        // use the presenter of the most recent call.
        presenter = new IndexHomePresenter(this);
    }

    public void setupNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device network settings from the host activity.
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public RelativeLayout getSignBaseRelative() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void loadDataIfReady() {

    }

    /**
     * Inflates into rootView, pads the top bar by the status bar height and stores the views into
     * static fields. Both fade helpers run at 0.0, so both background bands start GONE.
     */
    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        final int height = ScreenUtil.getStatusBarHeight();
        topBase.setPadding(0, height, 0, 0);

        bannerBackground = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBackground = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBackground1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBackground2 = rootView.findViewById(R.id.v_home_all_bac_nor2);

        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        setNorBackgroundAlpha(0.0f);
        setNorBackgroundAlpha2(0.0f);

        snapTopLine = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottomLine = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);

        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);

        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);

        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);

        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopBase = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnBase = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatAdBase = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * Tracks the page, then asks the presenter to refresh what is shown and resume the float. A
     * presenter exception is dropped, and the visibility callback is still notified.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        /* 页面追踪 */
        PageTracker.trackPage(getContext(), "");
        try {
            presenter.onShow();
            //展示悬浮
            presenter.resumeFloat();
        } catch (Exception e) {
        }
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(true);
        }

    }

    /**
     * Notifies the callback before pausing the float; a presenter exception here is dropped too.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityCallback != null) {
            visibilityCallback.onVisibilityChanged(false);
        }
        try {
            //隐藏悬浮
            presenter.pauseFloat();
        } catch (Exception e) {
        }

        if (isDebug) {
            LogUtil.debug("IndexHomeNewFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        PageStatistics.setPageId("-1");
        homeShowing = false;
        LogUtil.debug("IndexHomeNewFragment_onDestroyView---->");
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Only the three ids registered in initView reach this method; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_index_home_msg_base:
                openMessage();
                break;
            case R.id.linear_index_home_search_base:
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:
                openSignIn();
                break;
            default:
                break;
        }
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }

    @Override
    public SuperDraweeView getFloatImage() {
        return imageFloatContent;
    }

    /**
     * Called with true from onVisible and false from onInvisible.
     */
    public interface VisibilityCallback {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * onVisible and onInvisible notify it only when it is non-null.
     */
    private VisibilityCallback visibilityCallback;
}
