/*
 * Tests the AI order screens opened from the list: a finished order's detail and its
 * reconsideration, downloading a photo of a finished order, and a refused order's reason. Each
 * test logs in through AiSession, creates an order on the stub server and sets its state. It then
 * fetches the order as the list does, with detail(), and opens the screen with it as the
 * SPEED_ORDER extra. The download test builds its order through the real new-order and photo
 * screens rather than submittedOrder.
 */
package com.calvitia.ecar.module.speedevaluate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.module.evaluationcomplete.EvaluationCompleteActivityTest;
import com.calvitia.ecar.module.orderdetail.AIOrderPhotoActivity;
import com.calvitia.ecar.module.speedevaluate.detail.AISpeedOrderDetailActivity;
import com.calvitia.ecar.module.speedevaluate.newly.SpeedInfoActivity;
import com.calvitia.ecar.module.speedevaluate.reconsider.SpeedOrderRdActivity;
import com.calvitia.ecar.module.speedevaluate.refuse.AIRefuseDetailActivity;
import com.calvitia.ecar.module.uploadtask.speedupload.UploadSpeedTaskActivity;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AISpeedOrderDetailActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        AiSession.end(server);
    }

    /** The order as the list fetches it before opening a screen (CarTrade.GetAIDetail). */
    static SpeedOrderDetail detail(String tid) {
        // One-element array so the anonymous callback can hand back its result; only onSuccess is
        // handled, so a failed load leaves it null until waitFor's 10 s deadline throws.
        final SpeedOrderDetail[] out = new SpeedOrderDetail[1];
        Injector.provideRepository(SpeedCarOrderRepository.class).loadDetail(tid, new EmptyDataCallback<SpeedOrderDetail>() {
            @Override
            public void onSuccess(SpeedOrderDetail data) {
                out[0] = data;
            }
        });
        AiSession.waitFor(() -> out[0] != null);
        return out[0];
    }

    /** A finished order's detail; 复议 (CarTrade.reconsider), the reconsideration shots, upload and reconsider_submit. */
    @Test
    public void finishedOrderIsReconsidered() {
        server = AiSession.login("demo");
        String tid = AiSession.submittedOrder(SpeedInfoActivityTest.VIN);
        // State 10 is the finished state the detail's reconsideration button needs.
        server.setOrderState(tid, 10, null);
        SpeedOrderDetail order = detail(tid);
        Activity a = AiSession.open(AISpeedOrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AISpeedOrderDetailActivity.class).putExtra("SPEED_ORDER", order));
        assertEquals("预评价", ((TextView) a.findViewById(R.id.price_title_tv)).getText().toString());
        // The price shown contains the appraisal price from the fetched detail.
        assertTrue(((TextView) a.findViewById(R.id.price_tv)).getText().toString().contains(order.getAppraisalprice()));

        a.findViewById(R.id.btn_submit).performClick();
        // The reconsideration click waits on a server call before starting the next screen, hence
        // the wait.
        AiSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        SpeedOrderRdActivity rd = (SpeedOrderRdActivity) AiSession.next(a);
        // Plan 2 is the plan submittedOrder uses, so every shot of that plan gets a file and a
        // TaskFile row.
        for (ShotPlanItem item : Injector.provideRepository(ShotPlanDatabase.class).getDataById(2))
            AiSession.shoot(order.getGid(), item);
        ((TextView) rd.findViewById(R.id.edt_remark)).setText("车况更好");
        rd.findViewById(R.id.btn_submit).performClick();
        Intent upload = shadowOf(rd).getNextStartedActivity();
        assertEquals(UploadSpeedTaskActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(tid, upload.getStringExtra("tid"));
        // The default of true means a missing extra would fail this check as well.
        assertFalse(upload.getBooleanExtra("isReject", true));
        SpeedOrder local = Injector.provideRepository(SpeedCarOrderRepository.class).getOrder(order.getGid());
        assertEquals(103, local.getIstate().intValue());   // so the upload sends it with CarTrade.reconsider_submit
        AiSession.open(UploadSpeedTaskActivity.class, upload);
        // The upload screen runs asynchronously; state 5 on the server means the reconsideration
        // was submitted.
        AiSession.waitFor(() -> server.order(tid).get("istate").getAsInt() == 5);
        assertEquals("车况更好", server.order(tid).get("fy_memo").getAsString());
        assertEquals(1, server.order(tid).get("is_full").getAsInt());   // now in the 精评 list
    }

    /**
     * A photo of a finished order (shot, uploaded and submitted through MapList) tapped on its detail
     * opens full screen (AIOrderPhotoActivity) and is downloaded to ecar2/downmapcache.
     */
    @Test
    public void photoIsDownloaded() throws Exception {
        server = AiSession.login("demo");
        SpeedInfoActivity info = SpeedInfoActivityTest.openNew();
        SpeedInfoActivityTest.fill(info, 0);
        info.findViewById(R.id.tv_next).performClick();
        // The VIN and model confirmation dialog appears after validation, so the test waits for it
        // before confirming.
        AiSession.waitFor(() -> AiSession.dialogShows("请确认车架号及车型是否真实"));
        AiSession.clickInDialog("确定");
        // A second "继续" dialog appears only in some cases, so it is clicked only when present.
        if (AiSession.dialogShows("继续"))
            AiSession.clickInDialog("继续");
        Activity map = AiSession.next(info);
        // The GID extra ties the shots written below to this new order.
        String gid = map.getIntent().getStringExtra("GID");
        for (ShotPlanItem item : Injector.provideRepository(ShotPlanDatabase.class).getDataById(2))
            AiSession.shoot(gid, item);
        map.findViewById(R.id.textView_Submit).performClick();
        AiSession.waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        // The screen started after submit carries the tradeId the server assigned.
        String tid = AiSession.next(map).getIntent().getStringExtra("tid");
        AiSession.waitFor(() -> server.order(tid).get("istate").getAsInt() == 5);
        server.setOrderState(tid, 10, null);

        Activity a = AiSession.open(AISpeedOrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AISpeedOrderDetailActivity.class).putExtra("SPEED_ORDER", detail(tid)));
        RecyclerView photos = a.findViewById(R.id.photo_recycler);
        AiSession.waitFor(() -> photos.getChildCount() == 2);
        // Child 1 is the second photo, sn 2; the tap goes through
        // EvaluationCompleteActivityTest.tap rather than performClick.
        EvaluationCompleteActivityTest.tap(photos, photos.getChildAt(1).findViewById(R.id.content_img));
        AIOrderPhotoActivity p = (AIOrderPhotoActivity) AiSession.next(a);
        assertEquals("仪表盘", ((TextView) p.findViewById(R.id.photo_name_tv)).getText().toString());
        p.findViewById(R.id.download_img).performClick();
        AiSession.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));   // saved, then into the gallery
        // The path is built with a throwaway name only to get the download folder; files ending in
        // _2.jpg are the saved copy of photo 2.
        File[] saved = new File(AppConfig.getDownloadPhotoPath(tid, "x.jpg")).getParentFile().listFiles((f, name) -> name.endsWith("_2.jpg"));
        assertEquals(1, saved.length);
        // The content equals what AiSession.shoot wrote for sn 2, so the download fetched the
        // uploaded file.
        assertEquals("shot " + gid + " 2", new String(Files.readAllBytes(saved[0].toPath()), "UTF-8"));
    }

    /** A refused order shows why. */
    @Test
    public void refusedOrderShowsTheReason() {
        server = AiSession.login("demo");
        String tid = AiSession.submittedOrder(SpeedInfoActivityTest.VIN);
        server.setOrderState(tid, -2, "车辆为营运车辆，不予评估");
        Activity a = AiSession.open(AIRefuseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AIRefuseDetailActivity.class).putExtra("SPEED_ORDER", detail(tid)));
        // text gathers every TextView's text in the window, so the reason may appear in any view.
        assertTrue(AiSession.text(a.getWindow().getDecorView()).contains("车辆为营运车辆，不予评估"));
    }
}
