/*
 * Drives app start-up, the start screen's version check and the login screen against a backend
 * server that is started fresh before each test and stopped after it. Each test builds activities
 * with Robolectric and acts on their views. It waits with SynedexBackend.waitFor for whatever the
 * app finishes off the test thread, then checks started activities, dialogs, toasts, preferences
 * or the server's user records. The private login helper fills in the form and clicks the button,
 * and leaves the outcome for the caller to check.
 */
package com.synedex.view;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.calvitia.ecar.R;
import com.synedex.SynedexBackend;
import com.synedex.SynedexTestRunner;
import com.synedex.utils.AppConfig;
import com.synedex.utils.PreferencesUtils;
import com.synedex.widget.AlertTextDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubs.serverb.SynedexServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Program B: app start, StartView's update check, Login with AppSetting and SIM binding. */
@RunWith(SynedexTestRunner.class)
public class StartLoginTest {
    /**
     * Replaced in every setUp and stopped in every tearDown, so no test sees a server that another
     * test has changed.
     */
    private SynedexServer server;
    /**
     * The Robolectric application, used as the context for preferences, the database and system
     * services.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = SynedexBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void appStartSetsUpSettingsFoldersDatabaseAndPolling() {
        assertNotNull(AppApplication.getInstance());
        assertEquals("appsetting", PreferencesUtils.PREFERENCE_NAME);
        // The stored "version" must equal the current settings version, which shows that start-up
        // wrote the settings under that number.
        assertEquals(AppConfig.APPSETTING_VERSION, PreferencesUtils.getInt(ctx, "version"));
        assertNotNull(AppConfig.getCarSource(0).getName());
        assertTrue(new File(AppConfig.getImageDir()).isDirectory() && new File(AppConfig.getVideDir()).isDirectory());
        assertEquals(AppConfig.DB_VERSION, AppConfig.getDbUtils(ctx).getDatabase().getVersion());
        // Start-up must leave a repeating alarm every 30000 ms (30 s) whose PendingIntent targets
        // PollingService.
        ShadowAlarmManager.ScheduledAlarm polling = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(30000, polling.getIntervalMs());
        assertEquals("com.synedex.view.service.PollingService", shadowOf(polling.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void startViewGoesToLoginWhenNoNewerVersion() {
        // setupActivity runs create, start and resume, so the update check is already under way
        // when this returns.
        StartView start = Robolectric.setupActivity(StartView.class);
        assertEquals("1.0", ((android.widget.TextView) start.findViewById(R.id.app_version)).getText().toString());
        // StartView moves on to Login only after the version check answers, so the test polls for
        // it instead of checking at once.
        SynedexBackend.waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(Login.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startViewOffersANewerVersionEnforcedWithoutCancel() {
        // Advertises version code 2, named "1.1", with the enforced flag set; the screen shows
        // "1.0", so it must offer the update.
        server.setAppVersion(2, "1.1", "修复已知问题", true);
        StartView start = Robolectric.setupActivity(StartView.class);
        SynedexBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        // Because the update is enforced, the negative button is GONE and the user has no way to
        // skip it.
        assertEquals(android.view.View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // While the dialog waits, StartView must not have started Login.
        assertNull(shadowOf(start).peekNextStartedActivity());
        // quitSafely lets the messages already queued on that looper run before it stops.
        dialog.getWindow().getDecorView().getHandler().getLooper().quitSafely();   // end StartView's dialog thread
    }

    @Test
    public void loginWithServerSettingRememberedAndAutoLogin() {
        Login login = Robolectric.setupActivity(Login.class);
        login.findViewById(R.id.btn_app_setting).performClick();
        // The settings button shows an AppSetting dialog, which the test picks up as the latest
        // dialog.
        AppSetting setting = (AppSetting) ShadowDialog.getLatestDialog();
        ((EditText) setting.findViewById(R.id.edit_server_ip)).setText(server.ip());
        ((EditText) setting.findViewById(R.id.edit_server_port)).setText(String.valueOf(server.port()));
        // OK must store the port as the int preference "server_port", which is checked next.
        setting.findViewById(R.id.btn_appsetting_ok).performClick();
        assertEquals(server.port(), PreferencesUtils.getInt(ctx, "server_port"));
        // remember = true ticks the remember-password box, so the next Login opened fills in the
        // name and logs in on its own.
        login(login, "pinggu", "123456", true);
        SynedexBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The application instance keeps the logged-in user; the test expects id 3001 for
        // "pinggu".
        assertEquals(3001, (int) AppApplication.getInstance().getUserInfo().getUserId());

        Login again = Robolectric.setupActivity(Login.class);   // remembered: fills in and logs in by itself
        assertEquals("pinggu", ((EditText) again.findViewById(R.id.edit_username)).getText().toString());
        // Only the started activity is awaited here; its class is checked in the first half of the
        // test.
        SynedexBackend.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Login login = Robolectric.setupActivity(Login.class);
        // The password "000000" must fail. The toast shows the server's text unchanged, and Login
        // starts nothing.
        login(login, "pinggu", "000000", false);
        SynedexBackend.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void unboundAccountBindsThisSimThenLogsIn() {
        Login login = Robolectric.setupActivity(Login.class);
        // For this account the app asks in an AlertTextDialog before going on.
        login(login, "bangka", "123456", false);
        SynedexBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertTextDialog);
        // Confirming the dialog binds the device. After the next activity starts, the server must
        // hold this device's ICCID as the user's "simid".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_ok).performClick();
        SynedexBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(SynedexBackend.ICCID, server.user("bangka").get("simid").getAsString());
    }

    @Test
    public void settingRefusesAnInvalidAddress() {
        // Builds AppSetting directly so that ipCheck can be called without opening it through the
        // button.
        AppSetting setting = new AppSetting(Robolectric.setupActivity(Login.class));
        assertTrue(setting.ipCheck("192.168.1.20"));
        assertFalse(setting.ipCheck("256.1.1.1") || setting.ipCheck("server.example") || setting.ipCheck(""));
        ((EditText) setting.findViewById(R.id.edit_server_ip)).setText("10.0.0");
        // "10.0.0" has only three parts, so OK must refuse it with a toast instead of saving it.
        setting.findViewById(R.id.btn_appsetting_ok).performClick();
        assertEquals("输入的Ip不合法", ShadowToast.getTextOfLatestToast());
        // After the refused entry, AppConfig.SERVER_IP still holds the server's address.
        assertEquals(server.ip(), AppConfig.SERVER_IP);
    }

    /**
     * Unchecking remember matters for tests that log in again, because a ticked box makes the next
     * Login log in by itself.
     */
    private static void login(Login login, String name, String password, boolean remember) {
        ((EditText) login.findViewById(R.id.edit_username)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        ((android.widget.CheckBox) login.findViewById(R.id.chb_rember_password)).setChecked(remember);
        login.findViewById(R.id.btn_login).performClick();
    }
}
