package com.synedex;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.calvitia.ecar.R;

import com.synedex.utils.AppConfig;
import com.synedex.utils.PreferencesUtils;
import com.synedex.view.Login;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.serverb.SynedexServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts program B's stand-in server (stubs/server/java/stubs/serverb) on a fresh store and points the app at it the
 * way the AppSetting dialog does (AppConfig.SERVER_IP/PORT and the prefs server_ip/server_port); the host's SIM
 * (Robolectric's telephony) gets a serial, as Login needs one, and its storage card is mounted with
 * room to spare.
 */
public final class SynedexBackend {
    public static final String ICCID = "89860012345678901234";

    private SynedexBackend() {
    }

    public static SynedexServer start() {
        try {
            SynedexServer server = SynedexServer.start(Files.createTempDirectory("synedex").toFile(),
                    new File("stubs/serverb/users.json"));
            Context ctx = RuntimeEnvironment.getApplication();
            AppConfig.SERVER_IP = server.ip();
            AppConfig.SERVER_PORT = server.port();
            PreferencesUtils.PREFERENCE_NAME = AppConfig.APPSETTING_FILENAME;
            PreferencesUtils.putString(ctx, AppConfig.SERVER_IP_STR, server.ip());
            PreferencesUtils.putInt(ctx, AppConfig.SERVER_PORT_STR, server.port());
            shadowOf((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber(ICCID);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in on the Login screen as a user would; answers the intent Login starts (Main). */
    public static Intent login(String name, String password) {
        Login login = Robolectric.setupActivity(Login.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Runs the main looper, 50 ms of its clock a step, until the condition holds (HTTP answers come from worker
     * threads), at most 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                if (condition.call())
                    return;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("timed out");
    }
}
