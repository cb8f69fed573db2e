/*
 * Android service that runs file transfers against the OSS client set up by its base class. A
 * static instance is stored in onCreate, and getInstance returns it only while the service is
 * running. startLoad passes each item of a task to loadFile. loadFile sends the item to the upload
 * or download worker according to its subtype. Every item shares one callback, which reports the
 * outcome back to the item and shows a toast for failures.
 */
package com.calvitia.ecar.service.LoadService;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calvitia.ecar.R;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.manager.ServiceManager;
import com.calvitia.ecar.service.LoadService.base.BaseLoadService;
import com.calvitia.ecar.service.LoadService.download.DownLoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadCallback;
import com.calvitia.ecar.service.LoadService.item.LoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadTask;
import com.calvitia.ecar.service.LoadService.upload.UploadFileItem;
import com.calvitia.ecar.utils.ServiceUtils;
import com.calvitia.ecar.utils.view.ToastUtils;

import java.util.List;

public class LoadService extends BaseLoadService {

    private static LoadService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public LoadService() {
    }

    public static LoadService getInstance() {
        // When there is no instance or the service has stopped, this asks ServiceManager to start
        // it and returns null. Callers must handle null and try again once onCreate has run.
        if (instance == null || !ServiceUtils.serviceIsRunning(AppManager.getApplication(), LoadService.class)) {
            ServiceManager.getInstance(AppManager.getApplication()).startLoadService();
            return null;
        } else {
            return instance;
        }
    }

    public void startLoad(LoadTask task) {
        List<LoadFileItem> files = task.getFileItems();
        for (LoadFileItem file : files) {
            loadFile(file);
        }
    }

    public static Intent getIntent(Context context) {
        return new Intent(context, LoadService.class);
    }

    /**
     * This single callback is shared by every item. Workers call it from their own threads, for
     * example the HTTP executor thread or an OSS SDK callback.
     */
    LoadCallback callback = new LoadCallback() {
        @Override
        public void complete(LoadFileItem item) {
            item.handMessage(true);
        }

        @Override
        public void fail(LoadFileItem item, String failMessage) {
            item.handMessage(false);
            // fail can arrive on a worker thread, so the toast is posted to the current activity's
            // UI thread.
            AppManager.currentActivity().runOnUiThread(() ->
                    ToastUtils.showShort(AppManager.currentActivity(), failMessage, R.mipmap.icon_fail));
        }
    };

    public void loadFile(LoadFileItem item) {
        // The base class builds the OSS client on a background thread, so oss can still be null
        // right after the service is created. In that case the item fails immediately, creation is
        // started again, and the caller has to resubmit the item later.
        if (null == oss) {
            callback.fail(item, "上传服务初始化异常，请到网络较好处尝试");
            /**oss重新初始化**/
            createOss();
            return;
        }
        // An item that is neither an upload nor a download item matches no branch and gets no
        // callback at all.
        if (item instanceof UploadFileItem) {
            uploadAsync.startLoad(oss,item,callback);
        } else if (item instanceof DownLoadFileItem) {
            downLoadAsync.startLoad(oss,item,callback);
        }
    }
}
