/*
 * Downloads a task file either through the OSS SDK or over plain HTTP, chosen by whether its
 * service path starts with the configured image access URL. Both routes end in syncInputStream,
 * which copies the body to disk, reports progress per chunk, renames the file on success and sets
 * the item's state. The optional listener gets progress, completion and failure events from
 * whichever background thread runs the copy. The running task handle is stored on the
 * DownLoadFileItem via setDownObject.
 */
package com.calvitia.ecar.service;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.DownLoadFileItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.listener.DownLoadStateListener;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

public class AsyncDownLoad extends BaseDownLoad {

    public Logger logger = Logger.getLogger(AsyncDownLoad.class);

    /**
     * Optional; every callback checks it for null, so downloads run without notifications until
     * setListener is called.
     */
    private DownLoadStateListener listener = null;

    public AsyncDownLoad(Context context) {
        super(context);

    }

    /**
     * Routing example: a service path beginning with aliYunAccessKey.getImageAcessUrl() goes to
     * OSS, and any other path is fetched as a URL. Requires aliYunAccessKey to be non-null.
     */
    public void startDownLoad(final DownLoadFileItem downLoadFileItem, final String tradeId) {
        TaskFile taskFile = downLoadFileItem.getTaskFile();
        if (taskFile.getServicePath().startsWith(aliYunAccessKey.getImageAcessUrl())) {
            aliYunDownLoad(downLoadFileItem, tradeId);
        } else {
            httpDownLoad(downLoadFileItem, tradeId);
        }
    }

    private void httpDownLoad(final DownLoadFileItem downLoadFileItem, final String tradeId) {
        // The blocking connect and copy run in doInBackground, off the main thread.
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                TaskFile taskFile = downLoadFileItem.getTaskFile();
                try {
                    URL url = new URL(taskFile.getServicePath());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    InputStream inputStream = conn.getInputStream();
                    // If the task was cancelled while connecting, the stream and connection are
                    // released without any state change or listener call.
                    if (!isCancelled()) {
                        FileUtils.makeDirs(AppConfig.getCarTradeFileDir(taskFile.getGid()));
                        syncInputStream(inputStream, downLoadFileItem, tradeId,
                                conn.getContentLength());
                    } else {
                        IOUtil.closeQuietly(inputStream);
                        conn.disconnect();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    downLoadFileItem.setState(OrderState.DownState.YUN_DOWNLOAD_FAIL);
                    if (listener != null) {
                        listener.onFileStateDownLoadFail(tradeId, downLoadFileItem,"网络异常");
                    }
                }
                return null;
            }

        };
        // THREAD_POOL_EXECUTOR lets several downloads run in parallel instead of queueing on
        // AsyncTask's default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Keeps the AsyncTask on the item as its handle.
        downLoadFileItem.setDownObject(asyncTask);
    }

    private void aliYunDownLoad(final DownLoadFileItem downLoadFileItem, final String tradeId) {
        TaskFile taskFile = downLoadFileItem.getTaskFile();
        // Turns the full URL into an object key: the prefix followed by "/dir/f.jpg" becomes
        // "/dir/f.jpg", and the leading slash is then dropped, giving "dir/f.jpg".
        String serverpath = taskFile.getServicePath().replace(aliYunAccessKey.getImageAcessUrl(), "");
        // The directory is created before the request, so syncInputStream can open its output file
        // when the callback arrives.
        FileUtils.makeDirs(AppConfig.getCarTradeFileDir(taskFile.getGid()));
        if (serverpath.startsWith("/")) {
            serverpath = serverpath.substring(1);
        }
        GetObjectRequest get = new GetObjectRequest(aliYunAccessKey.getBucketName(), serverpath);
        // Uses the oss client that the base constructor assigns on a separate thread.
        OSSAsyncTask<GetObjectResult> task = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {

            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // The copy runs inside the success callback, on the SDK's callback thread.
                InputStream inputStream = result.getObjectContent();
                syncInputStream(inputStream, downLoadFileItem, tradeId,
                        result.getContentLength());
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                downLoadFileItem.setState(OrderState.DownState.YUN_DOWNLOAD_FAIL);
                // Builds the failure text: a client error alone gives the network message, a
                // server error alone gives the server message with its text, and when both occur
                // they are joined by a dash.
                StringBuilder stringBuilder = new StringBuilder();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    stringBuilder.append("网络异常");
                    logger.debug("网络发生异常--->" + clientExcepion.getCause() + "-->" + clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    // 服务异常
                    logger.debug("服务器发生异常--->" + serviceException.getErrorCode() + " --->" + serviceException.getMessage());
                    if (StringUtils.isBlank(stringBuilder.toString())) {
                        stringBuilder.append("服务器异常: " + serviceException.getMessage());
                    } else {
                        stringBuilder.append("-服务器异常: " + serviceException.getMessage());
                    }
                }
                if (listener != null) {
                    listener.onFileStateDownLoadFail(tradeId, downLoadFileItem,stringBuilder.toString());
                }
            }
        });
        downLoadFileItem.setDownObject(task);
    }

    private void syncInputStream(InputStream inputStream, DownLoadFileItem downLoadFileItem, String tradeId,
                                 long fileLength) {
        TaskFile taskFile = downLoadFileItem.getTaskFile();
        // Writes to the getFilePath location and renames it to the getFilePathNotTemp location
        // only after the whole body is read, so this method never writes a partial body at the
        // final path.
        String filePath = FileConfig.getFilePath(taskFile.getGid(), taskFile.getType(), taskFile.getSn());
        FileOutputStream fos = null;
        long currentLen = 0;
        // The buffer is 2 KB, and each read triggers a progress callback, so a 1 MB file gives
        // about 512 callbacks.
        byte[] buffer = new byte[2 * 1024];
        try {
            fos = new FileOutputStream(filePath);
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                currentLen += len;
                downLoadFileItem.setState(OrderState.DownState.YUN_DOWNLOAD_ING);
                // Percentage of bytes received: 3000 of 12000 gives 25. When the length is unknown
                // (HttpURLConnection reports -1) or zero, progress stays 0 and no division
                // happens.
                int progress = fileLength > 0 ? (int) (currentLen / (fileLength * 1.0) * 100) : 0;
                downLoadFileItem.setProgress(progress);
                if (listener != null) {
                    listener.onFileStateDownLoadIng(tradeId, downLoadFileItem, progress);
                }
            }
            fos.flush();
            String savePath = FileConfig.getFilePathNotTemp(taskFile.getGid(), taskFile.getType(), taskFile.getSn());
            FileUtils.rename(filePath, savePath);
            // The item's TaskFile now points at the renamed path.
            downLoadFileItem.getTaskFile().setFilePath(savePath);
            downLoadFileItem.setState(OrderState.DownState.YUN_DOWNLOAD_COMPLETE);
            if (listener != null) {
                listener.onFileStateDownLoadComplete(tradeId, downLoadFileItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the item is marked failed, and the output stream is closed before the
            // partial file is deleted.
            downLoadFileItem.setState(OrderState.DownState.YUN_DOWNLOAD_FAIL);
            IOUtil.closeQuietly(fos);
            new File(filePath).delete();
            if (listener != null) {
                listener.onFileStateDownLoadFail(tradeId, downLoadFileItem,"网络异常，请重试");
            }
        } finally {
            // Runs on every path, so both streams are released after success too.
            IOUtil.closeQuietly(fos);
            IOUtil.closeQuietly(inputStream);
        }
    }

    public void setListener(DownLoadStateListener listener) {
        this.listener = listener;
    }
}
