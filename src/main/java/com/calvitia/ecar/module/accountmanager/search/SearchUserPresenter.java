/*
 * Runs the user search and its follow-up actions through AccountManagerRepository. The last search
 * text is remembered. After a user is enabled, disabled or extended, the same search runs again,
 * the view gets a fresh list, and the loading dialog closes once that list arrives.
 */
package com.calvitia.ecar.module.accountmanager.search;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.UserInfo;
import com.calvitia.ecar.repository.AccountManagerRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;

import java.util.List;

public class SearchUserPresenter extends SearchUserContract.Presenter {

    private AccountManagerRepository repository;
    /**
     * The last text passed to searchOrder, reused by the refresh after switchUser and
     * continueDate.
     */
    private String txt;

    @Override
    protected void onStart() {
        // Every method below uses repository, so they all depend on this running first.
        repository = Injector.provideRepository(AccountManagerRepository.class);
    }

    @Override
    public void searchOrder(String toString) {
        txt = toString;
        repository.getData(toString, new EmptyDataCallback<List<UserInfo>>() {
            @Override
            public void onSuccess(List<UserInfo> data) {
                mView.refreshList(data);
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });
    }

    @Override
    public void switchUser(boolean isCheck, UserInfo info) {
        int enable;
        // The flag is sent to the repository as an int: checked sends 1, unchecked sends 0.
        if (isCheck){
            enable = 1;
        }else {
            enable = 0;
        }
        repository.switchUserEnable(info, enable, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Re-runs the previous search so the toggled user's row shows the new state, and
                // this also closes the loading dialog.
                searchOrder(txt);
            }
        });
    }

    @Override
    public void continueDate(UserInfo userInfo, String s) {
        repository.continueDate(userInfo, getDate(s), new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                searchOrder(txt);
            }
        });
    }

    private String getDate(String s) {
        // Keeps only the digits of the period label, so "12个月" becomes "12" and "3个月" becomes "3".
        return s.replaceAll("[^0-9]", "");
    }
}
