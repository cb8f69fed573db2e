package com.synedex;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import com.calvitia.ecar.ProgramARun;
import com.calvitia.ecar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.serverb.SynedexServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts program B (com.synedex) the way Android does: the launcher activity of its own manifest (src/programb), under
 * Robolectric as the host, against its stand-in server, whose address is set as program B's server IP/port settings.
 * Follows every screen the app opens and prints each one with the text it shows. With -Dlogin=NAME -Dpassword=PW
 * it logs in on the Login screen (seeded users in stubs/serverb/users.json: pinggu/123456, hetong/654321, bangka/123456).
 * Run: mvn -B -ntp -q test -Dtest=ProgramBRun -Dsurefire.failIfNoSpecifiedTests=false [-Dlogin=pinggu -Dpassword=123456]
 */
@RunWith(SynedexTestRunner.class)
public class ProgramBRun {

    @Test
    public void run() throws Exception {
        SynedexServer server = SynedexBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        Activity current = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String login = System.getProperty("login");
        for (int step = 0; step < 10 && current != null; step++) {
            Intent next = null;
            for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                ShadowLooper.idleMainLooper();
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next == null && login != null && current.getClass().getSimpleName().equals("Login")) {
                ((EditText) current.findViewById(R.id.edit_username)).setText(login);
                ((EditText) current.findViewById(R.id.edit_password)).setText(System.getProperty("password", ""));
                System.out.println("-- login as " + login);
                current.findViewById(R.id.btn_login).performClick();
                login = null;
                step--;
                continue;
            }
            if (next == null && current instanceof TabActivity) {
                // Robolectric's TabHost only records its tabs: open the current tab's screen as the tab host would
                TabHost.TabSpec tab = shadowOf(((TabActivity) current).getTabHost()).getCurrentTabSpec();
                System.out.println("-- tab " + tab.getTag());
                next = shadowOf(tab).getContentAsIntent();
            }
            if (next == null) {
                ProgramARun.print(current);
                break;
            }
            current = start(next);
        }
        server.stop();
    }

    private static Activity start(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        ShadowLooper.idleMainLooper();
        ProgramARun.print(a);
        return a;
    }
}
