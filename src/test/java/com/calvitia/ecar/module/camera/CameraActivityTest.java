/*
 * Tests taking a vehicle photo for a new order, with the PictureCamera shadow, so that takePicture
 * yields a real JPEG. Item 1 of the picture list opens the camera, and the shot goes to the
 * preview screen. Saving there must store a TaskFile with a non-empty image file and finish the
 * camera with result 1. Back on the list, the same item opens the photo browser, and 重拍 goes to
 * the camera again.
 */
package com.calvitia.ecar.module.camera;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.db.TaskFileDao;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.module.browse.pic.BrowsePicActivity;
import com.calvitia.ecar.module.camera.preview.pic.PreviewPicActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.camera.take.five.CameraView;
import com.calvitia.ecar.module.inputbaseinfo.NewOrderSupport;
import com.calvitia.ecar.module.piclist.PicListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class CameraActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = NewOrderSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An item's photo is shot (camera shadow), previewed and saved as a TaskFile and file; the list then browses it, and 重拍 shoots again. */
    @Test
    public void shootPreviewSaveThenBrowse() {
        PicListActivity list = NewOrderSupport.picList();
        // The order's GID links the saved TaskFile to this order.
        String gid = list.getIntent().getStringExtra("GID");
        ((ViewGroup) list.findViewById(R.id.recyclerView_PicList)).getChildAt(1).findViewById(R.id.imageView_Pic).performClick();
        CameraActivity camera = (CameraActivity) NewOrderSupport.next(list);
        NewOrderSupport.viewOf(camera, CameraView.class).takePicture();
        // The preview is opened only once the camera has started it.
        PreviewPicActivity preview = (PreviewPicActivity) NewOrderSupport.nextWhenStarted(camera);
        preview.findViewById(R.id.imageView_Save).performClick();
        // Activities built separately do not get each other's results, so the preview's result is
        // handed to the camera by hand.
        shadowOf(camera).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), null);

        // Looks up the photo saved for this order with Sn 1.
        TaskFile file = TaskFile.getEntity(TaskFileDao.Properties.Gid.eq(gid), TaskFileDao.Properties.Sn.eq(1));
        assertEquals("左前45度", file.getName());
        // A non-empty file needs the real JPEG from PictureCamera.
        assertTrue(new File(file.getFilePath()).length() > 0);
        assertTrue(camera.isFinishing());
        assertEquals(1, shadowOf(camera).getResultCode());

        // The list is brought back to the front so it shows the saved photo.
        NewOrderSupport.comeBack(list);
        ((ViewGroup) list.findViewById(R.id.recyclerView_PicList)).getChildAt(1).findViewById(R.id.imageView_Pic).performClick();
        // Now that the item has a photo, tapping it opens the browser instead of the camera.
        Activity browse = NewOrderSupport.next(list);
        assertTrue(browse instanceof BrowsePicActivity);
        assertEquals("左前45度", ((TextView) browse.findViewById(R.id.textView_Title)).getText().toString());
        browse.findViewById(R.id.textView_Retake).performClick();
        assertTrue(NewOrderSupport.next(browse) instanceof CameraActivity);
    }
}
