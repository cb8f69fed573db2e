/*
 * Base Android service holding two task queues keyed by trade id (the running one and the waiting
 * one) and the set of listeners told about upload events; subclasses decide how tasks move between
 * the queues. onCreate builds both queues and fetches the order repository, so any queue access
 * must come after it. getTaskFileUploadProgress averages per-file progress, and cancelTask cancels
 * and drops every queued task.
 */
package com.calvitia.ecar.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.UploadFileItem;
import com.calvitia.ecar.entity.UploadTask;
import com.calvitia.ecar.listener.IFileUploadEvent;
import com.calvitia.ecar.repository.CarOrderRepository;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseUploadService extends Service {
    public Context mContext;
    protected CarOrderRepository carOrderRepository;

    /**
     * Tasks accepted while another one is running, keyed by trade id like the running queue.
     */
    protected Map<String, UploadTask> uploadWaitQueue;
    // Map<tradeId,UploadTask>
    protected Map<String, UploadTask> uploadIngQueue;

    /**
     * Listeners registered by callers; subclasses read them through getFileUploadEvents to report
     * file and task events. Being a HashSet, registering the same listener twice keeps a single
     * entry.
     */
    private Set<IFileUploadEvent> fileUploadEvents = new HashSet<IFileUploadEvent>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it is used through start
        // commands instead.
        return null;
    }

    public abstract void addUploadTask(UploadTask task);

    public abstract UploadTask getUploadTask(String orderGid);

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        // Concurrent maps, because the services' timer threads read the running queue while the
        // main thread changes it.
        uploadIngQueue = new ConcurrentHashMap<>();
        uploadWaitQueue = new ConcurrentHashMap<>();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void addFileUploadEvent(IFileUploadEvent taskUploadEvent) {
        fileUploadEvents.add(taskUploadEvent);
    }

    public void removeFileUploadEvent(IFileUploadEvent taskUploadEvent) {
        fileUploadEvents.remove(taskUploadEvent);
    }

    public Set<IFileUploadEvent> getFileUploadEvents() {
        return fileUploadEvents;
    }


    /**
     * Averages the per-file progress values with integer division, so three files at 100, 50 and 0
     * give 150 / 3 = 50. The file list must not be empty, since dividing by a size of zero throws
     * ArithmeticException.
     */
    public int getTaskFileUploadProgress(UploadTask uploadTask) {
        int pro = 0;
        for (UploadFileItem uploadItem: uploadTask.getFiles()) {
            pro += uploadItem.getProgress();
        }
        return pro/uploadTask.getFiles().size();
    }

    /**
     * Each task is cancelled before both maps are cleared, so nothing queued remains and later
     * lookups by trade id return null.
     */
    public void cancelTask() {
        for (Map.Entry<String, UploadTask> entry : uploadIngQueue.entrySet()) {
            UploadTask uploadTask = entry.getValue();
            uploadTask.cancel();
        }

        for (Map.Entry<String, UploadTask> entry : uploadWaitQueue.entrySet()) {
            UploadTask uploadTask = entry.getValue();
            uploadTask.cancel();
        }
        uploadWaitQueue.clear();
        uploadIngQueue.clear();
    }
}
