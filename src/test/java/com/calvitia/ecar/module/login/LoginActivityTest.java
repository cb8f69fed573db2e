/*
 * Exercises LoginActivity against a local backend, on a device that Ui.freshDevice resets before
 * each test. Credentials go in through Ui.login, whose third argument picks online (true) or
 * offline (false) mode. Tests then wait for the screen to finish and check the activity started
 * next, the stored account and downloaded images, or the toast shown. Server accounts such as
 * nophone or mustchange each route the login to a different follow-up screen.
 */
package com.calvitia.ecar.module.login;

import android.app.Activity;
import android.content.Context;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.bindphone.PhoneBindActivity;
import com.calvitia.ecar.module.changephone.ChangePhoneActivity;
import com.calvitia.ecar.module.changepwd.ChangePwdActivity;
import com.calvitia.ecar.module.changepwd2.ChangePwd2Activity;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.module.main.offline.OfflineMainActivity;
import com.calvitia.ecar.module.splash.SplashActivity;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.utils.app.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        Ui.freshDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void onlineLoginDownloadsPlansAndOpensMain() {
        DeviceUtils.saveTelNum("13800000001");
        LoginActivity a = Ui.login("demo", "123456", true);
        Ui.waitUntil(a::isFinishing);
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
        Account account = AccountManager.getAccount();
        assertEquals("张三", account.getName());
        // The account stores the host it logged in against, here the local server's URL.
        assertEquals(server.url(), account.getServiceHost());
        // The logo URL is rewritten to the local shot item path, and the file must exist with a
        // length above zero.
        assertEquals(AppConfig.getShotItemPath("logo_C001.png"), Account.getEntity("demo").getLogourl());
        assertTrue(new File(AppConfig.getShotItemPath("logo_C001.png")).length() > 0);
        assertTrue(new File(AppConfig.getShotItemPath("plan1_1_example.png")).length() > 0);
        // The plan's example image is stored under the same path, and the saved plan points at
        // that local copy.
        assertEquals(AppConfig.getShotItemPath("plan1_1_example.png"),
                new ShotPlanDatabase().getShotPlans(account.getUserId()).get(0).getData().get(0).getIexample());
    }

    @Test
    public void fromTheLauncherThroughPrivacyAndLaterLoggedInByItself() {
        DeviceUtils.saveTelNum("13800000001");
        // Ui.follow starts whatever the launched screen started. On a fresh device that is the
        // privacy screen.
        Activity privacy = Ui.follow(launch());
        Ui.click(privacy, R.id.tv_accept);
        LoginActivity login = (LoginActivity) Ui.follow(privacy);
        login.clearEdittext_UserName.setText("demo");
        login.clearEdittext_PassWord.setText("123456");
        login.cb_Accept.setChecked(true);
        Ui.click(login, R.id.textView_Login);
        Ui.waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
        // next start: privacy already accepted, Login opens with ENTRANCE 1 and logs the stored account in
        LoginActivity again = (LoginActivity) Ui.follow(launch());
        // The user name is filled in from the stored account without typing.
        assertEquals("demo", again.clearEdittext_UserName.getText());
        Ui.waitUntil(again::isFinishing);
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
    }

    private static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the package's launcher intent, so SplashActivity starts as it would from the home
        // screen.
        return Ui.open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void serverFlagsRouteTheLogin() {
        // nophone is routed to phone binding. At this point no phone number has been saved on the
        // device.
        Ui.login("nophone", "123456", true);
        assertEquals(PhoneBindActivity.class.getName(), Ui.nextScreen());
        // The device number is changed before noempower logs in, and that login leads to the
        // phone-change screen.
        DeviceUtils.saveTelNum("13800000002");
        Ui.login("noempower", "123456", true);
        assertEquals(ChangePhoneActivity.class.getName(), Ui.nextScreen());
        Ui.login("mustchange", "123456", true);
        assertEquals(ChangePwdActivity.class.getName(), Ui.nextScreen());
        Ui.login("mustchange2", "123456", true);
        assertEquals(ChangePwd2Activity.class.getName(), Ui.nextScreen());
    }

    @Test
    public void refusedLoginsStayOnLogin() {
        // The wrong password is refused by the server, so its toast is waited for. The two
        // empty-field checks below show their toasts at once.
        LoginActivity a = Ui.login("demo", "wrong", true);
        Ui.waitToast("用户名或密码错误");
        // A name made only of a space counts as empty.
        Ui.login(" ", "123456", true);
        assertEquals("请输入用户名！", Ui.toast());
        Ui.login("demo", "", true);
        assertEquals("请输入密码！", Ui.toast());
        assertFalse(a.isFinishing());
        // None of the refused attempts started any screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void offlineLoginNeedsTheSavedPassword() {
        DeviceUtils.saveTelNum("13800000001");
        // An online login first stores the account and its password on the device.
        Ui.waitUntil(Ui.login("demo", "123456", true)::isFinishing);
        Ui.nextScreen();
        // Offline mode compares against the password saved by that online login.
        Ui.login("demo", "654321", false);
        assertEquals("密码错误！", Ui.toast());
        // An account that never logged in online cannot log in offline.
        Ui.login("nobody", "123456", false);
        assertEquals("该用户信息不存在或为首次登陆用户，请检查用户名或选择在线模式登陆！", Ui.toast());
        Ui.login("demo", "123456", false);
        assertEquals(OfflineMainActivity.class.getName(), Ui.nextScreen());
        // The mode is recorded on AccountManager as offline.
        assertEquals(Account.LOGIN_MODEL_OFFLINE, AccountManager.getLoginModel());
    }
}
