/*
 * Defines the calls between the special-request detail screen and its presenter. The presenter
 * loads the order and photos, handles tile taps and runs submission. The view displays the reason
 * and photos, opens the camera or browser with a list, a gid and a position, supplies the typed
 * reason and moves to the success screen.
 */
package com.calvitia.ecar.module.reconsider.special.detail;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.RecyclerEntity;

import java.util.ArrayList;
import java.util.List;

public interface SpecialDetailContract {
    abstract class Presenter extends BasePresenter<View>{
        public abstract void initData();

        public abstract void takePicture(int position, RecyclerEntity entity);

        public abstract void refreshPic();

        public abstract void submit();
    }

    interface View extends BaseView{

        void setRefuseReason(String refusereason);

        void setData(List<RecyclerEntity> recyclerEntities);

        void shotPic(ArrayList<RecyclerEntity> list, String gid, int position);

        void checkPic(ArrayList<RecyclerEntity> recyclerEntities, String gid, int position);

        String getRemark();

        void intoSuccess();
    }
}
