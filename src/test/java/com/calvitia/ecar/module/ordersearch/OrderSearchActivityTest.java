/*
 * Checks the search on the completed-order list. Two orders are submitted and both set to state 10
 * on the server. The completed list's search button starts the search screen. A key typed into the
 * EditText inside ClearEdittext, followed by the search action, sends the query. The single result
 * must be the order whose VIN contains the key. It must show no pre-evaluation badge and must open
 * the completed-order detail when its row is touched.
 */
package com.calvitia.ecar.module.ordersearch;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.module.evaluationcomplete.EvaluationCompleteActivity;
import com.calvitia.ecar.module.orderdetail.completeorderdetail.CompleteOrderDetailActivity;
import com.calvitia.ecar.module.uploadtask.Orders;
import com.calvitia.ecar.view.ClearEdittext;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderSearchActivityTest {

    /** The completed list's search (CarTrade.Query) finds the finished order whose VIN holds the key; the
     * result opens its detail. */
    @Test
    public void searchFindsTheOrderByVin() throws Exception {
        BackendServer server = Orders.login();
        CarOrder wanted = Orders.order(1), other = Orders.order(1);
        wanted.setVin("LFV3A23C1J3000777");
        // Only this order's VIN contains the key. It is saved before submitting, so the submitted
        // order carries the new VIN.
        wanted.insertOrReplace();
        Orders.submit(wanted);
        Orders.submit(other);
        server.setOrderState(wanted.getTradeId(), 10, null);
        // Both orders get the same state on the server, so the VIN is the only thing that
        // separates them in the search.
        server.setOrderState(other.getTradeId(), 10, null);

        EvaluationCompleteActivity list = Robolectric.buildActivity(EvaluationCompleteActivity.class).setup().get();
        list.findViewById(R.id.title_right2).performClick();
        // Lets the click's posted work run, so the start of the search screen is recorded.
        ShadowLooper.idleMainLooper();
        Intent search = shadowOf(list).getNextStartedActivity();
        OrderSearchActivity s = Robolectric.buildActivity(OrderSearchActivity.class, search).setup().get();
        ClearEdittext box = s.findViewById(R.id.search_edit);
        EditText edit = null;
        for (int i = 0; i < box.getChildCount(); i++)
            if (box.getChildAt(i) instanceof EditText) edit = (EditText) box.getChildAt(i);
        edit.setText("000777");
        // Firing the IME search action directly sends the query, as pressing search on the
        // keyboard would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = s.findViewById(R.id.order_recycler);
        // A data size of 1 means exactly one match. More than one child means that match's row is
        // laid out at child 1, after a first child that is not a data row.
        Orders.await(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 1 && rv.getChildCount() > 1);
        assertEquals(wanted.getTradeId(), ((OrderDetail) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0)).getSystenOrder());
        // a formal order's row wears no 预评估 badge
        assertNotEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.textView_PreAss).getVisibility());
        // a result opens the complete-order detail
        View row = rv.getChildAt(1).findViewById(R.id.item_layout);
        int[] at = new int[2], root = new int[2];
        row.getLocationInWindow(at);
        // The row's position is made relative to the list by subtracting the two window positions.
        // The touch below lands one pixel inside the row.
        rv.getLocationInWindow(root);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] - root[0] + 1, at[1] - root[1] + 1, 0));
        // A down event and then an up event 50 ms later at the same point form a tap on the row.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] - root[0] + 1, at[1] - root[1] + 1, 0));
        // Lets the posted click run before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals(CompleteOrderDetailActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }
}
