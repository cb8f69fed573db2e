/*
 * Records a video for a task in VideoView and plays it in VideoPlay. RecordingMediaRecorder is
 * installed as the MediaRecorder shadow, so stopping leaves bytes in the output file. setUp
 * registers a back camera and its high-quality profile before any activity asks for them. recorder
 * opens the recorder from the image list's video tile, and created fires the surface callbacks
 * that Robolectric's fake holder never calls on its own. The test then checks the saved video row
 * and drives the player from its surface to its play button.
 */
package com.synedex.view;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.lidroid.xutils.db.sqlite.Selector;
import com.synedex.SynedexBackend;
import com.synedex.SynedexTestRunner;
import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.Md5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import stubs.serverb.SynedexServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Program B: VideoView records through CCamera (MediaRecorder shadow that writes the file), saves the videos row, VideoPlay plays it. */
@RunWith(SynedexTestRunner.class)
@Config(shadows = RecordingMediaRecorder.class)
public class VideoTest {
    /**
     * Started in every setUp and stopped in every tearDown.
     */
    private SynedexServer server;

    @Before
    public void setUp() {
        server = SynedexBackend.start();
        // The camera and profile are registered in each test, before any activity opens the
        // camera.
        hostCamera();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordSavesTheVideoRowThenPlaysIt() throws Exception {
        Intent task = PhotoListTest.newTask(2);
        int carId = task.getIntExtra("carId", 0);
        VideoView recorder = recorder(Robolectric.buildActivity(ImageListActivity.class, task).setup().get());
        // The first tap starts recording, and the time text then counts down.
        recorder.findViewById(R.id.btn_takevideo).performClick();
        TextView times = (TextView) recorder.findViewById(R.id.txt_video_times);
        // "4[0-5] s" matches "40 s" through "45 s", so this waits until the countdown has begun;
        // the second tap stops the recording.
        SynedexBackend.waitFor(() -> times.getText().toString().matches("4[0-5] s"));   // counts down from 45 s
        recorder.findViewById(R.id.btn_takevideo).performClick();

        // Stopping saves the row and starts VideoPlay, so the test waits for that started activity
        // before reading the row.
        SynedexBackend.waitFor(() -> shadowOf(recorder).peekNextStartedActivity() != null);
        // The row found by carId must point to a non-empty file, and its MD5 and modify time must
        // match that file.
        VideoFile video = AppConfig.getDbUtils(recorder).findFirst(Selector.from(VideoFile.class).where("carId", "=", carId));
        assertTrue(new File(video.getUrl()).length() > 0);
        assertEquals(Md5.getMd5ByFile(video.getUrl()), video.getMd5());
        assertEquals(new File(video.getUrl()).lastModified(), video.getModifytime());
        Intent play = shadowOf(recorder).getNextStartedActivity();
        assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());

        // Gives the shadow player a 3000 ms duration with no preparation delay for this file. The
        // seek bar's max must then reach 3000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        VideoPlay player = Robolectric.buildActivity(VideoPlay.class, play).setup().get();
        // As in the recorder, the player's surface is created by hand.
        created((SurfaceView) player.findViewById(R.id.surfaceview));
        SynedexBackend.waitFor(() -> ((SeekBar) player.findViewById(R.id.seekBar)).getMax() == 3000);
        player.findViewById(R.id.btn_play).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.surfaceview1).getVisibility());     // the cover drops as it plays
    }

    /** The host's back camera and its recording profile, as CamcorderProfile.get finds them. */
    static void hostCamera() {
        // Camera id 0 is registered as facing back.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Profile for camera 0 under QUALITY_HIGH: 640x480 at 30 fps and 3000000 bit/s video, with
        // 96000 bit/s audio at 44100 Hz on 2 channels.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_HIGH, 2, 2, 3000000, 30, 640, 480, 3, 96000, 44100, 2));
    }

    /** Taps the photo list's video tile; answers the recorder it opens, its camera surface created. */
    static VideoView recorder(ImageListActivity list) {
        // Clicking tile 0 of grid_video starts VideoView, which is built from that intent.
        shadowOf((GridView) list.findViewById(R.id.grid_video)).performItemClick(0);
        VideoView recorder = Robolectric.buildActivity(VideoView.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The camera's SurfaceView is the first child of the R.id.camera container.
        created((SurfaceView) ((ViewGroup) recorder.findViewById(R.id.camera)).getChildAt(0));
        return recorder;
    }

    /** The platform creating the view's surface. */
    private static void created(SurfaceView view) {
        // Each callback registered on the fake holder is told that the surface now exists.
        for (SurfaceHolder.Callback cb : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
            cb.surfaceCreated(view.getHolder());
    }
}
