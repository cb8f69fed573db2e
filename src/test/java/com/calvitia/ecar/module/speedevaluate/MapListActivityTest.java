/*
 * Takes a new speed-evaluation order through the photo path. The info form filled with plan tag 0
 * and confirmed leads to MapListActivity, whose list holds the plan's two photo slots. Shots of
 * plan 2's items are made through AiSession.shoot. 提交 then creates the server order with state 0,
 * plan 2 and the same gid, and opens UploadSpeedTaskActivity. That screen uploads both files, and
 * the server state reaches 5. The server field links the login to the @After cleanup.
 */
package com.calvitia.ecar.module.speedevaluate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.speedevaluate.maplist.MapListActivity;
import com.calvitia.ecar.module.speedevaluate.newly.SpeedInfoActivity;
import com.calvitia.ecar.module.uploadtask.speedupload.UploadSpeedTaskActivity;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapListActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        AiSession.end(server);
    }

    /** The plan rule and the photo flow: a plan with photos goes to MapList; shots, 提交 (AddAI_355), the upload and SubmitAI. */
    @Test
    public void photoPlanIsShotAndUploaded() throws Exception {
        server = AiSession.login("demo");
        SpeedInfoActivity info = SpeedInfoActivityTest.openNew();
        // Tag 0 is the first child of the tf_shotplan tag group.
        SpeedInfoActivityTest.fill(info, 0);   // the product's only plan: AI快评方案, 2 photos
        info.findViewById(R.id.tv_next).performClick();
        // The VIN and model confirm dialog appears asynchronously, so the test polls for it before
        // pressing 确定.
        AiSession.waitFor(() -> AiSession.dialogShows("请确认车架号及车型是否真实"));
        AiSession.clickInDialog("确定");
        // The hint dialog does not always appear, so 继续 is clicked only when it shows.
        if (AiSession.dialogShows("继续"))   // poor light in Dec/Jan evenings: a hint first
            AiSession.clickInDialog("继续");
        MapListActivity map = (MapListActivity) AiSession.next(info);
        // This GID ties the local shots to the server order that is checked below.
        String gid = map.getIntent().getStringExtra("GID");

        RecyclerView pics = map.findViewById(R.id.recyclerView_PicList);
        // The adapter is attached asynchronously; laying out earlier would give no children.
        AiSession.waitFor(() -> pics.getAdapter() != null);
        AiSession.layOut(pics);   // header, the plan's 2 photos, extras header, add slot
        // Five children: one header, two plan photos, an extras header and an add slot, so index 1
        // is the first plan photo.
        assertEquals(5, pics.getChildCount());
        pics.getChildAt(1).findViewById(R.id.imageView_Pic).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        // Plan id 2 is the plan whose id the server order must report as shotplanid below.
        for (ShotPlanItem item : Injector.provideRepository(ShotPlanDatabase.class).getDataById(2))
            AiSession.shoot(gid, item);

        map.findViewById(R.id.textView_Submit).performClick();
        // Submitting goes through the server first, so the test polls until a start is queued.
        AiSession.waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Activity upload = AiSession.next(map);
        assertEquals(UploadSpeedTaskActivity.class, upload.getClass());
        String tid = upload.getIntent().getStringExtra("tid");
        // State 0 here means the order is created but not yet submitted; the wait below polls
        // until it becomes 5.
        JsonObject order = server.order(tid);   // created (AddAI_355), not yet submitted
        assertEquals(0, order.get("istate").getAsInt());
        assertEquals("2", order.get("shotplanid").getAsString());
        assertEquals(gid, order.get("gid").getAsString());
        // The upload: the shots go to object storage (LoadService), then CarTrade.SubmitAI with their addresses.
        AiSession.waitFor(() -> server.order(tid).get("istate").getAsInt() == 5);
        assertEquals(2, server.order(tid).getAsJsonArray("files").size());
        for (ShotPlanItem item : Injector.provideRepository(ShotPlanDatabase.class).getDataById(2))
            assertNotNull(server.object(tid + "/" + gid + "_" + item.getSn() + ".jpg"));
    }
}
