/*
 * Shows the pre-evaluation result screen. A fixed notice is shown at once, and initData then
 * fetches a notice through AppUtils and swaps it in. Both texts go into the same
 * R.string.pre_evaluation_result_content template. backToMain closes the PreEvaluation,
 * PreCompleteOrderDetail and PreEvaluationDownload screens through AppManager, then finishes this
 * one. The subscription held in mDisposable is disposed in onDestroy.
 */
package com.calvitia.ecar.module.preevaluation.result;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.orderdetail.preevaluationdetail.PreCompleteOrderDetailActivity;
import com.calvitia.ecar.module.preevaluation.PreEvaluationActivity;
import com.calvitia.ecar.module.preevaluation.download.PreEvaluationDownloadActivity;
import com.calvitia.ecar.utils.app.AppUtils;
import com.calvitia.ecar.utils.app.RxUtils;
import com.calvitia.ecar.view.TitleBar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class PreEvaluationResultActivity extends BaseActivity {
    TitleBar mTitleBar;
    TextView mContentTv;
    /**
     * Holds the notice subscription from initData so that onDestroy can cancel it.
     */
    private Disposable mDisposable;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_pre_evaluation_result;
    }

    @Override
    protected void initView() {
        mTitleBar.setLeftIcon(-1);
        // This text stays on screen until the lookup in initData delivers a result, and for good
        // if the lookup fails.
        mContentTv.setText(getString(R.string.pre_evaluation_result_content, "资料未预审，现在非工作时间，上班后第一时间帮您预审，请谅解。"));
    }
    
    @Override
    protected void initData() {
        // The emitted value only starts the chain and map ignores it. The lookup runs inside map,
        // so it follows whatever schedulers RxUtils.io2main applies, and accept then puts the
        // result into the same template.
        mDisposable = Observable.just("")
            .map(s -> AppUtils.getSubmitOrderNotice(AccountManager.getAccount(), "2"))
            .compose(RxUtils.io2main())
            .subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    mContentTv.setText(getString(R.string.pre_evaluation_result_content, s));
                }
            }, throwable -> {
                // The placeholder text from initView stays when the lookup fails.
            });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Closes the other pre-evaluation screens first so that finishing this one does not land the
     * user back on them.
     */
    void backToMain() {
        AppManager.finishActivity(PreEvaluationActivity.class);
        AppManager.finishActivity(PreCompleteOrderDetailActivity.class);
        AppManager.finishActivity(PreEvaluationDownloadActivity.class);
        finish();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a late result from writing into mContentTv after the activity is gone.
        if (null != mDisposable) {
            mDisposable.dispose();
        }
    }
    
    public static void into(Context context) {
        // Starts the screen with a plain intent that carries no extras.
        context.startActivity(new Intent(context, PreEvaluationResultActivity.class));
    }
}
