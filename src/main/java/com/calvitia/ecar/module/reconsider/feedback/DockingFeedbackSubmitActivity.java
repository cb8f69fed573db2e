/*
 * Collects a text result for one order and submits it as docking feedback. into stores the
 * ReconsiderEntity under PARAMS_DATA, and initData reads it back and creates the repository.
 * onViewClicked checks the text and calls submitDokckingFeedBack. Its callback drives the loading
 * dialog, shows a failure toast when the answer is false, and on true opens UploadSucceedActivity
 * and closes this screen.
 */
package com.calvitia.ecar.module.reconsider.feedback;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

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
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.TitleBar;

public class DockingFeedbackSubmitActivity extends BaseActivity {
    TitleBar mTitleBar;
    EditText mEtResult;
    Button mBtnSubmit;
    private ReconsiderEntity mEntity;
    /**
     * Intent extra key shared by into and initData; both sides must use it for the entity to
     * arrive.
     */
    public static final String PARAMS_DATA = "params_data";
    private ReconsiderRepository mReconsiderRepository;
    private DebouncingHelper mDebouncingHelper;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_docking_feedback;
    }

    @Override
    protected void initData() {
        // The entity travels as a Serializable extra; when it is absent, the method returns before
        // creating the repository.
        mEntity = (ReconsiderEntity) getIntent().getSerializableExtra(PARAMS_DATA);
        if (null == mEntity) {
            return;
        }
        mReconsiderRepository = new ReconsiderRepository();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    public void onViewClicked() {
        // The helper is created on the first click with 500L and reused after that, so the same
        // instance judges every later click.
        if (mDebouncingHelper == null) {
            mDebouncingHelper = new DebouncingHelper(500L);
        }
        if (!mDebouncingHelper.canIGoOn()) {
            return;
        }
        String content = mEtResult.getText().toString().trim();
        // Text that is empty after trimming is rejected with a toast, and no request is sent.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort(this, "请输入内容", R.mipmap.icon_fail);
            return;
        }
        mReconsiderRepository.submitDokckingFeedBack(mEntity.getOrderId(), content, new DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                dismissLoading();
                // A false answer keeps the form open so the user can edit the text and retry.
                if (!aBoolean) {
                    ToastUtils.showShort(DockingFeedbackSubmitActivity.this, "提交失败", R.mipmap.icon_fail);
                    return;
                }
                UploadSucceedActivity.into(DockingFeedbackSubmitActivity.this, SubmitSucceedFactory.TYPE_DOCKING_FEEDBACK, "");
                // Finishing after opening the success screen stops back navigation from returning
                // to this form.
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors only close the dialog; no message is shown and the typed text stays in
                // place.
                dismissLoading();
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

    public void showLoading() {
        LoadingDialogUtils.show(getMyActivity());
    }

    public void dismissLoading() {
        LoadingDialogUtils.dismiss(getMyActivity());
    }


    public static void into(Context context, ReconsiderEntity entity) {
        Intent intent = new Intent(context, DockingFeedbackSubmitActivity.class);
        intent.putExtra(PARAMS_DATA, entity);
        context.startActivity(intent);
    }
}
