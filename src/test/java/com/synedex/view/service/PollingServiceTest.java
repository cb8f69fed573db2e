/*
 * Runs one poll of PollingService against a server that holds one rejected order. The poll must
 * post notification 0 with the order number and reason, and the notification's intent must open
 * Main on the rejected tab. The server is started and stopped inside the test itself. Login
 * happens before the service runs.
 */
package com.synedex.view.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.synedex.SynedexBackend;
import com.synedex.SynedexTestRunner;
import com.synedex.view.AppApplication;
import com.synedex.view.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.serverb.SynedexServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Program B: PollingService notifies a rejected order; the notification opens Main on the rejected tab. */
@RunWith(SynedexTestRunner.class)
public class PollingServiceTest {

    @Test
    public void pollNotifiesTheRejectedOrderAndOpensTheRejectedTab() {
        SynedexServer server = SynedexBackend.start();
        server.rejectTask(server.addTask("pinggu", "PG7001", 0), "缺少行驶证");
        SynedexBackend.login("pinggu", "123456");
        // Only create() is run; onStart is called directly with start id 1 to trigger the poll.
        PollingService service = Robolectric.buildService(PollingService.class).create().get();
        service.onStart(new Intent(), 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so the test waits until id 0 exists and has a
        // title.
        SynedexBackend.waitFor(() -> shadowOf(nm).getNotification(0) != null
                && shadowOf(shadowOf(nm).getNotification(0)).getContentTitle() != null);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("单号:PG7001", shadowOf(n).getContentTitle().toString());
        assertEquals("驳回原因:缺少行驶证", shadowOf(n).getContentText().toString());

        // getSavedIntent gives the intent wrapped in the notification's PendingIntent.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), open.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, open).setup().get();
        // Main must open on tab index 4 and record one rejected order as the overrule count.
        assertEquals(4, main.getTabHost().getCurrentTab());
        assertEquals(1, (int) AppApplication.getInstance().getOverruleCount());
        server.stop();
    }
}
