/*
 * Holds download tasks keyed by trade id, plus a set of download event listeners, for subclasses
 * to use. onBind returns null, so the service cannot be bound.
 */
package com.calvitia.ecar.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.calvitia.ecar.entity.DownLoadTask;
import com.calvitia.ecar.listener.IFileDownLoadEvent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BaseDownLoadService extends Service {

    /**
     * getDownLoadTask returns null for an unknown trade id.
     */
    protected Map<String, DownLoadTask> downLoadTasks = new HashMap<String, DownLoadTask>();

    /**
     * A HashSet, so adding the same listener twice keeps one entry; neither collection is
     * synchronized.
     */
    protected Set<IFileDownLoadEvent> events = new HashSet<IFileDownLoadEvent>();

    public BaseDownLoadService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public DownLoadTask getDownLoadTask(String tradeid) {
        return downLoadTasks.get(tradeid);
    }

    public void addFileDownLoadEvent(IFileDownLoadEvent downLoadEvent) {
        this.events.add(downLoadEvent);
    }

    public void removeFileDownLoadEvent(IFileDownLoadEvent downLoadEvent) {
        this.events.remove(downLoadEvent);
    }

    public void removeAllEvent() {
        this.events.clear();
    }

    public Set<IFileDownLoadEvent> getFileDownLoadEvents() {
        // Returns the live set, so a caller's changes alter the events this service holds.
        return this.events;
    }


    public void cancelTask(){
        // Cancels each task first, then empties the map, so later lookups return null.
        Iterator<Map.Entry<String, DownLoadTask>> iterator = downLoadTasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DownLoadTask> next = iterator.next();
            DownLoadTask downLoadTask = next.getValue();
            downLoadTask.cancel();
        }
        downLoadTasks.clear();
    }
}
