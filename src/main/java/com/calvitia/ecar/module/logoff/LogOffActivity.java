/*
 * Shows a single log-off button; tapping it opens a two-button confirmation dialog, and confirming
 * calls the account repository's log-off request. On success a toast is shown and
 * AccountManager.outLogin() runs 2000 ms later. On failure the error message is shown in a toast.
 * tv_logOff is assigned by LogOffActivity_ViewBinding, and initListener dereferences it, so
 * binding has to happen before initListener runs.
 */
package com.calvitia.ecar.module.logoff;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.AccountManagerRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.view.EcarDialog;

public class LogOffActivity extends BaseActivity {


    /**
     * Stays null until LogOffActivity_ViewBinding assigns it.
     */
    TextView tv_logOff;



    @Override
    protected Integer getContentId() {
        return R.layout.activity_logoff;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // A new dialog is built on every click that the listener passes on, so no dialog state
        // carries over between taps.
        tv_logOff.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Listeners are registered in the same order as the button names. Both the confirm
                // and the cancel listener dismiss the dialog.
                new EcarDialog(activity)
                        .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                        .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                        .setTextFirst("确定要注销用户吗？")
                        .setBtnName(new String[]{"确定", "取消"})
                        .setBtnListener((dialog, model) -> {
                            // The dialog is closed before the request is issued, and the outcome
                            // is reported only through the callback in callService.
                            dialog.dismiss();
                            callService();//执行注销接口
                        })
                        .setBtnListener((dialog, model) -> dialog.dismiss())
                        .show();
            }
        });
    }

    private void callService() {
        Injector.provideRepository(AccountManagerRepository.class)
                .logOff(new EmptyDataCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        showToast("注销成功！", R.mipmap.icon_success);
                        // The Handler has no explicit Looper, so it posts to the looper of the
                        // thread running onSuccess. outLogin therefore runs 2000 ms after the
                        // success toast appears.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AccountManager.outLogin();
                            }

                        }, 2000);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The base callback's error handling runs first, then the toast. If the
                        // throwable has no message, getMessage() passes null as the toast text.
                        super.onError(error);
                        showToast(error.getMessage(), R.mipmap.icon_fail);
                    }
                });
    }

    /**
     * Starts the screen with no extras, since the activity reads nothing from its intent.
     */
    public static void into(Activity activity) {
        activity.startActivity(new Intent(activity, LogOffActivity.class));
    }
}
