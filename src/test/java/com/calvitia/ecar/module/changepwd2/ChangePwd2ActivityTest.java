/*
 * Checks the password change by SMS code that follows a login of an account flagged for it. The
 * user types the phone, requests a code, reads it back from the backend and sets a new password.
 * The user is then logged out to the login screen, and logging in with the new password reaches
 * the main screen.
 */
package com.calvitia.ecar.module.changepwd2;

import android.app.Activity;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.module.login.Ui;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.utils.app.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangePwd2ActivityTest {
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
    public void changeByPhoneCodeLogsOutAndTheNewPasswordLogsIn() {
        DeviceUtils.saveTelNum("13800000006");
        Activity change = Ui.follow(Ui.login("mustchange2", "123456", true));
        Ui.type(change, R.id.et_tel, "13800000006");
        Ui.click(change, R.id.btn_getcode);
        // Codes are issued asynchronously; wait until the server records one for this phone.
        Ui.waitUntil(() -> server.lastSmsCode("13800000006") != null);
        Ui.type(change, R.id.et_code, server.lastSmsCode("13800000006"));
        Ui.type(change, R.id.edit_newpassword, "abc123");
        Ui.type(change, R.id.edit_rpnewpassword, "abc123");
        Ui.click(change, R.id.btn_modify_password);
        Ui.waitUntil(() -> "密码修改成功，请重新登录".equals(Ui.dialogText()));
        Ui.pressDialog(R.id.ecar_dialog_btn1);
        assertEquals(LoginActivity.class.getName(), Ui.nextScreen());
        // isFinishing turns true once the login is accepted and the login screen leaves for the
        // main screen.
        Ui.waitUntil(Ui.login("mustchange2", "abc123", true)::isFinishing);
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
    }
}
