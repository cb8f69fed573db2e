/*
 * Pairs the list screen with its presenter: the view renders a user list or an administrator
 * picker, and the presenter loads users and sends admin-change, enable-switch and period-extension
 * requests.
 */
package com.calvitia.ecar.module.accountmanager.list;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.UserInfo;

import java.util.List;

public interface UserListContract {

    interface View extends BaseView {
        void refreshList(List<UserInfo> data);

        /**
         * Shown only when at least one candidate exists; otherwise the presenter shows a toast.
         */
        void showAdminSelect(List<UserInfo> list);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void refreshData();

        public abstract void showAdminSelect();

        public abstract void changeAccountManager(UserInfo userInfo);

        public abstract void switchUser(boolean isChecked, UserInfo user);

        public abstract void continueDate(UserInfo info, String action);

    }

}
