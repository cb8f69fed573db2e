// Stand-in for xUtils 2 (com.lidroid.xutils.http.callback.RequestCallBack): the callbacks of one request,
// all called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public void onCancelled() {
    }

    /** isUploading: true while the request body is sent, false while the answer is read. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
