/*
 * Loads the car order named by the screen's "GID" extra, fills and configures the screen from it
 * and from the logged-in account, and on Next writes the edited fields back before moving on to
 * photo capture. onStart sets the databases that initData uses, and initData sets carOrder, which
 * onNextStep and intoPic use, so the calls must run in that order. The entrance value, also taken
 * from the intent, decides whether leaving shows the saved-order dialog or just closes the screen.
 */
package com.calvitia.ecar.module.completemessage;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.H5Url;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;

public class CompleteMessagePresenter extends CompleteMessageContract.Presenter {

    private int entrance;
    private String gid;
    private CarOrder carOrder;
    private TaskFileDatabase taskFileDatabase;
    private OrderDatabase orderDatabase;

    @Override
    protected void onStart() {
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);
    }

    @Override
    public void onNextStep() {
        carOrder.setOrderOwner(mView.getName());
        carOrder.setOrderTel(mView.getPhone());
        carOrder.setOrderCardNo(mView.getIdCode());
        carOrder.setIsCheckBlackList(mView.getChecked());
        // The order is saved before permissions are asked, so the edits persist even if the user
        // never reaches photo capture.
        orderDatabase.saveCarOrder(carOrder);
        mView.requestPic();
    }

    @Override
    public void initData() {
        Intent intent = mView.getMyActivity().getIntent();
        gid = intent.getStringExtra("GID");
        entrance = intent.getIntExtra("entrance", 0);
        carOrder = orderDatabase.getEntityByGid(gid);
        // The argument is the milliseconds remaining: an order that ends 10 minutes from now
        // passes 600000.
        mView.startCountDown(carOrder.getEndTime() - System.currentTimeMillis());
        checkView();
        writeInfo();
    }

    private void writeInfo() {
        mView.setName(carOrder.getOrderOwner());
        mView.setPhone(carOrder.getOrderTel());
        mView.setCarNo(carOrder.getOrderCardNo());
        mView.checkBox(carOrder.getIsCheckBlackList());
    }

    @Override
    public void checkWeb() {
        // When online, the account's BLACKLIST H5 entry supplies both the URL and the title.
        // Otherwise an empty URL is passed with a fixed title.
        if (AccountManager.getLoginModel() == Account.LOGIN_MODEL_ONLINE) {
            H5Url h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.BLACKLIST);
            mView.checkWeb(h5Url.getUrl(), h5Url.getName());
        } else {
            mView.checkWeb("", "黑名单协议");
        }
    }

    @Override
    public void showOverTimeDialog() {
        // An entrance of 0, the default when the extra is absent, shows the dialog with the
        // account's order valid time. Any other value closes the screen directly.
        if (entrance == 0) {
            mView.showOverTimeDialog(AccountManager.getAccount().getOrderValidTime());
        } else {
            mView.getMyActivity().finish();
        }
    }

    @Override
    public void initView() {
        // When offline, the link text is left as the layout provides it.
        if (AccountManager.getLoginModel() == Account.LOGIN_MODEL_ONLINE) {
            H5Url h5Url = AccountManager.getAccount().getH5Url(AppConstant.H5Type.BLACKLIST);
            mView.setLinkBtn(h5Url.getName());
        }

    }

    @Override
    public void intoPic() {
        //拍摄，在关闭界面
        PicListActivity.into(mView.getMyActivity(), carOrder.getGid(), entrance);
        // The screen is closed right after PicListActivity is started, so Back from photo capture
        // does not return here.
        mView.getMyActivity().finish();

    }

    /**
     * Each input group is shown or hidden by the matching flag on the logged-in account.
     */
    private void checkView() {
        Account account = AccountManager.getAccount();
        mView.setNameVisible(account.getIs_owner());
        mView.seticode(account.getIs_cardNo());
        mView.setPhoneVisible(account.getIs_tel());
    }
}
