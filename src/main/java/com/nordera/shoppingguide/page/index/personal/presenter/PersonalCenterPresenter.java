/*
 * Entry points of the personal-center screen: init wires clicks and resets to signed-out, and the
 * other two reload data.
 */
package com.nordera.shoppingguide.page.index.personal.presenter;

public interface PersonalCenterPresenter {

    /** 初始化点击事件及未登录状态 */
    void init();

    /** 刷新用户信息（未登录时恢复未登录状态） */
    void refresh();

    /** 刷新活动图片及三组宫格 */
    void refreshModules();
}
