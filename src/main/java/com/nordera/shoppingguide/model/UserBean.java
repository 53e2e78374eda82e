/*
 * User profile returned by user/info; field names match the server JSON for Gson, and signed_today
 * and unread_msg are ints as received rather than booleans.
 */
package com.nordera.shoppingguide.model;

/**
 * 登录用户信息（首页签到/消息状态，个人中心）
 */
public class UserBean {

    private String nickname;
    private String avatar;
    private int points;
    /**
     * Both monthly estimates are kept as strings, not parsed numbers.
     */
    private String estimate_this_month;
    private String estimate_last_month;
    private int signed_today;
    private int unread_msg;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getPoints() {
        return points;
    }

    public String getEstimate_this_month() {
        return estimate_this_month;
    }

    public String getEstimate_last_month() {
        return estimate_last_month;
    }

    public int getSigned_today() {
        return signed_today;
    }

    public int getUnread_msg() {
        return unread_msg;
    }
}
