/*
 * Lets subclasses implement only onNext: subscription and completion do nothing, and errors are
 * printed and logged under a fixed tag.
 */
package com.calvitia.ecar.utils.permission;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class NextObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e("RootObserver", "onError: RootObserver异常处理");
    }

    @Override
    public void onComplete() {

    }
}
