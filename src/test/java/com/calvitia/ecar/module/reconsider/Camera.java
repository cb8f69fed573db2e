/*
 * Plays the camera screen in tests. It reads the CameraActivity intent that the screen under test
 * just started and finds the plan item chosen by CHECKED_INDEX in PIC_LIST. It writes a small JPEG
 * at that item's final path and inserts the matching TaskFile row, so the calling screen finds the
 * photo when the test returns to it.
 */
package com.calvitia.ecar.module.reconsider;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** There is no camera here: plays CameraActivity for the shot a screen asked for, saving the photo and its row as it does. */
public final class Camera {
    private Camera() {
    }

    public static TaskFile shoot(Activity from) throws IOException {
        // Takes the next started intent, so one call answers one camera launch; the assertion
        // fails if any other screen was started.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), i.getComponent().getClassName());
        String gid = i.getStringExtra("GID");
        ArrayList<?> list = (ArrayList<?>) i.getSerializableExtra("PIC_LIST");
        // CHECKED_INDEX defaults to 0, so without it the first entry is shot; each entry wraps a
        // PicEntity that holds the plan item.
        ShotPlanItem item = ((PicEntity) ((RecyclerEntity<?>) list.get(i.getIntExtra("CHECKED_INDEX", 0))).t).getShotPlanItem();
        File f = new File(FileConfig.getFilePathNotTemp(gid, 1, item.getSn()));
        // Creates the gid folder if it is missing; the output stream would throw without it.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A blank 64 by 48 bitmap compressed as JPEG at quality 90 gives a real, decodable
            // image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        TaskFile taskFile = new TaskFile();
        taskFile.setFilePath(f.getPath());
        taskFile.setSn(item.getSn());
        taskFile.setType(item.getItype());
        taskFile.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
        taskFile.setGid(gid);
        taskFile.setName(item.getName());
        taskFile.setNeed(item.getIneed());
        taskFile.setShottime(System.currentTimeMillis());
        // The row is saved before returning, so the calling screen can read it once the test goes
        // back to it.
        taskFile.insertOrReplace();
        return taskFile;
    }
}
