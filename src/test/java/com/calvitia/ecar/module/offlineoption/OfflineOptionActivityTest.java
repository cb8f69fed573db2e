/*
 * Walks an offline check group from a new order's shot list. NewOrderSupport logs in and opens the
 * picture list. The first option row opens OfflineOptionActivity, where one question is answered
 * and confirmed. The option screen's result is passed back to the list by hand. Leaving the list
 * then stores the order, whose offline config must hold the chosen answer marked as checked.
 */
package com.calvitia.ecar.module.offlineoption;

import android.view.View;
import android.view.ViewGroup;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.module.inputbaseinfo.NewOrderSupport;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.repository.database.OrderDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineOptionActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = NewOrderSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An offline check group of the shot list is answered in its own screen and kept on the order. */
    @Test
    public void optionTickedSavedOnOrder() {
        PicListActivity list = NewOrderSupport.picList();
        // The GID identifies the order, so the order can be read back from the database after it
        // is saved.
        String gid = list.getIntent().getStringExtra("GID");
        ((ViewGroup) list.findViewById(R.id.ry_caroption)).getChildAt(0).performClick();
        OfflineOptionActivity option = (OfflineOptionActivity) NewOrderSupport.next(list);
        NewOrderSupport.click(option, "是否事故车");
        NewOrderSupport.click(option, "是");
        NewOrderSupport.click(option, "确认");
        View answered = (View) NewOrderSupport.find(option.getWindow().getDecorView(), "是").getParent();
        assertFalse(answered.findViewById(R.id.iv_ok).isShown());   // the tick stays on rows left normal
        option.findViewById(R.id.textView_Submit).performClick();
        // The result code is checked here, before it is delivered, so a wrong code fails at this
        // point.
        assertEquals(572662306, shadowOf(option).getResultCode());
        // Robolectric does not deliver activity results by itself, so the option screen's result
        // is handed to the list directly.
        shadowOf(list).receiveResult(option.getIntent(), shadowOf(option).getResultCode(), NewOrderSupport.parcelled(shadowOf(option).getResultIntent()));

        // Leaving the list is the step that writes the order, so the database read comes after
        // this tap.
        NewOrderSupport.tapLater(list.findViewById(R.id.title_left));
        CarOrder order = new OrderDatabase().getEntityByGid(gid);
        assertTrue(order.getNewOfflineConfigContent(), order.getNewOfflineConfigContent().contains("\"option\":\"是\",\"isChecked\":true"));
    }
}
