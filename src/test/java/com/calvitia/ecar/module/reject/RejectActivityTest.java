/*
 * One end-to-end test of a rejected order against the stub server. The Orders helper builds and
 * submits an order, the server rejects it with state -1, and the test walks RejectActivity,
 * RejectDetailActivity, ExamplePreviewActivity and then UploadTaskActivity. The camera never runs:
 * the test writes the new file and updates its TaskFile row as the camera would, then pauses and
 * resumes the detail screen so it rereads the row. Final checks read state 5 and the uploaded
 * bytes back from the server.
 */
package com.calvitia.ecar.module.reject;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.reject.detail.ExamplePreviewActivity;
import com.calvitia.ecar.module.reject.detail.RejectDetailActivity;
import com.calvitia.ecar.module.uploadtask.Orders;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.app.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RejectActivityTest {

    /**
     * An order the evaluators reject (naming photo 2) is listed among the rejected orders
     * (CarTrade.GetRejects_399); its detail asks to re-shoot that photo only; the new photo goes up with the
     * order again (CarTrade.RejectSubmit), which puts it back in review on the server.
     */
    @Test
    public void rejectedPhotoIsShotAgainAndResubmitted() throws Exception {
        BackendServer server = Orders.login();
        CarOrder order = Orders.order(1, 2);
        order.setAccidentType("正常");   // as the shot list leaves it for demo (accident checks on)
        order.insertOrReplace();
        Orders.submit(order);
        // State -1 marks the rejection, and the reason names photo 2, which is what the detail
        // offers to re-shoot.
        server.setOrderState(order.getTradeId(), -1, "照片2模糊");

        RejectActivity list = Robolectric.buildActivity(RejectActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.order_recycler);
        // Both conditions are needed: one child, and that child must be a bound order row that has
        // item_layout.
        Orders.await(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.item_layout) != null);
        // Loading the list also writes the server's -1 state into the local order row.
        assertEquals(-1, new OrderDatabase().getEntityByGid(order.getGid()).getIstate().intValue());
        // before its end time (reject time + the profile's rejectValidTime of 7 days) the row offers the re-shoot
        long end = DateUtils.string2long(server.order(order.getTradeId()).get("reject_time").getAsString(), "yyyy-MM-dd HH:mm:ss") + 7 * 86400000L;
        // The end time is stored on the local row; with 7 days, end = reject_time + 604800000 ms,
        // and the row shows it formatted to the minute.
        assertEquals(end, new OrderDatabase().getEntityByGid(order.getGid()).getRejectendTime().longValue());
        assertEquals(DateUtils.long2String(end, "yyyy-MM-dd HH:mm"), ((TextView) rv.getChildAt(0).findViewById(R.id.bottom_tv)).getText().toString());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.bottom_right_btn).getVisibility());
        rv.getChildAt(0).findViewById(R.id.item_layout).performClick();
        // getNextStartedActivity consumes the intent; the detail is built from it so its extras
        // reach the screen.
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(RejectDetailActivity.class.getName(), detail.getComponent().getClassName());

        ActivityController<RejectDetailActivity> c = Robolectric.buildActivity(RejectDetailActivity.class, detail).setup();
        RecyclerView retake = c.get().findViewById(R.id.retake_photo_recycler);
        // Only photo 2 was rejected, so the re-shoot list holds a single tile.
        Orders.await(() -> retake.getChildCount() == 1);
        // the first tap on a rejected photo shows its guide, whose 重拍 opens the camera
        retake.getChildAt(0).findViewById(R.id.take_img).performClick();
        Intent guide = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(ExamplePreviewActivity.class.getName(), guide.getComponent().getClassName());
        ExamplePreviewActivity example = Robolectric.buildActivity(ExamplePreviewActivity.class, guide).setup().get();
        example.findViewById(R.id.tv_reShot).performClick();
        // Runs the posted work of the 重拍 click so the camera launch is recorded before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(CameraActivity.class.getName(), shadowOf(example).getNextStartedActivity().getComponent().getClassName());
        // what the camera leaves: the new photo of sn 2, not uploaded yet
        TaskFile old = TaskFile.getEntitys(order.getGid()).get(1);
        File f = new File(old.getFilePath());
        Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
        old.setMd5(MD5.md5(f));
        old.setFileSize(f.length());
        old.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
        old.insertOrReplace();
        // Pausing and resuming makes the detail reload its rows, which hides the click-to-retake
        // label once the photo exists.
        c.pause().resume();
        Orders.await(() -> retake.getChildCount() == 1 && !retake.getChildAt(0).findViewById(R.id.click_to_retake_tv).isShown());

        c.get().findViewById(R.id.commit_again_btn).performClick();
        ShadowLooper.idleMainLooper();
        Intent upload = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(UploadTaskActivity.class.getName(), upload.getComponent().getClassName());
        UploadTaskActivity u = Robolectric.buildActivity(UploadTaskActivity.class, upload).setup().get();
        // The upload screen starts another screen only after it finishes, so waiting for that
        // intent waits for the upload and resubmission.
        Orders.await(() -> shadowOf(u).peekNextStartedActivity() != null);
        assertEquals(5, server.order(order.getTradeId()).get("istate").getAsInt());
        // The key is "<tradeId>/<gid>_2.jpg", and its content must be the four bytes written
        // above, not the original photo.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, server.object(order.getTradeId() + "/" + order.getGid() + "_2.jpg"));
        server.stop();
    }
}
