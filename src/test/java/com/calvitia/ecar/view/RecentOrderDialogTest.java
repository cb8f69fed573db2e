/*
 * Checks that tapping the bottom hint on Main opens a dialog listing the user's recent orders from
 * the backend, each with its state. Tapping the finished order's row must start the complete-order
 * detail. Two orders are submitted after a login, and the server then gives them a finished and a
 * rejected state before Main is built.
 */
package com.calvitia.ecar.view;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.RecentOrderItem;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.module.orderdetail.completeorderdetail.CompleteOrderDetailActivity;
import com.calvitia.ecar.module.uploadtask.Orders;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentOrderDialogTest {

    /**
     * Main's recent-orders bar lists the user's last orders (CarTrade.GetHistoryOrder) with their
     * states; a finished one opens the complete-order detail.
     */
    @Test
    public void recentOrdersAreListedAndOpen() throws Exception {
        BackendServer server = Orders.login();
        CarOrder finished = Orders.order(1), rejected = Orders.order(1);
        Orders.submit(finished);
        Orders.submit(rejected);
        // State 10 marks the finished order. State -1 with a reason marks the rejected one; the
        // list items report these same values.
        server.setOrderState(finished.getTradeId(), 10, null);
        server.setOrderState(rejected.getTradeId(), -1, "照片1模糊");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_bottom_hint_tv).performClick();
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView rv = d.findViewById(R.id.recent_order_recycler);
        // The history arrives from the server asynchronously. The wait lasts until the adapter
        // holds both orders and both rows exist as child views, since the click further down needs
        // a laid-out row.
        Orders.await(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2 && rv.getChildCount() == 2);
        List<?> items = ((BaseQuickAdapter) rv.getAdapter()).getData();
        // The two items come back in no fixed order, so the finished one's position is found. If
        // item 0 has state 10, at is 0 and item 1 must be -1; otherwise at is 1 and item 0 must be
        // -1.
        int at = ((RecentOrderItem) items.get(0)).getOrderState() == 10 ? 0 : 1;
        assertEquals(-1, ((RecentOrderItem) items.get(1 - at)).getOrderState());
        rv.getChildAt(at).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CompleteOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        server.stop();
    }
}
