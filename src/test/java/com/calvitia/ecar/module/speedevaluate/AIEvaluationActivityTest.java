/*
 * Tests the AI pre-evaluation list screen against the stub server. Two orders are submitted
 * through AiSession a second apart, and the first is set to state 10. The test checks the default
 * order, the time-sort and state chips, the finished row's report link, and the detail fetch
 * behind a row tap. Row counts come from the adapter's data, and row ids from laid-out row views.
 */
package com.calvitia.ecar.module.speedevaluate;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.module.pdf.PDFActivity;
import com.calvitia.ecar.module.speedevaluate.detail.AISpeedOrderDetailActivity;
import com.calvitia.ecar.module.speedevaluate.main.AIEvaluationActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AIEvaluationActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        AiSession.end(server);
    }

    /**
     * Counts adapter data rather than children, so rows not yet laid out are counted; -1 before an
     * adapter is set keeps waitFor polling.
     */
    private static int rows(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /**
     * Lays the list out first so each data row has a child, then joins each child's tv_aieval_sign
     * text with spaces, e.g. "B A" for orders A and B newest first.
     */
    private static String rowIds(RecyclerView rv) {
        AiSession.layOut(rv);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows(rv); i++)
            sb.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_aieval_sign)).getText()).append(' ');
        return sb.toString().trim();
    }

    /**
     * The chips are RecyclerView items; after layout, find returns the first view whose text
     * equals text exactly, and it is clicked.
     */
    private static void chip(AIEvaluationActivity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        AiSession.layOut(rv);
        AiSession.find(rv, text).performClick();
    }

    /** The 预评 list and its drawer rules: newest first, the sort and state chips; a finished order's report and detail. */
    @Test
    public void listsFiltersSortsAndOpensAnOrder() throws Exception {
        server = AiSession.login("demo");
        String first = AiSession.submittedOrder(SpeedInfoActivityTest.VIN);
        Thread.sleep(1100);   // apply times one second apart
        String second = AiSession.submittedOrder(SpeedInfoActivityTest.VIN);
        server.setOrderState(first, 10, null);   // the back office finishes the first one

        AIEvaluationActivity a = AiSession.open(AIEvaluationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AIEvaluationActivity.class));
        RecyclerView rv = a.findViewById(R.id.evaluation_recycler);
        AiSession.waitFor(() -> rows(rv) == 2);
        // Newest first: the second order, applied a second later, comes before the first.
        assertEquals(second + " " + first, rowIds(rv));
        // No drafts are counted, since submittedOrder deletes its local order once submitted.
        assertTrue(((TextView) a.findViewById(R.id.draft_sum_tv)).getText().toString().contains("0"));

        chip(a, R.id.ry_sorttime, "上传时间正序");
        assertEquals(first + " " + second, rowIds(rv));
        // Only the order set to state 10 passes this filter, so the list shrinks to one row.
        chip(a, R.id.ry_ordertype, "已完成");
        AiSession.waitFor(() -> rows(rv) == 1);
        assertEquals(first, rowIds(rv));

        assertTrue(rv.getChildAt(0).findViewById(R.id.tv_checkReport).isShown());
        rv.getChildAt(0).findViewById(R.id.tv_checkReport).performClick();
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), report.getComponent().getClassName());
        // The report URL ends with files/report_<tradeId>.pdf for the finished order.
        assertTrue(report.getStringExtra("url").endsWith("files/report_" + first + ".pdf"));
        rv.getChildAt(0).findViewById(R.id.rl_linearout).performClick();   // fetched with CarTrade.GetAIDetail
        // The row tap fetches the detail first, so the next screen starts only after the reply
        // arrives.
        AiSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(AISpeedOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        SpeedOrderDetail order = (SpeedOrderDetail) detail.getSerializableExtra("SPEED_ORDER");
        // The istate and the two files come from the server's detail reply for this order.
        assertEquals(2, order.getIstate());
        assertEquals(2, order.getFiles().size());
    }
}
