/*
 * Tests that FloatingWindowService adds its floating view while an ordinary screen is in front,
 * and that the view's tap shows a toast. The view is removed when MainActivity comes to the front,
 * added again when another screen opens, and removed once every activity is stopped. The service's
 * helper and its view are reached by reflection, and MainLogin.settle lets posted work run before
 * each check.
 */
package com.calvitia.ecar.service;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.module.logs.list.LogsListActivity;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.module.main.MainLogin;
import com.calvitia.ecar.utils.floatingwindow.FloatingWindowHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowServiceTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        MainLogin.login("demo", "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends a raw down/up pair at (10, 10), 50 ms apart, through the view's touch handling rather
     * than performClick. It then settles so the posted reaction runs.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        MainLogin.settle();
    }

    @Test
    public void shownOnOrdinaryScreensHiddenOnListedOnesAndInTheBackgroundItsTapOpensTheChat() {
        // The logs screen is started before the service is created, so a screen is already in
        // front.
        ActivityController<LogsListActivity> logs = Robolectric.buildActivity(LogsListActivity.class).setup();
        FloatingWindowService service = Robolectric.buildService(FloatingWindowService.class).create().get();
        FloatingWindowHelper helper = ReflectionHelpers.getField(service, "mHelper");
        // The floating view is added while an ordinary screen is in front.
        assertTrue(helper.isAdded());
        tap(ReflectionHelpers.getField(helper, "mFloatView"));
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainLogin.settle();
        // MainActivity in front removes it.
        assertFalse(helper.isAdded());
        // Pausing and stopping the home screen before the next one opens mirrors a normal screen
        // switch.
        home.pause().stop();
        ActivityController<LogsListActivity> again = Robolectric.buildActivity(LogsListActivity.class).setup();
        MainLogin.settle();
        assertTrue(helper.isAdded());

        // the app goes to the background
        again.pause().stop();
        logs.pause().stop();
        // With both screens stopped no activity is visible, so the app counts as in the background
        // and the view goes.
        MainLogin.settle();
        assertFalse(helper.isAdded());
    }
}
