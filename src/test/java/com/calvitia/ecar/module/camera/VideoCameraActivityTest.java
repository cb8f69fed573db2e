/*
 * Tests recording the order's walk-around video. Item 1 of the video list opens the video camera,
 * the one-time hints dialog is confirmed, and recording leads to the preview. Saving there must
 * store a TaskFile of type 2 named 环车视频 whose file exists. Back on the list, the same item opens
 * the video browser.
 */
package com.calvitia.ecar.module.camera;

import android.app.Activity;
import android.view.ViewGroup;

import com.calvitia.ecar.R;
import com.calvitia.ecar.db.TaskFileDao;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.module.browse.video.BrowseVideoActivity;
import com.calvitia.ecar.module.camera.preview.video.PreviewVideoActivity;
import com.calvitia.ecar.module.camera.take.five.VideoCameraActivity;
import com.calvitia.ecar.module.camera.take.five.VideoCameraView;
import com.calvitia.ecar.module.inputbaseinfo.NewOrderSupport;
import com.calvitia.ecar.module.piclist.PicListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCameraActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = NewOrderSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The plan's video is recorded up to its limit (MediaRecorder shadow), previewed, saved as a TaskFile, then browsed. */
    @Test
    public void recordPreviewSaveThenBrowse() {
        PicListActivity list = NewOrderSupport.picList();
        String gid = list.getIntent().getStringExtra("GID");
        ((ViewGroup) list.findViewById(R.id.recyclerView_Video)).getChildAt(1).findViewById(R.id.imageView_Pic).performClick();
        VideoCameraActivity camera = (VideoCameraActivity) NewOrderSupport.next(list);
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_Confirm).performClick();   // the recording hints, shown once
        // Recording is started on the screen's VideoCameraView, which leads to the preview.
        NewOrderSupport.viewOf(camera, VideoCameraView.class).recorderVideo();
        // The preview is taken only once the camera has started it.
        PreviewVideoActivity preview = (PreviewVideoActivity) NewOrderSupport.nextWhenStarted(camera);
        preview.findViewById(R.id.imageView_VideoSave).performClick();
        // Activities built separately do not get each other's results, so the preview's result is
        // handed to the camera by hand.
        shadowOf(camera).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), null);

        // Video files are looked up by this order's GID and type 2.
        TaskFile file = TaskFile.getEntity(TaskFileDao.Properties.Gid.eq(gid), TaskFileDao.Properties.Type.eq(2));
        assertEquals("环车视频", file.getName());
        // Only existence is checked here, not the file's length.
        assertTrue(new File(file.getFilePath()).exists());

        // The list is brought back to the front so the saved video counts as taken.
        NewOrderSupport.comeBack(list);
        ((ViewGroup) list.findViewById(R.id.recyclerView_Video)).getChildAt(1).findViewById(R.id.imageView_Pic).performClick();
        // With a saved video, the same item opens the video browser.
        Activity browse = NewOrderSupport.next(list);
        assertTrue(browse instanceof BrowseVideoActivity);
    }
}
