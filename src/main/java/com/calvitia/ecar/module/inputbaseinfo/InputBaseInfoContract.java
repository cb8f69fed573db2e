/*
 * Declares the view and presenter pair for the base-info entry screen, built on the base MVP
 * types. The View supplies form values through getters and takes data, selections and visibility
 * changes through setters. It also shows dialogs and starts follow-on screens such as scanning,
 * car type and car info. The Presenter is typed to this View through BasePresenter and receives
 * user actions and activity results. It then drives the screen back through the View methods.
 */
package com.calvitia.ecar.module.inputbaseinfo;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.BuildTaskTypeBean;
import com.calvitia.ecar.entity.CarShopInfo;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.VlcScanInfo;

import java.util.ArrayList;
import java.util.List;

public interface InputBaseInfoContract {

    interface View extends BaseView {


        /**
         * These three report visibility as an int state. The setters below mix int flags and
         * boolean flags.
         */
        int checkLoanTypeVisible();
        int checkShotVisible();
        int getStockPlaceVisible();

        /**
         * Loan types and shooting plans both arrive as BuildTaskTypeBean lists. The select methods
         * then pick an entry by its innerValue rather than by list position.
         */
        void setLoanTypes(ArrayList<BuildTaskTypeBean> data);
        void selectLoanType(int innerValue);

        void setShotPlan(ArrayList<BuildTaskTypeBean> data);
        void selectShotPlan(int innerValue);
        /**
         * Clears only the shooting-plan selection; the loan-type selection is left as it is.
         */
        void clearShotPlanSelect();

        String getCarType();
        String getCarShopName();
        String getCarMarket();
        String getAccaptInsurance();

        void setCityVisible(boolean flag);
        void setPriceVisible(boolean flag);
        void setBaseTxtVisible(int g);
        void setLoanTypeVisiable(int flag);
        void setShotPlanVisible(int flag);
        /**
         * These two take a boxed Boolean, so a caller could pass null, unlike the primitive flags
         * of setCityVisible and setPriceVisible.
         */
        void setCarMarketVisible(Boolean flag);
        void setAcceptInsuranceVisible(Boolean flag);



        /**
         * The time is boxed as a Long; starScanVLC takes the same type alongside the VIN.
         */
        void startCountDown(Long time);

        void requestPermission(int permissin);

        void starScanVLC(String vin, Long time);

        void intComplete(String time, int opType);

        void intoCarinfo(String vin, int second);

        void shotVLC(String vin);

        String getPrice();

        String getVin();

        String getStockPlace();

        void setVin(String vin);

        void setStockPlace(String stockPlace);

        void setCarType(String cartype);

        void setDealCount(String count);

        void showMsgDialog(String msg);

        void showLoantypeDialog(List<Loantype> data);

        void intoVi2CarType(String cartype, String vim);

        void showPlanChangeDialog();

        void showPlanTips(ArrayList<ExamplesImg> data, String title);

        void showTimeDialog(ArrayList<ExamplesImg> datas);

        void loadImage(String url);

        void showEmptyDialog();

        //设置联系人号码
        void setContactNumber(String contactNumber);

        //获取联系人号码
        String getContactNumber();

        /**
         * Return the currently selected bean from each tag group, for the presenter to read when
         * it builds the task.
         */
        BuildTaskTypeBean getSelectLoanType();

        BuildTaskTypeBean getSelectShotPlan();

        void setTitle(String title);

    }

    /**
     * Concrete presenters extend this class and get the View through BasePresenter's generic type,
     * so they call only the methods declared above.
     */
    abstract class Presenter extends BasePresenter<View> {

        /**
         * Loan-type and shooting-plan changes are reported by innerValue, matching the values used
         * in selectLoanType and selectShotPlan.
         */
        public abstract void onLoanTypeChange(int innerValue);

        public abstract void checkHistory();

        public abstract void checkPlanTips(ArrayList<ExamplesImg> dataList);

        public abstract void shotPlanChange(int innerValue);

        public abstract void toShot(ArrayList<ExamplesImg> data);

        public abstract void intoShot();

        public abstract void setShotInfo(CarShopInfo carShopInfo);

        public abstract void skip();

        public abstract void saveContactNumber(String contactNumber);

        public abstract void onScanBack();

        public abstract void intoVlc();

        //点击下一步
        public abstract void onNextStep();

        /**
         * Receives the scan result as a VlcScanInfo. getCarTypeByVin takes a bare VIN string
         * instead.
         */
        public abstract void intoVLCresult(VlcScanInfo newFlag);

        public abstract void getCarTypeByVin(String eDVIN);

        public abstract void initData();

        public abstract void showLoanType();

        public abstract void changePlanConfirm();

        public abstract void selectCarType();

        public abstract void checkHasInput();

        /**
         * These take the Intent the activity got back from another screen, so reading its extras
         * stays in the presenter.
         */
        public abstract void processSelectCarTypeResult(Intent data);

        public abstract void processChoiseCity(Intent data);
    }
}
