/*
 * Shows one speed order detail passed in through the launch intent: price, car type, a price title
 * chosen by order state, and two child fragments for detail rows and media files. initView reads
 * the order and fills the header, initFragments hosts the fragments, and initListener wires the
 * title-bar evaluate action to the presenter and the submit button to reconsideration. The order
 * is held in mSpeedOrders and shared by all of these steps.
 */
package com.calvitia.ecar.module.speedevaluate.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.speedevaluate.reconsider.SpeedOrderRdActivity;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.FragmentHelper;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;

public class AISpeedOrderDetailActivity extends BaseActivity<AIDetailPresenter> implements AIDetailContract.IView {
    /**
     * Intent extra key; into writes the order under it and initView reads it back.
     */
    private static final String SPEED_ORDER = "SPEED_ORDER";
    private AISpeedOrderDetailInfoFragment mOrderDetailInfoFragment;
    private SpeedOrderDetail mSpeedOrders;

    TitleBar mTitleBar;
    FrameLayout mInfoHeaderContainer;
    TextView mPriceTitleTv;
    TextView mModifyLoanProductBtn;
    FrameLayout mPriceLayout;
    TextView mPriceTv;
    TextView mCarTypeTv;
    View mDivider;
    FrameLayout mDetailContainer;
    FrameLayout mMediaContainer;
    Button btn_submit;

    @Override
    protected void initData() {

    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_ai_detail;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Gives the presenter this activity as its view, which clickEvaluate uses to get the
        // activity it launches from.
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        mSpeedOrders = (SpeedOrderDetail) getIntent().getSerializableExtra(SPEED_ORDER);

        // Without an order, the header, price title and fragments are all left untouched.
        if (mSpeedOrders == null)
            return;

        // A non-blank appraisal price is inserted into the yen string template; a blank one hides
        // the price text entirely.
        if (!StringUtils.isBlank(mSpeedOrders.getAppraisalprice())) {
            mPriceTv.setText(String.format(getString(R.string.yen), mSpeedOrders.getAppraisalprice()));
        } else {
            mPriceTv.setVisibility(View.GONE);
        }

        mCarTypeTv.setText(mSpeedOrders.getCar_type());

        // rejected orders show the reject reason
        int istate = mSpeedOrders.getIstate();
        if (istate == -2 || istate == -1) {
            showMsg(mSpeedOrders.getReject_msg());
        }

        // The reconsider button stays only when the is_fy value is present and is not "0",
        // compared ignoring case.
        if (mSpeedOrders.getIs_fy() == null || mSpeedOrders.getIs_fy().equalsIgnoreCase("0")) {
            btn_submit.setVisibility(View.GONE);
        }
        // The evaluate label only appears for accounts with the AI feedback flag; the listener
        // itself is set regardless in initListener.
        if (AccountManager.getAccount().getIs_aiFeedback()){
            mTitleBar.setRightText("评价");
        }

        initPriceTitle();
        initFragments();
    }

    private void initPriceTitle() {
        // Only states 2 and 4 set a title; any other state keeps whatever text the layout gives.
        switch (mSpeedOrders.getIstate()){
            case 2:
                mPriceTitleTv.setText("预评价");
                break;
            case 4:
                mPriceTitleTv.setText("评估价");
                break;
        }
    }

    private void showMsg(String msg) {
        // One-text, one-button dialog whose button just dismisses it.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(msg)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View view) {
                        ecarDialog.dismiss();
                    }
                })
                .show();
    }

    private void initFragments() {
        mOrderDetailInfoFragment = AISpeedOrderDetailInfoFragment.newInstance(mSpeedOrders);
        FragmentHelper.addFragment(this, R.id.detail_container, mOrderDetailInfoFragment, null, 0, 0);

        // The media fragment gets the order's files and goes into its own container, separate from
        // the info fragment.
        FragmentHelper.addFragment(this, R.id.media_container,
                AISpeedOrderMediaFragment.newInstance("", (ArrayList) mSpeedOrders.getFiles(),true), null, 0, 0);
    }

    @Override
    protected void initListener() {
        mTitleBar.setRightTextListener(view -> {
            mPresenter.clickEvaluate(mSpeedOrders);
        });
        btn_submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Submit opens the reconsideration screen for the same order.
                SpeedOrderRdActivity.startReconsider(activity,mSpeedOrders);
            }
        });
    }

    /**
     * Starts this screen for the given order, stored under SPEED_ORDER; a null order makes
     * initView return early.
     */
    public static void into(Context context, SpeedOrderDetail speedOrders) {
        Intent intent = new Intent(context, AISpeedOrderDetailActivity.class);
        intent.putExtra(SPEED_ORDER, speedOrders);
        context.startActivity(intent);
    }
}
