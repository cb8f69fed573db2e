/*
 * Holds the app's one Retrofit-backed API object. The constructor builds a single OkHttpClient
 * with 30-second connect, read and write timeouts. Each init builds a new Retrofit on that same
 * client, with RxJava2 call adaptation and Gson conversion. It creates AsyncHttpLink from that
 * Retrofit and wraps it in a new Api, which replaces the previous one.
 */
package com.calvitia.ecar.http;

import com.calvitia.ecar.http.api.AsyncHttpLink;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口（单例）。init(baseUrl) 设置服务器地址：启动时为默认地址，在线登录后换成账号的 serviceHost。
 */
public class ApiAgent {

    private static ApiAgent instance;

    private final OkHttpClient client;
    private Api api;

    private ApiAgent() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized ApiAgent getInstance() {
        if (instance == null) {
            instance = new ApiAgent();
        }
        return instance;
    }

    /**
     * Retrofit 的 baseUrl 须以 "/" 结尾，带路径的地址在这里补上。
     */
    public synchronized void init(String baseUrl) {
        // For example, a base ending in "/app" becomes one ending in "/app/", while a base that
        // already ends in "/" is kept as given.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        AsyncHttpLink link = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AsyncHttpLink.class);
        api = new Api(link);
    }

    /**
     * Returns null until init has run at least once.
     */
    public Api getApi() {
        return api;
    }
}
