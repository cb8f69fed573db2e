/*
 * Drives the phone-change screen end to end against a local backend server. A login for an account
 * whose phone is not empowered leads to this screen. The test then goes through the hotline
 * dialog, the already-bound check, an SMS code read back from the server, and the rebind. The
 * device state is reset before each test, and the server is stopped after it.
 */
package com.calvitia.ecar.module.changephone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.module.login.Ui;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.utils.app.DeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {
    /**
     * Started before each test and stopped after it; the test reads the SMS codes it issued.
     */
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
    public void notEmpoweredPhoneIsChangedThenMainOpens() {
        // The saved phone is the one the screen shows masked and the one the first code request is
        // refused for.
        DeviceUtils.saveTelNum("13800000002");
        // Ui.follow opens the screen the login started, which for this account is the phone-change
        // screen.
        Activity change = Ui.follow(Ui.login("noempower", "123456", true));
        // Only the first three and last four digits show: 13800000002 becomes 138****0002.
        assertEquals("当前认证手机：138****0002", ((android.widget.TextView) change.findViewById(R.id.current_tel)).getText().toString());
        // the hotline is called from the dialog's first button only, not when the dialog opens
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // CALL_PHONE is granted first so a call can start; btn2 then closes the dialog with
        // nothing started.
        Ui.click(change, R.id.contact_tv);
        Ui.pressDialog(R.id.ecar_dialog_btn2);
        assertNull(shadowOf(change).getNextStartedActivity());
        Ui.click(change, R.id.contact_tv);
        Ui.pressDialog(R.id.ecar_dialog_btn1);
        assertEquals(Intent.ACTION_CALL, shadowOf(change).getNextStartedActivity().getAction());
        // Requesting a code for the already-bound phone is refused with a toast, asserted with no
        // wait.
        Ui.type(change, R.id.phone_et, "13800000002");
        Ui.click(change, R.id.btn_getcode);
        assertEquals("已绑定该手机号码!", Ui.toast());
        Ui.type(change, R.id.phone_et, "13900000008");
        Ui.click(change, R.id.btn_getcode);
        // Codes are issued asynchronously, so poll the server until it holds one rather than
        // reading null.
        Ui.waitUntil(() -> server.lastSmsCode("13900000008") != null);
        Ui.type(change, R.id.code, server.lastSmsCode("13900000008"));
        Ui.click(change, R.id.bind_tv);
        Ui.waitUntil(() -> "您已成功换绑".equals(Ui.dialogText()));
        Ui.pressDialog(R.id.ecar_dialog_btn1);
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
        // The device's saved phone is replaced by the new one.
        assertEquals("13900000008", DeviceUtils.getTelNum());
        // the stand-in now knows the new phone as empowered: the next login goes straight to Main
        Ui.waitUntil(Ui.login("noempower", "123456", true)::isFinishing);
        // Logging in again now skips the change screen.
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
    }
}
