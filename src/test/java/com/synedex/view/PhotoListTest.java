package com.synedex.view;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.module.camera.PictureCamera;
import com.lidroid.xutils.db.sqlite.Selector;
import com.synedex.SynedexBackend;
import com.synedex.SynedexTestRunner;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.ImageFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.Md5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubs.serverb.SynedexServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Program B: ImageListActivity's grid from the car source, ImagepreViewActvity saving the shot
 * (shot with the camera), PhotoViewer, VideoView/VideoPlay with a recorded video, the upload and
 * its lists with the md5 tamper check and speed threshold, and the status that leaving the photo list sets.
 */
@RunWith(SynedexTestRunner.class)
@Config(shadows = {PictureCamera.class, RecordingMediaRecorder.class})
public class PhotoListTest {
    private SynedexServer server;

    @Before
    public void setUp() {
        server = SynedexBackend.start();
        // Sets up the host's camera for this test, so the photo and video screens can open it.
        VideoTest.hostCamera();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void gridHasTheCarSourceSlotsAnAddTileAndOpensTheCamera() {
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, newTask(0)).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.grid_image);
        shadowOf(grid).populateItems();
        // Car source 0 has 13 must slots and 2 optional ones, plus the add tile, giving 16 items.
        assertEquals(13 + 2 + 1, grid.getAdapter().getCount());                 // must, optional, add-photo tile
        assertEquals("左前45度", ((TextView) grid.getChildAt(0).findViewById(R.id.image_title)).getText().toString());
        // Clicking the add tile at position 15 turns it into a slot and appends a new add tile, so
        // the count rises to 17.
        shadowOf(grid).performItemClick(15);                                       // the add tile becomes slot 16
        assertEquals(17, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        Intent camera = shadowOf(list).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
        // The camera gets the slot count, now 16, not counting the add tile.
        assertEquals(16, camera.getIntExtra("imageCount", 0));
    }

    @Test
    public void savedShotsAndAVideoMakeTheTaskReadyWhenLeavingTheList() throws Exception {
        Intent task = newTask(2);                                                  // 个人车辆: 8 must, 9 optional
        int carId = task.getIntExtra("carId", 0);
        ActivityController<ImageListActivity> list = shoot(task, 8);
        ImageFile first = image(carId, 1);
        // The stored md5 matches the file on disk, and state 0 marks it as not yet uploaded.
        assertEquals(Md5.getMd5ByFile(first.getUrl()), first.getMd5());
        assertEquals(0, first.getState());
        record(list.get());
        // Leaving the list sets the status from what was shot. All 8 must photos plus the video
        // give 3.
        list.pause().stop().destroy();
        assertEquals(3, status(carId));

        new File(image(carId, 8).getUrl()).delete();                               // the last must photo gone
        // With one must file gone, leaving the list again, after pause and stop alone, sets the
        // status back to 2.
        Robolectric.buildActivity(ImageListActivity.class, task).setup().pause().stop();
        assertEquals(2, status(carId));
    }

    @Test
    public void uploadSendsTheNewFilesAfterTheSpeedTestAndTheServerCompletesTheTask() throws Exception {
        int carId = readyTask();
        ImageListActivity list = upload(carId);
        // The speed test and the upload run on worker threads, so the wait holds until the local
        // status reaches 4.
        SynedexBackend.waitFor(() -> status(carId) == 4);
        CarMainInfo row = AppConfig.getDbUtils(list).findById(CarMainInfo.class, carId);
        assertEquals(1, server.task(row.getServerId()).get("orderStatus").getAsInt());
        // The server got 9 files: the 8 photos and the video. Its status 1 marks the task as
        // completed there.
        assertEquals(9, server.task(row.getServerId()).getAsJsonArray("CarFilesList").size());
        ImageFile first = image(carId, 1);
        assertEquals(1, first.getState());
        // State 1 marks the shot as uploaded, and the bytes the server kept under its server url
        // equal the local file's.
        assertEquals(new String(Files.readAllBytes(new File(first.getUrl()).toPath())), new String(server.file(first.getServerUrl())));
    }

