package com.synedex.view;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.synedex.SynedexBackend;
import com.synedex.SynedexTestRunner;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.ImageFile;
import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.Md5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubs.serverb.SynedexServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Program B (issue 13): ImageListActivity's grid from the car source (job a), ImagepreViewActvity saving the shot
 * (b, from the file the camera wrote), and the status that leaving the photo list sets (CheckFiles).
 */
@RunWith(SynedexTestRunner.class)
public class PhotoListTest {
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
    public void gridHasTheCarSourceSlotsAnAddTileAndOpensTheCamera() {
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class, newTask(0)).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.grid_image);
        shadowOf(grid).populateItems();
        assertEquals(13 + 2 + 1, grid.getAdapter().getCount());                 // must, optional, add-photo tile
        assertEquals("左前45度", ((TextView) grid.getChildAt(0).findViewById(R.id.image_title)).getText().toString());
        shadowOf(grid).performItemClick(15);                                       // the add tile becomes slot 16
        assertEquals(17, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        Intent camera = shadowOf(list).getNextStartedActivity();
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(16, camera.getIntExtra("imageCount", 0));
    }

    @Test
    public void savedShotsAndAVideoMakeTheTaskReadyWhenLeavingTheList() throws Exception {
        Intent task = newTask(2);                                                  // 个人车辆: 8 must, 9 optional
        int carId = task.getIntExtra("carId", 0);
        ActivityController<ImageListActivity> list = Robolectric.buildActivity(ImageListActivity.class, task).setup();
        GridView grid = (GridView) list.get().findViewById(R.id.grid_image);
        for (int i = 0; i < 8; i++) {
            shadowOf(grid).performItemClick(i);
            Intent shot = shadowOf(list.get()).getNextStartedActivity();
            String path = AppConfig.getImageDir() + "shot" + i;                   // what TakePhotoActivity writes
            Files.write(new File(path).toPath(), ("jpeg " + i).getBytes());
            ((Map<String, Object>) shot.getSerializableExtra("currData")).put("photo_url", path);
            ImagepreViewActvity preview = Robolectric.buildActivity(ImagepreViewActvity.class,
                    new Intent(shot).setClass(list.get(), ImagepreViewActvity.class)).setup().get();
            preview.findViewById(R.id.btn_ok).performClick();
        }
        ImageFile first = AppConfig.getDbUtils(list.get()).findById(ImageFile.class, 1);
        assertEquals(Md5.getMd5ByFile(AppConfig.getImageDir() + "shot0"), first.getMd5());
        assertEquals(0, first.getState());
        VideoFile video = new VideoFile();                                         // the row VideoView saves
        video.setCarId(carId);
        video.setSeq(1);
        video.setUrl(AppConfig.getVideDir() + "v1");
        Files.write(new File(video.getUrl()).toPath(), "mp4".getBytes());
        AppConfig.getDbUtils(list.get()).saveBindingId(video);
        list.pause().stop().destroy();
        assertEquals(3, status(carId));

        new File(AppConfig.getImageDir() + "shot3").delete();                      // a must photo gone
        Robolectric.buildActivity(ImageListActivity.class, task).setup().pause().stop();
        assertEquals(2, status(carId));
    }

    /** A new task made on NewTaskActivity with the given car source; answers the intent it opens the photo list with. */
    private Intent newTask(int carSource) {
        SynedexBackend.login("pinggu", "123456");
        NewTaskActivity create = Robolectric.setupActivity(NewTaskActivity.class);
        ((EditText) create.findViewById(R.id.edit_applyNo)).setText("600" + carSource);
        ((EditText) create.findViewById(R.id.storeAddress)).setText("上海仓库");
        ((EditText) create.findViewById(R.id.undertakeCompany)).setText("平安保险");
        ((EditText) create.findViewById(R.id.secondhandPrice)).setText("120000");
        ((Spinner) create.findViewById(R.id.Sp_carSource)).setSelection(carSource);
        create.findViewById(R.id.btn_nextphoto).performClick();
        SynedexBackend.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        return shadowOf(create).getNextStartedActivity();
    }

    private static int status(int carId) throws Exception {
        return AppConfig.getDbUtils(AppApplication.getInstance()).findById(CarMainInfo.class, carId).getOrderStatusValue();
    }
}
