/*
 * Service base that creates the OSS client and one upload worker and one download worker in
 * onCreate. Subclasses use these for every transfer. The client is built asynchronously, so
 * subclasses must expect oss to be null for a while.
 */
package com.calvitia.ecar.service.LoadService.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.AliYunAccessKey;
import com.calvitia.ecar.service.LoadService.download.DownLoadAsync;
import com.calvitia.ecar.service.LoadService.upload.UploadAsync;

public class BaseLoadService extends Service {

    protected BaseAsync uploadAsync;

    protected BaseAsync downLoadAsync;

    /**
     * The field is volatile so that the assignment made on the creation thread becomes visible to
     * the threads that later read it.
     */
    protected volatile OSSClient oss;

    public BaseLoadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createOss();
        creatAsync();
    }

    protected void createOss() {
        AliYunAccessKey key = FileConfig.getAliYunAccessKey();
        // The credentials are built from the access and secret parts of the key that FileConfig
        // supplies.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(key.getAccessKey(), key.getSecretKey());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        // The client is constructed off the calling thread. oss keeps its earlier value, null on
        // first start, until this thread finishes.
        new Thread(() -> {
            oss = new OSSClient(getApplicationContext(), key.getHost(), credentialProvider, conf);
        }).start();
    }

    /**
     * A single worker of each kind is created here and reused for all items.
     */
    private void creatAsync() {
        downLoadAsync = new DownLoadAsync();
        uploadAsync = new UploadAsync();
    }
}
