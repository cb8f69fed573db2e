/*
 * Shows one order's details; the order id is passed in through into. On initData the presenter
 * loads the order and pushes each field to the setters here. The history and collision setters
 * also hide or disable their detail links according to a status code. The bottom button makes the
 * presenter start or resume the order's inspection and then closes this screen. The two detail
 * links open a web page of the chosen type. View fields are assigned by
 * ArtificialDetailActivity_ViewBinding.
 */
package com.calvitia.ecar.module.artificial.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.ArtificialEntity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.utils.StringUtils;

public class ArtificialDetailActivity extends BaseActivity<ArtificialDetailPresenter> implements ArtificialDetailContract.View {


    /**
     * The bottom action button. Its text becomes "继续检测" (continue inspection) when a local order
     * already exists, and it is hidden when the order state is 3.
     */
    TextView tv_next;
    TextView tv_carModelInfo;
    TextView tv_carVinInfo;
    TextView tv_carNumInfo;
    TextView tv_submitTimeInfo;
    TextView tv_timeInfo;
    TextView tv_completeTimeInfo;
    TextView tv_addressInfo;
    TextView tv_telInfo;
    TextView tv_historyDetail;
    TextView tv_collisionHistoryDetail;
    /**
     * These groups let a whole row, label and link together, be hidden when the matching history
     * status is blank.
     */
    Group g_history;
    Group g_collisionHistory;
    TextView tv_dealerTelInfo;
    TextView tv_dealerNameInfo;
    TextView tv_dealerInfo;


    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_artificialdetail;
    }

    @Override
    protected void initData() {
        // The intent must carry the order id under "id", as put there by into.
        mPresenter.initData(getIntent());
    }

    @Override
    protected void initListener() {
        tv_next.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mPresenter.createOrder();
                // finish runs right after createOrder has launched the next screen, so this detail
                // screen is not left on the stack behind it.
                finish();
            }
        });
        tv_historyDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // For this type the presenter sends the order id as tradeId. The collision type
                // sends the id taken from the loaded detail instead.
                mPresenter.intoWeb(AppConstant.H5Type.CARINFO);
            }
        });
        tv_collisionHistoryDetail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                mPresenter.intoWeb(AppConstant.H5Type.CHUXIAN);
            }
        });
    }


    public static void into(Activity activity,String orderId) {
        Intent intent = new Intent(activity, ArtificialDetailActivity.class);
        // The presenter's initData reads the id back under the same key.
        intent.putExtra("id",orderId);
        activity.startActivity(intent);
    }


    @Override
    public void setModel(String carModel) {
        tv_carModelInfo.setText(carModel);
    }

    @Override
    public void setVin(String carVin) {
        tv_carVinInfo.setText(carVin);
    }

    @Override
    public void setNum(String carLicences) {
        tv_carNumInfo.setText(carLicences);
    }

    @Override
    public void setSubmitTime(String applyTime) {
        tv_submitTimeInfo.setText(applyTime);
    }

    @Override
    public void setExpectationTime(String expectationsDate) {
        tv_timeInfo.setText(expectationsDate);
    }

    @Override
    public void setCompleteTime(String finishTime) {
        tv_completeTimeInfo.setText(finishTime);
    }

    @Override
    public void setAddress(String specificAddress) {
        tv_addressInfo.setText(specificAddress);
    }

    @Override
    public void setTel(String ownersTel) {
        tv_telInfo.setText(ownersTel);
    }

    @Override
    public void setBtnTxt(String txt) {
        tv_next.setText(txt);
    }

    @Override
    public void setBtnVisible(int istate) {
        // State 3 hides the button; any other state, for example 1, keeps it visible.
        tv_next.setVisibility(istate == 3 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setHistoryState(String history_condition) {
        // A blank status hides the whole history row. "0" shows "暂无数据" (no data) in the plain text
        // color and disables the link. Any other value leaves the link as laid out.
        if (!StringUtils.isBlank(history_condition)){
            if (history_condition.equalsIgnoreCase("0")){
                tv_historyDetail.setText("暂无数据");
                tv_historyDetail.setTextColor(getResources().getColor(R.color.textBlack));
                tv_historyDetail.setEnabled(false);
            }
        }else {
            g_history.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCollisionHistory(String history_crash) {
        if (!StringUtils.isBlank(history_crash)){
            // Works like the history row with one more case: "2" shows "查询中" (querying) and also
            // disables the link.
            if (history_crash.equalsIgnoreCase("0")){
                tv_collisionHistoryDetail.setText("暂无数据");
                tv_collisionHistoryDetail.setTextColor(getResources().getColor(R.color.textBlack));
                tv_collisionHistoryDetail.setEnabled(false);
            }else if (history_crash.equalsIgnoreCase("2")){
                tv_collisionHistoryDetail.setText("查询中");
                tv_collisionHistoryDetail.setTextColor(getResources().getColor(R.color.textBlack));
                tv_collisionHistoryDetail.setEnabled(false);
            }
        }else {
            g_collisionHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDealerInfo(ArtificialEntity data) {
        // The three dealer fields are passed straight through, without the "-" placeholder that
        // the presenter applies to the other fields.
        tv_dealerInfo.setText(data.getDealer_contact_name());
        tv_dealerNameInfo.setText(data.getDealer_name());
        tv_dealerTelInfo.setText(data.getDealer_phone());
    }

    @Override
    protected void initView() {
    }

}
