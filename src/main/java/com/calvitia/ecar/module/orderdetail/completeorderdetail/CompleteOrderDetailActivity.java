/*
 * Shows the detail screen for an order whose evaluation is complete. The OrderDetail from the
 * launch Intent drives the price, car type, vehicle icon, the loan-product button and two child
 * fragments: one for detail rows and one for media. User actions go to
 * CompleteOrderDetailPresenter through mPresenter. The presenter answers through the Contract.View
 * methods by showing dialogs, toggling a loading indicator or reporting a new loan product. All of
 * these read mOrderDetail, which initView sets from the Intent and which stays null when the extra
 * is missing.
 */
package com.calvitia.ecar.module.orderdetail.completeorderdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.orderdetail.OrderMediaFragment;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.app.FragmentHelper;
import com.calvitia.ecar.utils.floatingwindow.FloatingWindowHelper;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CompleteOrderDetailActivity extends BaseActivity<CompleteOrderDetailPresenter> implements
        CompleteOrderDetailContract.View {
    /**
     * Intent key under which into() stores the order and from which initView casts it back.
     */
    private static final String EXTRA_ORDER = "EXTRA_ORDER";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.price_tv)
    TextView mPriceTv;
    @BindView(R.id.car_type_tv)
    TextView mCarTypeTv;
    @BindView(R.id.modify_loan_product_btn)
    TextView mModifyLoanProductBtn;
    @BindView(R.id.imageView_Kefu)
    View imageView_Kefu;

    @BindView(R.id.iv_jinjiapic)
    ImageView iv_jinjiapic;

    @BindView(R.id.iv_carType)
    ImageView iv_carType;

    /**
     * Set in initView. It stays null when the extra is missing, and then initView returns before
     * filling any view or adding fragments.
     */
    private OrderDetail mOrderDetail;

    /**
     * Kept so modifyLoanProductSuccess can rewrite the product-type row. It is set when
     * initFragments adds the fragment.
     */
    private CompleteOrderDetailInfoFragment mOrderDetailInfoFragment;

    /**
     * Launches this screen and puts the order into the Intent as the extra that initView reads
     * back as a Serializable OrderDetail.
     */
    public static void into(Context context, OrderDetail order) {
        Intent intent = new Intent(context, CompleteOrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        context.startActivity(intent);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initView() {
        mOrderDetail = (OrderDetail)getIntent().getSerializableExtra(EXTRA_ORDER);
        if (mOrderDetail == null) {
            return;
        }

        // The right-side title text, whose listener from initListener calls clickEvaluate, only
        // gets its label when the account flag is set.
        if (AccountManager.getAccount().getIs_normFeedback()){
            mTitleBar.setRightText("评价");
        }

        GlideUtils.loadImgNoCache(mOrderDetail.getJinjianPic(),iv_jinjiapic);

        // A number below zero or equal to 1 shows 审核中 (under review), and any other number gets a
        // ￥ prefix, so "35000" becomes "￥35000". A null or non-numeric value throws inside
        // parseLong, and the raw text is then shown without the prefix.
        String price= mOrderDetail.getEvaluationPrice();
        try {
            long result = Long.parseLong(mOrderDetail.getEvaluationPrice());
            if (result <0 || result ==1){
                price ="审核中";
            }else {
                price = String.format("￥%s", price);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Even a computed price is replaced by "-" when the order says its evaluation price must
        // not be shown.
        mPriceTv.setText(mOrderDetail.isShowEvaluationPrice() ? price : "-");
        mCarTypeTv.setText(mOrderDetail.getCarType());
        // getIcon returns -1 for a missing or unknown vehicle type, and then no car-type image is
        // loaded.
        if (getIcon(mOrderDetail) != -1)
            GlideUtils.loadImg(getIcon(mOrderDetail), iv_carType);
        // The modify button shows only for an order that is not over and that allows a loan-type
        // change.
        mModifyLoanProductBtn.setVisibility(mOrderDetail.isOver() || !mOrderDetail.getCanModifyLoanType() ? View.GONE : View.VISIBLE);

        // Fragments are added last, once mOrderDetail is known to be non-null.
        initFragments();
    }
    // 获取图标
    private int getIcon(OrderDetail item) {
        // Vehicle type 1 and type 2 map to their icons. A null type or any other value falls
        // through to -1.
        if(item.getVehicle_type() != null) {
            switch (item.getVehicle_type()) {
                case 1:
                    return R.mipmap.icon_lcv;
                case 2:
                    return R.mipmap.icon_cyc;
            }
        }
        return -1;
    }

    @Override
    protected void initData() {

    }

    /**
     * The info fragment goes into detail_container and is kept in a field. The media fragment goes
     * into media_container with the system order number and the file list. The raw ArrayList cast
     * needs getFileList to return an ArrayList at runtime.
     */
    private void initFragments() {
        FragmentHelper.addFragment(this, R.id.detail_container, mOrderDetailInfoFragment = CompleteOrderDetailInfoFragment
                .newInstance(mOrderDetail), null, 0, 0);
        FragmentHelper.addFragment(this, R.id.media_container, OrderMediaFragment.newInstance(mOrderDetail
                .getSystenOrder(), (ArrayList)mOrderDetail.getFileList(),true), null, 0, 0);
    }

    @Override
    protected void initListener() {
        // The left icon acts as back. The right text hands the current order to the presenter's
        // evaluate step.
        mTitleBar.setLeftIconListener(view -> onBackPressed());
        mTitleBar.setRightTextListener(view -> mPresenter.clickEvaluate(mOrderDetail));
    }

    @Override
    protected void initPresenter() {
        // Registers this activity with the presenter so its callbacks reach the dialog, loading
        // and success methods below.
        mPresenter.setView(this);
    }

    @Override
    protected Map<String, String> getCustomerServiceSendData() {
        // Key-value pairs for customer service: a fixed completed-evaluation status (评估完成), an
        // empty rejection reason, and fields copied from the order.
        Map<String, String> data = new HashMap<>();
        data.put("订单状态","评估完成");
        data.put("拒评原因","");
        data.put("贷款产品",mOrderDetail.getProductType());
        data.put("车型",mOrderDetail.getCarType());
        data.put("上传时间",mOrderDetail.getUploadTime());

        // Same under-review rule as initView, but without the ￥ prefix and without the
        // isShowEvaluationPrice check. So "-5" is sent as 审核中 and "35000" is sent unchanged.
        String priceshow= mOrderDetail.getEvaluationPrice();
        try {
            long result = Long.parseLong(priceshow);
            if (result <0 || result ==1){
                priceshow ="审核中";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        data.put("评估价格",priceshow);
        data.put("系统号",mOrderDetail.getSystenOrder());
        return data;
    }

    @OnClick({R.id.modify_loan_product_btn,R.id.imageView_Kefu})
    void onModifyLoanProductClick(View view) {
        // The modify button and the customer-service icon share this handler, and the clicked
        // view's id picks the action.
        switch (view.getId()) {
            case R.id.modify_loan_product_btn:
                // Guarded because initView leaves mOrderDetail null when the launch extra is
                // missing.
                if (mOrderDetail != null) {
                    mPresenter.checkModifyLoanProduct(mOrderDetail);
                }
                break;
            case R.id.imageView_Kefu:
                // The customer-service icon only sends a broadcast through FloatingWindowHelper.
                FloatingWindowHelper.sendBroadcast(this);
                break;
        }
    }

    @Override
    public void showHintDialog(String message) {
        // Single-button dialog with the given message, whose confirm button only dismisses it.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(message)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{getString(R.string.confirm)})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void showModifyConfirmDialog() {
        // The hint string is filled with the current product type and the type it would change to.
        // The two listeners are set in the same order as the button names: confirm, which
        // dismisses and asks the presenter to modify, then cancel, which only dismisses.
        String content = getString(R.string.modify_loan_product_hint, mOrderDetail.getProductType(), mOrderDetail.getModifyLoanTypeName());
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(content)
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{getString(R.string.confirm), getString(R.string.cancel)})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                        mPresenter.modifyLoanProduct(mOrderDetail);
                    }
                })
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(this);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogUtils.dismiss(this);
    }

    @Override
    public void modifyLoanProductSuccess(String productType) {
        // Called when the presenter reports success. The button is hidden so the change is not
        // offered again. The info fragment's row is found by the same product_type label it used
        // when it built that row.
        mModifyLoanProductBtn.setVisibility(View.GONE);
        if (mOrderDetailInfoFragment != null) {
            mOrderDetailInfoFragment.modifyItemValue(getString(R.string.product_type),productType);
        }
    }
}
