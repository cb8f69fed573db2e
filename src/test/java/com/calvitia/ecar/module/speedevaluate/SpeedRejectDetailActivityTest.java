/*
 * Runs a rejection round trip for a speed-evaluation order. An order submitted through AiSession
 * is set on the server to state -1 with a reason, and its detail is handed to
 * SpeedRejectDetailActivity, whose retake list shows one photo. 再次提交 before the retake only raises
 * the missing-item dialog. After AiSession.shoot supplies the photo, the button opens
 * UploadSpeedTaskActivity flagged as a reject, and running that screen brings the server state to
 * 5.
 */
package com.calvitia.ecar.module.speedevaluate;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.module.speedevaluate.reject.SpeedRejectDetailActivity;
import com.calvitia.ecar.module.uploadtask.speedupload.UploadSpeedTaskActivity;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedRejectDetailActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        AiSession.end(server);
    }

    /** The rejected photo is listed, 再次提交 is refused until it is retaken, then the order goes to the upload. */
    @Test
    public void rejectedPhotoIsRetakenAndResubmitted() {
        server = AiSession.login("demo");
        String tid = AiSession.submittedOrder(SpeedInfoActivityTest.VIN);
        // State -1 with a reason marks the order rejected; the detail fetched next carries this
        // rejection into the screen.
        server.setOrderState(tid, -1, "左前45度不清晰");
        SpeedOrderDetail order = AISpeedOrderDetailActivityTest.detail(tid);
        SpeedRejectDetailActivity a = AiSession.open(SpeedRejectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SpeedRejectDetailActivity.class).putExtra("EXTRA_REJECT_ORDER", order));
        RecyclerView retake = a.findViewById(R.id.retake_photo_recycler);
        // Exactly one photo is listed for retaking.
        assertEquals(1, retake.getAdapter().getItemCount());

        a.findViewById(R.id.commit_again_btn).performClick();
        // The expected text is the lack_module_hint resource formatted with "重拍照片", so the check
        // follows the resource wording.
        assertTrue(AiSession.dialogShows(a.getString(R.string.lack_module_hint, "重拍照片")));
        assertNull(shadowOf(a).getNextStartedActivity());

        // Shoots the item returned by getItem(2, 1) under the order's gid, which supplies the
        // retake the button was waiting for.
        AiSession.shoot(order.getGid(), Injector.provideRepository(ShotPlanDatabase.class).getItem(2, 1));
        ShadowLooper.idleMainLooper();   // the button takes taps again
        a.findViewById(R.id.commit_again_btn).performClick();
        Intent upload = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadSpeedTaskActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(tid, upload.getStringExtra("tid"));
        // The isReject extra is false by default here, so true proves the screen marked this as a
        // reject upload.
        assertTrue(upload.getBooleanExtra("isReject", false));
        AiSession.open(UploadSpeedTaskActivity.class, upload);   // uploads the retake, then CarTrade.RejectSubmit_AI
        // Polls until the server reports state 5 after the retake upload.
        AiSession.waitFor(() -> server.order(tid).get("istate").getAsInt() == 5);
    }
}
