package com.synedex.view;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.synedex.SynedexBackend;
import com.synedex.SynedexTestRunner;
import com.synedex.entity.CarMainInfo;
import com.synedex.utils.AppConfig;
import com.synedex.utils.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.serverb.SynedexServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Program B: Main's five tabs and count badges; FrontActivity with MorePopWindow. */
@RunWith(SynedexTestRunner.class)
public class MainFrontTest {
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
    public void mainShowsFiveTabsAndTheRejectedAndDoneBadges() {
        // One rejected and one finished task for pinggu, so both the rejected count and the
        // upload-done count should end at 1.
        server.rejectTask(server.addTask("pinggu", "PG1001", 0), "照片不清晰");
        server.finishTask(server.addTask("pinggu", "PG1002", 0), "88000");
        Main main = Robolectric.buildActivity(Main.class, SynedexBackend.login("pinggu", "123456")).setup().get();
        // The counts are filled from the server off the main thread. The wait holds until the
        // rejected count is set and the done count has reached 1.
        SynedexBackend.waitFor(() -> AppApplication.getInstance().getOverruleCount() != null
                && AppApplication.getInstance().getUploadDoneCount() == 1);
        assertEquals(1, (int) AppApplication.getInstance().getOverruleCount());
        TabHost tabs = main.getTabHost();
        String[] titles = {"首页", "待完成", "待上传", "已完成", "被驳回"};
        // Same order as the titles: the home tab carries -1, and the four list tabs carry 2 to 5.
        int[] status = {-1, 2, 3, 4, 5};
        for (int i = 0; i < 5; i++)
            assertEquals(status[i], shadowOf(shadowOf(tabs).getSpecByTag(titles[i])).getContentAsIntent().getIntExtra("orderStatus", -1));
        // A count above zero swaps each of these two tabs' top icons for its badge variant.
        assertEquals(R.drawable.icon_has_overrule, topIcon(tabs, "被驳回"));
        assertEquals(R.drawable.icon_uploaded_visit, topIcon(tabs, "已完成"));
    }

    @Test
    public void frontShowsCompanyAndLocalCountsAndJumpsToTabs() throws Exception {
        Intent mainIntent = SynedexBackend.login("pinggu", "123456");
        // A task saved only in the local database, with status 2, makes the pending count 1 while
        // the rejected count stays 0.
        CarMainInfo task = new CarMainInfo();
        task.setUserId(3001);
        task.setApplyNo("PG2001");
        task.setOrderStatusValue(2);
        AppConfig.getDbUtils(AppApplication.getInstance()).saveBindingId(task);
        Main main = Robolectric.buildActivity(Main.class, mainIntent).setup().get();
        // FrontActivity is built on its own, yet the overrule tap still changes the tab of the
        // Main built just above, to index 4, the rejected tab.
        FrontActivity front = Robolectric.setupActivity(FrontActivity.class);
        assertEquals("示例车辆评估有限公司", text(front, R.id.company_name));
        assertEquals("待完成(1)", text(front, R.id.txt_penddone));
        assertEquals("已驳回(0)", text(front, R.id.txt_overrule));
        front.findViewById(R.id.overrule).performClick();
        assertEquals(4, main.getTabHost().getCurrentTab());
        front.findViewById(R.id.newtask).performClick();
        assertEquals(NewTaskActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void morePopupChangesThePasswordAndLogsOut() {
        // Main is set up for the logged-in user before the front screen, which reads the user name
        // shown in the popup.
        Robolectric.buildActivity(Main.class, SynedexBackend.login("pinggu", "123456")).setup();
        FrontActivity front = Robolectric.setupActivity(FrontActivity.class);
        front.findViewById(R.id.top_btn_btnSet).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("pinggu", ((TextView) more.getContentView().findViewById(R.id.login_username)).getText().toString());
        more.getContentView().findViewById(R.id.modify_password).performClick();
        ModifyPassword dialog = (ModifyPassword) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_old_password)).setText("123456");
        ((EditText) dialog.findViewById(R.id.edit_new_password)).setText("abc123");
        ((EditText) dialog.findViewById(R.id.edit_rep_password)).setText("abc123");
        dialog.findViewById(R.id.btn_modify_password_ok).performClick();
        // The change request is answered on a worker thread, so success is detected by its toast.
        SynedexBackend.waitFor(() -> "修改成功，下次登录生效！".equals(ShadowToast.getTextOfLatestToast()));
        // The server stored the new password, so the change reached the backend and not only the
        // local prefs.
        assertEquals("abc123", server.user("pinggu").get("password").getAsString());

        more.getContentView().findViewById(R.id.login_out).performClick();
        assertEquals(Login.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        // After logout the stored userid reads as -1.
        assertEquals(-1, PreferencesUtils.getInt(front, "userid"));
    }

    /**
     * Returns the resource id of the top compound drawable of a tab's indicator; index 1 of left,
     * top, right, bottom is where the badge icon sits above the title.
     */
    private static int topIcon(TabHost tabs, String tag) {
        TextView indicator = (TextView) shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorAsView();
        return shadowOf(indicator.getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private static String text(FrontActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
