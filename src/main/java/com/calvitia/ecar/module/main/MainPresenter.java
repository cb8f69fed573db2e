/*
 * Presenter for the main screen: onStart caches the logged-in account, starts services, shows user
 * info, obtains the repositories and purges expired refused orders and uploaded orders. The other
 * methods read account flags to decide which entries and buttons appear, route new-task creation
 * by the account's order types, and push badge counts and update markers to the view. Update
 * checks compare server timestamps with values saved in preferences; the matching refresh methods
 * write those values back, so a marker clears once its item is viewed. onStart must run before the
 * methods that use the repository fields or the cached account, because those fields are assigned
 * only there.
 */
package com.calvitia.ecar.module.main;

import android.view.View;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.auxiliary.DatabaseSwitch;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.PreOrNormal;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.ServiceManager;
import com.calvitia.ecar.repository.AccountManagerRepository;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.OrderCompleteRepository;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LogUtils;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.app.DateUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MainPresenter extends MainContract.MainPresenter {

    /**
     * Codes for the sub-functions that refreshFuncLocalUpdateTime accepts; each maps there to the
     * same H5 URL key and preference key that queryFuncInfoIsUpdate checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SubFunc {
        int OPERATION_MANUAL = 0x07;
        int CAMERA_GUIDE = 0x08;
        int REFUSE_COMMENT_RULE = 0x09;
    }

    private CarOrderRepository mOrderRepository;
    private OrderCompleteRepository mOrderCompleteRepository;
    private ValueAddRespository mValueAddRepository;
    private AccountManagerRepository managerRepository;
    /**
     * Cached in onStart. The isShow* checks tolerate null, but checkOrderType, selectType,
     * refreshOrderCount and the update-time comparisons dereference it directly, so they need
     * onStart to have run.
     */
    private Account account;

    @Override
    protected void onStart() {

        account = AccountManager.getAccount();
        ServiceManager.getInstance(mView.getMyActivity().getMyApplication()).startAllService();
        // The account is read first because showUserInfo receives it and the purge calls below
        // need its user id.
        mView.showUserInfo(account);
        mOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        mOrderCompleteRepository = Injector.provideRepository(OrderCompleteRepository.class);
        mValueAddRepository = Injector.provideRepository(ValueAddRespository.class);
        managerRepository = Injector.provideRepository(AccountManagerRepository.class);

        //删除过期的驳回任务单
        mOrderRepository.deleteExpiredRefuseOrder(account.getUserId());

        //删除已经上传完成的任务单
        mOrderRepository.deleteUploadCompleteOrder(mView.getMyActivity(), account.getUserId());
    }


    @Override
    boolean isShowPreEvaluation() {
        return account != null && account.isShowPreCartrade();
    }

    @Override
    boolean isShowMaintenance() {
        return account != null && account.getIs_weibao();
    }

    @Override
    boolean isShowInsurance() {
        return account != null && account.getIs_baoxian();
    }

    @Override
    boolean isShowCustomService() {
        return account != null && account.isIM();
    }

    @Override
    boolean isShowModifyPassword() {
        return account != null && account.isIs_password();
    }

    @Override
    public void checkOrderType() {
        // With two or more types the user picks from a list, and selectType later gets the chosen
        // position; exactly one type goes straight to a new task; an empty list shows an error
        // dialog.
        List<PreOrNormal> preOrNormals = account.getPreOrNormals();
        if (preOrNormals.size() > 0) {
            if (preOrNormals.size() > 1) {
                mView.showNewTaskSelect(preOrNormals);
            } else {
                PreOrNormal normal = preOrNormals.get(0);
                int loannType = 1;
                try {
                    // The key is parsed as the loan type, falling back to 1 when it is not
                    // numeric: key "3" gives 3, key "x" leaves 1.
                    loannType = Integer.parseInt(normal.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mView.intoNewTask(loannType);
            }
        } else {
            mView.showErrorDialog("贵司未开通新建评估单的权限，请联系在线客服开通");
        }
    }

    @Override
    public void selectType(int position) {
        // The position indexes the same list that showNewTaskSelect displayed, so it must be
        // within its size.
        PreOrNormal normal = account.getPreOrNormals().get(position);
        int loannType = 1;
        try {
            loannType = Integer.parseInt(normal.getKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mView.intoNewTask(loannType);
    }

    @Override
    boolean isOnlineMode() {
        return account != null && account.getLoginModel().equals(Account.LOGIN_MODEL_ONLINE);
    }

    @Override
    void refreshOrderCount() {
        // The if has no braces, so only the server refresh depends on online mode. The local
        // counts are always shown right away on the next line, and in online mode they are shown
        // again once refreshOrderState succeeds.
        if (account.getLoginModel().equals(Account.LOGIN_MODEL_ONLINE))
            mOrderRepository.refreshOrderState(new EmptyDataCallback() {
                @Override
                public void onSuccess(Object data) {
                    setupOrderCount(account);
                }
            });
        setupOrderCount(account);
    }

    /**
     * Each block reads one count for the user from local data and posts it to the first
     * notification group under its label. The third flag is true only for the complete,
     * pre-complete and refused counts. A null account posts nothing.
     */
    private void setupOrderCount(Account account) {
        if (account != null) {
            /**
             * 编辑任务单
             */
            {
                int count = mOrderRepository.getEditTaskValidCount(account.getUserId());
                mView.setNotifyFirst("编辑订单0", count, false, false);
            }

            /**
             * 可提交的任务单
             */
            {
                int count = mOrderRepository.getCanSubmitTaskValidCount(account.getUserId());
                mView.setNotifyFirst("提交订单0", count, false, false);
            }

            /**
             * 正在评估
             */
            {
                int count = mOrderRepository.getAndSortInEvaluationOrder(account.getUserId()).size();
                mView.setNotifyFirst("正在评估0", count, false, false);
            }

            /**
             * 驳回订单
             */
            {
                int count = mOrderRepository.getRejectOrder(account.getUserId()).size();
                mView.setNotifyFirst("驳回订单0", count, false, false);
            }

            /**
             * 评估完成
             */
            {
                int count = mOrderCompleteRepository.getLocalCompleteOrderCount(mView.getMyActivity(), account.getUserId());
                mView.setNotifyFirst("评估完成0", count, true, false);
            }

            /**
             * 预评估完成
             */
            {
                int count = mOrderCompleteRepository.getPreCompleteOrderCount(mView.getMyActivity(), account.getUserId());
                mView.setNotifyFirst("预评估完成0", count, true, false);
            }

            /**
             * 拒评订单
             */
            {
                int count = mOrderRepository.getRefuseOrderCount(mView.getMyActivity(), account.getUserId());
                mView.setNotifyFirst("拒评订单0", count, true, false);
            }

            /**
             * 快速评估草稿单
             */
            {
                // The quick-evaluation draft count takes the user id from AccountManager rather
                // than from the account parameter, and it looks up the repository twice.
                List<SpeedOrder> orders = Injector.provideRepository(SpeedCarOrderRepository.class)
                        .getEditCarOrderByUser(AccountManager.getUserId());
                int count = Injector.provideRepository(SpeedCarOrderRepository.class).getValidOrderSize(orders);
                mView.setNotifyFirst("快评草稿1", count, false, false);
            }
        }
    }

    @Override
    void queryFuncInfoIsUpdate() {
        boolean isUpdate;
        // The H5 URL keys 5, 1 and 2 and the preference keys must match those in
        // refreshFuncLocalUpdateTime, or viewing a function would not clear its marker. The count
        // is always 0; only the last flag carries the update state.
        isUpdate = compareFuncUpdateTime(5, "MANUAL_UPDATE_TIME");
        mView.setNotifyThree("操作手册0", 0, false, isUpdate);

        isUpdate = compareFuncUpdateTime(1, "GUIDE_UPDATA_TIME");
        mView.setNotifyThree("拍摄指引0", 0, false, isUpdate);

        isUpdate = compareFuncUpdateTime(2, "RULE_UPDATA_TIME");
        mView.setNotifyThree("拒评规则0", 0, false, isUpdate);
    }

    private boolean compareFuncUpdateTime(int h5UrlMapKey, String SPKey) {
        // A missing H5 URL entry is treated the same as a blank server time.
        String systemTime = account.getH5Url(h5UrlMapKey) != null ? account.getH5Url(h5UrlMapKey).get_time() : null;

        String localTime = PreferencesUtils.getString(mView.getMyActivity(), SPKey, "");
        // No server time means nothing to flag. A server time with no saved local time means the
        // item was never viewed, so it is flagged.
        if (StringUtils.isBlank(systemTime)) {
            return false;
        }

        if (StringUtils.isBlank(localTime)) {
            return true;
        }


        // This is a plain string comparison. A later time compares greater only when both strings
        // share one fixed-width format.
        if (systemTime.compareTo(localTime) > 0) {
            return true;
        }
        return false;
    }

    @Override
    void refreshFuncLocalUpdateTime(int func) {
        // An unrecognised func leaves keyId at -1 and timeKey empty, so the check below skips the
        // write.
        int keyId = -1;
        String timeKey = "";
        switch (func) {
            case SubFunc.OPERATION_MANUAL:
                keyId = 5;
                timeKey = "MANUAL_UPDATE_TIME";
                break;
            case SubFunc.CAMERA_GUIDE:
                keyId = 1;
                timeKey = "GUIDE_UPDATA_TIME";
                break;
            case SubFunc.REFUSE_COMMENT_RULE:
                keyId = 2;
                timeKey = "RULE_UPDATA_TIME";
                break;
        }
        if (!StringUtils.isEmpty(timeKey) && keyId > 0 && account.getH5Url(keyId) != null) {
            // Saving the current server time makes the next compareFuncUpdateTime for this key
            // return false until the server time advances.
            PreferencesUtils.putString(mView.getMyActivity(), timeKey, account.getH5Url(keyId).get_time());
        }
    }

    @Override
    void refreshSystemNotifyIsUpdate() {
        // The server notice time is compared with a per-user saved time. A blank response changes
        // nothing; no saved time shows the marker.
        mValueAddRepository.getNoticeTime(new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (StringUtils.isBlank(data)) {
                    return;
                }
                String spKey = account.getUserId() + "notification_time";
                String localTime = PreferencesUtils.getString(mView.getMyActivity(), spKey, "");
                if (StringUtils.isEmpty(localTime)) {
                    mView.setSystemNotifyVisible(true);
                    return;
                }
                // Both strings are parsed with the same pattern, so the marker shows only when the
                // server time is strictly later.
                long urlTime = DateUtils.string2long(data, "yyyy-MM-dd HH:mm:ss");
                long localLongTime = DateUtils.string2long(localTime, "yyyy-MM-dd HH:mm:ss");

                mView.setSystemNotifyVisible(urlTime > localLongTime);
            }
        });
    }

    @Override
    public void switchOrder() {
        DatabaseSwitch.startSwitchCarOrder();
    }

    @Override
    public void refreshInSuranceCount() {
        // Two independent requests run with different preference keys and method names. Each
        // success reads the "c" field of the JSON response as the badge count.
        String mWeibaoTimeKey = "WEIBAO_TIME";
        String methodName = "ThridData.getWeibaoCount";
        mValueAddRepository.insuranceCount(mWeibaoTimeKey, methodName, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Integer.parseInt throws if "c" is absent or not numeric, and that exception is
                // raised inside this callback.
                int count = Integer.parseInt(JsonUtils.getJSONObjectKeyVal(data, "c"));
                mView.setNotifySecond("历史车况查询0", count, false, false);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.LOG_D(MainPresenter.class, e.getMessage());
            }

            @Override
            public void onStart() {

            }
        });

        String mBaoxianTimeKey = "CHUNXIAN_TIME";
        String ThridData_GetBaoxianCount = "ThridData.getBaoXianCount";
        mValueAddRepository.insuranceCount(mBaoxianTimeKey, ThridData_GetBaoxianCount, new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                int count = Integer.parseInt(JsonUtils.getJSONObjectKeyVal(data, "c"));
                mView.setNotifySecond("历史碰撞查询0", count, false, false);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 校检时间是否需要更新
     */
    @Override
    public void checkTimestamp() {
        final String key = "SWITCH_ORDER_TIME";
        // The default of 0 means any positive server timestamp triggers the reminder on the first
        // run.
        final long localTime = PreferencesUtils.getLong(mView.getMyActivity(), key, 0l);
        mOrderCompleteRepository.getSwitchOrderTimestamp(localTime, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The new time is saved only when it is newer, so the reminder appears once
                    // per server timestamp. A non-numeric response is caught and ignored.
                    long time = Long.parseLong(data);
                    if (time > localTime) {
                        mView.showSwitchOrderReminder();
                        PreferencesUtils.putLong(mView.getMyActivity(), key, time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void isShowSidBtn() {
        // isShowModifyPassword tolerates a null cached account, but isShowAccountManager reads
        // AccountManager directly.
        mView.setChangePasswordBtn(isShowModifyPassword() ? View.VISIBLE : View.GONE);
        mView.setAccountManagerBtn(isShowAccountManager() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void checkHomeMsg() {
        // The key joins the user id and phone number, so each user and phone pair keeps its own
        // last-shown time. A stored value of -1 is treated as no record, and then the message is
        // fetched.
        String key = AccountManager.getAccount().getUserId() + AccountManager.getUser_tel();
        long lastDate = PreferencesUtils.getLong(mView.getMyActivity(), key);
        if (lastDate != -1) {
            // A record from today suppresses the message, which limits it to once per calendar
            // day.
            if (!DateUtils.isSameDay(new Date(lastDate), new Date())) {
                showMsg();
            }
        } else {
            showMsg();
        }
    }

    @Override
    public void refreshOfflineOrderRed() {
        mOrderRepository.refreshOfflineOrder(new EmptyDataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // The count is fixed at 0; the boolean from the refresh alone decides the marker
                // on the offline-test entry.
                mView.setNotifyFirst("线下检测0", 0, false, data);
            }
        });
    }

    private void showMsg() {
        managerRepository.getHomeMsg(new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The timestamp is saved only after a non-blank message is shown, so an empty
                // reply lets checkHomeMsg try again next time.
                if (!StringUtils.isBlank(data)) {
                    mView.showErrorDialog(data);

                    String key = AccountManager.getAccount().getUserId() + AccountManager.getUser_tel();
                    PreferencesUtils.putLong(mView.getMyActivity(), key, System.currentTimeMillis());
                }
            }
        });
    }

    private boolean isShowAccountManager() {
        // This reads the account from AccountManager, not the cached field, so it does not depend
        // on onStart but assumes a logged-in account exists.
        return AccountManager.getAccount().isShowUserManage();
    }
}
