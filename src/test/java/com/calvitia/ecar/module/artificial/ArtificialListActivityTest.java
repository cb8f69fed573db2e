/*
 * Tests the offline inspection list end to end against the backend that Orders.login starts. The
 * list must hold two jobs with D2001 first; tapping its row starts the detail screen, which is
 * then built from that same intent. Once the detail shows the VIN, 开始检测 must start
 * InputBaseInfoActivity carrying the job id as checkId. Taps on rows are dispatched as real touch
 * events by the tap helper.
 */
package com.calvitia.ecar.module.artificial;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ArtificialEntity;
import com.calvitia.ecar.module.artificial.detail.ArtificialDetailActivity;
import com.calvitia.ecar.module.artificial.list.ArtificialListActivity;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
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
public class ArtificialListActivityTest {

    /**
     * The company's offline inspection jobs are listed newest first (CarTrade.GetDetectionList); one
     * opens with its details (CarTrade.GetDetectionByOne), and 开始检测 starts a new order for it.
     */
    @Test
    public void inspectionJobOpensAndStartsAnOrder() {
        BackendServer server = Orders.login();
        ArtificialListActivity list = Robolectric.buildActivity(ArtificialListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.ry_artificial);
        // Waits for the data count and for at least one laid-out child, because row 0 is tapped
        // next and must exist as a view.
        Orders.await(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 2 && rv.getChildCount() >= 1);
        ArtificialEntity first = (ArtificialEntity) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0);
        assertEquals("D2001", first.getId());
        View row = rv.getChildAt(0).findViewById(R.id.root);
        // Taps the row's root view if it has one, else the row's top view.
        tap(rv, row == null ? rv.getChildAt(0) : row);
        // Only records the intent the tap started; the detail activity is built by hand on the
        // next lines so that its extras reach it.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ArtificialDetailActivity.class.getName(), detail.getComponent().getClassName());

        ArtificialDetailActivity d = Robolectric.buildActivity(ArtificialDetailActivity.class, detail).setup().get();
        TextView vin = d.findViewById(R.id.tv_carVinInfo);
        // The detail loads after a backend reply, so the VIN is awaited; contentEquals compares
        // against the CharSequence without a toString call.
        Orders.await(() -> "LSVCC6A40JN012345".contentEquals(vin.getText()));
        d.findViewById(R.id.tv_next).performClick();
        // Runs the work posted by the click before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(d).getNextStartedActivity();
        assertEquals(InputBaseInfoActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("D2001", start.getStringExtra("checkId"));
        server.stop();
    }

    /**
     * Sends a down and, 50 ms later, an up event one pixel inside the view's top-left corner, in
     * the RecyclerView's coordinates, then idles so the posted click runs. A view at window y 200
     * in a list at y 150 is tapped at y 51.
     */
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
}
