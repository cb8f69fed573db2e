/*
 * Tracks file uploads handed to LoadService, keyed by local file path, and notifies a per-trade
 * callback as each one finishes. startTask registers the callback under the task's trade id, then
 * reuses the item already held for a path or creates and queues a new one, and adds each item to
 * the task. When LoadService reports an item done, its message writes the remote path and complete
 * state to the database on success, then posts to the handler, which fires the trade's callback
 * and drops the path from the shared map. Both maps are static and are replaced whenever the
 * constructor runs.
 */
package com.calvitia.ecar.auxiliary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.LoadService.item.LoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadMessage;
import com.calvitia.ecar.service.LoadService.item.LoadTask;
import com.calvitia.ecar.service.LoadService.upload.UploadFileItem;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class FileUploadAuxiliary {

    private static FileUploadAuxiliary instance;

    /**
     * Items keyed by local path; an entry lives from createLoadItem until the handler sees its
     * completion message, so startTask does not queue a path twice while it is held here.
     */
    private static HashMap<String, UploadFileItem> files;

    /**
     * One callback per trade id; a later startTask for the same trade replaces the earlier
     * callback.
     */
    private static HashMap<String, Callback> listeners;

    /**
     * A no-argument Handler posts to the looper of the thread that built this instance. It fires
     * the callback and removes the item whether the upload succeeded or failed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            FileUploadAuxiliary.Callback callback = listeners.get(data.getString("tid"));
            if (callback != null) {
                callback.upFile();
            }
            files.remove(data.getString("key"));
        }
    };

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static FileUploadAuxiliary getInstance() {
        if (instance != null) return instance;
        instance = new FileUploadAuxiliary();
        return instance;
    }


    /**
     * Replaces both static maps, so a second construction discards every item and callback
     * registered before it.
     */
    public FileUploadAuxiliary() {
        files = new HashMap<>();
        listeners = new HashMap<>();
    }


    /**
     * Queues one file under its own trade id, with no task or callback involved; nothing is
     * created when LoadService has no instance.
     */
    public void uploadFile(TaskFile file) {
        LoadService loadService = LoadService.getInstance();
        if (loadService != null) {
            loadService.loadFile(createLoadItem(file, file.getTradeId()));
        }
    }

    /**
     * The item's url is the relative upload name, which FileConfig turns into the access path
     * stored on the record.
     */
    private void saveDB(TaskFile taskFile, LoadFileItem item) {
        taskFile.setServicePath(FileConfig.getAliyunFileAssessUrl(item.getUrl()));
        taskFile.setState(TaskFile.State.UPLOAD_STATE_COMPLETE);
        taskFile.insertOrReplace();
    }

    public boolean startTask(LoadTask task, List<TaskFile> files, Callback callback) {
        Objects.requireNonNull(task);
        if (listeners.containsKey(task.getTradeId())) {
            listeners.remove(task.getTradeId());
        }
        listeners.put(task.getTradeId(), callback);

        // A null or empty list returns false, but the callback has already been registered above.
        if (files != null && files.size() > 0) {
            for (TaskFile file : files) {
                UploadFileItem item = null;
                // A path still in flight keeps its existing item, whose completion message carries
                // the trade id it was created with, so that trade's callback is the one notified.
                item = FileUploadAuxiliary.files.get(file.getFilePath());
                if (item == null) {
                    item = createLoadItem(file, task.getTradeId());
                    LoadService.getInstance().loadFile(item);
                }
                task.getFileItems().add(item);
            }
            return true;
        } else {
            return false;
        }
    }

    private UploadFileItem createLoadItem(TaskFile file, String tradeId) {
        UploadFileItem item = new UploadFileItem();
        Bundle bundle = new Bundle();
        // The TaskFile travels both in the item's bundle and as the message's obj, which run reads
        // back.
        bundle.putSerializable("taskfile", file);
        item.setPath(file.getFilePath())
                .setName(file.getName())
                .setUrl(FileConfig.getFileUploadFileName(tradeId, file.getGid(), file.getType(), file.getSn()))
                .sendMessage(new LoadMessage() {
                    @Override
                    public void run(boolean success, LoadFileItem item) {
                        // Runs when LoadService reports the item finished; success decides only
                        // whether the database is updated.
                        TaskFile taskFile = (TaskFile) getObj();
                        if (success) {
                            saveDB(taskFile, item);
                        }
                        Message message = Message.obtain();
                        Bundle bundle = new Bundle();
                        bundle.putString("key", file.getFilePath());
                        bundle.putString("tid", tradeId);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }.setObj(file)).setData(bundle);
        // Files already stored or complete show 100 progress, others 0; for example a file in
        // UPLOAD_STATE_COMPLETE starts at 100.
        if (file.getState().equals(TaskFile.State.UPLOAD_STATE_TOYUN_STORE)
                || file.getState().equals(TaskFile.State.UPLOAD_STATE_COMPLETE)) {
            item.setProgress(100);
        } else {
            item.setProgress(0);
        }
        // Registering here means items from uploadFile are tracked and deduplicated as well.
        files.put(file.getFilePath(), item);

        return item;
    }

    public interface Callback {
        void upFile();
    }
}
