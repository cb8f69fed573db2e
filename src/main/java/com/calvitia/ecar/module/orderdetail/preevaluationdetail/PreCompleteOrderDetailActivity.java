/*
 * Shows one pre-evaluated order passed in through the launching intent. initView fills the price,
 * car type, icon and bottom button from the order and attaches an info fragment and a media
 * fragment. Taps on the title bar's right text and on the bottom button go to
 * PreCompleteOrderDetailPresenter, which decides the next screen and calls back intoDownLoadPager,
 * intoPictureList or intoUpload. The order read in initView is the state every later handler
 * shares.
 */
package com.calvitia.ecar.module.orderdetail.preevaluationdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.orderdetail.OrderMediaFragment;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.module.preevaluation.download.PreEvaluationDownloadActivity;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.app.FragmentHelper;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PreCompleteOrderDetailActivity extends BaseActivity<PreCompleteOrderDetailPresenter>
        implements PreCompleteOrderDetailContract.View {

    /**
     * Intent key shared by into, which writes the order, and initView, which reads it back as a
     * Serializable.
     */
    private static final String EXTRA_ORDER = "EXTRA_ORDER";

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.price_tv)
    TextView mPriceTv;

    @BindView(R.id.car_type_tv)
    TextView mCarTypeTv;
    @BindView(R.id.bottom_btn_layout)
    FrameLayout mBtnLayout;
    @BindView(R.id.btn_confirm_change)
    Button mBtn;
    @BindView(R.id.iv_carType)
    ImageView iv_carType;

    /**
     * Set once in initView from the intent, then read by the click handlers and
     * getCustomerServiceSendData.
     */
    private OrderDetail mOrderDetail;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        mOrderDetail = (OrderDetail) getIntent().getSerializableExtra(EXTRA_ORDER);
        // Without an order nothing is filled in and no child fragments are added.
        if (mOrderDetail == null) {
            return;
        }

        // The title bar's right text is only set when the account's getIs_preFeedback flag is
        // true.
        if (AccountManager.getAccount().getIs_preFeedback()) {
            mTitleBar.setRightText("评价");
        }

        // Button text is one of three strings: an existing pre-order change wins; otherwise a
        // getPre2NormalType of 1 picks the change text, and any other value picks the reshoot
        // text.
        if (mOrderDetail.hasPreOrderChange()) {
            mBtn.setText(getString(R.string.pre_evaluation_has_change));
        } else {
            if (mOrderDetail.getPre2NormalType().equals(1)) {
                mBtn.setText(getString(R.string.pre_evaluation_change));
            } else {
                mBtn.setText(getString(R.string.pre_evaluation_reshot));
            }
        }
        // A parsable price below zero or equal to 1 becomes a fixed status text, and any other
        // number gets the yuan sign, e.g. "25000" gives "￥25000". An unparsable or null value
        // makes parseLong throw NumberFormatException, which is caught, so the raw string is kept.
        String priceStr = mOrderDetail.getEvaluationPrice();
        try {
            long price = Long.parseLong(mOrderDetail.getEvaluationPrice());
            if (price < 0 || price == 1) {
                priceStr = "审核中";
            } else {
                priceStr = String.format("￥%s", priceStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the order hides its price, the field is emptied rather than hidden.
        mPriceTv.setText(mOrderDetail.isShowEvaluationPrice() ? priceStr : "");
        mCarTypeTv.setText(mOrderDetail.getCarType());
        // getIcon returns -1 for a null or unrecognised vehicle type, and then the icon view keeps
        // whatever the layout gave it.
        if (getIcon(mOrderDetail) != -1) {
            GlideUtils.loadImg(getIcon(mOrderDetail), iv_carType);
        }
        initFragments();
        // INVISIBLE, not GONE, keeps the button area's space in the layout when the flag is
        // anything but "1".
        if (mOrderDetail.getShowPreEvaluationBtn().equals("1")) {
            mBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mBtnLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps vehicle type 1 and 2 to their mipmap icons; null or any other value yields -1, which
     * the caller treats as no icon.
     */
    private int getIcon(OrderDetail bean) {
        Integer vehicle_type = bean.getVehicle_type();
        if (vehicle_type == null) {
            return -1;
        }

        int res = -1;
        switch (bean.getVehicle_type()) {
            case 1:
                res = R.mipmap.icon_lcv;
                break;
            case 2:
                res = R.mipmap.icon_cyc;
                break;
        }
        return res;
    }

    /**
     * Puts the text details into detail_container, and the order's file list, keyed by its system
     * order number, into media_container.
     */
    private void initFragments(){
        FragmentHelper.addFragment(this,
                R.id.detail_container,
                PreCompleteOrderDetailInfoFragment.newInstance(mOrderDetail), null, 0, 0);

        FragmentHelper.addFragment(this,
                R.id.media_container,
                OrderMediaFragment.newInstance(mOrderDetail.getSystenOrder(), (ArrayList) mOrderDetail.getFileList(), true),
                null, 0, 0);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mTitleBar.setLeftIconListener(v -> onBackPressed());
        mTitleBar.setRightTextListener(v -> mPresenter.clickEvaluate(mOrderDetail));
    }


    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    /**
     * An order that already has a pre-order change only gets a one-button dialog that closes
     * itself. Otherwise the presenter checks the local order state and calls back one of the into
     * methods, or none.
     */
    @OnClick(R.id.btn_confirm_change)
    void confirmChange() {
        if (mOrderDetail.hasPreOrderChange()) {
            new EcarDialog(this).setTextModel(EcarDialog.TEXT_MODEL_ONE)
                    .setTextFirst(getString(R.string.pre_evaluation_has_change_hint))
                    .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                    .setBtnListener(new EcarDialog.OnClickBtnListener() {
                        @Override
                        public void onClick(EcarDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            mPresenter.checkOrderState(mOrderDetail);
        }
    }

    @Override
    protected Map<String, String> getCustomerServiceSendData() {
        Map<String, String> data = new HashMap<>();
        data.put("订单状态", "预评估完成");
        data.put("贷款产品", mOrderDetail.getProductType());
        data.put("车型", mOrderDetail.getCarType());
        data.put("上传时间", mOrderDetail.getUploadTime());
        data.put("评估价格", mOrderDetail.getEvaluationPrice());
        data.put("系统号", mOrderDetail.getSystenOrder());
        return data;
    }

    /**
     * Entry point for other screens; the order is stored under EXTRA_ORDER so initView can read it
     * back.
     */
    public static void into(Context context, OrderDetail order) {
        Intent intent = new Intent(context, PreCompleteOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        context.startActivity(intent);
    }

    @Override
    public void intoDownLoadPager(String systenOrder, Integer pre2NormalType) {
        PreEvaluationDownloadActivity.into(this, systenOrder, pre2NormalType);
    }

    @Override
    public void intoPictureList(String gid){
        PicListActivity.into(this, gid, 1);
    }

    @Override
    public void intoUpload(String gid) {
        UploadTaskActivity.into(this, gid);
        finish();
    }
}
