/*
 * Covers the docking feedback flow with the demo stub backend. The submit test opens the second
 * listed order and checks that an empty text is refused with a toast and nothing stored. It then
 * sends a text and reads it back from the server. The search test expects a number fragment to
 * find exactly one order.
 */
package com.calvitia.ecar.module.reconsider.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.DockingFeedbackListAdapter;
import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.view.ClearEdittext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;
import stubs.server.StoreProbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DockingFeedbackTest {
    private BackendServer server;

    @Before
    public void login() {
        server = Session.login("demo");
    }

    @After
    public void stop() {
        Session.end(server);
    }

    /** The list, 反馈 on an order, the text sent, the result screen; an empty text is refused before any request. */
    @Test
    public void feedbackIsSubmitted() throws InterruptedException {
        DockingFeedbackListActivity list = Session.open(DockingFeedbackListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        Session.waitFor(() -> rv.getChildCount() == 2);
        // Row 1 is order 201900022, whose stored report is checked below.
        rv.getChildAt(1).findViewById(R.id.bottom_right_btn).performClick();
        DockingFeedbackSubmitActivity submit = (DockingFeedbackSubmitActivity) Session.next(list);

        submit.findViewById(R.id.mBtnSubmit).performClick();
        // The refusal is shown both by the toast and by the server having no report for the order.
        assertEquals("请输入内容", Session.toast());
        assertNull(StoreProbe.submitted(server, "report", "201900022"));

        Session.waitFor(() -> true);
        Thread.sleep(600);   // past the screen's 500 ms double-tap guard
        ((EditText) submit.findViewById(R.id.mEtResult)).setText("报告无法推送到贷款系统");
        // The second tap comes after the guard, submits the text and opens the success screen.
        submit.findViewById(R.id.mBtnSubmit).performClick();
        assertEquals(UploadSucceedActivity.class, Session.next(submit).getClass());
        // The stored report's remark field holds the typed text unchanged.
        assertEquals("报告无法推送到贷款系统", StoreProbe.submitted(server, "report", "201900022").get("remark").getAsString());
    }

    /** The search screen lists the orders whose number holds the keyword. */
    @Test
    public void searchFindsByNumber() {
        DockingFeedbackListActivity list = Session.open(DockingFeedbackListActivity.class);
        list.findViewById(R.id.title_right).performClick();
        DockingFeedbackSearchActivity search = (DockingFeedbackSearchActivity) Session.next(list);
        ClearEdittext edit = search.findViewById(R.id.search_edit);
        // 0021 is part of 201900021 only, so exactly one order matches even though other numbers
        // share its prefix.
        edit.setText("0021");
        edit.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        RecyclerView rv = search.findViewById(R.id.order_recycler);
        Session.waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, ((DockingFeedbackListAdapter) rv.getAdapter()).getData().size());
        assertEquals("201900021", ((DockingFeedbackListAdapter) rv.getAdapter()).getData().get(0).getOrderId());
    }
}
