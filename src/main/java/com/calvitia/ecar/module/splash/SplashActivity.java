/*
 * Shows the version and starts the DatabaseSwitch account switch. If the launch intent carries a
 * data URI, its userid, id and username query values are queued as an OfflineOrderLink entry.
 * After a 1.5 second delay, it routes to the privacy screen or to login based on stored
 * preferences, then finishes itself.
 */
package com.calvitia.ecar.module.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.DatabaseSwitch;
import com.calvitia.ecar.auxiliary.OfflineOrderLink;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.module.privacy.PrivacyActivity;
import com.calvitia.ecar.utils.PreferencesUtils;

import org.apache.commons.lang3.StringUtils;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.txt_version_name)
    TextView txt_version_name;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Translucent status and navigation bars let the splash layout draw behind the system
        // bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // The version from AppConfig fills the placeholder in the app_version_name string
        // resource.
        txt_version_name.setText(String.format(activity.getString(R.string.app_version_name), AppConfig.getVersion()));
        DatabaseSwitch.startSwitchAccount();
        Intent intent = getIntent();
        // The entry is added only when the launch carries a data URI. A query key that is absent
        // gives null, so the entity can hold null fields.
        if (intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            String userid = uri.getQueryParameter("userid");
            String orderId = uri.getQueryParameter("id");
            String username = uri.getQueryParameter("username");
            OfflineOrderLink.Entity entity = new OfflineOrderLink.Entity();
            entity.setId(orderId);
            entity.setUserid(userid);
            entity.setUsername(username);
            OfflineOrderLink.add(entity);
        }
        // The Handler posts to the thread that called initView, so routing runs on the UI thread
        // about 1500 ms later.
        new Handler().postDelayed(() -> {
            String record_version = PreferencesUtils.getString(activity, "record_version");
            boolean privacyAccept = PreferencesUtils.getBoolean(activity, "privacy_accept");
            //隐私协议版本控制
            if (StringUtils.isBlank(record_version) || !record_version.equalsIgnoreCase(AppConfig.getVersion())) {
                PreferencesUtils.putString(activity, "record_version", AppConfig.getVersion());
                PreferencesUtils.putBoolean(activity, "privacy_accept", false);
                PrivacyActivity.into(activity);
            } else {
                //版本未变，根据是否已同意隐私协议跳转
                if (privacyAccept) {
                    LoginActivity.into(activity, 1);
                } else {
                    PrivacyActivity.into(activity);
                }
            }
            // Runs after every branch, so the splash screen is always removed once it has routed
            // onward.
            AppManager.finishActivity(this);
        }, 1500);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean getFullFlag() {
        return false;
    }
}
