package com.calvitia.ecar.service;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ListPartsRequest;
import com.alibaba.sdk.android.oss.model.ListPartsResult;
import com.alibaba.sdk.android.oss.model.PartSummary;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.AliYunAccessKey;

import java.util.List;

/**
 * Holds an OSS client built from the access key in FileConfig, plus helpers to open a multipart
 * upload and to list its parts.
 */
public class BaseUpload {

    AliYunAccessKey aliYunAccessKey = null;
    /**
     * Stays null when FileConfig has no access key, and also until the background thread below has
     * built the client. Volatile, so the client that thread builds is seen by the others.
     */
    public volatile OSS oss = null;
    public BaseUpload(final Context context) {
        aliYunAccessKey =  FileConfig.getAliYunAccessKey();
        if (aliYunAccessKey != null) {
            final OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(aliYunAccessKey.getAccessKey(), aliYunAccessKey.getSecretKey());
            final ClientConfiguration conf = new ClientConfiguration();
            // Values are in milliseconds: 15 * 1000 gives 15 s to connect and 30 * 1000 gives 30 s
            // per socket read.
            conf.setConnectionTimeout(15 * 1000); // 连接超时
            conf.setSocketTimeout(30 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(5); // 失败后最大重试次数

            // The client is built off the calling thread, so the constructor returns before oss is
            // set.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    oss = new OSSClient(context,aliYunAccessKey.getHost(), credentialProvider, conf);
                }
            });
            thread.start();
        }
    }

    /**
     * Opens a multipart upload of the object at objectKey. Returns null when the client or the
     * service reports an error; the exception is only printed.
     */
    public String getUploadId(String objectKey) {
        String uploadId = null;
        try {
            InitiateMultipartUploadRequest init = new InitiateMultipartUploadRequest(aliYunAccessKey.getBucketName(), objectKey);
            InitiateMultipartUploadResult initResult = oss.initMultipartUpload(init);
            uploadId = initResult.getUploadId();

        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return uploadId;
    }

    /**
     * Returns null on a client or service error. Otherwise returns the parts of the object at
     * objectKey already stored under uploadId.
     */
    public List<PartSummary> getListParts(String objectKey, String uploadId) {
        List<PartSummary> partSummaries= null;
        try {
            ListPartsRequest listParts = new ListPartsRequest(aliYunAccessKey.getBucketName(), objectKey,uploadId);
            ListPartsResult result = oss.listParts(listParts);
            partSummaries = result.getParts();
        }catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return partSummaries;
    }

}
