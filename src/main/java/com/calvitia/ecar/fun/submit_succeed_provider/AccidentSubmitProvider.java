/*
 * Supplies the success-screen content after an accident reconsideration is submitted: a hint read
 * from the signed-in account's notice lookup under "fy_Accident", fixed title strings, and the
 * reconsideration screens to close afterwards.
 */
package com.calvitia.ecar.fun.submit_succeed_provider;

import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.reconsider.ReconsiderMainActivity;
import com.calvitia.ecar.module.reconsider.accident.AccidentActivity;
import com.calvitia.ecar.module.reconsider.accident.detail.AccidentDetailActivity;
import com.calvitia.ecar.module.reconsider.accident.search.AccidentSearchActivity;
import com.calvitia.ecar.repository.listener.DataCallback;

public class AccidentSubmitProvider extends SubmitSucceedProvider {
    @Override
    public void getMarkedWords(DataCallback<String> callback) {
        // Answers synchronously, before this method returns, with whatever the notice lookup
        // yields for this key.
        callback.onSuccess(AccountManager.getAccount().getAboutWorkTime().getNotice().get("fy_Accident"));
    }

    @Override
    public void finishTargetAct() {
        // Closes the accident detail, search and list screens and then the reconsideration home,
        // so none of them stays behind the success screen.
        AppManager.finishActivity(AccidentDetailActivity.class);
        AppManager.finishActivity(AccidentSearchActivity.class);
        AppManager.finishActivity(AccidentActivity.class);
        AppManager.finishActivity(ReconsiderMainActivity.class);
    }

    @Override
    public String getTipsTitle() {
        return "复议提交成功！";
    }

    @Override
    public String getTitle() {
        return "事故复议";
    }
}
