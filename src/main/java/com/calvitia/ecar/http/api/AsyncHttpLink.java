package com.calvitia.ecar.http.api;

import com.calvitia.ecar.http.HttpResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit 接口。方法名即相对 baseUrl 的路径：以 "/" 开头的（/Fixed.Login3104）从主机根路径起，
 * 其余（CarTrade.QueryPging）接在 baseUrl 的路径之后。
 */
public interface AsyncHttpLink {

    /**
     * 表单 POST，参数须已去掉 null 值。
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse> request(@Url String method, @FieldMap Map<String, String> params);

    /**
     * 行驶证识别：请求体为整张照片。
     */
    @POST("OCR.vlcRecognition")
    Observable<HttpResponse<String>> uploadFile(@Query("token") String token, @Body RequestBody body);

    /**
     * 下载文件（绝对地址）。
     */
    @GET
    Call<ResponseBody> downLoad(@Url String url);
}
