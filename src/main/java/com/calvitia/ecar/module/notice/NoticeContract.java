/*
 * Links the notice screen to its presenter. The view receives the sorted notice list and a chosen
 * notice; the presenter handles first load, refresh and tap by position.
 */
package com.calvitia.ecar.module.notice;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.NoticeInfo;

import java.util.List;

interface NoticeContract {

    interface View extends BaseView {
        void setAdapterData(List<NoticeInfo> noticeInfos);

        void toH5Detail(NoticeInfo noticeInfo);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void initData();

        public abstract void reFleshData();

        public abstract void toH5Detail(int position);

    }

}
