/*
 * Robolectric tests of the special-approval flow for an order the server has refused. The @Before
 * step logs in as demo and creates a trade through CarTrade.Add_350. It then marks the trade
 * refused on the stub server (state -2 with a reason) and stores a matching CarOrder row on the
 * device, so the list screen has exactly one row. Each test taps that row's submit to reach the
 * detail screen and fills photo tiles with the Camera helper. The first test checks the
 * missing-reason toast, the submitted request and the uploaded object; the second checks the
 * five-photo cap.
 */
package com.calvitia.ecar.module.reconsider.special;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.adapter.PictureAdapter;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.module.reconsider.Camera;
import com.calvitia.ecar.module.reconsider.special.detail.SpecialDetailActivity;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import stubs.server.BackendServer;
import stubs.server.StoreProbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class SpecialTest {
    private BackendServer server;
    /**
     * The trade id the server assigns; used to find the submitted request and as the prefix of
     * uploaded object keys.
     */
    private String tradeId;

    /** demo logged in, with an order the back office refused, as the status sync leaves it on the device. */
    @Before
    public void refusedOrder() {
        server = Session.login("demo");
        String gid = UUID.randomUUID().toString();
        // A fresh UUID gid gives each run a distinct trade; blockingFirst waits for the reply,
        // whose data is a JSON string carrying the tradeId read on the next line.
        String data = Injector.provideApiAgent().getApi().request("CarTrade.Add_350", new HttpMap().add("gid", gid)).blockingFirst().getData();
        tradeId = JsonParser.parseString(data).getAsJsonObject().get("tradeId").getAsString();
        // The server state and the local row must agree on -2 and the same reason, because the
        // detail screen's reason text is asserted against this string.
        server.setOrderState(tradeId, -2, "车辆信息与行驶证不符");
        CarOrder order = new CarOrder();
        order.setGid(gid);
        order.setTradeId(tradeId);
        order.setUserId(AccountManager.getUserId());
        order.setIstate(-2);
        order.setRefusereason("车辆信息与行驶证不符");
        order.setRefuseDate("2026-12-15");
        order.setSubmitTime(System.currentTimeMillis());
        // The list screen reads this row; without the insert the wait for one child would time
        // out.
        order.insertOrReplace();
    }

    @After
    public void stop() {
        Session.end(server);
    }

    /** The refused order, its reason, a reason and a photo; the photo is uploaded, then the request sent. */
    @Test
    public void specialApprovalIsUploadedAndSubmitted() throws Exception {
        SpecialActivity list = Session.open(SpecialActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView_special);
        Session.waitFor(() -> rv.getChildCount() == 1);
        // Only one refused order exists, so child 0 is its row; the click starts
        // SpecialDetailActivity, which Session.next opens.
        rv.getChildAt(0).findViewById(R.id.textView_Submit).performClick();
        SpecialDetailActivity detail = (SpecialDetailActivity) Session.next(list);
        assertEquals("车辆信息与行驶证不符", ((TextView) detail.findViewById(R.id.textView_RefuseCause)).getText().toString());

        // Submitting before any reason is typed is refused with a toast, so nothing is uploaded
        // yet.
        detail.findViewById(R.id.textView_Submit).performClick();
        assertEquals("请填写理由", Session.toast());

        RecyclerView pics = detail.findViewById(R.id.recyclerView_Picture);
        // Before any shot the picture list holds a single tile, the add tile at index 0.
        Session.waitFor(() -> pics.getChildCount() == 1);
        pics.getChildAt(0).findViewById(R.id.imageView_Pic).performClick();
        // Camera.shoot stands in for the camera returning a photo, and Session.back returns to the
        // detail screen before the reason is typed.
        Camera.shoot(detail);
        Session.back(detail);
        ((EditText) detail.findViewById(R.id.editText_Reason)).setText("行驶证已更换，附新证照片");
        Thread.sleep(1100);   // past the button's double-tap guard
        detail.findViewById(R.id.textView_Submit).performClick();
        assertEquals(UploadSucceedActivity.class, Session.next(detail).getClass());
        // The request body recorded for this trade under "tepi"; its files field is a
        // semicolon-separated list of URLs, so only the first photo is checked.
        JsonObject sent = StoreProbe.submitted(server, "tepi", tradeId);
        assertEquals("行驶证已更换，附新证照片", sent.get("remark").getAsString());
        String url = sent.get("files").getAsString().split(";")[0];
        // The object key is the URL from "<tradeId>/" onward; a non-null object means the photo
        // reached the store before the request was sent.
        assertNotNull(server.object(url.substring(url.indexOf(tradeId + "/"))));
    }

    /** At most five photos: after the fifth the add tile is gone. */
    @Test
    public void photosStopAtFive() throws Exception {
        SpecialActivity list = Session.open(SpecialActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView_special);
        Session.waitFor(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.textView_Submit).performClick();
        SpecialDetailActivity detail = (SpecialDetailActivity) Session.next(list);
        RecyclerView pics = detail.findViewById(R.id.recyclerView_Picture);
        // After n photos the add tile sits at index n, one past the shown photos; shown copies n
        // because the lambda needs an effectively final value.
        for (int n = 0; n < 5; n++) {
            int shown = n;
            Session.waitFor(() -> pics.getChildCount() == shown + 1);
            pics.getChildAt(shown).findViewById(R.id.imageView_Pic).performClick();
            Camera.shoot(detail);
            Session.back(detail);
        }
        // Five items and no add tile: the count stops at five, and every item's t is non-null, so
        // none of them is a placeholder.
        Session.waitFor(() -> pics.getAdapter().getItemCount() == 5);
        for (Object o : ((PictureAdapter) pics.getAdapter()).getData())
            assertNotNull(((RecyclerEntity<?>) o).t);
    }
}
