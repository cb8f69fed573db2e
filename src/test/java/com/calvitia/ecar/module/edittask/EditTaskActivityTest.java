/*
 * Checks the list of editable order drafts. After the base info is saved, one draft appears with
 * its count text and its price in yuan. Tapping its row reopens the base-info screen for the same
 * order key and VIN. Its delete button removes the order from the local database and updates the
 * count to 0.
 */
package com.calvitia.ecar.module.edittask;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.module.inputbaseinfo.NewOrderSupport;
import com.calvitia.ecar.repository.database.OrderDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditTaskActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = NewOrderSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A saved draft is listed; opening it goes on with its base info; deleting it removes the order. */
    @Test
    public void openThenDeleteDraft() {
        // The finished base-info step carries the order key as "gid"; the reopened editor receives
        // it as "GID".
        String gid = NewOrderSupport.baseInfoDone().getIntent().getStringExtra("gid");
        EditTaskActivity list = NewOrderSupport.start(EditTaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditTaskActivity.class));
        assertEquals("共有 1 个可编辑的订单", ((TextView) list.findViewById(R.id.tv_edittask_count)).getText().toString());

        RecyclerView rows = list.findViewById(R.id.recy_edittask);
        assertNotNull("price 12.5 (万元) shown in yuan", NewOrderSupport.find(rows, "￥125000"));
        // Tapping the row's layout opens the draft in the base-info editor.
        rows.getChildAt(0).findViewById(R.id.rl_linearout).performClick();
        Activity edit = NewOrderSupport.next(list);
        assertTrue(edit instanceof InputBaseInfoActivity);
        assertEquals(gid, edit.getIntent().getStringExtra("GID"));
        assertEquals(NewOrderSupport.VIN, ((InputBaseInfoActivity) edit).getVin());

        // No wait is used: the delete and the count update are expected done when performClick
        // returns.
        rows.getChildAt(0).findViewById(R.id.tvDelete_edittask_item).performClick();
        assertNull(new OrderDatabase().getEntityByGid(gid));
        assertEquals("共有 0 个可编辑的订单", ((TextView) list.findViewById(R.id.tv_edittask_count)).getText().toString());
    }
}
