/*
 * Shows the privacy text in a scrolling TextView with accept and cancel buttons. Accept saves a
 * true "privacy_accept" preference and opens the login screen. Cancel exits the app through
 * AppManager.
 */
package com.calvitia.ecar.module.privacy;

import android.app.Activity;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.utils.PreferencesUtils;

public class PrivacyActivity extends BaseActivity {

    TextView tv_cancel;
    TextView tv_accept;
    TextView tv_content;
    /**
     * A single listener serves both buttons and branches on the clicked view's id. Clicks on any
     * other view do nothing.
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_accept:
                    // Whatever code checks whether the user agreed must read this exact key.
                    PreferencesUtils.putBoolean(activity,"privacy_accept",true);
                    LoginActivity.into(activity,0);
                    break;
                case R.id.tv_cancel:
                    AppManager.appExit(getApplicationContext());
                    break;
            }
        }
    };

    public static void into(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyActivity.class));
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The whole agreement text comes from the static Txt.txt field.
        tv_content.setText(Txt.txt);
        // ScrollingMovementMethod lets the TextView scroll its own content, so long text can be
        // read without an enclosing ScrollView.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        tv_cancel.setOnClickListener(listener);
        tv_accept.setOnClickListener(listener);
    }
}
