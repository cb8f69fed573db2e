package com.synedex.view;

import android.content.Intent;
import android.widget.EditText;

import com.calvitia.ecar.R;
import com.synedex.SynedexBackend;
import com.synedex.SynedexTestRunner;
import com.synedex.entity.CarMainInfo;
import com.synedex.utils.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.serverb.SynedexServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Program B: NewTaskActivity new and edit, UpdateApplyNo; the apply-number prefix rule. */
@RunWith(SynedexTestRunner.class)
public class NewTaskTest {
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
    public void newTaskIsCheckedSavedSentThenEditedAndItsApplyNoChanged() throws Exception {
        SynedexBackend.login("pinggu", "123456");
        NewTaskActivity create = Robolectric.setupActivity(NewTaskActivity.class);
        fill(create, "3001", "上海仓库");
        create.findViewById(R.id.btn_nextphoto).performClick();
        SynedexBackend.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent photos = shadowOf(create).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), photos.getComponent().getClassName());
        CarMainInfo row = AppConfig.getDbUtils(create).findById(CarMainInfo.class, photos.getIntExtra("carId", 0));
        // The user's prefix is put in front of the typed number, so 3001 becomes PG3001, and a new
        // task is saved with status 2.
        assertEquals("PG3001", row.getApplyNo());
        assertEquals(2, row.getOrderStatusValue());
        assertEquals("上海仓库", server.task(row.getServerId()).get("stockArea").getAsString());

        // Passing the row's carId opens the screen in edit mode. The field shows the number
        // without its prefix.
        NewTaskActivity edit = Robolectric.buildActivity(NewTaskActivity.class,
                new Intent().putExtra("carId", row.getCarId())).setup().get();
        assertEquals("3001", ((EditText) edit.findViewById(R.id.edit_applyNo)).getText().toString());
        ((EditText) edit.findViewById(R.id.storeAddress)).setText("杭州仓库");
        edit.findViewById(R.id.btn_nextphoto).performClick();
        // In edit mode saving finishes the screen instead of opening the photo list, so the wait
        // is on finishing.
        SynedexBackend.waitFor(edit::isFinishing);
        assertEquals("杭州仓库", server.task(row.getServerId()).get("stockArea").getAsString());

        // The dialog turns 3002 into PG3002 both in the database and on the server, and keeps
        // PG3001 as the row's old number.
        UpdateApplyNo change = new UpdateApplyNo(edit, row);
        ((EditText) change.findViewById(R.id.edit_updateapplyNo)).setText("3002");
        change.findViewById(R.id.btn_updateApplyNo_ok).performClick();
        SynedexBackend.waitFor(() -> "单号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        row = AppConfig.getDbUtils(edit).findById(CarMainInfo.class, row.getCarId());
        assertEquals("PG3002", row.getApplyNo());
        assertEquals("PG3001", row.getOldAppNo());
        assertEquals("PG3002", server.task(row.getServerId()).get("applyNo").getAsString());
    }

    @Test
    public void applyNoTakenOnTheServerIsRefusedWithItsMessage() {
        // The server already holds PG3003, so typing 3003 for pinggu must be refused with that
        // number in the message and start no screen.
        server.addTask("pinggu", "PG3003", 0);
        SynedexBackend.login("pinggu", "123456");
        NewTaskActivity create = Robolectric.setupActivity(NewTaskActivity.class);
        fill(create, "3003", "上海仓库");
        create.findViewById(R.id.btn_nextphoto).performClick();
        SynedexBackend.waitFor(() -> "单号 PG3003 已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(create).peekNextStartedActivity());
    }

    @Test
    public void applyNoGetsTheUsersPrefixAndHtLocksTheLoanProduct() {
        SynedexBackend.login("hetong", "654321");
        NewTaskActivity create = Robolectric.setupActivity(NewTaskActivity.class);
        ((EditText) create.findViewById(R.id.edit_applyNo)).setText(" 42 ");
        assertEquals("ht42", create.getTextApplyNo());
        assertFalse(create.findViewById(R.id.Sp_loanProducts).isEnabled());
        assertTrue(create.findViewById(R.id.Sp_carSource).isEnabled());
    }

    /**
     * Fills the four text fields a new task needs; the car source spinner is left at its default.
     */
    private static void fill(NewTaskActivity a, String applyNo, String store) {
        ((EditText) a.findViewById(R.id.edit_applyNo)).setText(applyNo);
        ((EditText) a.findViewById(R.id.storeAddress)).setText(store);
        ((EditText) a.findViewById(R.id.undertakeCompany)).setText("平安保险");
        ((EditText) a.findViewById(R.id.secondhandPrice)).setText("120000");
    }
}
