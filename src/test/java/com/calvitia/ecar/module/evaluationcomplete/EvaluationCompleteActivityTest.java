package com.calvitia.ecar.module.evaluationcomplete;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.module.evaluate.EvaluateActivity;
import com.calvitia.ecar.module.orderdetail.completeorderdetail.CompleteOrderDetailActivity;
import com.calvitia.ecar.module.uploadtask.Orders;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluationCompleteActivityTest {

    /** Issue 7 job b: an order the evaluators finish is listed among the completed ones (CarTrade.Query_Mine); its row opens the detail with
     * the order's data and photos, whose 评价 sends the user's price feedback. */
    @Test
    public void finishedOrderIsListedAndOpens() throws Exception {
        BackendServer server = Orders.login();
        CarOrder order = Orders.order(1);
        Orders.submit(order);
        server.setOrderState(order.getTradeId(), 10, null);

        EvaluationCompleteActivity list = Robolectric.buildActivity(EvaluationCompleteActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.evaluation_recycler);
        Orders.await(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.item_layout) != null);
        assertEquals(order.getTradeId(), ((OrderDetail) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0)).getSystenOrder());
        tap(rv, rv.getChildAt(0).findViewById(R.id.item_layout));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CompleteOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        CompleteOrderDetailActivity d = Robolectric.buildActivity(CompleteOrderDetailActivity.class, detail).setup().get();
        Orders.await(() -> texts(d.getWindow().getDecorView()).contains(order.getTradeId()) && texts(d.getWindow().getDecorView()).contains("照片1"));
        // 评价: the user's price feedback (CarTrade.AddPriceFeedBack) is kept with the order
        d.findViewById(R.id.title_right_text).performClick();
        Intent feedback = shadowOf(d).getNextStartedActivity();
        EvaluateActivity e = Robolectric.buildActivity(EvaluateActivity.class, feedback).setup().get();
        ((EditText) e.findViewById(R.id.et_price)).setText("7.5");
        e.findViewById(R.id.tv_submit).performClick();
        Orders.await(() -> server.order(order.getTradeId()).has("feedback"));
        assertEquals("7.5", server.order(order.getTradeId()).getAsJsonObject("feedback").get("justifiedPrice").getAsString());
        server.stop();
    }

    private static void tap(RecyclerView rv, View v) {
        int[] at = new int[2], root = new int[2];
        v.getLocationInWindow(at);
        rv.getLocationInWindow(root);
        float x = at[0] - root[0] + 1, y = at[1] - root[1] + 1;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
