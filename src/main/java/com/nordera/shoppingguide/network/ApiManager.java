/*
 * Builds and caches one Retrofit ApiService per effective base URL, using Gson for bodies and
 * RxJava2 Observables for calls; the cache key is the URL after any shop.api.url override, so
 * overridden and default hosts never share a service.
 */
package com.nordera.shoppingguide.network;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 接口服务工厂。系统属性 shop.api.url 设置时，用它替换 baseUrl 的协议、主机和端口（指向本机的桩服务器）。
 */
public class ApiManager {

    /** 商城接口地址 */
    public static final String BASE_URL = "http://mapi.shopguide.example/";

    /**
     * Only touched inside the synchronized getService, which serialises its reads and writes.
     */
    private static final Map<String, ApiService> services = new HashMap<>();

    public static synchronized ApiService getService(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        String setting = System.getProperty("shop.api.url");
        if (setting != null && !setting.isEmpty()) {
            HttpUrl target = HttpUrl.get(setting);
            // Only scheme, host and port change; the base path and trailing slash that Retrofit
            // needs for the "." endpoints are kept.
            url = url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
        }
        ApiService service = services.get(url.toString());
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            services.put(url.toString(), service);
        }
        return service;
    }
}
