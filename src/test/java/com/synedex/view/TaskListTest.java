/*
 * Checks that tasks the backend has rejected or finished become local CarMainInfo rows with the
 * app's own status values, and that the list screens show, open and delete them. Each test first
 * builds Main with the intent that SynedexBackend.login returns. It then opens a list activity
 * with an orderStatus extra, starts or awaits a fetch, and reads rows back through row(). row()
 * queries the app's database by applyNo.
 */
package com.synedex.view;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.lidroid.xutils.db.sqlite.Selector;
import com.synedex.SynedexBackend;
import com.synedex.SynedexTestRunner;
import com.synedex.entity.CarMainInfo;
import com.synedex.utils.AppConfig;
import com.synedex.widget.AlertTextDialog;
import com.synedex.widget.swipelistview.PullToRefreshSwipeListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.serverb.SynedexServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Program B: CarTaskListActivity and TaskUploadDoneActivity: the server's rejected and finished tasks land as
 * local rows with the status the app maps them to (server -2 → 5 rejected, 3 → 6 assessed), listed and deleted.
 */
@RunWith(SynedexTestRunner.class)
public class TaskListTest {
    /**
     * Started in every setUp and stopped in every tearDown.
     */
    private SynedexServer server;

    @Before
    public void setUp() {
        server = SynedexBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rejectedListRefreshesFromTheServerAndDeletesARow() throws Exception {
        // addTask returns the server's id for the task, and rejectTask attaches the rejection
        // reason that the list must show.
        String id = server.addTask("pinggu", "PG4001", 0);
        server.rejectTask(id, "照片不清晰");
        // Main is set up with the logged-in intent before any list opens.
        Robolectric.buildActivity(Main.class, SynedexBackend.login("pinggu", "123456")).setup();
        CarTaskListActivity list = Robolectric.buildActivity(CarTaskListActivity.class,
                new Intent().putExtra("orderStatus", 5)).setup().get();
        // Tapping top_icon_refush fetches from the server. The row appears asynchronously, so the
        // test waits for it.
        list.findViewById(R.id.top_icon_refush).performClick();
        SynedexBackend.waitFor(() -> row("PG4001") != null);
        // The server's rejected status becomes local 5, and the server's id is kept as serverId.
        assertEquals(5, row("PG4001").getOrderStatusValue());
        assertEquals(id, row("PG4001").getServerId());

        ListView lv = ((PullToRefreshSwipeListView) list.findViewById(R.id.list_cartask)).getRefreshableView();
        // populateItems lays out the ListView's children. The first data row follows the header
        // views, so its index is the header count.
        shadowOf(lv).populateItems();
        View item = lv.getChildAt(lv.getHeaderViewsCount());
        assertEquals("PG4001", ((TextView) item.findViewById(R.id.txt_applyNo)).getText().toString());
        assertEquals("照片不清晰", ((TextView) item.findViewById(R.id.overruleMsg)).getText().toString());
        // list_photo must open ImageListActivity with the row's carId.
        item.findViewById(R.id.list_photo).performClick();
        Intent photos = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals((int) row("PG4001").getCarId(), photos.getIntExtra("carId", 0));
        // Delete asks first, and the row disappears only after btn_alert_dialog_ok is clicked.
        item.findViewById(R.id.list_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_ok).performClick();
        assertNull(row("PG4001"));
    }

    /** Pulled down while empty, the list (which holds the refresh header) shows; released, it fetches. */
    @Test
    public void emptyRejectedListShowsItsHeaderWhilePulled() throws Exception {
        // Here the task is added after the list has opened, so only the pull can bring it in.
        Robolectric.buildActivity(Main.class, SynedexBackend.login("pinggu", "123456")).setup();
        CarTaskListActivity list = Robolectric.buildActivity(CarTaskListActivity.class,
                new Intent().putExtra("orderStatus", 5)).setup().get();
        server.rejectTask(server.addTask("pinggu", "PG4002", 0), "缺少照片");
        PullToRefreshSwipeListView pull = list.findViewById(R.id.list_cartask);
        // Down at y 10, then moves to 110 and 410, a 400 px drag. The refresh header lives inside
        // the ListView, so the list must be VISIBLE even while it is empty.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 110, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 410, 0));
        assertEquals(View.VISIBLE, pull.getRefreshableView().getVisibility());
        // Releasing at y 410 must start the fetch that stores PG4002.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 410, 0));
        SynedexBackend.waitFor(() -> row("PG4002") != null);
    }

    @Test
    public void doneListFetchesTheAssessedTasksWhenMainCountedThem() throws Exception {
        // Finishes the task on the server with the assessed price "88000".
        server.finishTask(server.addTask("pinggu", "PG5001", 0), "88000");
        Robolectric.buildActivity(Main.class, SynedexBackend.login("pinggu", "123456")).setup();
        // The done list is opened only after Main has counted one finished task.
        SynedexBackend.waitFor(() -> AppApplication.getInstance().getUploadDoneCount() == 1);
        TaskUploadDoneActivity done = Robolectric.buildActivity(TaskUploadDoneActivity.class,
                new Intent().putExtra("orderStatus", 4)).setup().get();
        SynedexBackend.waitFor(() -> row("PG5001") != null);
        // The server's finished status becomes local 6, and the price is kept as assessPrice.
        assertEquals(6, row("PG5001").getOrderStatusValue());
        assertEquals("88000", row("PG5001").getAssessPrice());
        ListView lv = ((PullToRefreshSwipeListView) done.findViewById(R.id.list_cartask)).getRefreshableView();
        // The adapter's count includes headers and footers, so a data row exists only when the
        // count is larger than their sum.
        SynedexBackend.waitFor(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
    }

    /**
     * findFirst answers the first row whose applyNo matches, or null when none does, which is what
     * the deletion check relies on.
     */
    private static CarMainInfo row(String applyNo) throws Exception {
        return AppConfig.getDbUtils(AppApplication.getInstance())
                .findFirst(Selector.from(CarMainInfo.class).where("applyNo", "=", applyNo));
    }
}
