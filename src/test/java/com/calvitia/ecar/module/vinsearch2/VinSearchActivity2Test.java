/*
 * One Robolectric test follows the photo path. A fake camera writes a JPEG to
 * AppConfig.getVinPicturePath() and answers RESULT_OK, after which the search screen starts
 * VinSearchActivity2 with that file in its "path" extra. On the second screen the test rotates the
 * preview, shoots again, types a VIN and checks that search reaches the result screen with the
 * latest dialog closed.
 */
package com.calvitia.ecar.module.vinsearch2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.module.valuation.Run;
import com.calvitia.ecar.view.BottomDialog;
import com.calvitia.ecar.module.vinsearch.VinSearchActivity;
import com.calvitia.ecar.module.vinsearchresult.VinSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VinSearchActivity2Test {

    /** Photo path: a shot VIN photo opens the second screen, which rotates it, re-shoots it and searches the typed VIN. */
    @Test
    public void photoShownWhileTyping() throws IOException {
        // The server is local to this test and is stopped at its end.
        BackendServer server = Run.loggedIn(7);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VinSearchActivity search = Run.open(VinSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), VinSearchActivity.class));
        shoot(search);
        // Idles the main looper for 300 ms so that work posted after the camera result runs before
        // the started activity is inspected.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(search).peekNextStartedActivity();
        // The photo file's path is handed over as the "path" extra, the same file the fake camera
        // wrote.
        assertEquals(AppConfig.getVinPicturePath(), next.getStringExtra("path"));
        VinSearchActivity2 photo = Run.next(search, VinSearchActivity2.class);

        View picture = photo.findViewById(R.id.iv_pre_vinsearch);
        Run.tap(photo.findViewById(R.id.ivLeft_vinsearch));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // One tap on the left-rotate control turns the preview by 90 degrees (checked with a 0.1
        // tolerance).
        assertEquals(90f, picture.getRotation(), 0.1f);

        // shoot works here too because the second screen uses the same take-picture and dialog
        // view ids.
        shoot(photo);
        Run.typeVin(photo, "LGBG12E288Y591959");
        Run.tap(photo.findViewById(R.id.tvSearch_vinsSearch));
        Run.waitUntil(() -> shadowOf(photo).peekNextStartedActivity() != null);
        Run.next(photo, VinSearchResultActivity.class);
        // Once the result screen has started, the last dialog shown must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.stop();
    }

    /** Camera from the picture dialog; the "camera" writes its photo to the file it was given. */
    private static void shoot(Activity a) throws IOException {
        Run.tap(a.findViewById(R.id.ivTake_vinSearch));
        Run.tap(Run.dialog(BottomDialog.class).findViewById(R.id.btn_takePhoto));
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // Drains the same start from the plain queue so that later next-activity checks are not
        // confused by it.
        shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a real 640x480 JPEG at quality 90 to the path the app gave the camera, so the
        // file exists when the result is delivered.
        try (FileOutputStream out = new FileOutputStream(AppConfig.getVinPicturePath())) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // An empty Intent suffices because the photo itself is in the file.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }
}
