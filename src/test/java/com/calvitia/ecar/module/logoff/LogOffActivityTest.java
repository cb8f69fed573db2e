/*
 * Takes an account from online login through the About screen to the log-off screen, against a
 * backend server started for each test and stopped after it, then checks that the server refuses
 * the same credentials. Ui.freshDevice resets the device files and click state first. The steps
 * depend on their order: each Ui call waits for, or opens, the screen that the step before it
 * started.
 */
package com.calvitia.ecar.module.logoff;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.module.aboutus.AboutusActivity;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.module.login.Ui;
import com.calvitia.ecar.utils.app.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LogOffActivityTest {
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
    public void aboutUsLeadsToLogOffAndTheServerRefusesTheAccountAfterwards() {
        // A phone number is saved before login, because freshDevice has just deleted it.
        DeviceUtils.saveTelNum("13800000001");
        // Login counts as done once the Login activity is finishing; nextScreen then takes the
        // activity it started, so the later nextScreen call sees only the screen started after
        // log-off.
        Ui.waitUntil(Ui.login("demo", "123456", true)::isFinishing);
        Ui.nextScreen();
        AboutusActivity about = Ui.open(AboutusActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutusActivity.class));
        assertEquals("当前版本 " + AppConfig.getVersion(), ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        Ui.click(about, R.id.tv_deleteAccount);
        // follow opens the screen that About started from the delete-account tap.
        Activity logOff = Ui.follow(about);
        Ui.click(logOff, R.id.tv_logOff);
        assertEquals("确定要注销用户吗？", Ui.dialogText());
        Dialog confirm = ShadowDialog.getLatestDialog();
        Ui.pressDialog(R.id.ecar_dialog_btn1);
        assertFalse(confirm.isShowing());                                  // 确定 closes the dialog
        Ui.waitToast("注销成功！");
        // Moving the looper clock on two seconds lets delayed work after the toast run, so the
        // start of Login can be read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), Ui.nextScreen());
        // The same credentials are now expected to be refused, with the toast for a deregistered
        // account.
        Ui.login("demo", "123456", true);
        Ui.waitToast("该账号已注销");
    }
}
