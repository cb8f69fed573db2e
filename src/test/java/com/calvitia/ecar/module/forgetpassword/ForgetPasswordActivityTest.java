/*
 * Walks the forgotten-password flow from the login screen. A code is requested for the phone, a
 * wrong code is rejected, and the real code then resets the password. The screen closes after the
 * success dialog, and a login with the new password reaches the main screen.
 */
package com.calvitia.ecar.module.forgetpassword;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {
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
    public void resetsThePasswordByPhoneCode() {
        LoginActivity login = Ui.openLogin();
        Ui.click(login, R.id.tv_forgetpassword);
        // Ui.follow opens the screen the login activity started, the password-reset screen.
        Activity forget = Ui.follow(login);
        Ui.type(forget, R.id.et_tel, "13800000001");
        Ui.click(forget, R.id.btn_getcode);
        Ui.waitUntil(() -> server.lastSmsCode("13800000001") != null);
        String code = server.lastSmsCode("13800000001");
        // Any code but the real one is wrong; when the real code is 0000, 1111 is typed, so it
        // never matches by chance.
        Ui.type(forget, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        Ui.type(forget, R.id.edit_newpassword, "abc123");
        Ui.type(forget, R.id.edit_rpnewpassword, "abc123");
        Ui.click(forget, R.id.btn_modify_password);
        Ui.waitToast("验证码错误");
        // Only the code is retyped; the password fields keep their values from the failed attempt.
        Ui.type(forget, R.id.et_code, code);
        Ui.click(forget, R.id.btn_modify_password);
        Ui.waitUntil(() -> "密码修改成功，请重新登录".equals(Ui.dialogText()));
        Ui.pressDialog(R.id.ecar_dialog_btn1);
        // Pressing the dialog's button closes the reset screen.
        assertTrue(forget.isFinishing());
        DeviceUtils.saveTelNum("13800000001");
        // The account demo now logs in with abc123.
        Ui.waitUntil(Ui.login("demo", "abc123", true)::isFinishing);
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
    }
}
