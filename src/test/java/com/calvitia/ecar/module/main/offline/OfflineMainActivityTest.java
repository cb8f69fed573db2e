/*
 * Runs the offline home screen under Robolectric against a local backend. setUp starts the server
 * and logs in online through MainLogin. It then switches the returned account to the offline login
 * model and stores it again, so the screen is built with an offline account. The one test checks
 * the header name and that the location service starts. It then creates an evaluation through the
 * task-type dialog, opens task editing, and confirms logout. tearDown stops the server after each
 * test.
 */
package com.calvitia.ecar.module.main.offline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.edittask.EditTaskActivity;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.module.main.MainLogin;
import com.calvitia.ecar.service.other.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfflineMainActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // The server has to be running before the login call below, because that call makes
        // requests to it.
        server = Backend.start();
        // offline login takes the account stored by an earlier online login, in offline model
        Account account = MainLogin.login("demo", "13800000001");
        // The model is changed on the account returned by the online login, and the account is
        // then saved again through AccountManager so the change takes effect.
        account.setLoginModel(Account.LOGIN_MODEL_OFFLINE);
        AccountManager.setAccount(account, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void offlineHomeCreatesEditsAndLogsOut() {
        OfflineMainActivity a = Robolectric.buildActivity(OfflineMainActivity.class).setup().get();
        assertEquals("示例二手车行(张三)", ((TextView) a.findViewById(R.id.username_tv)).getText().toString());
        // Building the screen starts the location service, so the next started service recorded on
        // the application is that service.
        assertEquals(LocationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        MainLogin.click(a.findViewById(R.id.create_evaluation_tv));
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_NewTask);
        // The type list fills after the dialog opens, so the test polls until all three rows are
        // laid out before tapping the first one.
        MainLogin.waitFor(() -> types.getChildCount() == 3);
        MainLogin.click(types.getChildAt(0).findViewById(R.id.textView_Btn));
        Intent create = shadowOf(a).getNextStartedActivity();
        assertEquals(InputBaseInfoActivity.class.getName(), create.getComponent().getClassName());
        // The first type row passes type 1. The default of 0 makes the assert fail if the extra is
        // missing.
        assertEquals(1, create.getIntExtra("type", 0));

        MainLogin.click(a.findViewById(R.id.edit_order_img));
        assertEquals(EditTaskActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        MainLogin.click(a.findViewById(R.id.logout_tv));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first dialog button confirms the logout. After it, the activity is finishing and the
        // login screen is the next activity started.
        MainLogin.click(dialog.findViewById(R.id.ecar_dialog_btn1));
        assertTrue(a.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
