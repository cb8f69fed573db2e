/*
 * Listener for a batch download: onStart and onSuccess receive the whole list, onNext receives one
 * file, onError receives the failure.
 */
package com.calvitia.ecar.repository.listener;

import java.util.List;

public interface  DownLoadCallback<DataType> {
        void onStart(List<DataType> list);
        void onSuccess(List<DataType> list);
        void onNext(DataType file);
        void onError(Throwable e);
}
