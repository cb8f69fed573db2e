package com.calvitia.ecar.module.changephone;

import android.app.Activity;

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

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {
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
        DeviceUtils.saveTelNum("13800000002");
        Activity change = Ui.follow(Ui.login("noempower", "123456", true));
        assertEquals("当前认证手机：138****0002", ((android.widget.TextView) change.findViewById(R.id.current_tel)).getText().toString());
        Ui.type(change, R.id.phone_et, "13800000002");
        Ui.click(change, R.id.btn_getcode);
        assertEquals("已绑定该手机号码!", Ui.toast());
        Ui.type(change, R.id.phone_et, "13900000008");
        Ui.click(change, R.id.btn_getcode);
        Ui.waitUntil(() -> server.lastSmsCode("13900000008") != null);
        Ui.type(change, R.id.code, server.lastSmsCode("13900000008"));
        Ui.click(change, R.id.bind_tv);
        Ui.waitUntil(() -> "您已成功换绑".equals(Ui.dialogText()));
        Ui.pressDialog(R.id.ecar_dialog_btn1);
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
        assertEquals("13900000008", DeviceUtils.getTelNum());
        // the stand-in now knows the new phone as empowered: the next login goes straight to Main
        Ui.waitUntil(Ui.login("noempower", "123456", true)::isFinishing);
        assertEquals(MainActivity.class.getName(), Ui.nextScreen());
    }
}
