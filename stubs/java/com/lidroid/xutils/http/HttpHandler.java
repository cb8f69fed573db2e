// Stand-in for xUtils 2 (com.lidroid.xutils.http.HttpHandler): one running request of HttpUtils; its
// callback may be set after send, and cancel stops it (the callback then hears onCancelled only).
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.util.concurrent.Future;

public class HttpHandler<T> {
    private volatile RequestCallBack<T> callBack;
    private volatile boolean cancelled;
    private volatile boolean finished;
    private Future<?> future;
    private volatile HttpURLConnection connection;
    private volatile Socket socket;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public void setRequestCallBack(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public RequestCallBack<T> getRequestCallBack() {
        return callBack;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancel(true);
    }

    public void cancel(boolean mayInterruptIfRunning) {
        if (cancelled || finished) {
            return;
        }
        cancelled = true;
        if (future != null) {
            future.cancel(mayInterruptIfRunning);
        }
        try {
            if (connection != null) {
                connection.disconnect();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (Exception ignored) {
        }
        RequestCallBack<T> cb = callBack;
        if (cb != null) {
            cb.onCancelled();
        }
    }

    // Set by HttpUtils so that cancel can stop the running request.
    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    /** Marks the request done (main thread); false when it was cancelled first. */
    public boolean finish() {
        if (cancelled) {
            return false;
        }
        finished = true;
        return true;
    }
}
