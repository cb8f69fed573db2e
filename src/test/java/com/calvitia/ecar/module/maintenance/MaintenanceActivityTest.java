/*
 * Tests the maintenance-record lookup screen with a session logged in through Session and ended
 * after each test. Each test opens the screen and enters a VIN, then checks what the screen shows
 * and what the server stored. The search helper types the VIN, taps search and waits for a
 * PayChooseDialog, which is where the payment tests start. StoreProbe reads the last report order
 * from the server, or marks an order paid the way the billing side would. The gate, VIN-check and
 * navigation tests cover the paths that never reach payment.
 */
package com.calvitia.ecar.module.maintenance;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.module.web.WebViewActivity;
import com.calvitia.ecar.view.PayChooseDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;
import stubs.server.StoreProbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MaintenanceActivityTest {
    /**
     * A 17-character VIN that passes both the length check and the server's check-digit rule.
     * vinIsChecked changes one character of it so that the second check fails.
     */
    static final String VIN = "LSVAM4187C2184847";

    private BackendServer server;

    @Before
    public void login() {
        server = Session.login("demo");
    }

    @After
    public void stop() {
        Session.end(server);
    }

    /** A maintenance-record lookup as a user runs it: VIN checked, priced, order made, Alipay chosen; the payment answers unpaid. */
    @Test
    public void unpaidReportEndsAtTheCancelMessage() {
        MaintenanceActivity screen = Session.open(MaintenanceActivity.class);
        Dialog pay = search(screen, VIN);
        // The dialog shows the price the server set for this lookup.
        assertEquals("10.0元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // The payment answers unpaid, so the screen ends at its cancel message. waitFor polls
        // until that dialog shows.
        Session.waitFor(() -> Session.dialogShows("您已取消支付"));
        JsonObject order = StoreProbe.lastReport(server);
        // The stored order carries lookup kind "1" and pay state 0, which means the order is not
        // paid.
        assertEquals("1", order.get("weibaotype").getAsString());
        assertEquals(0, order.get("paystate").getAsInt());
        Session.back(screen);
        // Going back with an unpaid order starts no other screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** WeChat: the SDK finds no WeChat app, and the payment does not start. */
    @Test
    public void weChatIsNotInstalled() {
        MaintenanceActivity screen = Session.open(MaintenanceActivity.class);
        Dialog pay = search(screen, VIN);
        pay.findViewById(R.id.tv_pay).performClick();   // WeChat is the default
        Session.waitFor(() -> Session.toasted("未安装微信或微信版本过低！"));
        // Even though the payment cannot start, the order already exists on the server, with the
        // pay type of the default option.
        assertEquals("13", StoreProbe.lastReport(server).get("paytype").getAsString());
    }

    /** Paid (set by the test, as the billing service would): back on the screen the status is paid, the success screen opens. */
    @Test
    public void paidReportOpensTheSuccessScreen() {
        MaintenanceActivity screen = Session.open(MaintenanceActivity.class);
        Dialog pay = search(screen, VIN);
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        Session.waitFor(() -> Session.dialogShows("您已取消支付"));
        // The order is marked paid on the server after the cancel message. The screen sees this
        // only when going back brings it to the front again.
        StoreProbe.pay(server, StoreProbe.lastReport(server).get("orderid").getAsString());
        Session.back(screen);
        Activity success = Session.next(screen);
        assertEquals(PaySucessActivity.class, success.getClass());
        // The success screen opened from this lookup offers the history of kind 1 purchases.
        assertEquals("查看已购买的维保", ((TextView) success.findViewById(R.id.tvHistory)).getText().toString());
        // The title count reaches 1 once the screen has reloaded its data.
        Session.waitFor(() -> "1".equals(((TextView) screen.findViewById(R.id.title_num)).getText().toString()));
    }

    /** The is_buyweibao gate: without it the screen says so and the search sends nothing. */
    @Test
    public void gateStopsTheSearch() {
        // The flag is cleared before the screen opens, because the toast asserted next appears
        // when the screen starts.
        AccountManager.getAccount().setIs_buyweibao(false);
        MaintenanceActivity screen = Session.open(MaintenanceActivity.class);
        assertEquals("数据维护中，仅支持查看历史查询记录", Session.toast());
        ((EditText) screen.findViewById(R.id.editText_InputVIn)).setText(VIN);
        screen.findViewById(R.id.tvSearch_vinsSearch).performClick();
        Session.waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayChooseDialog);
        // No report order reached the server, so lastReport returns null.
        assertNull(StoreProbe.lastReport(server));
    }

    /** A short VIN is refused on the device, one with a wrong check digit by the server's rule. */
    @Test
    public void vinIsChecked() throws InterruptedException {
        MaintenanceActivity screen = Session.open(MaintenanceActivity.class);
        ((EditText) screen.findViewById(R.id.editText_InputVIn)).setText("LSVAM4187C");
        screen.findViewById(R.id.tvSearch_vinsSearch).performClick();
        // A 10-character VIN is refused on the device with the length toast, before any request is
        // sent.
        assertEquals("VIN码必须是17位", Session.toast());
        ((EditText) screen.findViewById(R.id.editText_InputVIn)).setText("LSVAM4180C2184847");
        Session.waitFor(() -> true);
        screen.findViewById(R.id.tvSearch_vinsSearch).performClick();
        // This VIN has 17 characters, so it passes the length check. It is then refused by the
        // server's check-digit rule, which shows up as a toast with no payment dialog.
        Session.waitFor(() -> "请输入正确的VIN码".equals(Session.toast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayChooseDialog);
    }

    /** The sample and the questions page. */
    @Test
    public void sampleAndQuestions() {
        MaintenanceActivity screen = Session.open(MaintenanceActivity.class);
        screen.findViewById(R.id.tvsimple_maintenance).performClick();
        Activity sample = Session.next(screen);
        assertEquals(ExampleActivity.class, sample.getClass());
        // The sample screen opens with type 2.
        assertEquals(2, sample.getIntent().getIntExtra("type", 0));
        screen.findViewById(R.id.tvQuestion_maintenance).performClick();
        Activity web = Session.next(screen);
        assertEquals(WebViewActivity.class, web.getClass());
        // The questions page opens in the web screen with type 9.
        assertEquals(9, web.getIntent().getIntExtra("type", 0));
    }

    /** Enters the VIN and searches; the payment choice that comes up. */
    static Dialog search(Activity screen, String vin) {
        ((EditText) screen.findViewById(R.id.editText_InputVIn)).setText(vin);
        screen.findViewById(R.id.tvSearch_vinsSearch).performClick();
        // The dialog appears only after the server answers. The test keeps polling while the
        // latest dialog is absent or is some other kind of dialog.
        Session.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayChooseDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
