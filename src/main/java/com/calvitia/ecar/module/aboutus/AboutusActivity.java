/*
 * Shows an about screen with the app version and three tappable entries: user agreement, privacy
 * policy and account deletion. The base class supplies the layout through getContentId and calls
 * the init hooks. initListener attaches one shared click listener to all three entries, and that
 * listener routes each tap by view id.
 */
package com.calvitia.ecar.module.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.logoff.LogOffActivity;
import com.calvitia.ecar.module.web.WebViewActivity;

public class AboutusActivity extends BaseActivity {

    @BindView(R.id.tv_userAgreement)
    TextView tv_userAgreement;
    @BindView(R.id.tv_privatePolicy)
    TextView tv_privatePolicy;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_deleteAccount)
    TextView tv_deleteAccount;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected void initView() {
        // The version text is a fixed label prefix followed by AppConfig.getVersion(), and nothing
        // else in this class writes to this view.
        tv_version.setText("当前版本 " + AppConfig.getVersion());
    }

    @Override
    protected void initListener() {
        tv_privatePolicy.setOnClickListener(listener);
        tv_userAgreement.setOnClickListener(listener);
        tv_deleteAccount.setOnClickListener(listener);
    }

    @Override
    protected void initData() {
    }

    /**
     * Field initializers run in the constructor, before any lifecycle hook, so this listener
     * already exists when initListener hands it to the three views.
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            Intent intent;
            // The two document entries differ only in the type extra that WebViewActivity
            // receives, and an id not listed here falls through and does nothing.
            switch (v.getId()) {
                case R.id.tv_userAgreement:
                    intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("type", AppConstant.H5Type.AGREEMENT);
                    startActivity(intent);
                    break;
                case R.id.tv_privatePolicy:
                    intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("type", AppConstant.H5Type.POLICY);
                    startActivity(intent);
                    break;
                case R.id.tv_deleteAccount:
                    LogOffActivity.into(activity);
                    break;
            }
        }
    };

    /**
     * Starts this screen from the given activity without any extras.
     */
    public static void into(Activity activity) {
        activity.startActivity(new Intent(activity, AboutusActivity.class));
    }
}
