/*
 * Converts order status between five fixed Chinese labels and English status codes; blank or
 * unknown input gives an empty string.
 */
package com.nordera.shoppingguide.page.detail.util;

import android.text.TextUtils;

public class StatusMapper {

    /**
     * 将文字状态转换为英文状态码
     *
     * @param status 状态文字
     * @return 状态码
     */
    public static String toStatusCode(String status) {
        // Null and empty input return early, which also keeps null out of the string switch. A
        // label outside the five cases leaves code empty.
        String code = "";
        if (TextUtils.isEmpty(status)) {
            return code;
        }
        switch (status) {
            case "全部状态":
                code = "ALL";
                break;
            case "已付款":
                code = "HAS_PAID";
                break;
            case "已到账":
                code = "HAS_ARRIVE";
                break;
            case "已失效":
                code = "HAS_LOSE_EFFICACY";
                break;
            case "已结算":
                code = "HAS_ACCOUNT";
                break;
            default:
                break;
        }
        return code;
    }

    /**
     * 状态编码转状态文字
     *
     * @param code     状态码
     * @param useDash 失效状态下是否返回 --
     * @return 状态文字
     */
    public static String toStatusText(String code,boolean useDash) {
        // Every known code maps to an empty string except HAS_LOSE_EFFICACY, which gives "--" when
        // useDash is true. Null, empty and unknown codes also give an empty string.
        String status = "";
        if (TextUtils.isEmpty(code)) {
            return status;
        }
        switch (code) {
            case "ALL":
                status = "";
                break;
            case "HAS_PAID":
                status = "";
                break;
            case "HAS_ARRIVE":
                status = "";
                break;
            case "HAS_LOSE_EFFICACY":
                status=useDash?"--":"";
                break;
            case "HAS_ACCOUNT":
                status="";
                break;
            default:
                break;
        }
        return status;
    }
}
