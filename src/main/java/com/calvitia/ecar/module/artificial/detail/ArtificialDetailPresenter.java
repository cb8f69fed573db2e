/*
 * Loads one order's details and drives the detail screen. initData reads the order id from the
 * intent. If a local record exists for the current user and that id, it relabels the button at
 * once. It then requests the detail and fills the view, showing "-" for blank text. createOrder
 * repeats the local lookup to either resume the stored order or start a new one, and intoWeb
 * builds the web page intent from the type and the matching id.
 */
package com.calvitia.ecar.module.artificial.detail;

import android.content.Intent;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.ArtificialEntity;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.module.web.WebViewActivity;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.StringUtils;

public class ArtificialDetailPresenter extends ArtificialDetailContract.Presenter {

    private CarOrderRepository mCarOrderRepository;
    private OrderDatabase orderDatabase;
    private String id;
    /**
     * Taken from the loaded detail. It stays null until getArtificialDetail succeeds, so a
     * non-CARINFO intoWeb before then puts null as tradeId.
     */
    private String bx_orderid;

    @Override
    protected void onStart() {
        mCarOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        // Both are used from initData onward, so onStart has to run before the view calls in.
        orderDatabase = Injector.provideRepository(OrderDatabase.class);

    }

    @Override
    public void initData(Intent intent) {
        id = intent.getStringExtra("id");

        // Runs before the network request and reads only the local store, so the label can change
        // before the detail arrives.
        checkBtn(id);

        mCarOrderRepository.getArtificialDetail(id, new EmptyDataCallback<ArtificialEntity>() {
            @Override
            public void onSuccess(ArtificialEntity data) {
                // The screen is filled only while mView is still set when the response comes back.
                if (mView != null){
                    initInfo(data);
                }
            }
        });
    }

    private void checkBtn(String id) {
        // 检测本地是否有该数据如果有
        CarOrder carOrder =
                orderDatabase.getCarOrderByCheckId(AccountManager.getUserId() + "", id);
        if (carOrder != null) {
            mView.setBtnTxt("继续检测");
        }
    }


    @Override
    public void createOrder() {
        // 检测本地是否有该数据如果有
        CarOrder carOrder =
                orderDatabase.getCarOrderByCheckId(AccountManager.getUserId() + "", id);
        if (carOrder != null) {
            // A stored order is resumed by its gid with the extra argument 1; otherwise a new flow
            // starts from the order id.
            InputBaseInfoActivity.into(mView.getMyActivity(), carOrder.getGid(),1);
        }else {
            InputBaseInfoActivity.into(mView.getMyActivity(), id);
        }
    }

    @Override
    public void intoWeb(int type) {
        Intent intent = new Intent(mView.getMyActivity(), WebViewActivity.class);
        intent.putExtra("type", type);
        if (type == AppConstant.H5Type.CARINFO) {
            intent.putExtra("tradeId", id);
        } else {
            intent.putExtra("tradeId", bx_orderid);
        }
        mView.getMyActivity().startActivity(intent);
    }

    private void initInfo(ArtificialEntity data) {
        bx_orderid = data.getBx_orderid();
        mView.setModel(checkDate(data.getCar_type()));
        mView.setVin(checkDate(data.getCar_vin()));
        mView.setNum(checkDate(data.getCar_Licences()));
        mView.setSubmitTime(checkDate(data.get_ctime()));
        mView.setExpectationTime(checkDate(data.getExpectations_date()));
        // The completion time field is filled from apply_time.
        mView.setCompleteTime(checkDate(data.getApply_time()));
        mView.setAddress(checkDate(data.getSpecific_address()));
        mView.setTel(checkDate(data.getOwners_tel()));
        mView.setBtnVisible(data.getIstate());
        mView.setHistoryState(data.getHistory_condition());
        mView.setCollisionHistory(data.getHistory_crash());
        mView.setDealerInfo(data);
    }

    private String checkDate(String value) {
        // Values that StringUtils.isBlank reports as blank are shown as "-", so each of these text
        // fields always has visible content.
        return StringUtils.isBlank(value) ? "-" : value;
    }

}
