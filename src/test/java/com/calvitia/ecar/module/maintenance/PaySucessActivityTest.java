/*
 * Checks the payment success screen when it is opened directly with type 2, inside a logged-in
 * session on a local server. The button text must match that kind. Tapping the button must start
 * the history screen with the same type and finish the success screen.
 */
package com.calvitia.ecar.module.maintenance;

import android.content.Intent;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.module.maintenancehis.MaintenanceHisActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaySucessActivityTest {
    private BackendServer server;

    @Before
    public void login() {
        server = Session.login("demo");
    }

    @After
    public void stop() {
        Session.end(server);
    }

    /** The button opens the history of the kind just bought, and the screen closes. */
    @Test
    public void buttonOpensTheHistory() {
        // The type is passed as an extra, as the lookup screen would pass it. Kind 2 shows a
        // different button text from the kind 1 seen in MaintenanceActivityTest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySucessActivity.class).putExtra("type", 2);
        PaySucessActivity success = Session.open(PaySucessActivity.class, intent);
        TextView button = success.findViewById(R.id.tvHistory);
        assertEquals("查看已购买的出险", button.getText().toString());
        button.performClick();
        Intent his = shadowOf(success).getNextStartedActivity();
        assertEquals(MaintenanceHisActivity.class.getName(), his.getComponent().getClassName());
        // The history screen receives the same type the success screen was given.
        assertEquals(2, his.getIntExtra("type", 0));
        // The success screen closes itself after starting the history screen.
        assertTrue(success.isFinishing());
    }
}
