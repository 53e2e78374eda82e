/*
 * Drives the personal-center fragment through PersonalCenterView. init attaches the click handlers
 * and draws the signed-out state. refresh either redraws that state or fetches user/info with the
 * stored token. refreshModules fetches personal/modules. Both requests are signed by ParamsSigner,
 * run on the io scheduler and deliver on the main thread; a result is drawn only when status is 1,
 * data is non-null and the fragment is still added, and otherwise it is only logged. actUrl is the
 * one piece of shared state: showModules writes it and the banner click handler from init reads
 * it, so a tap before the modules load does nothing.
 */
package com.nordera.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app784751.R;
import com.dtk.lib_net.sign.ParamsSigner;
import com.dtk.lib_view.imageview.ImageLoader;
import com.nordera.shoppingguide.model.UserBean;
import com.nordera.shoppingguide.network.ApiManager;
import com.nordera.shoppingguide.network.ApiResponse;
import com.nordera.shoppingguide.page.index.personal.PersonalCenterView;
import com.nordera.shoppingguide.page.index.personal.bean.ModuleItemBean;
import com.nordera.shoppingguide.page.index.personal.bean.PersonalModulesBean;
import com.nordera.shoppingguide.page.personal.login.UserLoginActivity;
import com.nordera.shoppingguide.ui.adapter.PicTitleAdapter;
import com.nordera.shoppingguide.ui.widget.MyGridView;
import com.nordera.shoppingguide.ui.widget.toast.ToastUtil;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.common.LoginChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人中心：登录用户的头像、昵称、积分、本月/上月预估、签到状态；活动图片和三组宫格（点击打开链接）
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter {

    private final PersonalCenterView view;
    // 活动图片的链接
    private String actUrl;

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // The tap opens login only while signed out; once showUser has put the nickname in this
        // text, the same tap does nothing.
        view.getLoginRegisterText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = view.getHostActivity();
                if (!LoginChecker.isLoggedIn(activity)) {
                    activity.startActivity(new Intent(activity, UserLoginActivity.class));
                }
            }
        });
        // Reads actUrl when tapped rather than capturing it, so the tap follows the latest
        // showModules result; a null or empty value makes openUrl return without starting
        // anything.
        view.getConfigActImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(actUrl);
            }
        });
        // Starts from the signed-out look so that no layout placeholder values show before refresh
        // runs.
        showSignedOut();
    }

    @Override
    public void refresh() {
        Activity activity = view.getHostActivity();
        // Without a login there is no token to send, so the view is reset instead of requesting;
        // this also clears the avatar and numbers left by a previous user.
        if (!LoginChecker.isLoggedIn(activity)) {
            showSignedOut();
            return;
        }
        // The r entry names the API route; the map is signed as a whole, so every entry must be
        // added before ParamsSigner.sign is called.
        Map<String, String> params = new HashMap<>();
        params.put("r", "user/info");
        params.put("token", LoginChecker.getToken(activity));
        ApiManager.getService(ApiManager.BASE_URL).getUserInfo(ParamsSigner.sign(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<UserBean>>() {
                    @Override
                    public void accept(ApiResponse<UserBean> response) {
                        // isAdded stops drawing into a fragment that was detached while the
                        // request was in flight; a status other than 1 or a null body is logged
                        // with the server message, and the screen keeps what it had.
                        if (response.getStatus() == 1 && response.getData() != null && view.getFragment().isAdded()) {
                            showUser(response.getData());
                        } else {
                            LogUtil.error("PersonalCenter-user->" + response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Request errors are only logged; nothing on screen changes.
                        LogUtil.error("PersonalCenter-user->" + throwable);
                    }
                });
    }

    @Override
    public void refreshModules() {
        // Sends no token, so the modules load whether or not the user is signed in.
        Map<String, String> params = new HashMap<>();
        params.put("r", "personal/modules");
        ApiManager.getService(ApiManager.BASE_URL).getPersonalModules(ParamsSigner.sign(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ApiResponse<PersonalModulesBean>>() {
                    @Override
                    public void accept(ApiResponse<PersonalModulesBean> response) {
                        // Same acceptance rule as refresh: status 1, non-null data and a fragment
                        // that is still added.
                        if (response.getStatus() == 1 && response.getData() != null && view.getFragment().isAdded()) {
                            showModules(response.getData());
                        } else {
                            LogUtil.error("PersonalCenter-modules->" + response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.error("PersonalCenter-modules->" + throwable);
                    }
                });
    }

    // 未登录：默认头像、登录/注册、积分及预估为 0、不显示签到
    private void showSignedOut() {
        // Cancels any avatar load still pending from showUser, so it cannot overwrite the default
        // image set on the next line.
        Glide.clear(view.getUserLogoView());
        view.getUserLogoView().setImageResource(R.drawable.icon_personal_user_logo);
        view.getLoginRegisterText().setText(R.string.personal_login_register);
        view.getSignBaseLayout().setVisibility(View.GONE);
        view.getPointNumText().setText(R.string.personal_points_zero);
        view.getEstimateThisMonthText().setText(R.string.personal_money_zero);
        view.getEstimateLastMonthText().setText(R.string.personal_money_zero);
    }

    private void showUser(UserBean user) {
        // The default icon shows until the avatar arrives; dontAnimate skips the fade from it.
        Glide.with(view.getFragment()).load(user.getAvatar()).placeholder(R.drawable.icon_personal_user_logo)
                .dontAnimate().into(view.getUserLogoView());
        view.getLoginRegisterText().setText(user.getNickname());
        view.getPointNumText().setText(String.valueOf(user.getPoints()));
        view.getEstimateThisMonthText().setText(user.getEstimate_this_month());
        view.getEstimateLastMonthText().setText(user.getEstimate_last_month());
        // Only signed_today == 1 counts as signed, and any other value shows the not-signed
        // reminder. The base layout is made visible here because showSignedOut hides it.
        boolean signed = user.getSigned_today() == 1;
        view.getSignBaseLayout().setVisibility(View.VISIBLE);
        view.getSignInLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignRemindLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    private void showModules(PersonalModulesBean modules) {
        // Stored even when empty, so the banner tap always follows the latest config; an empty
        // act_pic hides the banner whatever act_url holds.
        actUrl = modules.getAct_url();
        if (TextUtils.isEmpty(modules.getAct_pic())) {
            view.getConfigActLayout().setVisibility(View.GONE);
        } else {
            view.getConfigActLayout().setVisibility(View.VISIBLE);
            ImageLoader.load(modules.getAct_pic(), view.getConfigActImage(), 5f);
        }
        showGrid(view.getTkToolsLayout(), view.getTkToolsGrid(), modules.getTk_tools());
        showGrid(view.getActivityLayout(), view.getActivityGrid(), modules.getActivities());
        showGrid(view.getToolsLayout(), view.getToolsGrid(), modules.getTools());
    }

    // 宫格没有内容时隐藏整组
    private void showGrid(LinearLayout base, MyGridView grid, final List<ModuleItemBean> items) {
        // A null list counts as empty, so a group missing from the response hides its whole
        // section.
        if (items == null || items.isEmpty()) {
            base.setVisibility(View.GONE);
            return;
        }
        base.setVisibility(View.VISIBLE);
        // Titles and icons are built as parallel lists in item order, so grid position i matches
        // items.get(i) in the click handler below.
        List<String> titles = new ArrayList<>();
        List<String> icons = new ArrayList<>();
        for (ModuleItemBean item : items) {
            titles.add(item.getTitle());
            icons.add(item.getIcon());
        }
        grid.setAdapter(new PicTitleAdapter(view.getHostActivity(), titles, icons));
        // Each call replaces both the adapter and the listener, so clicks always use the items
        // that built the current grid.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openUrl(items.get(position).getUrl());
            }
        });
    }

    private void openUrl(String url) {
        // Null or empty URLs are ignored without notice; this covers banners and cells that have
        // no link.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // ACTION_VIEW lets the system pick a handler for the URI; when no app can handle it, the
        // user sees a toast and the app does not crash.
        try {
            view.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以打开链接的应用");
        }
    }
}
