/*
 * Success-screen content after materials are downloaded: it closes only the order-cloud screen,
 * turns the hint off and never answers the marked-words callback.
 */
package com.calvitia.ecar.fun.submit_succeed_provider;

import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.ordercloud.OrderCloudActivity;
import com.calvitia.ecar.repository.listener.DataCallback;

public class DownLoadProvider extends SubmitSucceedProvider {
    @Override
    public void finishTargetAct() {
        AppManager.finishActivity(OrderCloudActivity.class);
    }

    /**
     * Leaves the callback uncalled, so anything waiting on it gets no hint; isShowHint returns
     * false alongside it.
     */
    @Override
    public void getMarkedWords(DataCallback<String> callback) {
    }

    @Override
    public boolean isShowHint() {
        return false;
    }

    @Override
    public String getTipsTitle() {
        return "所有资料已下载成功！";
    }

    @Override
    public String getTitle() {
        return "下载成功";
    }
}
