/*
 * Drives the shot-list screen against a stub backend that a login starts before each test and
 * tearDown stops after it. The test opens a shot list for a new order and checks that four plan
 * items are shown. It follows an example link to the legend screen, types a remark, and leaves
 * through the title bar and the 确定 prompt. It then reads the order back from the local database.
 */
package com.calvitia.ecar.module.piclist;

import android.app.Activity;
import android.widget.EditText;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.module.inputbaseinfo.NewOrderSupport;
import com.calvitia.ecar.module.legend.LegendCheckActivity;
import com.calvitia.ecar.repository.database.OrderDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PicListActivityTest {
    /**
     * Set in setUp and stopped in tearDown; JUnit makes a new instance per test, so each test has
     * its own server.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = NewOrderSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The plan's items are listed, an item's legend opens, the remark is kept on the order when leaving. */
    @Test
    public void planItemsLegendAndRemark() {
        PicListActivity p = NewOrderSupport.picList();
        // The GID is read while the screen is alive, so the stored row can still be found after
        // the screen finishes.
        String gid = p.getIntent().getStringExtra("GID");
        for (String item : new String[]{"左前45度", "车架号", "行驶证", "环车视频"})
            assertNotNull(item, NewOrderSupport.find(p.getWindow().getDecorView(), item));

        NewOrderSupport.click(p, "查看样例");
        Activity legend = NewOrderSupport.next(p);
        assertTrue(legend instanceof LegendCheckActivity);
        // The legend screen gets an absolute URL built on the stub server's base: a base B gives B
        // followed by files/plan1_1_example.png.
        assertEquals(server.url() + "files/plan1_1_example.png", legend.getIntent().getStringExtra("url"));

        ((EditText) p.findViewById(R.id.editText_Remark)).setText("左侧有划痕");
        p.findViewById(R.id.title_left).performClick();
        NewOrderSupport.click(p, "确定");
        // Finishing after 确定 shows the leave went through; the remark check below depends on the
        // remark being saved on that path.
        assertTrue(p.isFinishing());
        CarOrder order = new OrderDatabase().getEntityByGid(gid);
        assertEquals("左侧有划痕", order.getShot_remark());
    }
}
