package com.dtk.lib_base;

/**
 * Intent / Bundle 参数的键
 */
public class ExtraKeys {

    /**
     * 商品对象（Serializable）
     */
    public static final String GOODS = "goods";
}
