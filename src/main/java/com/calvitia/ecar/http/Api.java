/*
 * Wraps an AsyncHttpLink so every call follows one path: request turns a loose Map into string
 * fields, adds the session token and hands them to the link. Each returned Observable is then
 * mapped through check, which passes a response on only when its code equals
 * HttpResponse.CODE_SUCCESS and otherwise throws ErrorWrapper, which RxJava delivers to the
 * subscriber's onError.
 */
package com.calvitia.ecar.http;

import com.calvitia.ecar.exception.ErrorWrapper;
import com.calvitia.ecar.http.api.AsyncHttpLink;
import com.calvitia.ecar.manager.AccountManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * ApiAgent.getApi() 的返回：整理参数后交给 Retrofit，并把服务器的失败返回转成 ErrorWrapper。
 */
public class Api {

    private final AsyncHttpLink link;

    /**
     * Package-private, so instances are created only inside com.calvitia.ecar.http.
     */
    Api(AsyncHttpLink link) {
        this.link = link;
    }

    /**
     * @param method 接口名，如 "/Fixed.Login3104"、"CarTrade.QueryPging"
     * @param params 参数；值为 null 的不发送，其余按字符串发送。参数里没有 token 时带上当前账号的 token。
     *               （原始类型 Map：调用处常传原始类型的 HttpMap，参数若带泛型，返回值会被擦除成原始 Observable）
     */
    public Observable<HttpResponse> request(String method, Map params) {
        Map<String, String> fields = new HashMap<>();
        if (params != null) {
            for (Object item : params.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                // Entries with a null key or value are dropped, and others become strings, so 5 is
                // sent as "5" and true as "true".
                if (entry.getKey() != null && entry.getValue() != null) {
                    fields.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        // A token passed in params wins; the account token is added only when the user is logged
        // in and that token is non-null.
        if (!fields.containsKey("token") && AccountManager.isLogin() && AccountManager.getToken() != null) {
            fields.put("token", AccountManager.getToken());
        }
        return link.request(method, fields).map(Api::check);
    }

    /**
     * 上传行驶证照片识别
     */
    public Observable<HttpResponse<String>> uploadFile(String token, RequestBody body) {
        return link.uploadFile(token, body).map(Api::check);
    }

    /**
     * Generic in R so each call keeps its own response type, such as HttpResponse<String> for
     * uploadFile.
     */
    private static <R extends HttpResponse> R check(R response) {
        if (response.getCode() != HttpResponse.CODE_SUCCESS) {
            throw new ErrorWrapper(response.getCode(), response.getMsg());
        }
        return response;
    }
}
