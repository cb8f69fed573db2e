/*
 * Checks the tyre-question screen reached after base info. Answering the first row with 否 and
 * pressing next stores a TireInfo row under the order's gid and opens PicListActivity. A server is
 * started in @Before through NewOrderSupport.login and stopped in @After, so each test gets its
 * own.
 */
package com.calvitia.ecar.module.tireinfo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.db.TireInfoDao;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.module.inputbaseinfo.NewOrderSupport;
import com.calvitia.ecar.module.piclist.PicListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TireInfoActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = NewOrderSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The answers are saved as TireInfo rows, then the shot list opens. */
    @Test
    public void answeredItemsSavedThenShotList() {
        // baseInfoDone returns the screen that follows base info, which this test requires to be
        // TireInfoActivity.
        TireInfoActivity a = (TireInfoActivity) NewOrderSupport.baseInfoDone();
        String gid = a.getIntent().getStringExtra("gid");
        RecyclerView rows = a.findViewById(R.id.ry_tire);
        // Tapping the row's root opens its choices; "否" is then picked by its text.
        rows.getChildAt(0).findViewById(R.id.root).performClick();
        NewOrderSupport.click(a, "否");
        a.findViewById(R.id.tv_next).performClick();
        // Each poll first dismisses the lighting hint if it is showing, so the wait ends only once
        // a screen start is queued.
        NewOrderSupport.waitFor(() -> {
            NewOrderSupport.continueIfLightingHint(a);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        Activity next = NewOrderSupport.next(a);
        assertTrue(next instanceof PicListActivity);
        // Reads the rows saved under this gid; the first row must hold the question "是否更换轮胎" with
        // the answer "否".
        List<TireInfo> saved = TireInfo.getEntitys(TireInfoDao.Properties.Gid.eq(gid));
        assertEquals("是否更换轮胎", saved.get(0).getItem_name());
        assertEquals("否", saved.get(0).getContent());
    }
}
