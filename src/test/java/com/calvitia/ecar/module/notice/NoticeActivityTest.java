/*
 * Checks the notice list after an online login against a server that is started and stopped around
 * each test. The screen loads two notices and lays them out reversed, so the newest is on top. It
 * saves the answer's server time under a preference key tied to the user. A tapped notice opens in
 * the web screen, and pull-to-refresh reloads the list without growing it.
 */
package com.calvitia.ecar.module.notice;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.module.main.MainLogin;
import com.calvitia.ecar.module.web.WebViewActivity;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheNoticesNewestFirstAndOpensTheTappedOne() {
        MainLogin.login("demo", "13800000001");
        NoticeActivity a = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyNotice);
        // Rows appear only after the request returns, so the test polls until both rows exist.
        MainLogin.waitFor(() -> list.getChildCount() == 2);
        // reverse layout: the newest notice is at the top
        View top = list.findChildViewUnder(1, 1);
        assertEquals("2023-11-06 09:30\n拍摄规范更新\n", MainLogin.texts(top));
        // The second row is found by probing one pixel below the bottom edge of the top row.
        assertEquals("2023-11-05 10:00\n系统升级通知\n", MainLogin.texts(list.findChildViewUnder(1, top.getBottom() + 1)));
        // the server's time of this answer is kept as the user's last seen notice time
        assertTrue(PreferencesUtils.getString(a, "1001notification_time", "").startsWith("20"));

        MainLogin.click(top);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A notice opens in the web screen with type 14, and its page URL is built on the server's
        // base address.
        assertEquals(14, web.getIntExtra("type", 0));
        assertEquals(server.url() + "h5/notice2", web.getStringExtra("systemNewsUrl"));

        // pull to refresh asks again and ends the spinner
        SmartRefreshLayout refresh = a.findViewById(R.id.smartReflash);
        refresh.autoRefresh();
        // autoRefresh runs the same load again, and the test waits for the spinner to stop.
        MainLogin.waitFor(() -> !refresh.isRefreshing());
        // The count stays at 2 after the reload, so the refresh replaced the list rather than
        // adding a second copy.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
