/*
 * Wraps account and phone-binding requests to the remote API, one method per server call. Each
 * method calls the callback's onStart, builds an HttpMap of form fields (getH5Uri sends the
 * caller's map instead), sends it through the api of the ApiAgent from Injector under a "Fixed."
 * method name, and passes the response data string or the error to the callback. Requests
 * subscribe on the RxJava io scheduler and are observed on the Android main thread, so onSuccess
 * and onError run there while onStart runs on the caller's thread before the request goes out.
 * Methods share only the ApiAgent and keep no other state, so each call stands on its own.
 */
package com.calvitia.ecar.repository;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Every method returns at once; the outcome arrives later through the callback it was given.
 */
public class ExclusiveServiceRespository {
    /**
     * Taken once in the constructor; every request is sent through its getApi().
     */
    private final ApiAgent mApiAgent;

    public ExclusiveServiceRespository() {
        mApiAgent = Injector.provideApiAgent();
    }

    /**
     * Sends mDate under the key "mdate"; the date format is not checked here, and the server's
     * data string reaches onSuccess unchanged.
     */
    public void getHoliday(String mDate, final DataCallback<String> dataCallback) {
        dataCallback.onStart();
        HttpMap args = new HttpMap().add("mdate", mDate);
        // subscribeOn moves the request off the caller's thread, and observeOn brings the result
        // back so both callback methods run on the Android main thread.
        mApiAgent.getApi().request("Fixed.GetHoliday", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        // getData's string is passed on without parsing, so callers decode it
                        // themselves.
                        String bean = response.getData();
                        dataCallback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        // Here the callback hears of the error before ApiObserver's own handling
                        // runs; getCode, checkAndPost and forgetPsdCode use the opposite order.
                        dataCallback.onError(t);
                        super.onApiError(t);
                    }
                });
    }


    /**
     * Unlike the other methods, the map is sent as given, so the caller chooses every field name
     * and value.
     */
    public void getH5Uri(Map<String, String> map, final DataCallback<String> dataCallback) {
        dataCallback.onStart();
        mApiAgent.getApi().request("Fixed.GetH5", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String bean = response.getData();
                        dataCallback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        dataCallback.onError(t);
                        super.onApiError(t);
                    }
                });
    }

    /**
     * Sends the phone as "tel" to Fixed.SetPhoneSign; checkAndPost and changePWDByTel send the
     * same "tel" key together with a "code".
     */
    public void getCode(String phone, final DataCallback<String> callback) {
        callback.onStart();
        HttpMap args = new HttpMap().add("tel", phone);
        mApiAgent.getApi().request("Fixed.SetPhoneSign", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String bean = response.getData();
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        // In this method ApiObserver's handling runs first and the callback
                        // second.
                        super.onApiError(t);
                        callback.onError(t);
                    }
                });
    }

    /**
     * Sends both tel and code to Fixed.CheckPhoneSign; neither value is checked locally, and the
     * result string comes back as the server returned it.
     */
    public void checkAndPost(final String code, final String phone, final DataCallback<String> callback) {
        callback.onStart();
        HttpMap args = new HttpMap().add("tel", phone).add("code", code);
        mApiAgent.getApi().request("Fixed.CheckPhoneSign", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String bean = response.getData();
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        super.onApiError(t);
                        callback.onError(t);
                    }
                });
    }

    /**
     * Both passwords go out as "oldpass" and "newpass" with no local comparison or validation.
     */
    public void changePWD(String oldPasswrod, String newPassword, final DataCallback<String> callback) {
        callback.onStart();
        HttpMap args = new HttpMap().add("oldpass", oldPasswrod)
                .add("newpass", newPassword);
        mApiAgent.getApi().request("Fixed.UpdatePwd", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String bean = response.getData();
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        callback.onError(t);
                        super.onApiError(t);
                    }
                });
    }

    public void changePWDByTel(String tel, String code, String newPassword, final DataCallback<String> callback) {
        callback.onStart();
        // The same tel and code pair as checkAndPost, plus "newpass", goes in a single request to
        // Fixed.UpdatePwdByTel.
        HttpMap args = new HttpMap().add("tel", tel).add("code", code).add("newpass", newPassword);
        mApiAgent.getApi().request("Fixed.UpdatePwdByTel", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String bean = response.getData();
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        callback.onError(t);
                        super.onApiError(t);
                    }
                });
    }


    public void updatePhone(String nowTel, String phone, final EmptyDataCallback<String> callback) {
        callback.onStart();
        // nowTel is sent as "oldtel" and phone as "tel", so swapping the two arguments swaps the
        // direction of the change.
        HttpMap args = new HttpMap().add("tel", phone).add("oldtel", nowTel);
        mApiAgent.getApi().request("Fixed.UpdateBindTel", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String bean = response.getData();
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        callback.onError(t);
                        super.onApiError(t);
                    }
                });
    }

    /**
     * Takes an EmptyDataCallback, as updatePhone and changePsdByTel do; the data string is still
     * handed to onSuccess.
     */
    public void bindTel(String phone, final EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap args = new HttpMap().add("tel", phone);
        mApiAgent.getApi().request("Fixed.BindTel", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String bean = response.getData();
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        callback.onError(t);
                        super.onApiError(t);
                    }
                });
    }

    // 忘记密码： 发送验证码
    public void forgetPsdCode(String phone, DataCallback<String> callback) {
        // The callback parameter is not declared final, yet the anonymous observer can capture it
        // because it is effectively final.
        callback.onStart();
        HttpMap args = new HttpMap().add("tel", phone);
        mApiAgent.getApi().request("Fixed.getCodeForResetPwd", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String bean = response.getData();
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        super.onApiError(t);
                        callback.onError(t);
                    }
                });
    }

    // 忘记密码： 修改新密码
    public void changePsdByTel(String tel, String code, String newPassword, final EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap args = new HttpMap().add("tel", tel).add("code", code).add("newpass", newPassword);
        // Same fields as changePWDByTel, but sent to Fixed.ForgetPwdByTel and reported through an
        // EmptyDataCallback.
        mApiAgent.getApi().request("Fixed.ForgetPwdByTel", args)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse response) {
                        String bean = response.getData();
                        callback.onSuccess(bean);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        callback.onError(t);
                        super.onApiError(t);
                    }
                });
    }

}
