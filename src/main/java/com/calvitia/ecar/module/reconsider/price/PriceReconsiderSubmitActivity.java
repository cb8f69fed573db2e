/*
 * Lets the user submit a price reconsideration for one order passed in the intent. initData reads
 * the ReconsiderEntity and shows its price. The submit button checks the hold-price and
 * inside-number fields, then sends them with the optional result text through
 * ReconsiderRepository. A true answer opens the upload-success screen and closes this one.
 */
package com.calvitia.ecar.module.reconsider.price;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedFactory;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.repository.ReconsiderRepository;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.DebouncingHelper;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.view.TitleBar;

import butterknife.BindView;
import butterknife.OnClick;

public class PriceReconsiderSubmitActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.et_hold_price)
    TextView mEtHoldPrice;
    @BindView(R.id.et_inside_num)
    EditText mEtInsideNum;
    @BindView(R.id.et_result)
    EditText mEtResult;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    private ReconsiderEntity mEntity;
    private ReconsiderRepository mRepository;
    private DebouncingHelper mDebouncingHelper;

    /**
     * Intent key for the order entity. into writes it, and initData reads it back as a
     * Serializable extra.
     */
    public static final String PARAMS_DATA = "params_data";

    @Override
    protected Integer getContentId() {
        return R.layout.activity_price_reconsider_submit;
    }

    @Override
    protected void initData() {
        mEntity = (ReconsiderEntity) getIntent().getSerializableExtra(PARAMS_DATA);
        // Without an entity there is nothing to submit against, so the screen closes before any
        // field is filled.
        if (mEntity == null) {
            finish();
            return;
        }
        // The price is shown with a yuan sign put in front of the entity's value.
        mTvPrice.setText("¥" + mEntity.getPrice());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }


    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // The debouncer is created on the first tap and then reused, so it can judge each tap
        // against earlier ones. Taps it rejects end here, before any check or request.
        if (mDebouncingHelper == null) {
            mDebouncingHelper = new DebouncingHelper(500L);
        }
        if (!mDebouncingHelper.canIGoOn()) {
            return;
        }
        // Both the price and the inside number are required and are checked in that order, so only
        // the first missing one is reported. The result text may be empty.
        String totalPrice = mEtHoldPrice.getText().toString().trim();
        if (StringUtils.isEmpty(totalPrice)) {
            showToast("请填写期望价格", R.mipmap.icon_fail);
            return;
        }
        String insideNum = mEtInsideNum.getText().toString().trim();
        if (StringUtils.isEmpty(insideNum)) {
            showToast("请填写进件编号", R.mipmap.icon_fail);
            return;
        }
        String result = mEtResult.getText().toString().trim();
        // A new repository is created for each submit.
        mRepository = new ReconsiderRepository();
        mRepository.submitPriceReconsider(mEntity.getOrderId(), totalPrice, insideNum, result, new DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                LoadingDialogUtils.dismiss(getMyActivity());
                // On success the success screen opens and this one closes. On a false answer or an
                // error the inputs stay for a retry.
                if (!data) {
                    showToast("提交失败", R.mipmap.icon_fail);
                    return;
                }
                UploadSucceedActivity.into(PriceReconsiderSubmitActivity.this, SubmitSucceedFactory.TYPE_PRICE_RECONSIDER, "");
                PriceReconsiderSubmitActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                // On error only the dialog is closed, so no toast is shown and the inputs stay.
                LoadingDialogUtils.dismiss(getMyActivity());
            }

            @Override
            public void onStart() {
                LoadingDialogUtils.show(getMyActivity());
            }
        });
    }

    /**
     * Opens the submit screen for one entry, putting that entry in the intent under PARAMS_DATA.
     */
    public static void into(Context activity, ReconsiderEntity entity) {
        Intent intent = new Intent(activity, PriceReconsiderSubmitActivity.class);
        intent.putExtra(PARAMS_DATA, entity);
        activity.startActivity(intent);
    }
}
