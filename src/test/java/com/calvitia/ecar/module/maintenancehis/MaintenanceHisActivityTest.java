/*
 * Checks that the purchased-history screen lists only paid insurance report orders. The order
 * helper creates orders directly through the API agent with the fields of the app's payment
 * request, and returns the order id the server assigns. The test creates two orders and pays one.
 * It then opens the history with type 2 and expects a single row, which opens the report page for
 * the paid order's id.
 */
package com.calvitia.ecar.module.maintenancehis;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.module.web.WebViewActivity;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.StoreProbe;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceHisActivityTest {
    private BackendServer server;

    @Before
    public void login() {
        server = Session.login("demo");
    }

    @After
    public void stop() {
        Session.end(server);
    }

    /** The purchased insurance reports (an unpaid order is not one); a ready row opens its report page. */
    @Test
    public void paidRowOpensItsReport() {
        String paid = order("沪A12345");
        order("苏E54321");   // never paid
        StoreProbe.pay(server, paid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaintenanceHisActivity.class).putExtra("type", 2);
        MaintenanceHisActivity his = Session.open(MaintenanceHisActivity.class, intent);
        RecyclerView rv = his.findViewById(R.id.recyHistory);
        // Rows arrive after the server answers. Waiting for exactly one child also shows that the
        // unpaid order was left out.
        Session.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 1);
        assertEquals("沪A12345", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_licence)).getText().toString());
        // The message on the row shows that the report for this order is ready to view.
        assertEquals("报告已查询成功，请点击查看", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_msg)).getText().toString());
        rv.getChildAt(0).performClick();
        Activity web = Session.next(his);
        assertEquals(WebViewActivity.class, web.getClass());
        // A row click opens the web screen with type 13, and tradeId carries the id of the paid
        // order.
        assertEquals(13, web.getIntent().getIntExtra("type", 0));
        assertEquals(paid, web.getIntent().getStringExtra("tradeId"));
    }

    /** An insurance report order as InsurancePresenter.pay makes it (Alipay); its order id. */
    private static String order(String plate) {
        // Only the plate differs between calls, so the rows can be told apart by their licence
        // text.
        HttpMap map = new HttpMap().add("vin", "LSVAM4187C2184847").add("licenseNo", plate).add("Province", "上海")
                .add("EngineNumber", "E1234567").add("type", "23");
        // blockingFirst waits for the response, so the order exists before the caller pays it or
        // opens the screen. The data field is a JSON string that holds orderid.
        String data = Injector.provideApiAgent().getApi().request("ThridData.BaoXian", map).blockingFirst().getData();
        return JsonParser.parseString(data).getAsJsonObject().get("orderid").getAsString();
    }
}
