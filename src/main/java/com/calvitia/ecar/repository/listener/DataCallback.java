package com.calvitia.ecar.repository.listener;

/**
 * callback interface for returning query result
 */
public interface DataCallback<DataType> {
    void onStart();
    /**
     * Receives the result of the query, typed by DataType.
     */
    void onSuccess(DataType t);
    void onError(Throwable e);
}
