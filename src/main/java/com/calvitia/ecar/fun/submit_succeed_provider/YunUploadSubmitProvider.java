/*
 * Success-screen content after an order-cloud upload: it answers with a fixed plain message, turns
 * the hint off and closes the order-cloud screen, the same screen DownLoadProvider closes.
 */
package com.calvitia.ecar.fun.submit_succeed_provider;

import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.ordercloud.OrderCloudActivity;
import com.calvitia.ecar.repository.listener.DataCallback;

public class YunUploadSubmitProvider extends SubmitSucceedProvider {

    @Override
    public void getMarkedWords(DataCallback<String> callback) {
        // Calls back synchronously even though isShowHint returns false for this provider.
        callback.onSuccess("订单已上传成功！");
    }

    @Override
    public void finishTargetAct() {
        AppManager.finishActivity(OrderCloudActivity.class);
    }

    @Override
    public boolean isShowHint() {
        return false;
    }

    @Override
    public String getTipsTitle() {
        return "所有资料已上传成功！";
    }

    @Override
    public String getTitle() {
        return "上传成功";
    }
}
