/*
 * Declares the contract between the speed-evaluation info screen and its presenter. View lists
 * what the presenter can ask the screen to show, enable, hide, fill in, read back or navigate to.
 * Presenter lists the actions the screen hands over to it. Form values flow out through the View
 * getters, such as VIN, mileage, owner, plate, dates, price and the selected loan type and shot
 * plan. Results return through the setters, the dialogs and the navigation calls intoVi2CarType,
 * intoMapList and intoSuccess. Presenter is abstract and is typed on this View through
 * BasePresenter.
 */
package com.calvitia.ecar.module.speedevaluate.newly;

import android.content.Intent;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.BuildTaskTypeBean;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.Province;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.VlcScanInfo;

import java.util.ArrayList;
import java.util.List;

public interface SpeedInfoContract {
    interface View extends BaseView {

        void loadVlcImg(String unitHead);

        void setConfirmVinSelect(boolean isSelect);

        void showEmptyDialog();

        void setContactsNumber(String userInfoPhone);

        void setBaseInfoTitleVisible(boolean isImgVisible);

        /**
         * Paired with setVin. The presenter can read the VIN as entered and also overwrite the
         * field.
         */
        String getVin();

        void setVin(String vin);

        /**
         * The screen receives the whole list of Province objects to offer. The presenter's
         * clickProvince takes only an int position.
         */
        void showProvinceDialog(ArrayList<Province> provinceArrayList);

        void setProvince(String province);

        void setProvinceColor(int color);

        void setBirthDayEnable(boolean selected);

        void setBirthDayTime(boolean selected);

        void setRegisterEnable(boolean selected);

        void setRegisterVisible(boolean selected);

        void setSubmitTxt(String txt);

        void setFractoryTypeEnable(boolean selected);

        void setCarModelEnable(boolean selected);

        void setCarModelVisiable(boolean selected);

        void setCarCity(String cityName);

        void setCarFractoryDate(String fractoryDate);

        void setCarFractoryType(String vinDescribe);

        void setRegisterDate(String registerDate);

        void setCarType(String carModel);

        void showConfirmInfo(SpeedOrder speedOrder);

        void startCountDown(long time);

        void showTimeDialog(String content);

        void showLoantypeDialog(List<Loantype> loantypeList);

        String getMileage();

        void setCatKm(String catKm);

        void setCarSeatsEnable(boolean selected);

        void setCarSeats(String carSeat);

        void setCarOwner(String owner);

        void setCarNum(String carNum);

        void setCarEngineNo(String engineNo);

        void setEngineNoEnable(boolean enable);

        /**
         * The selected loan type and shot plan are read back as BuildTaskTypeBean objects. The
         * selectLoanType and selectShotPlan setters take an int index instead.
         */
        BuildTaskTypeBean getSelectLoanType();

        String getTel();

        String getCarOwner();

        String getCarNum();

        String getCity();

        String getProvince();

        String getCarColor();

        String getCarEngineNo();

        String getCPXH();

        String getUseType();

        String getTradprice();

        String getDealCount();

        String getRemark();

        String getRegisteDate();

        String getCarFactoryDate();

        String getCarModel();

        String getCarSeat();

        BuildTaskTypeBean getSelectShotPlan();

        /**
         * Shares its name with the presenter's no-argument intoVi2CarType. This View method is the
         * one that receives the order, the VIN and two boolean flags.
         */
        void intoVi2CarType(SpeedOrder order, String vin, boolean data, boolean newCarBid);

        void showDialog(String content);

        //设置最新的贷款方式
        void setLoanTypes(ArrayList<BuildTaskTypeBean> loantypeList);

        //刷新贷款方式数据
        void selectLoanType(int indexType);

        //刷新购车方案
        void selectShotPlan(int indexType);

        //设置购车方案数据
        void setShotPlan(ArrayList<BuildTaskTypeBean> shotTypesList);

        //备注是否显示
        void setRemarVisible(boolean saleOrderRemarkEnableEdit);

        //车辆数量
        void setDealCount(String count);

        //设置贷款方式
        void setLoanTypeVisiable(int loanTypeVisiable);

        //设置购车方案备注
        void setShotRemark(String remark);

        //成交价
        void setTradePrice(String txData);

        //车身颜色
        void setCarColor(String name);

        /**
         * From here on the visibility setters take a boolean, whereas setLoanTypeVisiable above
         * takes an int.
         */
        void setCPXHVisible(boolean visible);

        void setCarNumVisible(boolean visible);

        void setCarColorVisible(boolean visible);

        void setUseType(String saleOrderUseTypeMsg);

        void setShotplanVisible(boolean saleOrderShotPlanVisible);

        void setPeopleVisible(boolean isVisible);

        void setCountVisible(boolean dealCountVisible);

        void setOwnerVisible(boolean ownerVisible);

        void setCityVisible(boolean carCityVisible);

        void setEngineNumVisible(boolean carEngineNoVisible);

        void intoMapList(String licensePlate);

        void setOrderUserVisiable(boolean spacialLoanType);

        void setUseTypeVisible(boolean saleOrderUseTypeEnableEdit);

        /**
         * Navigation on completion, given an order id and an int order type.
         */
        void intoSuccess(String orderId, int orderType);

        void setPriceVisiable(boolean spacialLoanType);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void intoVi2CarType();

        public abstract void getAreaByLicensePlate();

        public abstract void confirmVin();

        public abstract void intoScan();

        /**
         * Like selectCity, this takes an android Intent as its input. Most other actions take no
         * data, an index, a bean or a scan result.
         */
        public abstract void selectCarType(Intent data);

        public abstract void checkVinVaild();

        public abstract void onBack();

        /**
         * Receives both the position of the chosen loan type and its bean, so the caller must pass
         * a matching pair.
         */
        public abstract void changeLoanType(int index, BuildTaskTypeBean loanType);

        public abstract void showLoanType();

        public abstract void next();

        public abstract void resetVinType();

        /**
         * Takes a VlcScanInfo scan result.
         */
        public abstract void syncScanResult(VlcScanInfo scanInfo);

        public abstract void provinceProcess();

        public abstract void clickProvince(int position);

        public abstract void selectCity(Intent data);

        public abstract void confirYearRule();

        public abstract void nextTip();

        public abstract void initData();
    }

}
