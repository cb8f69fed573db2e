/*
 * Success-screen content after an AI quick-evaluation upload. The hint is fixed text rather than
 * an account notice, the button label replaces the base default, and four quick-evaluation screens
 * are closed afterwards.
 */
package com.calvitia.ecar.fun.submit_succeed_provider;

import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.speedevaluate.detail.AISpeedOrderDetailActivity;
import com.calvitia.ecar.module.speedevaluate.draft.DraftActivity;
import com.calvitia.ecar.module.speedevaluate.newly.SpeedInfoActivity;
import com.calvitia.ecar.module.speedevaluate.reconsider.SpeedOrderRdActivity;
import com.calvitia.ecar.repository.listener.DataCallback;

public class SpeedUploadSubmitProvider extends SubmitSucceedProvider {
    @Override
    public void getMarkedWords(DataCallback<String> callback) {
        // The text contains HTML font and br tags, unlike the plain message in
        // YunUploadSubmitProvider.
        callback.onSuccess("<font color='#FE4835'>该单已在AI快评中，稍后将会返回估值结果，请到返回AI快评列表中查看。</font><br/><font color='#FE4835'>如有其它问题，请咨询在线客服！</font>");
    }

    @Override
    public void finishTargetAct() {
        // Closes the info, draft, reconsider and order-detail screens of the quick-evaluation
        // flow.
        AppManager.finishActivity(SpeedInfoActivity.class);
        AppManager.finishActivity(DraftActivity.class);
        AppManager.finishActivity(SpeedOrderRdActivity.class);
        AppManager.finishActivity(AISpeedOrderDetailActivity.class);
    }

    @Override
    public boolean isShowHint() {
        return true;
    }

    @Override
    public String getTipsTitle() {
        return "所有资料均已上传成功！";
    }

    /**
     * Replaces the base class's default button label for this flow only.
     */
    @Override
    public String getBtnName() {
        return "返回AI快评";
    }

    @Override
    public String getTitle() {
        return "上传成功";
    }
}
