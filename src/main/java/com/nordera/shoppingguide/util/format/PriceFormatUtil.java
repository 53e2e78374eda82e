/*
 * Parses price text leniently: both methods trim surrounding spaces and handle empty input instead
 * of throwing.
 */
package com.nordera.shoppingguide.util.format;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 价格文字的解析与显示
 */
public class PriceFormatUtil {

    /**
     * 价格文字转数字，空或无法解析时为 0
     */
    public static double toDouble(String price) {
        if (TextUtils.isEmpty(price)) {
            return 0;
        }
        try {
            return Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 去掉小数末尾的 0，如 "19.90" -> "19.9"，"20.00" -> "20"；无法解析时原样返回
     */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        try {
            // BigDecimal keeps the exact decimal text, and toPlainString avoids the exponent form
            // that stripTrailingZeros can give. For example, "100.00" strips to 1E+2 but prints as
            // "100".
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }
}
