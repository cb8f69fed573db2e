/*
 * Supplies the success-screen content after a docking-feedback report is submitted: a hint taken
 * from the account's notice lookup under "fy_Report", fixed title strings, and the feedback and
 * reconsideration screens to close afterwards.
 */
package com.calvitia.ecar.fun.submit_succeed_provider;

import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.reconsider.ReconsiderMainActivity;
import com.calvitia.ecar.module.reconsider.feedback.DockingFeedbackListActivity;
import com.calvitia.ecar.module.reconsider.feedback.DockingFeedbackSearchActivity;
import com.calvitia.ecar.module.reconsider.feedback.DockingFeedbackSubmitActivity;
import com.calvitia.ecar.repository.listener.DataCallback;

public class DockingFeedbackSubmitProvider extends SubmitSucceedProvider {
    @Override
    public void finishTargetAct() {
        // Closes the feedback list, search and submit screens and then the reconsideration home,
        // so none of them stays behind the success screen.
        AppManager.finishActivity(DockingFeedbackListActivity.class);
        AppManager.finishActivity(DockingFeedbackSearchActivity.class);
        AppManager.finishActivity(DockingFeedbackSubmitActivity.class);
        AppManager.finishActivity(ReconsiderMainActivity.class);
    }

    @Override
    public void getMarkedWords(DataCallback callback) {
        // Answers synchronously with whatever the notice lookup returns for this key.
        callback.onSuccess(AccountManager.getAccount().getAboutWorkTime().getNotice().get("fy_Report"));
    }

    @Override
    public String getTipsTitle() {
        return "反馈提交成功！";
    }

    @Override
    public String getTitle() {
        return "报告无法对接反馈";
    }
}
