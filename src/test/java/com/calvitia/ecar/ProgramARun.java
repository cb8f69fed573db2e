/*
 * Runs the app under Robolectric from its launch Intent against the backend from Backend.start(),
 * printing each screen's visible texts, hints, showing dialog and latest toast. After idling the
 * main looper it takes the next activity the current one started and launches it, at most ten more
 * after the first, stopping when none was started. With the login property set it also grants
 * storage permissions and lets act() accept the privacy screen, log in and, when the tel property
 * is set, bind a phone using the SMS code recorded by the server. Waits poll with 50 ms sleeps and
 * main looper idling and give up after 15 seconds.
 */
package com.calvitia.ecar;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvitia.ecar.module.bindphone.PhoneBindActivity;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.module.privacy.PrivacyActivity;
import com.calvitia.ecar.view.ClearEdittext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts program A the way Android does: the launcher activity named by the manifest, under Robolectric as the
 * host, against the stand-in backend. Follows every screen the app opens by itself and prints each one with the text
 * it shows.
 * Run: mvn -B -ntp -q test -Dtest=ProgramARun -Dsurefire.failIfNoSpecifiedTests=false
 * Add -Dlogin=demo -Dpassword=123456 to accept the privacy policy and log in online on the way, and -Dtel=13800000001 to
 * bind that phone (code read from the stand-in) when the app asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramARun {
    /**
     * Read once when the class loads; when null, no screen is acted on and no waiting for a next
     * screen happens.
     */
    static final String LOGIN = System.getProperty("login");

    @Test
    public void run() {
        BackendServer server = Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher activity into an Intent with an
        // explicit component.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (LOGIN != null)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity current = start(launch);
        for (int step = 0; step < 10 && current != null; step++) {
            // Runs main-thread tasks due within the next two seconds of simulated time, such as
            // delayed screen changes.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            if (LOGIN != null)
                act(current, server);
            // Taking the Intent removes it from the recorded queue, so each started activity is
            // followed only once.
            Intent next = shadowOf(current).getNextStartedActivity();
            // Only when logging in: wait in real time for work on other threads to start an
            // activity, idling the main looper so posted results run.
            for (long end = System.currentTimeMillis() + 15000; next == null && LOGIN != null && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();   // the login chain runs on io threads
                sleep();
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next == null) break;
            current = start(next);
        }
        server.stop();
    }

    /** With -Dlogin=NAME -Dpassword=PW: accepts the privacy policy and logs in online as a user would. */
    static void act(Activity a, BackendServer server) {
        if (a instanceof PrivacyActivity) {
            System.out.println("   -> 同意");
            // Clicks the accept button on the privacy screen.
            a.findViewById(R.id.tv_accept).performClick();
        } else if (a instanceof LoginActivity) {
            System.out.println("   -> login as " + LOGIN);
            ((ClearEdittext) a.findViewById(R.id.clearEdittext_UserName)).setText(LOGIN);
            ((ClearEdittext) a.findViewById(R.id.clearEdittext_PassWord)).setText(System.getProperty("password", ""));
            ((CheckBox) a.findViewById(R.id.cb_Accept)).setChecked(true);
            a.findViewById(R.id.textView_Login).performClick();
        } else if (a instanceof PhoneBindActivity && System.getProperty("tel") != null) {
            String tel = System.getProperty("tel");
            System.out.println("   -> bind " + tel + " with the code from the server's log");
            ((TextView) a.findViewById(R.id.phone_et)).setText(tel);
            a.findViewById(R.id.btn_getcode).performClick();
            // Waits up to 15 seconds for the server to record a code for that number; the code
            // field gets null if none arrives.
            for (long end = System.currentTimeMillis() + 15000; server.lastSmsCode(tel) == null && System.currentTimeMillis() < end; )
                sleep();
            ((TextView) a.findViewById(R.id.code_edit)).setText(server.lastSmsCode(tel));
            // Lets main-thread work posted by the code request and the text changes run before the
            // bind click.
            ShadowLooper.idleMainLooper();
            a.findViewById(R.id.bind_tv).performClick();
            // Waits until the latest dialog's first text reads the success message, then presses
            // its first button.
            for (long end = System.currentTimeMillis() + 15000; !"认证成功".equals(dialogText()) && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                sleep();
            }
            if ("认证成功".equals(dialogText()))
                ShadowDialog.getLatestDialog().findViewById(R.id.ecar_dialog_btn1).performClick();
        }
        // Runs work posted by the clicks above before the caller looks for a next activity.
        ShadowLooper.idleMainLooper();
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when there is no dialog or it has no such text view.
        TextView t = d == null ? null : d.findViewById(R.id.ecar_dialog_first);
        return t == null ? null : t.getText().toString();
    }

    static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static Activity start(Intent intent) {
        Class<? extends Activity> cls;
        try {
            // Needs an Intent with an explicit component; the class is loaded by that name and
            // must be an Activity.
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // setup() takes the activity through create, start, resume and making it visible.
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        print(a);
        return a;
    }

    public static void print(Activity a) {
        // Marks activities that already called finish during setup.
        System.out.println("== screen: " + a.getClass().getName() + (a.isFinishing() ? " (finished)" : ""));
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        System.out.print(sb);
        // The latest dialog may belong to an earlier screen, so it is printed only while still
        // showing.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            StringBuilder ds = new StringBuilder();
            texts(d.getWindow().getDecorView(), ds);
            System.out.print("   [dialog]\n" + ds);
        }
        // The latest toast is not cleared between screens, so one toast may be printed under
        // several screens.
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
    }

    static void texts(View v, StringBuilder sb) {
        // Hidden and gone views are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            // Text wins over the hint and is cut to 200 characters plus "…", e.g. 250 characters
            // print as the first 200; the hint prints in parentheses only when the text is empty.
            if (t != null && t.length() > 0) sb.append("   ").append(t.length() > 200 ? t.subSequence(0, 200) + "…" : t).append('\n');
            else if (h != null && h.length() > 0) sb.append("   (").append(h).append(")\n");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }
}
