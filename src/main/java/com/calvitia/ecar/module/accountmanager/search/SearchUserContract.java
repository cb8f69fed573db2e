/*
 * Pairs the search screen's view, which only receives result lists, with the presenter operations
 * it calls: a text search, toggling a user's enabled flag, and extending a user's validity by a
 * chosen period label.
 */
package com.calvitia.ecar.module.accountmanager.search;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.UserInfo;

import java.util.List;

public interface SearchUserContract  {

    interface View extends BaseView {

        void refreshList(List<UserInfo> data);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void searchOrder(String toString);

        public abstract void switchUser(boolean isCheck, UserInfo info);

        public abstract void continueDate(UserInfo userInfo, String s);
    }
}
