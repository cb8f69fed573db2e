/*
 * Supplies the success-screen content after a special-approval request is submitted: a hint from
 * the account's notice lookup under "fy_Tepi", fixed title strings, and the screens to close
 * afterwards.
 */
package com.calvitia.ecar.fun.submit_succeed_provider;

import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.reconsider.ReconsiderMainActivity;
import com.calvitia.ecar.module.reconsider.special.SpecialActivity;
import com.calvitia.ecar.module.reconsider.special.detail.SpecialDetailActivity;
import com.calvitia.ecar.repository.listener.DataCallback;

public class SpecialSubmitProvider extends SubmitSucceedProvider {
    @Override
    public void getMarkedWords(DataCallback<String> callback) {
        // Answers synchronously, before returning, with the notice lookup's value for this key.
        callback.onSuccess(AccountManager.getAccount().getAboutWorkTime().getNotice().get("fy_Tepi"));
    }

    @Override
    public void finishTargetAct() {
        // Closes the special-approval detail and list screens and finally the reconsideration
        // home.
        AppManager.finishActivity(SpecialDetailActivity.class);
        AppManager.finishActivity(SpecialSubmitProvider.class);
        AppManager.finishActivity(SpecialActivity.class);
        AppManager.finishActivity(ReconsiderMainActivity.class);
    }

    @Override
    public String getTipsTitle() {
        return "申请提交成功！";
    }

    @Override
    public String getTitle() {
        return "特批申请";
    }
}
