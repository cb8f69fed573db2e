/*
 * Collects the valuation form, submits it and opens the result screen. calcAll checks the fields
 * and posts them, keeping the reply in formJson. getCarDetail then stores the model detail in
 * carDetailJson, and getPgDataByCartype fetches one more payload, saves a history record and
 * starts ValueResultActivity. modelid, areaid and province come from the launch intent and
 * activity results, so they must be set before submitting. isVinInto switches getCarDetail to only
 * showing the model name.
 */
package com.calvitia.ecar.module.valuation.fastvalue;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.ValueHistoryBean;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.cartime.CardTimeActivity;
import com.calvitia.ecar.module.valuation.result.ValueResultActivity;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.db.DbUtils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ValuePresenter extends ValueContract.Presenter {
    /**
     * Set from the "id" extra, AppConfig.THIRD_ID or the type picker result. getCardTime refuses
     * to run while it is null.
     */
    private String modelid;
    private String areaid;
    private String province;

    private String formJson;//保存到本地

    private String carDetailJson;//保存到本地

    private ValueAddRespository respository;

    /**
     * True only from a car_page_type 1 launch until that detail request finishes. It is cleared on
     * success and on error, so later detail calls go on to the result screen.
     */
    private boolean isVinInto;


    @Override
    protected void onStart() {
        respository = Injector.provideRepository(ValueAddRespository.class);
    }

    @Override
    public void getIntentData(Intent intent) {

        // -1 when the extra is missing. Neither case matches then, and only the name and id extras
        // below apply.
        int carPageTag = intent.getIntExtra("car_page_type", -1);
        switch (carPageTag) {
            case 0:
                mView.goIntoCarType();
                break;
            case 1:
                modelid = AppConfig.THIRD_ID;
                isVinInto = true;
                getCarDetail();
                break;
        }

        // Runs after the switch, so a "name" and "id" pair overrides modelid. A detail request
        // already started for case 1 still uses THIRD_ID, because getCarDetail captures the id
        // when it is called.
        String name = intent.getStringExtra("name");
        String id = intent.getStringExtra("id");
        if (name != null && id != null) {
            modelid = id;
            mView.setCartypeText(name);
        }

    }

    @Override
    public void calcAll() {
        String area = mView.getArea();
        String cardTime = mView.getCardTime();
        String carType = mView.getCarType();
        String mileage = mView.getMileage();

        // Checks run in order and stop at the first failure, so only one toast appears.
        if (StringUtils.isEmpty(carType)) {
            mView.showToast("请选择品牌车型", R.mipmap.icon_fail);
            return;
        } else if (StringUtils.isEmpty(cardTime)) {
            mView.showToast("请选择上牌时间", R.mipmap.icon_fail);
            return;
        } else if (StringUtils.isEmpty(mileage)) {
            mView.showToast("请填写行驶里程", R.mipmap.icon_fail);
            return;
        } else if (StringUtils.isEmpty(area)) {
            mView.showToast("请选择车辆归属地", R.mipmap.icon_fail);
            return;
        } else if (NumberUtils.toFloat(mileage) <= 0) {
            mView.showToast("行驶里程不能为0", R.mipmap.icon_fail);
            return;
        }


        respository.calcAll(modelid, mileage, cardTime, areaid, new DataCallback<String>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(String data) {
                formJson = data;
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                // The dialog is dismissed, then getCarDetail shows it again for the next request
                // in the chain.
                getCarDetail();
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());

            }
        });

    }

    @Override
    void getCardTime() {
        if (modelid == null) {
            mView.showToast("请选择车型", R.mipmap.icon_fail);
            return;
        }
        // The date picker is opened with the current model id.
        CardTimeActivity.inTo(mView.getMyActivity(), modelid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //城市选择
        if (requestCode == AppConstant.Valuestion.carCity_requestCode && resultCode == AppConstant.Valuestion.carCity_resultCode) {
            String name = data.getStringExtra("city");
            areaid = data.getStringExtra("cityId");
            province = data.getStringExtra("province");
            // Shown as province and city joined by a hyphen.
            mView.showAreatext(province + "-" + name);
        }

        //上牌时间
        else if (requestCode == AppConstant.Valuestion.carTime_requestCode && resultCode == AppConstant.Valuestion.carTime_resultCode) {
            String time = data.getStringExtra("data");
            mView.setCardTimeText(time);
        }
        //车型选择
        else if (requestCode == AppConstant.Valuestion.carType_requestCode && resultCode == AppConstant.Valuestion.carType_resultCode) {
            String name = data.getStringExtra("name");
            modelid = data.getStringExtra("id");
            mView.setCartypeText(name);
            // A new model clears the registration date, so calcAll asks for a date again.
            mView.setCardTimeText("");
        }
    }


    public void getCarDetail() {
        // The request uses the model id from when it was called. The success path later reads the
        // field again in getPgDataByCartype.
        final String typeId = modelid;//记住刚开始typeid
        respository.getCarDetail(typeId, new DataCallback<String>() {
            @Override
            public void onStart() {
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(String data) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());

                carDetailJson = data;
                // The VIN launch path only fills in the car type name and does not go on to the
                // result screen.
                if (isVinInto) {
                    String fullname = JsonUtils.getJSONObjectKeyVal(data, "fullname");
                    mView.setCartypeText(fullname);
                    isVinInto = false;
                } else {
                    getPgDataByCartype();
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                isVinInto = false;
            }
        });

    }

    private void getPgDataByCartype() {

        // Shows no dialog of its own; the earlier one was already dismissed in getCarDetail.
        respository.getPgDataByCartype("modelid", modelid, new DataCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // The history is saved before the result screen opens. Both read the form text as
                // it is at that moment.
                saveValueBean(data);
                //进入结果页
                ValueResultActivity.goInto(mView.getMyActivity(), formJson, carDetailJson, mView.getArea()
                        , mView.getCardTime(), mView.getMileage(), data);


                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
            }
        });
    }


    private void saveValueBean(String data) {
        ValueHistoryBean bean = new ValueHistoryBean();
        bean.setUserId(AccountManager.getUserId());
        bean.setModelid(modelid);
        bean.setMdate(System.currentTimeMillis());
        bean.setMiles(mView.getMileage());
        bean.setAreaid(areaid);
        bean.setArea(mView.getArea());
        bean.setProvince(province);
        bean.setHisJson(data);
        bean.setFormJson(formJson);
        bean.setCarDetailJson(carDetailJson);
        bean.setFirstregtime(mView.getCardTime());
        bean.setFullname(JsonUtils.getJSONObjectKeyVal(carDetailJson, "fullname"));

        // Prices come from the "normal" object inside formJson: "purchase" becomes the buy price
        // and "retail" the sale price.
        String pgNormal = JsonUtils.getJSONObjectKeyVal(formJson, "normal");
        bean.setBuyPrice(JsonUtils.getJSONObjectKeyVal(pgNormal, "purchase"));
        bean.setSalePrice(JsonUtils.getJSONObjectKeyVal(pgNormal, "retail"));
        DbUtils.getDaoSession().getValueHistoryBeanDao().save(bean);
    }

}
