/*
 * Tests push handling under Robolectric, with a fresh backend started before each test and stopped
 * after it. Privacy consent is stored, a login is made and the home screen is set up; the
 * logged-in user's id, 1001, must then be the only alias under the push alias type. A tapped
 * notification opens the order detail only when the user id in its extra matches that user. A
 * second test checks only that the manifest declares the Meizu channel receiver.
 */
package com.calvitia.ecar.utils.push;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.module.artificial.detail.ArtificialDetailActivity;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.module.main.MainLogin;
import com.calvitia.ecar.service.mfr.MfrMzMessageReceiver;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // A new server per test keeps one test's orders and logins out of the next.
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a tap message whose body has after_open set to go_custom, and whose extra carries the
     * order id D1 and the given user id; the user id is the only thing the two taps differ in.
     */
    private static UMessage click(String userId) throws Exception {
        return new UMessage(new JSONObject("{\"body\":{\"title\":\"线下检测\",\"after_open\":\"go_custom\"},"
                + "\"extra\":{\"id\":\"D1\",\"userid\":\"" + userId + "\"}}"));
    }

    @Test
    public void afterConsentHomeRegistersTheUserAndATapOpensTheUsersOrder() throws Exception {
        // Consent is stored before Main is built, since registration is expected only after it.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "privacy_accept", true);
        MainLogin.login("demo", "13800000001");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLogin.settle();
        PushAgent agent = PushAgent.getInstance(home);
        assertEquals(Collections.singleton("1001"), agent.getAliases("CHEEGUPUSH"));

        // A tap addressed to user 1002 must start nothing. The following tap for 1001 must open
        // ArtificialDetailActivity with the id taken from the extra.
        agent.deliverClick(click("1002"));
        assertNull(shadowOf(home).getNextStartedActivity());
        agent.deliverClick(click("1001"));
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ArtificialDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("D1", detail.getStringExtra("id"));
    }

    @Test
    public void theMeizuChannelReceiverIsDeclared() throws PackageManager.NameNotFoundException {
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getReceiverInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), MfrMzMessageReceiver.class), 0));
    }
}