    @Test
    public void photoViewerAndVideoPlayOpenTheTasksFilesAndRetake() throws Exception {
        int carId = readyTask();
        ImageListActivity list = openList(carId);
        shadowOf((GridView) list.findViewById(R.id.grid_image)).performItemClick(0);
        PhotoViewer viewer = Robolectric.buildActivity(PhotoViewer.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The title shows the slot name with the shot's position, here 1 of 9.
        assertEquals("左前45度(1/9)", ((TextView) viewer.findViewById(R.id.top_center_text)).getText().toString());
        viewer.findViewById(R.id.btn_turn_right).performClick();
        viewer.findViewById(R.id.btn_retake).performClick();
        assertEquals(TakePhotoActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());

        shadowOf((GridView) list.findViewById(R.id.grid_video)).performItemClick(0);
        VideoView recorder = Robolectric.buildActivity(VideoView.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Intent play = shadowOf(recorder).getNextStartedActivity();                 // a video exists: play it
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
        VideoPlay player = Robolectric.buildActivity(VideoPlay.class, play).setup().get();
        player.findViewById(R.id.video_retake).performClick();
        // Retaking from the player starts the recorder again with isRetake set.
        assertEquals(true, shadowOf(player).getNextStartedActivity().getBooleanExtra("isRetake", false));
    }

    @Test
    public void uploadListsShowTheTaskAndItsFiles() throws Exception {
        int carId = readyTask();
        ImageListActivity list = upload(carId);
        SynedexBackend.waitFor(() -> status(carId) == 4);
        TaskUploadListActivity tasks = Robolectric.setupActivity(TaskUploadListActivity.class);
        ListView lv = (ListView) tasks.findViewById(R.id.list_upload_tasklist);
        shadowOf(lv).populateItems();
        assertEquals("PG6002", ((TextView) lv.getChildAt(0).findViewById(R.id.txt_applyNo)).getText().toString());
        shadowOf(lv).performItemClick(0);
        UploadFileListActivity files = Robolectric.buildActivity(UploadFileListActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        ListView fl = (ListView) files.findViewById(R.id.list_upload_filelist);
        shadowOf(fl).populateItems();
        assertEquals(2 + 9, fl.getAdapter().getCount());                          // 待上传 and 已上传 headings, the files
        assertEquals(true, texts(fl).contains("已上传（9）"));
    }

    // Joins the text of every TextView under v, depth first, one per line, so a heading can be
    // searched without knowing which row holds it.
    private static String texts(android.view.View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                sb.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    @Test
    public void uploadIsRefusedForATamperedFileAndOnASlowNetwork() throws Exception {
        int carId = readyTask();
        File shot = new File(image(carId, 1).getUrl());
        byte[] jpeg = Files.readAllBytes(shot.toPath());
        // The original bytes are kept first. Overwriting the file changes its md5, so the upload
        // is refused with the slot's name in the tip.
        Files.write(shot.toPath(), "changed".getBytes());
        upload(carId);
        assertEquals("以下文件被非法修改：左前45度,请重新拍摄后再上传", tip());

        Files.write(shot.toPath(), jpeg);
        server.setSpeedTestSize(20 * 1024);                                        // 20 KB in the 10 s: below 30 KB/s
        upload(carId);
        SynedexBackend.waitFor(() -> "检测到当前网络环境较差,请稍后网络稳定后上传！".equals(tip()));
        // With the bytes restored the md5 check passes and only the speed test refuses the upload,
        // so the server's file list stays empty.
        assertEquals(0, server.task(AppConfig.getDbUtils(AppApplication.getInstance()).findById(CarMainInfo.class, carId)
                .getServerId()).getAsJsonArray("CarFilesList").size());
    }

    /** Photo list of a task with all 8 must photos and the video: status 3, as the 待上传 list opens it. */
    private int readyTask() throws Exception {
        Intent task = newTask(2);
        int carId = task.getIntExtra("carId", 0);
        ActivityController<ImageListActivity> list = shoot(task, 8);
        record(list.get());
        list.pause().stop().destroy();
        return carId;
    }

    /** Opens the photo list of a ready task, taps upload and confirms (and confirms the mobile network). */
    private ImageListActivity upload(int carId) throws Exception {
        ImageListActivity list = openList(carId);
        list.findViewById(R.id.top_icon_upload).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_ok).performClick();
        // The second confirm happens only for the mobile-network prompt. Refusal tips, such as the
        // tamper and slow-network messages, stay open for the caller to read.
        if (ShadowDialog.getLatestDialog().isShowing() && tip().startsWith("当前网络为移动网络"))
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_ok).performClick();
        return list;
    }

    /** The photo list as the 待上传 list opens it. */
    private static ImageListActivity openList(int carId) throws Exception {
        // The row is read so its current status and the row itself go into the intent, as the
        // pending list passes them.
        CarMainInfo row = AppConfig.getDbUtils(AppApplication.getInstance()).findById(CarMainInfo.class, carId);
        return Robolectric.buildActivity(ImageListActivity.class, new Intent().putExtra("carId", carId)
                .putExtra("orderStatus", row.getOrderStatusValue()).putExtra("data", row)).setup().get();
    }

    private static String tip() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_info)).getText().toString();
    }

    /** Shoots the first n slots of the task's photo list with the camera, then OK on the preview. */
    private ActivityController<ImageListActivity> shoot(Intent task, int n) throws Exception {
        ActivityController<ImageListActivity> list = Robolectric.buildActivity(ImageListActivity.class, task).setup();
        GridView grid = (GridView) list.get().findViewById(R.id.grid_image);
        for (int i = 0; i < n; i++) {
            shadowOf(grid).performItemClick(i);
            // Each slot tap starts the camera screen. TakePhotoTest.shoot takes the shot there,
            // and OK on its result saves it into that slot.
            TakePhotoTest.shoot(shadowOf(list.get()).getNextStartedActivity()).findViewById(R.id.btn_ok).performClick();
        }
        return list;
    }

    /** Records the task's video on VideoView: start, then stop. */
    private static void record(ImageListActivity list) {
        VideoView recorder = VideoTest.recorder(list);
        recorder.findViewById(R.id.btn_takevideo).performClick();
        // The same button starts and then stops the recording, so clicking it twice leaves one
        // finished video.
        recorder.findViewById(R.id.btn_takevideo).performClick();
    }

    /** A new task made on NewTaskActivity with the given car source; answers the intent it opens the photo list with. */
    static Intent newTask(int carSource) {
        // Logs in every time, as the new-task screen needs a logged-in user to prefix the number.
        SynedexBackend.login("pinggu", "123456");
        NewTaskActivity create = Robolectric.setupActivity(NewTaskActivity.class);
        ((EditText) create.findViewById(R.id.edit_applyNo)).setText("600" + carSource);
        ((EditText) create.findViewById(R.id.storeAddress)).setText("上海仓库");
        ((EditText) create.findViewById(R.id.undertakeCompany)).setText("平安保险");
        ((EditText) create.findViewById(R.id.secondhandPrice)).setText("120000");
        ((Spinner) create.findViewById(R.id.Sp_carSource)).setSelection(carSource);
        create.findViewById(R.id.btn_nextphoto).performClick();
        // The task is sent to the server on a worker thread before the photo list opens, so this
        // waits for the started intent.
        SynedexBackend.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        return shadowOf(create).getNextStartedActivity();
    }

    static ImageFile image(int carId, int seq) throws Exception {
        // seq counts slots from 1, so seq 1 is the first slot, 左前45度.
        return AppConfig.getDbUtils(AppApplication.getInstance()).findFirst(Selector.from(ImageFile.class)
                .where("carId", "=", carId).and("seq", "=", seq));
    }

    private static int status(int carId) throws Exception {
        return AppConfig.getDbUtils(AppApplication.getInstance()).findById(CarMainInfo.class, carId).getOrderStatusValue();
    }
}
