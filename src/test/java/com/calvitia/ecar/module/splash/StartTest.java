/*
 * Exercises app start-up under Robolectric. It checks that the application builds its database,
 * API client and refresh layout, and how the splash screen handles a deep link and the version
 * label. It also covers the rule that chooses between privacy and login, which rests on two
 * preferences, record_version and privacy_accept. Tests set these before launching, and the splash
 * acts on them after 1.5 s of main-looper time. On the privacy screen, accept stores
 * privacy_accept and opens login, and decline finishes the screen. With AppState set to -1,
 * MainActivity finishes in create and sends the user to login.
 */
package com.calvitia.ecar.module.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.AppState;
import com.calvitia.ecar.auxiliary.OfflineOrderLink;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.module.privacy.PrivacyActivity;
import com.calvitia.ecar.module.privacy.Txt;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.db.DbUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start of program A: Application, launcher, privacy, and BaseActivity's gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Preferences written through this context are the ones the splash reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Takes the package's launcher intent and, when extra is given, copies only its data Uri, so a
     * deep link arrives as the launcher intent's data. setup runs create through resume.
     */
    private Activity launch(Intent extra) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extra != null) intent.setData(extra.getData());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * The splash moves on after a delay, so idling 1500 ms of main-looper time runs it. The return
     * value is null if nothing was started.
     */
    private Intent afterSplash(Activity splash) {
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void applicationStartsWhole() {
        assertTrue(app instanceof AppApplication);
        assertNotNull(AppApplication.getInstance());
        // A non-null account DAO shows that the database session was set up at application start.
        assertNotNull(DbUtils.getDaoSession().getAccountDao());
        assertNotNull(ApiAgent.getInstance().getApi());
        // Constructing the refresh layout with the application context must not throw; the null
        // check itself always passes.
        SmartRefreshLayout layout = new SmartRefreshLayout(app);
        assertNotNull(layout);
    }

    @Test
    public void splashShowsVersionStoresLinkAndOpensPrivacyOnFirstRun() {
        // The link's query holds userid 1001 and id 77, which must be copied into OfflineOrderLink
        // before the splash leaves.
        Activity splash = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("ecar://order?userid=1001&id=77&username=demo")));
        TextView version = splash.findViewById(R.id.txt_version_name);
        assertTrue(version.getText().toString().contains("3.12.7.NB07"));
        assertEquals("77", OfflineOrderLink.get().getId());
        assertEquals("1001", OfflineOrderLink.get().getUserid());
        Intent next = afterSplash(splash);
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        // On first run the splash records the current version as record_version.
        assertEquals("3.12.7.NB07", PreferencesUtils.getString(app, "record_version"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensLoginOnlyWhenThePolicyOfThisVersionWasAccepted() {
        // The same version with acceptance set is the case that leads to login.
        PreferencesUtils.putString(app, "record_version", "3.12.7.NB07");
        PreferencesUtils.putBoolean(app, "privacy_accept", true);
        Intent next = afterSplash(launch(null));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so 1 proves that the ENTRANCE extra was set.
        assertEquals(1, next.getIntExtra("ENTRANCE", 0));

        // The same version without acceptance goes to privacy instead.
        PreferencesUtils.putBoolean(app, "privacy_accept", false);
        assertEquals(PrivacyActivity.class.getName(), afterSplash(launch(null)).getComponent().getClassName());

        // a new version asks again, even when the old one was accepted
        PreferencesUtils.putString(app, "record_version", "3.12.5.N724");
        // An older stored version with acceptance set still goes to privacy.
        PreferencesUtils.putBoolean(app, "privacy_accept", true);
        assertEquals(PrivacyActivity.class.getName(), afterSplash(launch(null)).getComponent().getClassName());
        // The splash also clears privacy_accept, so the policy must be accepted again.
        assertFalse(PreferencesUtils.getBoolean(app, "privacy_accept"));
    }

    @Test
    public void privacyShowsPolicyAcceptOpensLoginDeclineExits() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // The policy text shown must equal Txt.txt exactly.
        assertEquals(Txt.txt, ((TextView) privacy.findViewById(R.id.tv_content)).getText().toString());
        privacy.findViewById(R.id.tv_accept).performClick();
        assertTrue(PreferencesUtils.getBoolean(app, "privacy_accept"));
        assertEquals(LoginActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());

        // A fresh instance is built because the first one has already moved to login.
        PrivacyActivity declined = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        declined.findViewById(R.id.tv_cancel).performClick();
        assertTrue(declined.isFinishing());
    }

    @Test
    public void gateRefusesOtherScreensUntilLoginOpened() {
        AppState.getInstance().setAppStatus(-1);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create();
        assertTrue(main.get().isFinishing());
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A null presenter shows that onCreate stopped before the presenter was created.
        assertNull(main.get().mPresenter);
    }
}
