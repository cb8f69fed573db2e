/*
 * Supplies the success-screen content after a price reconsideration is submitted: a hint from the
 * account's notice lookup under "fy_Price", fixed title strings, and the price-reconsideration
 * screens plus the reconsideration home to close afterwards.
 */
package com.calvitia.ecar.fun.submit_succeed_provider;

import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.reconsider.ReconsiderMainActivity;
import com.calvitia.ecar.module.reconsider.price.PriceReconsiderListActivity;
import com.calvitia.ecar.module.reconsider.price.PriceReconsiderSearchActivity;
import com.calvitia.ecar.module.reconsider.price.PriceReconsiderSubmitActivity;
import com.calvitia.ecar.repository.listener.DataCallback;

public class PriceReconsiderSubmitProvider extends SubmitSucceedProvider {
    @Override
    public void finishTargetAct() {
        // Closes the search, list and submit screens and then the reconsideration home, so none of
        // them stays behind the success screen.
        AppManager.finishActivity(PriceReconsiderSearchActivity.class);
        AppManager.finishActivity(PriceReconsiderListActivity.class);
        AppManager.finishActivity(PriceReconsiderSubmitActivity.class);
        AppManager.finishActivity(ReconsiderMainActivity.class);
    }

    @Override
    public void getMarkedWords(DataCallback callback) {
        // Answers synchronously with whatever the notice lookup returns for this key.
        callback.onSuccess(AccountManager.getAccount().getAboutWorkTime().getNotice().get("fy_Price"));
    }

    @Override
    public String getTipsTitle() {
        return "复议提交成功！";
    }

    @Override
    public String getTitle() {
        return "价格复议";
    }
}
