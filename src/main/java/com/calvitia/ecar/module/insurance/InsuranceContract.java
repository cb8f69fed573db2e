/*
 * Declares the MVP pair for the claim-history lookup screen. The View lets the presenter read the
 * four form fields and show the payment, province and cancellation dialogs. The Presenter receives
 * search, payment, province and region actions, and refreshes the count and pay status. The
 * interface is package-private, so only classes in this package can use it.
 */
package com.calvitia.ecar.module.insurance;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.Province;

import java.util.ArrayList;
import java.util.List;

interface InsuranceContract {

    interface View extends BaseView {
        String getVinCode();

        //付款选择对话框
        void showPaySelectDialog(float money);

        void showProvinceDialog(ArrayList<Province> list);

        void setProvince(String province);

        void dismissProvinceDialog();

        void setRegion(String name);

        String getProvince();
        String getLicence();
        String getArea();
        String getEngine();

        //支付取消
        void payCancle();

        void finishActivity();

        void setCount(String count);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void search();

        //选择付款方式
        public abstract void pay(int aliPay);

        public abstract void provinceProcess();

        //获取数据
        public abstract void getRegion();

        public abstract void provinceItemClickProcess(int position);

        /**
         * Both lists are raw Lists; the activity passes them straight to RegionActivity.goInto.
         */
        public abstract List getRegionList();

        public abstract List getSelectList();

        public abstract void paySucess();

        public abstract void getCount();

        public abstract void checkPaystatus();

        public abstract void onDestory();
    }


}
