/*
 * Gives onStart and onError empty bodies, so subclasses only have to implement onSuccess.
 */
package com.calvitia.ecar.repository.listener;

public abstract class EmptyDataCallback<DataType> implements DataCallback<DataType> {

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Throwable e) {
    }

}
