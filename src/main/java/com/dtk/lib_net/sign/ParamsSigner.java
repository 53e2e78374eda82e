/*
 * Returns a copy of the parameters with a seconds timestamp and an MD5 sign added, leaving the
 * caller's map unchanged.
 */
package com.dtk.lib_net.sign;

import android.content.Context;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名：加上 timestamp（秒）和 sign。
 * sign = MD5( 按 key 排序的 k=v 用 & 连接 + "&key=" + 包名 )，十六进制小写；服务端按同样规则校验。
 */
public class ParamsSigner {

    public static Map<String, String> sign(Map<String, String> params, Context context) {
        Map<String, String> signed = new HashMap<>(params);
        // Added before digest runs, so the timestamp is covered by the sign.
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        signed.put("sign", digest(signed, context.getPackageName()));
        return signed;
    }

    /** 除 sign 外的全部参数参与签名 */
    private static String digest(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys so the string does not depend on HashMap order; e.g. r=a and page=1
        // give page=1&r=a&timestamp=...&key= followed by the package name.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(key);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                // Masking with 0xff avoids sign extension and %02x pads to two digits, giving 32
                // lowercase hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Missing MD5 or UTF-8 support surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
