/*
 * Uploads one item's local file to Aliyun OSS with a resumable request and reports the result
 * through LoadCallback. The item's progress is the shared state: the OSS progress callback writes
 * percentages, success sets 100 and failure sets -1. startLoad reads that value first to
 * short-circuit items that are already finished or failed.
 */
package com.calvitia.ecar.service.LoadService.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.service.LoadService.base.BaseAsync;
import com.calvitia.ecar.service.LoadService.item.LoadCallback;
import com.calvitia.ecar.service.LoadService.item.LoadFileItem;
import com.calvitia.ecar.utils.StringUtils;

import org.apache.log4j.Logger;

public class UploadAsync implements BaseAsync {
    public Logger logger = Logger.getLogger(UploadAsync.class);

    @Override
    public void startLoad(OSSClient ossClient, final LoadFileItem item, final LoadCallback callback) {
        // A finished item is reported complete again without uploading, and a failed one (-1)
        // fails at once with an empty message, so a retry needs its progress reset first.
        if(item.getProgress() == 100){
            callback.complete(item);
            return;
        }
        if(item.getProgress() == -1){
            callback.fail(item,"");
            return;
        }
        // The bucket comes from configuration, the item's url is the object key and its path is
        // the local file to send.
        ResumableUploadRequest  request = new ResumableUploadRequest (
                FileConfig.getAliYunAccessKey().getBucketName(),
                item.getUrl(),
                item.getPath());
        request.setProgressCallback((request14, currentSize, totalSize) -> {
            // The final chunk is skipped, so 100 is set by onSuccess rather than here; for
            // example, 512 of 2048 bytes gives 25.
            if(currentSize != totalSize){
                int progressf = (int) ((((float)currentSize)/ totalSize)*100);
                item.setProgress(progressf);
            }
        });
        ossClient.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {


            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                try {
                    item.setProgress(100);
                    callback.complete(item);
                    logger.debug("阿里云储存完成,且文件正确"+item.getName()+"_"+item.getUrl());
                }catch (Exception e){
                    e.printStackTrace();
                    callback.fail(item,"上传完成解析过程发生异常");
                    logger.debug("上传完成解析过程发生异常");
                }
            }

            public void onFailure(ResumableUploadRequest request,
                                  ClientException clientExcepion,
                                  ServiceException serviceException) {
                StringBuilder sb = new StringBuilder();
                // A client message containing "cancel" adds no text, so a cancelled upload with no
                // service error is marked -1 but never reported to the callback.
                if(clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    String msg = clientExcepion.getMessage();
                    if(msg.indexOf("cancel") == -1) { // 非用户取消上传
                        sb.append("网络异常");
                    }
                    logger.debug("网络发生异常--->"+clientExcepion.getCause()+"-->"+clientExcepion.getMessage());
                }
                if(serviceException != null) {
                    logger.debug("服务器发生异常--->"+serviceException.toString());
                   // Service text gets a leading dash when network text is already present, which
                   // joins both into one message.
                   if(StringUtils.isBlank(sb.toString())){
                       sb.append("服务器异常: "+serviceException.toString());
                   }else{
                       sb.append("-服务器异常: "+serviceException.toString());
                   }
                }
                item.setProgress(-1);
                if(callback != null && !StringUtils.isBlank(sb.toString())) {
                    callback.fail(item,sb.toString());
                }
            }
        });
    }
}
