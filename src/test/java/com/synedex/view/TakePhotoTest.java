/*
 * Runs the photo flow from a task's image list through the camera screen to the preview screen.
 * PictureCamera is installed as the camera shadow, so each shot leaves a file. The test shoots
 * slot 0 and checks what next step, retake and OK do to the image rows stored for the task's car.
 * shoot is the shared step: it builds the camera activity, fires its surface callbacks, taps the
 * shutter and returns the preview activity it starts.
 */
package com.synedex.view;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.module.camera.PictureCamera;
import com.synedex.SynedexBackend;
import com.synedex.SynedexTestRunner;
import com.synedex.entity.ImageFile;
import com.synedex.utils.Md5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.serverb.SynedexServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Program B: TakePhotoActivity shoots through CCamera (camera shadow with a real JPEG frame), ImagepreViewActvity saves, goes on or retakes. */
@RunWith(SynedexTestRunner.class)
@Config(shadows = PictureCamera.class)
public class TakePhotoTest {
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
    public void shootThenNextSavesTheSlotRetakeDiscardsOkSaves() throws Exception {
        // The task intent carries the carId that the saved image rows are looked up by.
        Intent task = PhotoListTest.newTask(2);
        int carId = task.getIntExtra("carId", 0);
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, task).setup().get();
        // Clicking grid item 0 starts the camera screen for the first slot; its intent is handed
        // to shoot.
        shadowOf((GridView) list.findViewById(R.id.grid_image)).performItemClick(0);

        ImagepreViewActvity preview = shoot(shadowOf(list).getNextStartedActivity());
        // The preview receives the shot's path as "photo_url" in the "currData" map extra, and
        // that file must not be empty.
        String path = ((Map<?, ?>) preview.getIntent().getSerializableExtra("currData")).get("photo_url").toString();
        assertTrue(new File(path).length() > 0);
        // Next step must save slot 1's row with the file's path, MD5, lastModified time and
        // picMode 1.
        preview.findViewById(R.id.btn_next_step).performClick();
        ImageFile first = PhotoListTest.image(carId, 1);
        assertEquals(path, first.getUrl());
        assertEquals(Md5.getMd5ByFile(path), first.getMd5());
        assertEquals(new File(path).lastModified(), first.getModifytime());
        assertEquals(1, first.getPicMode());
        // The camera screen for the following slot gets index 1.
        Intent second = shadowOf(preview).getNextStartedActivity();
        assertEquals(1, second.getIntExtra("index", 0));

        preview = shoot(second);
        // Retake stores nothing for seq 2 and starts the camera again with a new intent.
        preview.findViewById(R.id.btn_retake).performClick();
        assertNull(PhotoListTest.image(carId, 2));
        preview = shoot(shadowOf(preview).getNextStartedActivity());
        // OK saves the second image as seq 2 and finishes the preview.
        preview.findViewById(R.id.btn_ok).performClick();
        assertEquals(2, (int) PhotoListTest.image(carId, 2).getSeq());
        assertTrue(preview.isFinishing());
    }

    /** Opens the camera screen, lets the platform create its surface, taps the shutter; answers the preview it opens. */
    static ImagepreViewActvity shoot(Intent intent) {
        // setup() runs the activity through create, start and resume before the surface is made.
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        SurfaceView preview = (SurfaceView) ((ViewGroup) take.findViewById(R.id.camera)).getChildAt(0);
        // Robolectric's fake SurfaceHolder never creates a surface on its own, so every registered
        // callback is called by hand.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(preview.getHolder());
        take.findViewById(R.id.btn_takephoto).performClick();
        // Idling advances the main looper's clock by 2 s and runs every post that is due by then.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);                          // focus (at most 2 s), then the shot
        Intent next = shadowOf(take).getNextStartedActivity();
        assertEquals(ImagepreViewActvity.class.getName(), next.getComponent().getClassName());
        // The preview is built from the intent the camera started and is returned already set up.
        return Robolectric.buildActivity(ImagepreViewActvity.class, next).setup().get();
    }
}
