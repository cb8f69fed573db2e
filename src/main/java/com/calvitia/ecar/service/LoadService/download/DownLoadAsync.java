/*
 * Downloads an item to its local path. A URL under the OSS image access prefix is fetched from the
 * bucket through the SDK; any other URL goes over plain HTTP. Both paths stream the content
 * through syncInputStream, which writes the file and updates the item's progress, and then report
 * complete or fail. An item whose progress is already 100 is completed at once without being
 * downloaded again.
 */
package com.calvitia.ecar.service.LoadService.download;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.service.LoadService.base.BaseAsync;
import com.calvitia.ecar.service.LoadService.item.LoadCallback;
import com.calvitia.ecar.service.LoadService.item.LoadFileItem;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.IOUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class DownLoadAsync implements BaseAsync {

    public Logger logger = Logger.getLogger(DownLoadAsync.class);


    @Override
    public void startLoad(OSSClient oss, LoadFileItem item, LoadCallback callback) {
        // Only a value of exactly 100 is skipped. Any other value, including -1 after an HTTP
        // failure, starts the download again.
        if (item.getProgress() == 100) {
            /**如果已经下载成功, 就跳过**/
            callback.complete(item);
            return;
        }
        if (item.getUrl().startsWith(FileConfig.getAliYunAccessKey().getImageAcessUrl())) {
            aliYunDownLoad(oss, item, callback);
        } else {
            httpDownLoad(item, callback);
        }
    }

    private void httpDownLoad(LoadFileItem item, LoadCallback callback) {
        // Each call creates its own cached pool and runs a single task on it.
        ExecutorService executorService = Executors.newCachedThreadPool();

        executorService.execute(() -> {
            try {
                URL url = new URL(item.getUrl());
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // getContentLength returns -1 when the server sends no length. In that case
                // syncInputStream still writes the file but leaves progress unchanged.
                long totalLength = urlConnection.getContentLength();
                InputStream in = urlConnection.getInputStream();
                syncInputStream(in, item, totalLength);
                callback.complete(item);
            } catch (Throwable e) {
                e.printStackTrace();
                callback.fail(item, "网络异常");
                // -1 marks the failed HTTP download. This happens after fail has already been
                // called.
                item.setProgress(-1);
            }
        });

    }


    private void aliYunDownLoad(OSSClient oss, LoadFileItem item, LoadCallback callback) {
        // Removing the prefix leaves the object key, and a leading slash is dropped below. For
        // example, prefix + "/img/a.jpg" becomes "/img/a.jpg" and then "img/a.jpg".
        String s = item.getUrl().replace(FileConfig.getAliYunAccessKey().getImageAcessUrl(), "");
        if (s.startsWith("/")) {
            s = s.substring(1);
        }
        GetObjectRequest get = new GetObjectRequest(FileConfig.getAliYunAccessKey().getBucketName(), s);
        // The SDK runs this request asynchronously and calls back on its own thread, so the file
        // is written there.
        oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                InputStream in = result.getObjectContent();
                long totalLength = result.getContentLength();
                // syncInputStream wraps every read or write error in a RuntimeException, and this
                // catch turns it into a failure callback.
                try {
                    syncInputStream(in, item, totalLength);
                } catch (RuntimeException e) {
                    if (callback != null) {
                        callback.fail(item, "网络异常");
                    }
                    return;
                }
                if (callback != null) {
                    callback.complete(item);
                }
            }

            @Override
            public void onFailure(GetObjectRequest request,
                                  ClientException clientExcepion, ServiceException serviceException) {
                StringBuilder builder = new StringBuilder();
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    // A client error whose message contains "cancel" adds no text. If there is
                    // also no service error, the builder stays empty and fail is never called, so
                    // a cancelled request ends with no callback.
                    if (clientExcepion.getMessage().indexOf("cancel") == -1) {
                        builder.append("网络异常");
                    }
                    logger.debug("网络发生异常--->" + clientExcepion.getCause()+"-->"+clientExcepion.getMessage());
                }
                if (serviceException != null) {
                    logger.debug("服务器发生异常--->" + serviceException.toString());
                    // The separator is only added when a client error message is already present,
                    // for example "网络异常-服务器异常: …".
                    if (StringUtils.isBlank(builder.toString())) {
                        builder.append("服务器异常: " + serviceException.toString());
                    } else {
                        builder.append("-服务器异常: " + serviceException.toString());
                    }
                }
                if (callback != null && !StringUtils.isBlank(builder.toString())) {
                    callback.fail(item, builder.toString());
                }
            }
        });
    }

    /**
     * 进行总文件进度字节长度计算的问题
     */
    private void syncInputStream(InputStream in, LoadFileItem item, long totalLength) {
        byte[] data = new byte[2048];
        FileOutputStream fileOut = null;
        try {
            // FileOutputStream overwrites any existing file at the item's path, so a retry
            // restarts from byte zero.
            fileOut = new FileOutputStream(item.getPath());
            int len = 0;
            long finishLen = 0L;
            while ((len = in.read(data)) != -1) {
                fileOut.write(data, 0, len);
                finishLen += len;
                double finishProgressF = finishLen;
                if (totalLength > 0) {
                    // The percentage is cut off, not rounded. With totalLength 4096, 1024 bytes
                    // give 25, and 4095 bytes give 99.97, which becomes 99. It reaches 100 only
                    // once every byte has arrived.
                    int progress = Double.valueOf((finishProgressF / (totalLength * 1.0)) * 100).intValue();
                    item.setProgress(progress);
                }
            }
            fileOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // The error is rethrown unchecked so that both callers can catch it: aliYunDownLoad
            // catches RuntimeException and httpDownLoad catches Throwable.
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed on success or failure. Read and write errors are printed
            // and passed on to the caller.
            IOUtil.closeQuietly(fileOut);
            IOUtil.closeQuietly(in);
        }
    }
}
