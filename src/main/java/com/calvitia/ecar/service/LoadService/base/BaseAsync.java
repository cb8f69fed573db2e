/*
 * Shared entry point for the upload and download workers: each receives the OSS client, one item
 * and the result callback.
 */
package com.calvitia.ecar.service.LoadService.base;

import com.alibaba.sdk.android.oss.OSSClient;
import com.calvitia.ecar.service.LoadService.item.LoadCallback;
import com.calvitia.ecar.service.LoadService.item.LoadFileItem;

public interface BaseAsync {
    public void startLoad(OSSClient oss, LoadFileItem item, LoadCallback callback);
}
