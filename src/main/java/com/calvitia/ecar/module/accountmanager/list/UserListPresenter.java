/*
 * Loads the company's users through AccountManagerRepository, keeps the last result, and passes it
 * to the view. The enable switch and the period extension both reload the list after success, so
 * the screen shows what the server stored. The admin picker is filled from the kept list, limited
 * to enabled users who are not administrators. A successful admin change shows a toast and logs
 * the current user out.
 */
package com.calvitia.ecar.module.accountmanager.list;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.UserInfo;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.AccountManagerRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserListPresenter extends UserListContract.Presenter {

    /**
     * Holds the most recent successful refreshData result and is read by getEnableList.
     */
    private List<UserInfo> userInfos;
    private AccountManagerRepository repository;

    @Override
    protected void onStart() {
        // Obtains the repository that every request below depends on.
        repository = Injector.provideRepository(AccountManagerRepository.class);
    }

    @Override
    public void refreshData() {
         repository.getData("", new EmptyDataCallback<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> data) {
                userInfos = data;
                mView.refreshList(userInfos);
                // Also closes the loading dialog that the activity opened before switchUser or
                // continueDate.
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });
    }

    // 只显示可更换的管理员
    @Override
    public void showAdminSelect() {
        List<UserInfo> enableList = getEnableList();
        if(enableList.size() > 0) {
            mView.showAdminSelect(enableList);
        }else {
            mView.showToast("未发现可更换管理员", R.mipmap.icon_fail);
        }
    }

    private List<UserInfo> getEnableList() {
        List<UserInfo> data = new ArrayList<>();
        for(UserInfo info : userInfos) {
            // For example, an admin or a disabled user is skipped, and an enabled non-admin is
            // kept.
            if(!info.isIs_admin() && info.isEnable()) {
                data.add(info);
            }
        }
        return data;
    }

    @Override
    public void changeAccountManager(UserInfo userInfo) {
        repository.changeManager(userInfo, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showShort(mView.getMyActivity(),"更换成功", R.mipmap.icon_success);
                // The user is logged out right after the success toast.
                AccountManager.outLogin();
            }
        });
    }

    @Override
    public void switchUser(boolean isChecked, UserInfo user) {
        // The switch state is sent as 1 for on and 0 for off.
        repository.switchUserEnable(user, isChecked ? 1 : 0, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                refreshData();
            }
        });
    }

    @Override
    public void continueDate(UserInfo info, String action) {
        repository.continueDate(info, getDate(action), new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                refreshData();
            }
        });
    }

    private String getDate(String action) {
        // Removes every non-digit, so "12个月" becomes "12".
        return action.replaceAll("[^0-9]","");
    }

}
