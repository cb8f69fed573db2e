/*
 * One test that a rejected order past its re-shoot deadline can only be deleted. The stub server
 * is started from a copy of the accounts seed with rejectValidTime changed from 7 to 0, so the end
 * time equals the reject time. The test then checks the list row, the dialog a tap brings up, and
 * the detail screen's refusal dialog, whose button finishes both screens.
 */
package com.calvitia.ecar.module.reject;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.AppState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.module.main.MainLogin;
import com.calvitia.ecar.module.reject.detail.RejectDetailActivity;
import com.calvitia.ecar.module.uploadtask.Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RejectEndTimeTest {

    /**
     * The reject end time: for a company whose profile gives no days to re-shoot (rejectValidTime 0) a
     * rejected order is past its end time at once; its row is greyed without the re-shoot button and offers only
     * deletion, and its detail (as Main's recent-orders bar opens it) refuses the re-shoot.
     */
    @Test
    public void afterItsEndTimeARejectedOrderIsNoLongerReshot() throws Exception {
        File seed = File.createTempFile("accounts", ".json");
        // The replace only works if the seed holds exactly "\"rejectValidTime\": 7" with that
        // spacing; otherwise the copy keeps 7 and the visibility checks below fail.
        Files.write(seed.toPath(), new String(Files.readAllBytes(new File("stubs/server/accounts.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"rejectValidTime\": 7", "\"rejectValidTime\": 0").getBytes(StandardCharsets.UTF_8));
        BackendServer server = BackendServer.start(Files.createTempDirectory("backend").toFile(), seed);
        // The server is started by hand with the altered seed, so the API client must be pointed
        // at its URL before logging in.
        ApiAgent.getInstance().init(server.url());
        // App status 1, the state online login leaves.
        AppState.getInstance().setAppStatus(1);
        Orders.login("demo");
        CarOrder order = Orders.order(1);
        Orders.submit(order);
        server.setOrderState(order.getTradeId(), -1, "照片1模糊");

        RejectActivity list = Robolectric.buildActivity(RejectActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.order_recycler);
        Orders.await(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.item_layout) != null);
        View row = rv.getChildAt(0);
        // A past end time hides the re-shoot button and shows top_right_img on the row instead.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.bottom_right_btn).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.top_right_img).getVisibility());
        MainLogin.click(row.findViewById(R.id.item_layout));
        // Tapping the row starts no screen; it shows a dialog that only allows deletion.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(MainLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该订单已超过重拍期限，只能删除"));
        ShadowDialog.getLatestDialog().dismiss();

        // Opens the detail by trade id alone, as the recent-orders bar does, bypassing the list's
        // end-time check.
        RejectDetailActivity.into(list, order.getTradeId());
        Intent i = shadowOf(list).getNextStartedActivity();
        RejectDetailActivity detail = Robolectric.buildActivity(RejectDetailActivity.class, i).setup().get();
        Orders.await(() -> MainLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("已超过重拍期限，无法重拍"));
        MainLogin.click(ShadowDialog.getLatestDialog().findViewById(R.id.ecar_dialog_btn1));
        // Confirming the refusal finishes the detail screen and the list behind it.
        assertTrue(detail.isFinishing() && list.isFinishing());
        server.stop();
    }
}
