/*
 * Shows the detail of a refused order. into() puts a SpeedOrderDetail into the launching Intent,
 * and initView() reads it back, fills the refusal-reason header and hosts two fragments built from
 * that order. The submit button is hidden on every entry. When the extra is missing, the screen
 * keeps its layout defaults and adds no fragments.
 */
package com.calvitia.ecar.module.speedevaluate.refuse;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.FragmentHelper;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;

import butterknife.BindView;

public class AIRefuseDetailActivity extends BaseActivity {

    /**
     * Intent extra key used by into() to write the order and by initView() to read it, so the two
     * must agree.
     */
    private final static String SPEED_ORDER = "SPEED_ORDER";

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.price_title_tv)
    TextView mPriceTitleTv;

    @BindView(R.id.price_tv)
    TextView mPriceTv;

    @BindView(R.id.car_type_tv)
    TextView mCarTypeTv;

    @BindView(R.id.btn_submit)
    View btn_submit;


    private SpeedOrderDetail mSpeedOrders;

    private AIRefuseDetailFragment mOrderDetailInfoFragment;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_ai_detail;
    }

    @Override
    protected void initView() {
        // Hidden before the null check, so the button stays gone even when no order was passed.
        btn_submit.setVisibility(View.GONE);
        mSpeedOrders = (SpeedOrderDetail) getIntent().getSerializableExtra(SPEED_ORDER);
        if (mSpeedOrders == null) {
            return;
        }

        // A blank reject message hides the text view rather than showing an empty line. A present
        // message is shown in red at 20, which setTextSize(float) treats as scaled pixels.
        if(!StringUtils.isBlank( mSpeedOrders.getReject_msg())) {
            mPriceTv.setText(mSpeedOrders.getReject_msg());
            mPriceTv.setTextSize(20);
            mPriceTv.setTextColor(getResources().getColor(R.color.colorRed));
        }else{
            mPriceTv.setVisibility(View.GONE);
        }

        // The heading is set whatever the message, so it stays visible even when the reason view
        // below it is gone.
        mPriceTitleTv.setText("拒评原因");
        mPriceTitleTv.setTextSize(30);
        mPriceTitleTv.setTextColor(getResources().getColor(R.color.black));

        initFragments();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    private void showMsg(String msg){
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(msg)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    private void initFragments() {
        // Both fragments get the same order. The detail fragment builds its rows from the whole
        // order, while the media fragment receives only its file list.
        mOrderDetailInfoFragment = AIRefuseDetailFragment.newInstance(mSpeedOrders);
        FragmentHelper.addFragment(this, R.id.detail_container, mOrderDetailInfoFragment, null, 0, 0);

        // newInstance drops an empty system order, so the media fragment keeps a null one.
        // getFiles() must return an ArrayList or null for this cast to succeed, and true is passed
        // through as the flag given to AIOrderPhotoActivity.
        AIRefuseMediaFragment registerMediaFragment = AIRefuseMediaFragment.newInstance("", (ArrayList<SpeedOrderDetail.FileInfoBean>) mSpeedOrders.getFiles(), true);
        FragmentHelper.addFragment(this, R.id.media_container, registerMediaFragment, null, 0, 0);
    }

    /**
     * The order travels as a Serializable extra. A null order makes initView stop early, so the
     * screen opens without its fragments.
     */
    public static void into(Context context, SpeedOrderDetail speedOrderDetail) {
        Intent intent = new Intent(context, AIRefuseDetailActivity.class);

        intent.putExtra(SPEED_ORDER, speedOrderDetail);
        context.startActivity(intent);
    }

}
