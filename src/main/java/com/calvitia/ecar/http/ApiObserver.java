/*
 * Turns an RxJava Observer of HttpResponse into two callbacks. Each emitted response goes to the
 * subclass's onSuccess, and any error goes to onApiError. By default onApiError hides the current
 * page's loading dialog and shows a toast. Subscription and completion events are ignored.
 */
package com.calvitia.ecar.http;

import android.app.Activity;

import com.calvitia.ecar.R;
import com.calvitia.ecar.exception.ErrorWrapper;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.view.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 接口回调：成功走 onSuccess；失败走 onApiError，默认关闭当前页面的加载框并提示错误：
 * 服务器返回的失败提示其 msg，网络等其它异常提示 "网络异常，请重试"。
 */
public abstract class ApiObserver<T> implements Observer<HttpResponse> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(HttpResponse t) {
        // The cast only fixes the compile-time type parameter, and nothing about the data is
        // checked here.
        onSuccess((HttpResponse<T>) t);
    }

    @Override
    public void onError(Throwable e) {
        onApiError(e);
    }

    @Override
    public void onComplete() {

    }

    protected abstract void onSuccess(HttpResponse<T> t);

    protected void onApiError(Throwable e) {
        e.printStackTrace();
        Activity activity;
        try {
            activity = AppManager.currentActivity();
        } catch (Exception ex) {
            // When there is no page to show the message on, the error is only printed.
            return;
        }
        LoadingDialogUtils.dismiss(activity);
        String msg = e instanceof ErrorWrapper ? ((ErrorWrapper) e).getErrorMsg() : "网络异常，请重试";
        ToastUtils.showShort(activity, msg, R.mipmap.icon_fail);
    }
}
