/*
 * Exercises the pre-evaluation list and the screens it leads to, with a stub backend reached
 * through Orders.login. Each test first makes a finished pre-evaluation that exists only on the
 * server. It then opens the list, waits for the single row, taps parts of it, and builds each next
 * activity from the intent the previous one started. Assertions read both the local repositories
 * and the stub server's order record, so they cover what the app stored and what it sent.
 */
package com.calvitia.ecar.module.preevaluation;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.auxiliary.OfflineTestUtils;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.module.evaluate.EvaluateActivity;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.MD5;
import com.google.gson.JsonObject;
import com.calvitia.ecar.module.orderdetail.preevaluationdetail.PreCompleteOrderDetailActivity;
import com.calvitia.ecar.module.preevaluation.download.PreEvaluationDownloadActivity;
import com.calvitia.ecar.module.preevaluation.result.PreEvaluationResultActivity;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.module.uploadtask.Orders;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.StoreProbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreEvaluationActivityTest {

    /**
     * A finished pre-evaluation (CarTrade.Query_Mine itype 2) is listed; with no local formal order
     * yet its button leads to the download, which turns it into a formal order in review.
     */
    @Test
    public void finishedPreOrderLeadsToItsDownload() throws Exception {
        BackendServer server = Orders.login();
        String pre = finishedPreOrder(server);
        PreEvaluationActivity list = Robolectric.buildActivity(PreEvaluationActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.evaluation_recycler);
        // The wait needs one row and its bottom-right button, since the tap below targets that
        // button.
        Orders.await(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.bottom_right_btn) != null);
        // The row's item carries the trade id the helper returned; the local row was deleted, so
        // this data came from the server.
        assertEquals(pre, ((OrderDetail) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0)).getSystenOrder());
        // tap sends a real touch instead of performClick, so the list's own touch handling decides
        // which child is clicked.
        tap(rv, rv.getChildAt(0).findViewById(R.id.bottom_right_btn));
        // getNextStartedActivity removes the intent it returns, so each started screen is read
        // once.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PreEvaluationDownloadActivity.class.getName(), next.getComponent().getClassName());
        // the download (CarTrade.DownloadPre, photos from object storage) makes the formal order (CarTrade.Pre2NormalOrder)
        PreEvaluationDownloadActivity down = Robolectric.buildActivity(PreEvaluationDownloadActivity.class, next).setup().get();
        // peek, not get, so the wait leaves the intent in place for the next line to read.
        Orders.await(() -> shadowOf(down).peekNextStartedActivity() != null);
        assertEquals(PreEvaluationResultActivity.class.getName(), shadowOf(down).getNextStartedActivity().getComponent().getClassName());
        // The formal order is found locally through the pre-evaluation trade id it is linked to.
        CarOrder formal = new CarOrderRepository().getCarOrderByPreTradeId(pre);
        // On the server the formal order has istate 5 and a pre_tid naming the pre-evaluation;
        // both submit paths in this file check this link.
        assertEquals(5, server.order(formal.getTradeId()).get("istate").getAsInt());
        assertEquals(pre, server.order(formal.getTradeId()).get("pre_tid").getAsString());
        // A non-empty file on disk shows the download wrote the photo's bytes and not just a row.
        assertTrue(new File(TaskFile.getEntitys(formal.getGid()).get(0).getFilePath()).length() > 0);   // its photo came down
        server.stop();
    }

    /**
     * A listed pre-evaluation's row opens its detail (PreCompleteOrderDetailActivity with its info
     * fragment); the detail's convert button leads to the download, its 评价 to the price feedback.
     */
    @Test
    public void rowOpensDetailWhoseButtonLeadsToTheDownload() throws Exception {
        BackendServer server = Orders.login();
        String pre = finishedPreOrder(server);
        PreEvaluationActivity list = Robolectric.buildActivity(PreEvaluationActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.evaluation_recycler);
        Orders.await(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.bottom_right_btn) != null);
        // Tapping item_layout rather than the button opens the detail screen instead of the
        // download.
        tap(rv, rv.getChildAt(0).findViewById(R.id.item_layout));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PreCompleteOrderDetailActivity.class.getName(), detail.getComponent().getClassName());

        PreCompleteOrderDetailActivity d = Robolectric.buildActivity(PreCompleteOrderDetailActivity.class, detail).setup().get();
        RecyclerView info = d.findViewById(R.id.detail_recycler);
        // The detail list fills asynchronously, so the mileage is looked up only after at least
        // one child exists.
        Orders.await(() -> info.getChildCount() > 0);
        assertNotNull(Session.find(info, "35000km"));   // the mileage the order was submitted with
        assertEquals("转正", ((TextView) d.findViewById(R.id.btn_confirm_change)).getText().toString());
        d.findViewById(R.id.btn_confirm_change).performClick();
        // Idling the main looper runs anything the click posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent down = shadowOf(d).getNextStartedActivity();
        assertEquals(PreEvaluationDownloadActivity.class.getName(), down.getComponent().getClassName());
        // The download receives the same pre-evaluation trade id the row carried, under
        // EXTRA_TRADE_ID.
        assertEquals(pre, down.getStringExtra(PreEvaluationDownloadActivity.EXTRA_TRADE_ID));
        // The download intent was already taken, so the next intent read is the one this title-bar
        // click started.
        d.findViewById(R.id.title_right_text).performClick();
        assertEquals(EvaluateActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
        server.stop();
    }

    /**
     * A pre-evaluation the back office sends to be shot again (pre2NormalType 2) comes down with the
     * photos its formal plan takes over (CarTrade.DownloadPre), gets a number of its own (CarTrade.GetOrderId) and
     * opens in the shot list; with the missing photos shot it goes up as the formal order of the pre-evaluation
     * (CarTrade.Pre2NormalSubmit), in review on the server.
     */
    @Test
    public void preOrderShotAgainBecomesFormalOnSubmit() throws Exception {
        BackendServer server = Orders.login();
        String pre = finishedPreOrder(server);
        // pre2NormalType 2 on the server sends the download to the shot list rather than to the
        // result screen as in the first test.
        StoreProbe.pre2NormalType(server, pre, 2);
        PreEvaluationActivity list = Robolectric.buildActivity(PreEvaluationActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.evaluation_recycler);
        Orders.await(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.bottom_right_btn) != null);
        tap(rv, rv.getChildAt(0).findViewById(R.id.bottom_right_btn));
        PreEvaluationDownloadActivity down = Robolectric.buildActivity(PreEvaluationDownloadActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Orders.await(() -> shadowOf(down).peekNextStartedActivity() != null);
        Intent pics = shadowOf(down).getNextStartedActivity();
        assertEquals(PicListActivity.class.getName(), pics.getComponent().getClassName());
        CarOrder formal = new CarOrderRepository().getCarOrderByPreTradeId(pre);
        // Right after the download the formal order is in local state 101, with a trade id of its
        // own and not the pre-evaluation's.
        assertEquals(101, formal.getIstate().intValue());
        assertNotEquals(pre, formal.getTradeId());
        // Exactly one file row exists before shooting, so the loop below adds the other two.
        assertEquals(1, TaskFile.getEntitys(formal.getGid()).size());   // the photo taken over

        // the items not taken over, as the camera leaves them; accident type and offline checks as the shot list's
        // dialogs leave them
        String[] items = {"车架号", "行驶证"};
        // sn 2 and 3 map to items[0] and items[1] through sn - 2. Each gets a three-byte file at
        // its final path and a required, not-yet-uploaded row whose MD5 and size come from that
        // written file.
        for (int sn = 2; sn <= 3; sn++) {
            File f = new File(FileConfig.getFilePathNotTemp(formal.getGid(), 1, sn));
            Files.write(f.toPath(), new byte[]{1, 2, (byte) sn});
            TaskFile t = new TaskFile();
            t.setGid(formal.getGid());
            t.setSn(sn);
            t.setType(1);
            t.setName(items[sn - 2]);
            t.setNeed(1);
            t.setVideoTime(0);
            t.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
            t.setShottime(System.currentTimeMillis());
            t.setFilePath(f.getPath());
            t.setMd5(MD5.md5(f));
            t.setFileSize(f.length());
            t.insertOrReplace();
        }
        formal.setAccidentType("正常");
        // Each check from the service JSON is set true, and the whole list is stored as JSON on
        // the order.
        List<Testing> checks = OfflineTestUtils.processDataForService(OfflineTestUtils.getServiceJson());
        for (Testing t : checks)
            t.setCheck(true);
        formal.setNewOfflineConfigContent(GsonUtils.getInstance().toJson(checks));
        // All order changes are written in one insertOrReplace before the shot list is built from
        // the download's intent.
        formal.insertOrReplace();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);   // granted earlier
        PicListActivity shots = Robolectric.buildActivity(PicListActivity.class, pics).setup().get();
        // Submitting leads to the upload screen. The test builds that screen and waits for it to
        // start its next screen before reading the server's record.
        shots.findViewById(R.id.textView_Submit).performClick();
        Orders.await(() -> shadowOf(shots).peekNextStartedActivity() != null);
        Intent upload = shadowOf(shots).getNextStartedActivity();
        assertEquals(UploadTaskActivity.class.getName(), upload.getComponent().getClassName());
        UploadTaskActivity u = Robolectric.buildActivity(UploadTaskActivity.class, upload).setup().get();
        Orders.await(() -> shadowOf(u).peekNextStartedActivity() != null);
        JsonObject o = server.order(formal.getTradeId());
        assertEquals(5, o.get("istate").getAsInt());
        assertEquals(pre, o.get("pre_tid").getAsString());
        // Three files: the one taken over plus the two written above.
        assertEquals(3, o.getAsJsonArray("files").size());
        // listed again, it shows as turned formal
        RecyclerView again = Robolectric.buildActivity(PreEvaluationActivity.class).setup().get().findViewById(R.id.evaluation_recycler);
        Orders.await(() -> again.getChildCount() == 1 && again.getChildAt(0).findViewById(R.id.bottom_right_btn) != null);
        assertEquals("已转正", ((TextView) again.getChildAt(0).findViewById(R.id.bottom_right_btn)).getText().toString());
        server.stop();
    }

    /** A pre-evaluation submitted and finished on the server, as on another phone: no local order of it. */
    private static String finishedPreOrder(BackendServer server) throws Exception {
        // Saves a local order as trade type 2 and submits it. It then sets the order's server
        // state to 10 and deletes the local row, so only the server knows the order.
        CarOrder pre = Orders.order(1);
        pre.setTradeType(2);
        pre.insertOrReplace();
        Orders.submit(pre);
        server.setOrderState(pre.getTradeId(), 10, null);
        pre.delete();
        // The trade id is read from the in-memory object, which still holds it after the row is
        // deleted.
        return pre.getTradeId();
    }

    /**
     * Sends a down and an up event 50 ms apart through the RecyclerView, at a point 1 px inside
     * the view's top-left corner in list coordinates. A view at window (20, 340) in a list at (0,
     * 300) is touched at (21, 41). The looper is then idled so posted click work runs.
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
