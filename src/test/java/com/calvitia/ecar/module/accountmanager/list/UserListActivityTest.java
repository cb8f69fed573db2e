/*
 * Tests the account-manager phone list against the test backend, logged in as admin with phone
 * 13800000005 saved on the device. setUp starts the backend, resets the device, logs in, moves
 * past the login screen, builds UserListActivity through its controller and waits for five rows.
 * The tests then drive the list: adding and editing a phone, disabling, renewing and searching
 * phones, and handing the admin role to another user. The controller and list fields are set in
 * setUp and read by the helpers at the bottom, and tearDown stops the backend.
 */
package com.calvitia.ecar.module.accountmanager.list;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.accountmanager.search.SearchUserActivity;
import com.calvitia.ecar.module.evaluationcomplete.EvaluationCompleteActivityTest;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.module.login.Ui;
import com.calvitia.ecar.utils.app.DeviceUtils;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")   // all rows on screen
public class UserListActivityTest {
    private BackendServer server;
    private ActivityController<UserListActivity> controller;
    private UserListActivity list;

    @Before
    public void setUp() {
        server = Backend.start();
        Ui.freshDevice();
        DeviceUtils.saveTelNum("13800000005");
        // Waits until the activity returned by the login call is finishing, so the account is in
        // place before the list screen is built.
        Ui.waitUntil(Ui.login("admin", "123456", true)::isFinishing);
        Ui.nextScreen();
        // Built through a controller, not opened, because resume() later replays pause and resume
        // on this same controller.
        controller = Robolectric.buildActivity(UserListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class)).setup();
        list = controller.get();
        // The adapter is filled after a backend reply, so the test waits for it; rows() gives -1
        // until the adapter is set.
        Ui.waitUntil(() -> rows() == 5);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void addsAndEditsAnAuthorisedPhone() {
        list.findViewById(R.id.title_right).performClick();
        // Ui.follow takes the add screen that the title button started.
        Activity add = Ui.follow(list);
        Ui.type(add, R.id.ce_inputPhone, "13900000007");
        Ui.type(add, R.id.ce_inputName, "钱八");
        Ui.click(add, R.id.view_inputDate);
        Ui.clickText(Ui.dialogView(), "6个月");
        Ui.click(add, R.id.tv_confirm);
        Ui.waitToast("新增成功");
        // Replays the list coming back to the front after the add screen closed; the new row is
        // then waited for, not asserted at once.
        resume();
        Ui.waitUntil(() -> rows() == 6);
        // The expected text is today plus six months as yyyy-MM-dd, followed by 过期, because 6个月
        // was picked in the dialog.
        assertEquals(months(6) + "过期", ((android.widget.TextView) row("13900000007").findViewById(R.id.tv_overDate)).getText().toString());

        // Tapped through touch dispatch on the RecyclerView, so the row's own touch handling is
        // used rather than performClick.
        tap(row("13900000007").findViewById(R.id.iv_edit));
        Activity edit = Ui.follow(list);
        assertEquals("手机号编辑", ((android.widget.TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        Ui.type(edit, R.id.ce_inputName, "钱九");
        Ui.click(edit, R.id.tv_confirm);
        Ui.waitToast("修改成功");
        resume();
        // Waits for the new name anywhere in the list, since the list reloads only after resume().
        Ui.waitUntil(() -> Ui.find(list.ry_accountTel, "钱九") != null);
    }

    @Test
    public void disablesExtendsAndSearchesPhones() {
        // the admin's own row has no switch, expiry or 续期; an ordinary user's row shows them and the edit icon
        for (int id : new int[]{R.id.switch_button, R.id.tv_overDate, R.id.tv_continueDate})
            assertFalse(row("13800000005").findViewById(id).isShown());
        for (int id : new int[]{R.id.switch_button, R.id.tv_overDate, R.id.tv_continueDate, R.id.iv_edit})
            assertTrue(row("13800000001").findViewById(id).isShown());
        // Turning the switch off goes to the backend, so the test waits until the switch is
        // unchecked rather than checking it at once.
        tap(row("13800000001").findViewById(R.id.switch_button));
        Ui.waitUntil(() -> !((SwitchButton) row("13800000001").findViewById(R.id.switch_button)).isChecked());
        // Logging in as demo from the disabled number must now be refused with the stopped-phone
        // toast.
        DeviceUtils.saveTelNum("13800000001");
        Ui.login("demo", "123456", true);
        Ui.waitToast("该手机号已被停用，请联系管理员");

        tap(row("13800000002").findViewById(R.id.tv_continueDate));
        Ui.clickText(Ui.dialogView(), "12个月");
        // Adding 12 months is awaited as a row showing the date 24 months from today.
        Ui.waitUntil(() -> Ui.find(row("13800000002"), months(24)) != null);

        SearchUserActivity search = Ui.open(SearchUserActivity.class, new Intent(list, SearchUserActivity.class));
        // ce_search is a container, so its first focusable child is taken as the text field.
        EditText field = (EditText) ((android.view.ViewGroup) search.findViewById(R.id.ce_search)).getFocusables(View.FOCUS_DOWN).get(0);
        field.setText("李四");
        // Starts the search through the editor action, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.ry_userinfo);
        Ui.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        assertNotNull(Ui.find(found, "13800000002"));
    }

    @Test
    public void handsTheAdminRoleOverAndLogsOut() {
        // Opens the picker for the new manager; picking 张三 and confirming hands the admin role
        // over.
        Ui.click(list, R.id.tv_choice_accountManager);
        Ui.clickText(Ui.dialogView(), "张三");
        Ui.pressDialog(R.id.ecar_dialog_btn1);
        Ui.waitToast("更换成功");
        // After the handover the current account is cleared and the login screen comes next.
        assertNull(AccountManager.getAccount());
        assertEquals(LoginActivity.class.getName(), Ui.nextScreen());
        DeviceUtils.saveTelNum("13800000001");
        Ui.waitUntil(Ui.login("demo", "123456", true)::isFinishing);
        // The flag shows that demo now has the user-management role.
        assertEquals(1, AccountManager.getAccount().getIsShowUserManage());
    }

    /** A finger's tap on a view the list shows. */
    private void tap(View v) {
        // A touch only reaches a view that is laid out and visible, so a hidden target fails here
        // with a clear assertion.
        assertTrue(v.isShown());
        EvaluationCompleteActivityTest.tap(list.findViewById(R.id.ry_accountTel), v);
    }

    private void resume() {
        // Pause then resume, as when a screen opened from the list closes.
        controller.pause().resume();
    }

    private int rows() {
        RecyclerView rv = list.findViewById(R.id.ry_accountTel);
        // getChildCount counts only rows laid out on screen, which is why the class asks for a
        // 1200dp-tall screen.
        return rv.getAdapter() == null ? -1 : rv.getChildCount();
    }

    /**
     * Finds the view showing the number, then climbs to the view whose parent is the RecyclerView,
     * which is the whole row; if no view shows the number, v is null and the loop throws.
     */
    private View row(String tel) {
        View v = Ui.find(list.findViewById(R.id.ry_accountTel), tel);
        while (!(v.getParent() instanceof RecyclerView))
            v = (View) v.getParent();
        return v;
    }

    /**
     * Calendar.add clamps the day of the month, so the 31st of January plus one month gives the
     * last day of February; the date is in the default time zone.
     */
    private static String months(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
