/*
 * Checks UploadSucceedActivity for result types 4 to 7. Each instance must show the title, tips
 * title and button text of SubmitSucceedFactory's provider for its type, and its button must
 * finish it. TaskListActivity and OrderCloudActivity are opened beforehand, and both must be
 * finishing after the loop. The server from Orders.login is stopped at the end.
 */
package com.calvitia.ecar.module.upload_success;

import android.content.Intent;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedFactory;
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedProvider;
import com.calvitia.ecar.module.ordercloud.OrderCloudActivity;
import com.calvitia.ecar.module.uploadtask.Orders;
import com.calvitia.ecar.module.uploadtask.tasklist.TaskListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UploadSucceedActivityTest {

    /** Each kind of upload/download result (the reconsideration kinds 0-3 are their screens' part) shows its provider's texts; the button closes the provider's screens and itself. */
    @Test
    public void showsTheProviderOfEachKindAndClosesItsScreens() {
        BackendServer server = Orders.login();
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        OrderCloudActivity cloud = Robolectric.buildActivity(OrderCloudActivity.class).setup().get();
        // Four runs, for types 4, 5, 6 and 7 inclusive.
        for (int type = 4; type <= 7; type++) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), UploadSucceedActivity.class)
                    .putExtra(UploadSucceedActivity.PARAMS_TYPE, type).putExtra("tradeId", "100001");
            UploadSucceedActivity a = Robolectric.buildActivity(UploadSucceedActivity.class, i).setup().get();
            // The expected texts come from the factory rather than fixed strings, so they follow
            // the provider's wording.
            SubmitSucceedProvider p = SubmitSucceedFactory.getProvider(type);
            assertEquals(p.getTitle(), ((TextView) a.findViewById(R.id.title_middle)).getText().toString());
            assertEquals(p.getTipsTitle(), ((TextView) a.findViewById(R.id.tv_item)).getText().toString());
            assertEquals(p.getBtnName(), ((TextView) a.findViewById(R.id.tvPause_back)).getText().toString());
            a.findViewById(R.id.tvPause_back).performClick();
            assertTrue(a.isFinishing());
        }
        // Checked only after all four presses, so the test shows that the two screens close, not
        // which press closed them.
        assertTrue(list.isFinishing());
        assertTrue(cloud.isFinishing());
        server.stop();
    }
}
