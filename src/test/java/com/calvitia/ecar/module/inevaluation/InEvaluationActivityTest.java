/*
 * Checks that the in-evaluation screen and the refused list follow order states set on the server.
 * A colleague's account submits one order and the demo account submits two. The server moves one
 * of them to state 8 and refuses the other with a reason. Then the local tab, the other tab, the
 * refused list and the local detail are checked. Tab adapters are found through the fragment
 * manager and read directly, with Orders.await because the tabs load asynchronously.
 */
package com.calvitia.ecar.module.inevaluation;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.InEvaluationOrder;
import com.calvitia.ecar.module.inevaluation.local.LocalInEvaluationFragment;
import com.calvitia.ecar.module.inevaluation.other.OtherInEvaluationFragment;
import com.calvitia.ecar.module.orderdetail.localorderdetail.LocalOrderDetailActivity;
import com.calvitia.ecar.module.refuseorder.RefuseOrderActivity;
import com.calvitia.ecar.module.uploadtask.Orders;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InEvaluationActivityTest {

    /**
     * The other tab lists colleagues' orders in evaluation; own submitted orders follow the server's states (CarTrade.GetStatusbyIDs): in review they are in
     * the local tab, refused ones move to the refused list, whose row opens the local detail with the reason.
     */
    @Test
    public void localOrdersFollowTheServersState() throws Exception {
        BackendServer server = Orders.login();
        // Switching the logged-in account makes the next submit belong to that user.
        Orders.login("noempower");   // a colleague's order in evaluation
        CarOrder colleagues = Orders.order(1);
        Orders.submit(colleagues);
        // Back to demo, so the screens are seen by the owner of the two orders below.
        Orders.login("demo");
        CarOrder reviewed = Orders.order(1), refused = Orders.order(2);
        Orders.submit(reviewed);
        Orders.submit(refused);
        server.setOrderState(reviewed.getTradeId(), 8, null);
        // The reason given on refusal is what the local detail must show at the end.
        server.setOrderState(refused.getTradeId(), -2, "车辆信息不符");

        InEvaluationActivity in = Robolectric.buildActivity(InEvaluationActivity.class).setup().get();
        // localTab is null until the fragment's view exists, hence the null check before the size.
        Orders.await(() -> localTab(in) != null && localTab(in).getData().size() == 1);
        assertEquals(reviewed.getTradeId(), ((CarOrder) localTab(in).getData().get(0)).getTradeId());
        // The state from the server is written into the local database row found by gid.
        assertEquals(8, new OrderDatabase().getEntityByGid(reviewed.getGid()).getIstate().intValue());
        // its expected finish time: the one the server worked out on submit
        String expect = server.order(reviewed.getTradeId()).get("expect_time").getAsString().replace('-', '.').substring(0, 16);
        // texts puts each TextView on its own line, so label and time appear as adjacent views.
        assertTrue(texts(in.getWindow().getDecorView()).contains("预计评估完成时间：\n" + expect));
        // the other tab: the company's orders in evaluation (CarTrade.QueryPging) less the own ones
        ((ViewPager) in.findViewById(R.id.in_evaluation_order_pager)).setCurrentItem(1);
        Orders.await(() -> otherTab(in) != null && otherTab(in).getData().size() == 1);
        // The only entry is the colleague's order; getId carries its trade id.
        assertEquals(colleagues.getTradeId(), ((InEvaluationOrder) otherTab(in).getData().get(0)).getId());

        RefuseOrderActivity list = Robolectric.buildActivity(RefuseOrderActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView_Refuse);
        // Wait for exactly one row holding root, the refused order's row.
        Orders.await(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.root) != null);
        assertEquals(refused.getTradeId(), ((TextView) rv.getChildAt(0).findViewById(R.id.tradeId)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.root).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LocalOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        LocalOrderDetailActivity d = Robolectric.buildActivity(LocalOrderDetailActivity.class, detail).setup().get();
        // The detail loads asynchronously; wait until the refusal reason shows.
        Orders.await(() -> texts(d.getWindow().getDecorView()).contains("车辆信息不符"));
        server.stop();
    }

    /**
     * Joins the text of every TextView in the tree, one per line and depth first; other views add
     * nothing.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    private static BaseQuickAdapter localTab(InEvaluationActivity a) {
        return tab(a, LocalInEvaluationFragment.class);
    }

    private static BaseQuickAdapter otherTab(InEvaluationActivity a) {
        return tab(a, OtherInEvaluationFragment.class);
    }

    /**
     * Returns the list adapter of the first fragment of the given type whose view exists, or null
     * when none has a view yet.
     */
    private static BaseQuickAdapter tab(InEvaluationActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null)
                return (BaseQuickAdapter) ((RecyclerView) f.getView().findViewById(R.id.in_evaluation_refresh_recycler)).getAdapter();
        return null;
    }
}
