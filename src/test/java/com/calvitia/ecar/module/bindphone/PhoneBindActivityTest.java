/*
 * Tests binding a phone for an account that has none: logging in as nophone leads to the bind
 * screen. The bind button starts disabled, a wrong SMS code gets the error toast, and the code the
 * backend recorded then succeeds. After that, the dialog leads to the main screen, and the new
 * number is saved both on the device and in the stored account.
 */
package com.calvitia.ecar.module.bindphone;

import android.app.Activity;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.Account;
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
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PhoneBindActivityTest {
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
    public void bindsThePhoneWithTheSmsCodeAndOpensMain() {
        Activity bind = Ui.follow(Ui.login("nophone", "123456", true));
        assertFalse(bind.findViewById(R.id.bind_tv).isEnabled());
        Ui.type(bind, R.id.phone_et, "13900000009");
        Ui.click(bind, R.id.btn_getcode);
        // The code is sent through the backend, so the test waits until it has recorded one for
        // this number.
        Ui.waitUntil(() -> server.lastSmsCode("13900000009") != null);
        String code = server.lastSmsCode("13900000009");
        // Picks a code sure to differ from the real one: 1111 if the real code is 0000, else 0000.
        Ui.type(bind, R.id.code_edit, code.equals("0000") ? "1111" : "0000");
        Ui.click(bind, R.id.bind_tv);
        Ui.waitToast("验证码错误");
        Ui.type(bind, R.id.code_edit, code);
        Ui.click(bind, R.id.bind_tv);
        // Success is shown in a dialog, not a toast, and it is awaited because the check goes to
        // the backend.
        Ui.waitUntil(() -> "认证成功".equals(Ui.dialogText()));
        Ui.pressDialog(R.id.ecar_dialog_btn1);
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
        assertEquals("13900000009", DeviceUtils.getTelNum());
        assertEquals("13900000009", Account.getEntity("nophone").getUser_tel());
    }
}
