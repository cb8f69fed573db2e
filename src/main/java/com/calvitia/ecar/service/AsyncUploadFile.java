/*
 * Uploads a task file to OSS with a resumable upload, then checks the result before marking it
 * done. startUpload skips files already past the unloaded state. Otherwise it builds an object key
 * from the trade id, gid, type and sn, tracks progress on the UploadFileItem and stores the SDK
 * task on it. On success it confirms the object exists and that its stored length equals the local
 * file size. It then records the key, bucket and access URL on the TaskFile and saves it. On
 * failure it retries once before reporting. The listener is called without a null check, so it
 * must be set before startUpload.
 */
package com.calvitia.ecar.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.UploadFileItem;
import com.calvitia.ecar.listener.UpLoadStateListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class AsyncUploadFile extends BaseUpload {

    public Logger logger = Logger.getLogger(AsyncUploadFile.class);

    private UpLoadStateListener fileUploadStatusChangeListener = null;

    /**
     * Returns the first path segment of an object key: "T1/a/b.jpg" gives "T1", a key without "/"
     * is returned whole, and a key of only slashes splits to an empty array and gives "".
     */
    public String getTradeId(String objectKey) {
        String[] split = objectKey.split("/");
        if (split != null && split.length > 0) {
            return split[0];
        } else {
            return "";
        }
    }

    public AsyncUploadFile(Context context) {
        super(context);
    }

    public void setFileUploadStatusChangeListener(UpLoadStateListener fileUploadStatusChangeListener) {
        this.fileUploadStatusChangeListener = fileUploadStatusChangeListener;
    }

    /**
     * Synchronized on this instance, so a retry started from onFailure and a fresh call never
     * build requests at the same time.
     */
    public synchronized void startUpload(final UploadFileItem uploadFileItem, final String tradeId) {
        TaskFile taskFile = uploadFileItem.getTaskFile();
        // Files whose state is above UPLOAD_STATE_UNLOAD count as already uploaded: progress 100
        // and state 3 are set, and completion is reported without contacting OSS.
        if (taskFile.getState() > TaskFile.State.UPLOAD_STATE_UNLOAD) {
            uploadFileItem.setProgress(100);
            uploadFileItem.setState(3);
            fileUploadStatusChangeListener.onFileStateUploadComplete(
                    tradeId, uploadFileItem.getTaskFile().getGid(), uploadFileItem);
        } else {
            String uploadFilePath = FileConfig.getFileUploadFileName(tradeId, taskFile.getGid(), taskFile.getType(), taskFile.getSn());
            // Sends the local file at taskFile.getFilePath() to the bucket under the built object
            // key.
            ResumableUploadRequest request = new ResumableUploadRequest(aliYunAccessKey.getBucketName(), uploadFilePath, taskFile.getFilePath());
            request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                @Override
                public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                    // Float percentage: 512 of 2048 bytes gives 25. State 3 is set when the counts
                    // meet and 1 while partial. An empty file (0 of 0) gives NaN, which casts to
                    // 0, with state 3.
                    uploadFileItem.setProgress((int) ((float) currentSize / (float) totalSize * 100f));
                    if (currentSize == totalSize) {
                        uploadFileItem.setState(3);
                    } else {
                        uploadFileItem.setState(1);
                    }
                }
            });
            OSSAsyncTask<ResumableUploadResult> resumableTask = oss.asyncResumableUpload(
                    request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
                        @Override
                        public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                            try {
                                // doesObjectExist and the HEAD request in checkFileToAliyun are
                                // blocking network calls made inside this callback.
                                boolean exist = oss.doesObjectExist(request.getBucketName(), request.getObjectKey());
                                // Recomputes tradeId from the object key instead of using the
                                // captured parameter.
                                String tradeId = getTradeId(request.getObjectKey());
                                boolean right = checkFileToAliyun(uploadFileItem.getTaskFile().getFileSize(), request);
                                if (exist && right) {
                                    // Order matters: modifyTaskFileState sets the service path,
                                    // which setTaskFileState requires to be non-blank before it
                                    // saves.
                                    modifyTaskFileState(uploadFileItem, request, tradeId);
                                    setTaskFileState(uploadFileItem);
                                    uploadFileItem.setState(3);
                                    fileUploadStatusChangeListener.onFileStateUploadComplete(tradeId, uploadFileItem.getTaskFile().getGid(), uploadFileItem);
                                    logger.debug("阿里云储存完成,且文件正确");
                                } else {
                                    uploadFileItem.setState(2);
                                    fileUploadStatusChangeListener.onFileStateUploadFail(
                                            tradeId, uploadFileItem.getTaskFile().getGid(), uploadFileItem);
                                    logger.debug("阿里云文件不存在");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception from the checks, the save or the listener is
                                // reported as a failure.
                                fileUploadStatusChangeListener.onFileStateUploadFail(
                                        tradeId, uploadFileItem.getTaskFile().getGid(), uploadFileItem);
                                logger.debug("上传完成解析过程发生异常");
                            }
                        }

                        @Override
                        public void onFailure(ResumableUploadRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace();
                                logger.debug("网络发生异常--->" + clientExcepion.getCause() + "-->" + clientExcepion.getMessage());
                            }
                            if (serviceException != null) {
                                // 服务异常
                                Log.e("ErrorCode", serviceException.getErrorCode());
                                Log.e("RequestId", serviceException.getRequestId());
                                Log.e("HostId", serviceException.getHostId());
                                Log.e("RawMessage", serviceException.getRawMessage());
                                logger.debug("服务器发生异常--->" + serviceException.getErrorCode() + " --->" + serviceException.getMessage());
                            }
                            String tradeId = getTradeId(request.getObjectKey());
                            // A failure on a cancelled handle is dropped without reporting.
                            if (uploadFileItem != null && uploadFileItem.getHttpHandler().isCanceled()) {
                                return;
                            }
                            // One retry only: the first failure raises the count from 0 to 1 and
                            // starts a new upload; a second failure logs a warning, sets state 2
                            // and reports failure.
                            if(uploadFileItem.getFailCount() < 1) {
                                uploadFileItem.setFailCount(uploadFileItem.getFailCount()+1);
                                startUpload(uploadFileItem,tradeId);
                                logger.debug("T--文件上传失败 --->Sn;" + uploadFileItem.getTaskFile().getSn() + " 等待重新上传");
                                uploadFileItem.setState(0);
                                return;
                            } else {
                                logger.warn("T--文件上传失败 --->Sn;" + uploadFileItem.getTaskFile().getSn());
                            }
                            uploadFileItem.setState(2);
                            fileUploadStatusChangeListener.onFileStateUploadFail(
                                    tradeId, uploadFileItem.getTaskFile().getGid(), uploadFileItem);
                        }
                    });
            // Kept on the item so onFailure can check isCanceled; a retry replaces it with the new
            // task.
            uploadFileItem.setHttpHandler(resumableTask);
        }
    }

    /**
     * 文件完整性校验
     */
    private boolean checkFileToAliyun(long fileLength, ResumableUploadRequest request) {
        // A client or service error from the HEAD request leaves the result null, so the check
        // returns false and the upload counts as failed.
        HeadObjectRequest head = new HeadObjectRequest(request.getBucketName(), request.getObjectKey());
        HeadObjectResult headObjectResult = null;
        boolean valid = false;
        try {
            headObjectResult = oss.headObject(head);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        // A 1000-byte local file passes only if the stored object's content length is exactly
        // 1000.
        if (headObjectResult != null && headObjectResult.getMetadata().getContentLength() == fileLength) {
            valid = true;
        }
        return valid;
    }

    /**
     * 完成上传任务修改 uploadfile相关属性
     */
    private void modifyTaskFileState(UploadFileItem uploadFileItem, ResumableUploadRequest request, String tradeId) {
        // Records where the object now lives and sets the access URL as the service path.
        uploadFileItem.getTaskFile().setObjectKey(request.getObjectKey());
        uploadFileItem.getTaskFile().setBucketName(request.getBucketName());
        uploadFileItem.setProgress(100);
        uploadFileItem.setState(3);
        uploadFileItem.getTaskFile().setServicePath(FileConfig.getAliyunFileAssessUrl(request.getObjectKey()));
    }

    /**
     * 标记文件上传完成并保存
     */
    private void setTaskFileState(final UploadFileItem uploadFileItem) {
        // Saves only when a service path exists; otherwise the TaskFile keeps its state and is not
        // written.
        if (!StringUtils.isBlank(uploadFileItem.getTaskFile().getServicePath())) {
            uploadFileItem.getTaskFile().setState(TaskFile.State.UPLOAD_STATE_COMPLETE);
            uploadFileItem.getTaskFile().insertOrReplace();
        }
    }
}
