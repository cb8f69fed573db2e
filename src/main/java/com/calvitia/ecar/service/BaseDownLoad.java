/*
 * Builds an OSS client from the access key that FileConfig returns, with 15-second connect and
 * socket timeouts, at most 3 concurrent requests and 2 retries after an error. Subclasses share
 * aliYunAccessKey and oss.
 */
package com.calvitia.ecar.service;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.AliYunAccessKey;

public class BaseDownLoad {

    protected AliYunAccessKey aliYunAccessKey = null;

    protected OSS oss = null;

    public BaseDownLoad(final Context context) {
        aliYunAccessKey = FileConfig.getAliYunAccessKey();
        // Without an access key, no client is built and both fields stay null.
        if (aliYunAccessKey != null) {
            final OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(aliYunAccessKey.getAccessKey(), aliYunAccessKey.getSecretKey());
            final ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时
            conf.setMaxConcurrentRequest(3); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            // The client is created on a new thread, so oss remains null until that thread assigns
            // it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    oss = new OSSClient(context, aliYunAccessKey.getHost(), credentialProvider, conf);
                }
            }).start();
        }

    }
}
