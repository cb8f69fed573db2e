/*
 * Covers the price reconsideration flow with the demo stub backend logged in for each test. The
 * list shows the account's open orders, 201900011 and then 201900012. fill types the expected
 * price, inside number and result into a submit screen and taps submit. The tests then read the
 * next screen, a toast or the record the stub server stored for the order. A reconsidered order
 * leaves the list, and a second submit for it is answered as failed.
 */
package com.calvitia.ecar.module.reconsider.price;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.PriceReconsiderListAdapter;
import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.view.ClearEdittext;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;
import stubs.server.StoreProbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PriceReconsiderTest {
    private BackendServer server;

    @Before
    public void login() {
        server = Session.login("demo");
    }

    @After
    public void stop() {
        Session.end(server);
    }

    /** The list of the account's open orders, 复议 on one, price and number sent, the result screen; the order leaves the list. */
    @Test
    public void objectionIsSubmitted() {
        PriceReconsiderListActivity list = Session.open(PriceReconsiderListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        Session.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == 2);
        assertEquals("201900011", ((PriceReconsiderListAdapter) rv.getAdapter()).getData().get(0).getOrderId());
        rv.getChildAt(0).findViewById(R.id.bottom_right_btn).performClick();
        PriceReconsiderSubmitActivity submit = (PriceReconsiderSubmitActivity) Session.next(list);
        // The submit screen shows the current price with a ¥ sign and no separators, 72500 in the
        // demo data.
        assertEquals("¥72500", ((TextView) submit.findViewById(R.id.tv_price)).getText().toString());
        fill(submit, "68000", "JJ-0001", "车况较好");
        Activity result = Session.next(submit);
        assertEquals(UploadSucceedActivity.class, result.getClass());
        // The stored request carries the typed price, and the inside number as markno.
        JsonObject sent = StoreProbe.submitted(server, "price", "201900011");
        assertEquals("68000", sent.get("price").getAsString());
        assertEquals("JJ-0001", sent.get("markno").getAsString());

        // A fresh list is loaded from the server; with 201900011 reconsidered, only 201900012
        // remains.
        PriceReconsiderListActivity again = Session.open(PriceReconsiderListActivity.class);
        RecyclerView rv2 = again.findViewById(R.id.rv);
        Session.waitFor(() -> rv2.getAdapter() != null && rv2.getChildCount() == 1);
        assertEquals("201900012", ((PriceReconsiderListAdapter) rv2.getAdapter()).getData().get(0).getOrderId());
    }

    /** An empty expected price is refused before any request; an order already reconsidered answers false: no result screen. */
    @Test
    public void refusedSubmitsAreNotShownAsSuccess() throws InterruptedException {
        PriceReconsiderListActivity list = Session.open(PriceReconsiderListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        Session.waitFor(() -> rv.getChildCount() == 2);
        // Row 0 is tapped twice before any submit, so two submit screens for the same order
        // 201900011 are open at once.
        rv.getChildAt(0).findViewById(R.id.bottom_right_btn).performClick();
        PriceReconsiderSubmitActivity first = (PriceReconsiderSubmitActivity) Session.next(list);
        rv.getChildAt(0).findViewById(R.id.bottom_right_btn).performClick();
        PriceReconsiderSubmitActivity second = (PriceReconsiderSubmitActivity) Session.next(list);

        // An empty price is refused with a toast, and nothing reaches the server.
        fill(first, "", "JJ-0001", "");
        assertEquals("请填写期望价格", Session.toast());
        assertNull(StoreProbe.submitted(server, "price", "201900011"));

        Session.waitFor(() -> true);
        Thread.sleep(600);   // past the screen's 500 ms double-tap guard
        // An empty result text is accepted, so the first screen now submits and moves on.
        fill(first, "68000", "JJ-0001", "");
        Session.next(first);
        // The second screen's request for the same order is answered false. It shows 提交失败, starts
        // no screen, and the stored price stays 68000.
        fill(second, "66000", "JJ-0002", "");
        Session.waitFor(() -> "提交失败".equals(Session.toast()));
        assertNull(shadowOf(second).getNextStartedActivity());
        assertEquals("68000", StoreProbe.submitted(server, "price", "201900011").get("price").getAsString());
    }

    /** The search screen lists the orders whose model or number holds the keyword. */
    @Test
    public void searchFindsByKeyword() {
        PriceReconsiderListActivity list = Session.open(PriceReconsiderListActivity.class);
        list.findViewById(R.id.title_right).performClick();
        PriceReconsiderSearchActivity search = (PriceReconsiderSearchActivity) Session.next(list);
        ClearEdittext edit = search.findViewById(R.id.search_edit);
        // 卡罗拉 matches the model of 201900012 only.
        edit.setText("卡罗拉");
        edit.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        RecyclerView rv = search.findViewById(R.id.order_recycler);
        Session.waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, ((PriceReconsiderListAdapter) rv.getAdapter()).getData().size());
        assertEquals("201900012", ((PriceReconsiderListAdapter) rv.getAdapter()).getData().get(0).getOrderId());
    }

    /**
     * Sets the three fields and taps submit without waiting; callers check the outcome through
     * Session.next, the toast or the stub server.
     */
    private static void fill(PriceReconsiderSubmitActivity submit, String price, String markno, String result) {
        ((EditText) submit.findViewById(R.id.et_hold_price)).setText(price);
        ((EditText) submit.findViewById(R.id.et_inside_num)).setText(markno);
        ((EditText) submit.findViewById(R.id.et_result)).setText(result);
        submit.findViewById(R.id.btn_submit).performClick();
    }
}
