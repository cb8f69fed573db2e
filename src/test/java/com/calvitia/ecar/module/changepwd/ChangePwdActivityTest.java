/*
 * Covers the forced password change that follows a login of an account flagged to change its
 * password. A wrong old password is refused. A correct change logs out, after which the old
 * password fails and the new one reaches the main screen. Pressing back on the screen also logs
 * out. Each test starts a local backend and resets the device first.
 */
package com.calvitia.ecar.module.changepwd;

import android.app.Activity;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.manager.AccountManager;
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
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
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
    public void forcedChangeLogsOutAndTheNewPasswordLogsIn() {
        DeviceUtils.saveTelNum("13800000003");
        Activity change = Ui.follow(Ui.login("mustchange", "123456", true));
        Ui.type(change, R.id.editOldpassword, "111111");
        Ui.type(change, R.id.editNewpassword, "abc123");
        Ui.type(change, R.id.editRpnewpassword, "abc123");
        Ui.click(change, R.id.btnModifyPassword);
        // The wrong old password is rejected by a toast asserted at once, with no wait.
        assertEquals("原密码不正确", Ui.toast());
        Ui.type(change, R.id.editOldpassword, "123456");
        Ui.type(change, R.id.editNewpassword, "abc123");
        Ui.type(change, R.id.editRpnewpassword, "abc123");
        Ui.click(change, R.id.btnModifyPassword);
        // The change completes asynchronously; wait for the dialog that asks the user to log in
        // again.
        Ui.waitUntil(() -> "密码修改成功，请重新登录".equals(Ui.dialogText()));
        Ui.pressDialog(R.id.ecar_dialog_btn1);
        assertEquals(LoginActivity.class.getName(), Ui.nextScreen());
        // The old password must now fail; waitToast polls because the login reply arrives
        // asynchronously.
        Ui.login("mustchange", "123456", true);
        Ui.waitToast("用户名或密码错误");
        // Waiting on isFinishing holds until the login screen has accepted the credentials and is
        // leaving.
        Ui.waitUntil(Ui.login("mustchange", "abc123", true)::isFinishing);
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
    }

    @Test
    public void backOnAForcedChangeLogsOut() {
        DeviceUtils.saveTelNum("13800000003");
        Activity change = Ui.follow(Ui.login("mustchange", "123456", true));
        // Back is no way around the forced change: the account is cleared and the login screen
        // opens.
        change.onBackPressed();
        assertNull(AccountManager.getAccount());
        assertEquals(LoginActivity.class.getName(), Ui.nextScreen());
    }
}
