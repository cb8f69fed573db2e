package com.calvitia.ecar.module.uploadtask;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.module.uploadtask.tasklist.TaskListActivity;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Orders.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Jobs a, b: the task list submits the order (Add_350), its files go to object storage, then CreateSubmit_350. */
    @Test
    public void submitFromTaskListUploadsFilesAndSubmits() throws Exception {
        CarOrder order = Orders.order(1, 2, 4);
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerView_SubmitTask);
        Orders.await(() -> rv.getChildCount() == 1);
        rv.getChildAt(0).findViewById(R.id.textView_Submit).performClick();
        Orders.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(UploadTaskActivity.class.getName(), next.getComponent().getClassName());

        UploadTaskActivity upload = Robolectric.buildActivity(UploadTaskActivity.class, next).setup().get();
        Orders.await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        Intent done = shadowOf(upload).getNextStartedActivity();
        assertEquals(UploadSucceedActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(5, done.getIntExtra(UploadSucceedActivity.PARAMS_TYPE, 0));

        CarOrder saved = new OrderDatabase().getEntityByGid(order.getGid());
        JsonObject remote = server.order(saved.getTradeId());
        assertEquals(5, remote.get("istate").getAsInt());
        assertEquals(3, remote.getAsJsonArray("files").size());
        assertEquals(2, saved.getTaskState().intValue());
        List<TaskFile> files = new TaskFileDatabase().getFilesByGid(order.getGid());
        for (TaskFile f : files) {
            assertEquals(TaskFile.State.UPLOAD_STATE_TO_SERVICE, f.getState());
            String key = saved.getTradeId() + "/" + order.getGid() + (f.getType() == 2 ? "_v.mp4" : "_" + f.getSn() + ".jpg");
            assertEquals(key, f.getServicePath().substring(f.getServicePath().length() - key.length()));
            assertArrayEquals(Files.readAllBytes(new File(f.getFilePath()).toPath()), server.object(key));
        }
    }
}
