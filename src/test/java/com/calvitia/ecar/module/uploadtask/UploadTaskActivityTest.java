/*
 * Drives the order upload flow on Robolectric against a local BackendServer that each test starts
 * and stops. An order is built and stored locally, the task list screen submits it, and the upload
 * screen sends its files to object storage and then submits the order. Assertions compare three
 * views of the outcome: the intent the app starts next, the server's copy of the order and its
 * stored objects, and the local OrderDatabase and TaskFileDatabase rows. The screens reach their
 * states later, so tests wait on conditions with Orders.await before asserting.
 */
package com.calvitia.ecar.module.uploadtask;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvitia.ecar.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.module.uploadtask.tasklist.TaskListActivity;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.BackendServer;
import stubs.server.StoreProbe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskActivityTest {
    /**
     * Backend returned by Orders.login, new for each test; tearDown stops it so the next test
     * starts its own.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = Orders.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The task list submits the order (Add_350), its files go to object storage, then CreateSubmit_350. */
    @Test
    public void submitFromTaskListUploadsFilesAndSubmits() throws Exception {
        // Three values go to Orders.order here, and the server's copy of the order is later
        // expected to list three files.
        CarOrder order = Orders.order(1, 2, 4);
        // The price is set before the row is stored so the submit reads it; 1.13 × 10000 gives the
        // 11300 checked on the server.
        order.setTradeprice("1.13");
        order.insertOrReplace();
        Orders.throughMain();
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView_SubmitTask);
        // The list fills asynchronously; one row is expected because this is the only stored
        // order.
        Orders.await(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.textView_Submit).performClick();
        // peek leaves the intent queued so the get below can take it and check its target.
        Orders.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(UploadTaskActivity.class.getName(), next.getComponent().getClassName());

        // Building the upload screen from the intent the list started keeps the extras the list
        // put in it.
        UploadTaskActivity upload = Robolectric.buildActivity(UploadTaskActivity.class, next).setup().get();
        Orders.await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        Intent done = shadowOf(upload).getNextStartedActivity();
        assertEquals(UploadSucceedActivity.class.getName(), done.getComponent().getClassName());
        // The success screen is told type 5, the same value the server's istate must reach.
        assertEquals(5, done.getIntExtra(UploadSucceedActivity.PARAMS_TYPE, 0));

        CarOrder saved = new OrderDatabase().getEntityByGid(order.getGid());
        JsonObject remote = server.order(saved.getTradeId());
        assertEquals(5, remote.get("istate").getAsInt());
        assertEquals("11300", remote.get("tradeprice").getAsString());   // 1.13 万元 in yuan
        assertEquals(3, remote.getAsJsonArray("files").size());
        // Local task state is 2 after success; the refusal test expects -1, and the retry test
        // starts from 1.
        assertEquals(2, saved.getTaskState().intValue());
        List<TaskFile> files = new TaskFileDatabase().getFilesByGid(order.getGid());
        for (TaskFile f : files) {
            assertEquals(TaskFile.State.UPLOAD_STATE_TO_SERVICE, f.getState());
            // Expected object key is trade id, slash, gid, then _v.mp4 for type 2 files and
            // _<sn>.jpg for others, so a photo with sn 4 ends in gid_4.jpg.
            String key = saved.getTradeId() + "/" + order.getGid() + (f.getType() == 2 ? "_v.mp4" : "_" + f.getSn() + ".jpg");
            // Only the tail of the service path is compared, so any prefix before the key is
            // accepted.
            assertEquals(key, f.getServicePath().substring(f.getServicePath().length() - key.length()));
            // The bytes stored on the server must equal the local file's bytes.
            assertArrayEquals(Files.readAllBytes(new File(f.getFilePath()).toPath()), server.object(key));
        }
    }

    /** File check: a file altered since it was shot or gone is dropped with its row and the order can't be submitted. */
    @Test
    public void taskListRefusesAlteredOrMissingFiles() throws Exception {
        CarOrder order = Orders.order(1, 2);
        List<TaskFile> files = new TaskFileDatabase().getFilesByGid(order.getGid());
        File altered = new File(files.get(0).getFilePath());
        // Overwriting the first file with three bytes makes it count as altered.
        Files.write(altered.toPath(), new byte[]{1, 2, 3});
        // Deleting the second file covers the missing case.
        new File(files.get(1).getFilePath()).delete();
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView_SubmitTask);
        Orders.await(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.textView_Submit).performClick();

        // Runs the click's posted main-thread work so the file check has finished before the
        // assertions.
        ShadowLooper.idleMainLooper();
        // The altered file is deleted from disk, both rows are gone, the order is marked -1, no
        // screen is started and the list adapter is emptied.
        assertFalse(altered.exists());
        assertEquals(0, new TaskFileDatabase().getFilesByGid(order.getGid()).size());
        assertEquals(-1, new OrderDatabase().getEntityByGid(order.getGid()).getTaskState().intValue());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(0, ((BaseQuickAdapter) rv.getAdapter()).getData().size());
    }

    /** Submit methods: a rejected order goes back through RejectSubmit, a pre-order's formal order through Pre2NormalSubmit. */
    @Test
    public void submitMethodFollowsTheOrderKind() throws Exception {
        CarOrder rejected = Orders.order(1);
        // The first pass goes through the normal submit and must end in type 5, so a server order
        // exists to reject.
        assertEquals(5, Orders.submit(rejected).getIntExtra(UploadSucceedActivity.PARAMS_TYPE, 0));
        // The server rejects the order with state -1 and a reason text.
        server.setOrderState(rejected.getTradeId(), -1, "照片模糊");
        // Reloading the local row gives the later submit what the first submit stored, such as the
        // trade id.
        rejected = new OrderDatabase().getEntityByGid(rejected.getGid());
        rejected.setIstate(-1);
        // One file is put back to not uploaded so the second submit has something to send.
        TaskFile retaken = new TaskFileDatabase().getFilesByGid(rejected.getGid()).get(0);
        retaken.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
        retaken.insertOrReplace();
        Orders.submit(rejected);   // CarTrade.CreateSubmit_350 would refuse an order in state -1
        assertEquals(5, server.order(rejected.getTradeId()).get("istate").getAsInt());

        // A second order linked to the first through preTradeId; the server must record that link
        // as pre_tid.
        CarOrder formal = Orders.order(2);
        formal.setPreTradeId(rejected.getTradeId());
        Orders.submit(formal);
        JsonObject remote = server.order(formal.getTradeId());
        assertEquals(5, remote.get("istate").getAsInt());
        assertEquals(rejected.getTradeId(), remote.get("pre_tid").getAsString());
    }

    /** An order whose files are all on the server already is submitted once when its upload screen opens. */
    @Test
    public void orderWithNothingLeftToUploadIsSubmittedOnce() throws Exception {
        CarOrder order = Orders.order(1);
        TaskFile uploaded = new TaskFileDatabase().getFilesByGid(order.getGid()).get(0);
        // The file is marked as already on the server, so the upload screen has nothing to send.
        uploaded.setState(TaskFile.State.UPLOAD_STATE_TO_SERVICE);
        uploaded.insertOrReplace();
        // Counts CreateSubmit_350 calls the server receives; it is registered before the screen
        // opens so the first call is counted.
        AtomicInteger submits = StoreProbe.calls(server, "CarTrade.CreateSubmit_350");
        assertEquals(5, Orders.submit(order).getIntExtra(UploadSucceedActivity.PARAMS_TYPE, 0));
        // Waiting 1.5 s past the success lets further progress polls run; a second submit among
        // them would raise the count to 2.
        long until = System.currentTimeMillis() + 1500;
        Orders.await(() -> System.currentTimeMillis() > until);   // a few more progress polls
        assertEquals(1, submits.get());
    }

    /** Retry: a failed upload shows the retry button, which uploads again and submits. */
    @Test
    public void failedUploadCanBeRetried() throws Exception {
        CarOrder order = Orders.order(1);
        File photo = new File(new TaskFileDatabase().getFilesByGid(order.getGid()).get(0).getFilePath());
        byte[] bytes = Files.readAllBytes(photo.toPath());
        // Deleting the photo before the screen opens makes its upload fail; its bytes are kept to
        // restore it later.
        photo.delete();
        // The order is saved with task state 1, and the upload screen is opened straight from its
        // gid extra, without the task list.
        order.setTaskState(1);
        new OrderDatabase().saveCarOrder(order);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UploadTaskActivity.class).putExtra("gid", order.getGid());
        UploadTaskActivity upload = Robolectric.buildActivity(UploadTaskActivity.class, i).setup().get();
        View retry = upload.findViewById(R.id.textView_Continue);
        // The retry button becomes visible only after the failed attempt.
        Orders.await(() -> retry.getVisibility() == View.VISIBLE);

        // Restoring the same bytes lets the retry succeed and lets the stored object be compared
        // with them.
        Files.write(photo.toPath(), bytes);
        retry.performClick();
        Orders.await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        // The object key ends in _1.jpg, following the same tradeId/gid pattern as the first test.
        assertArrayEquals(bytes, server.object(order.getTradeId() + "/" + order.getGid() + "_1.jpg"));
    }
}
