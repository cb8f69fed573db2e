/*
 * Holds a view reference: setView stores it and then calls onStart; onDestroy clears it.
 */
package com.calvitia.ecar.base;

public abstract class BasePresenter<T> {

    protected T mView;

    public void setView(T baseView) {
        mView = baseView;
        onStart();
    }

    protected abstract void onStart();

    protected void onDestroy() {
        if (mView != null) {
            mView = null;
        }
    }


}
