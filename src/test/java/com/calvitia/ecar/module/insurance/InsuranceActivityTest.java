/*
 * Tests InsuranceActivity's paid claim-record lookup against a local server that Session.login
 * starts and Session.end ends. fill enters the VIN, plate and engine number, picks a province
 * prefix from the popup grid and two regions from RegionActivity. search taps the search button
 * and waits for a PayChooseDialog. Tests then pay through that dialog and read the order the
 * server stored through StoreProbe, or check that the account gate and a missing plate keep both
 * the dialog and a stored order from appearing.
 */
package com.calvitia.ecar.module.insurance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ProvinceEntity;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.module.maintenance.PaySucessActivity;
import com.calvitia.ecar.view.PayChooseDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.StoreProbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsuranceActivityTest {
    private BackendServer server;

    @Before
    public void login() {
        server = Session.login("demo");
    }

    @After
    public void stop() {
        Session.end(server);
    }

    /** An insurance-claim lookup as a user runs it: VIN, plate from the province grid, engine number, regions; Alipay answers unpaid. */
    @Test
    public void unpaidReportEndsAtTheCancelMessage() throws Exception {
        InsuranceActivity screen = fill();
        Dialog pay = search(screen);
        assertEquals("出险查询", ((TextView) pay.findViewById(R.id.tv_title)).getText().toString());
        // The dialog carries the product title and a fixed price of 10.0.
        assertEquals("10.0元", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());
        // Selects the rl_alipay row before tapping pay. weChatIsNotInstalled taps pay without
        // choosing a row.
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        Session.waitFor(() -> Session.dialogShows("您已取消支付"));
        // The report is stored even though payment ended at the cancel message, with paystate 0.
        JsonObject order = StoreProbe.lastReport(server);
        List<ProvinceEntity> provinces = screen.mPresenter.getRegionList();
        // The plate is the prefix l of grid item 1 followed by the typed characters.
        assertEquals(provinces.get(1).l + "A12345", order.get("licenseNo").getAsString());
        // Region names n of items 1 and 2, joined with a comma, match the two RegionActivity rows
        // clicked in fill.
        assertEquals(provinces.get(1).n + "," + provinces.get(2).n, order.get("province").getAsString());
        assertEquals("E1234567", order.get("enginno").getAsString());
        assertEquals(0, order.get("paystate").getAsInt());
    }

    /** WeChat: no WeChat app here, so the payment stops at the message. */
    @Test
    public void weChatIsNotInstalled() throws Exception {
        Dialog pay = search(fill());
        pay.findViewById(R.id.tv_pay).performClick();
        Session.waitFor(() -> Session.toasted("未安装微信或微信版本过低！"));
        assertEquals("未安装微信或微信版本过低！", Session.toast());
        // The order-progress toast never showed, so the flow stopped at the message before it.
        assertFalse(Session.toasted("正在生成订单，请稍等..."));
    }

    /** Paid (set by the test): back on the screen the status is paid and the success screen opens for insurance. */
    @Test
    public void paidReportOpensTheSuccessScreen() throws Exception {
        InsuranceActivity screen = fill();
        Dialog pay = search(screen);
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        Session.waitFor(() -> Session.dialogShows("您已取消支付"));
        // Marks the stored order paid on the server by its orderid. Going back to the screen then
        // leads to the success screen.
        StoreProbe.pay(server, StoreProbe.lastReport(server).get("orderid").getAsString());
        Session.back(screen);
        Activity success = Session.next(screen);
        assertEquals(PaySucessActivity.class, success.getClass());
        assertEquals("查看已购买的出险", ((TextView) success.findViewById(R.id.tvHistory)).getText().toString());
    }

    /** The is_buybaoxian gate, and a missing plate, stop the search before anything is sent. */
    @Test
    public void gateAndMissingFieldsStopTheSearch() {
        InsuranceActivity screen = Session.open(InsuranceActivity.class);
        ((EditText) screen.findViewById(R.id.editText_InputVIn)).setText("LSVAM4187C2184847");
        screen.findViewById(R.id.tvSearch_vinsSearch).performClick();
        // The plate field was left empty, so the search is refused with the plate toast.
        assertEquals("请输入车牌号", Session.toast());
        // With is_buybaoxian cleared on the shared account, a newly opened screen shows the
        // maintenance toast as it opens.
        AccountManager.getAccount().setIs_buybaoxian(false);
        InsuranceActivity closed = Session.open(InsuranceActivity.class);
        assertEquals("数据维护中，仅支持查看历史查询记录", Session.toast());
        closed.findViewById(R.id.tvSearch_vinsSearch).performClick();
        Session.waitFor(() -> true);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayChooseDialog);
        // Null shows that no report reached the server.
        assertNull(StoreProbe.lastReport(server));
    }

    /** The screen filled in as a user does: VIN, the second province of the grid, plate, engine number, two regions. */
    private static InsuranceActivity fill() throws Exception {
        InsuranceActivity screen = Session.open(InsuranceActivity.class);
        ((EditText) screen.findViewById(R.id.editText_InputVIn)).setText("LSVAM4187C2184847");
        ((EditText) screen.findViewById(R.id.edit_licence)).setText("A12345");
        ((EditText) screen.findViewById(R.id.editEngine)).setText("E1234567");
        // The region list loads asynchronously, and the assertions below index into it.
        Session.waitFor(() -> screen.mPresenter.getRegionList().size() > 0);
        screen.findViewById(R.id.tv_province).performClick();
        // The province grid lives in a PopupWindow held in a private field, outside the activity's
        // decor view, so it is reached by reflection.
        Field f = InsuranceActivity.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        GridView grid = ((PopupWindow) f.get(screen)).getContentView().findViewById(R.id.gv_province_dialog);
        // Position 1 with id 1 picks the second province. The item view may be null for this call.
        grid.performItemClick(null, 1, 1);
        List<ProvinceEntity> provinces = screen.mPresenter.getRegionList();
        assertEquals(provinces.get(1).l, ((TextView) screen.findViewById(R.id.tv_province)).getText().toString());

        Session.waitFor(() -> true);
        screen.findViewById(R.id.edit_area).performClick();
        // The request intent is peeked before Session.next is called, because receiveResult needs
        // it to match the request.
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        RegionActivity regions = (RegionActivity) Session.next(screen);
        RecyclerView rv = regions.findViewById(R.id.company_rly);
        // Waits for at least three rows so that children 1 and 2 exist.
        Session.waitFor(() -> rv.getChildCount() > 2);
        rv.getChildAt(1).performClick();
        rv.getChildAt(2).performClick();
        // The title's right button confirms the two chosen regions and sets the result.
        regions.findViewById(R.id.title_right_text).performClick();
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(regions).getResultIntent());
        assertEquals(provinces.get(1).n + "," + provinces.get(2).n, ((TextView) screen.findViewById(R.id.edit_area)).getText().toString());
        return screen;
    }

    /**
     * Taps search and returns the latest dialog once it is a PayChooseDialog, for the tests to
     * read and click through.
     */
    private static Dialog search(InsuranceActivity screen) {
        Session.waitFor(() -> true);
        screen.findViewById(R.id.tvSearch_vinsSearch).performClick();
        Session.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayChooseDialog);
        return ShadowDialog.getLatestDialog();
    }
}
