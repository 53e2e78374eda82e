/*
 * Generic envelope Gson fills for every endpoint; callers check that status is 1 and data is
 * non-null before using data.
 */
package com.nordera.shoppingguide.network;

/**
 * 接口统一返回 {status, msg, data}，status 为 1 表示成功
 */
public class ApiResponse<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
