/*
 * Checks the log viewer on files written straight into the app's log folder, after a signed-in
 * session against a backend server started for each test. The list screen must show only the crash
 * files, ordered newest first by modification time. Tapping a row records the detail screen's
 * start intent, and the detail screen is then built from that intent. Its title action copies the
 * shown text to the clipboard.
 */
package com.calvitia.ecar.module.logs;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.module.logs.detail.LogsDetailActivity;
import com.calvitia.ecar.module.logs.list.LogsListActivity;
import com.calvitia.ecar.module.main.MainLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogsActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        MainLogin.login("demo", "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void write(String name, String text, long modified) throws IOException {
        File f = new File(AppConfig.getLogDir(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // The time is set after writing, because the write itself stamps the current time; these
        // times decide the order of the list.
        f.setLastModified(modified);
    }

    @Test
    public void listsCrashFilesNewestFirstShowsOneAndCopiesIt() throws IOException {
        write("crash_20231101.txt", "old crash", 1000000000000L);
        write("crash_20231102.txt", "java.lang.NullPointerException\n\tat Main", 1000000100000L);
        // The .log file is the newest of the three, yet it must not be listed, which proves that
        // only crash files are shown.
        write("20231102.log", "daily log", 1000000200000L);
        LogsListActivity list = Robolectric.buildActivity(LogsListActivity.class).setup().get();
        // The list fills after start-up, so the test idles until it has children.
        MainLogin.waitFor(() -> ((RecyclerView) list.findViewById(R.id.ry_logsList)).getChildCount() > 0);
        // The title comes first, then the crash file at 1000000100000 ms ahead of the older one at
        // 1000000000000 ms.
        assertEquals("查看日志\ncrash_20231102.txt\ncrash_20231101.txt\n", MainLogin.texts(list.getWindow().getDecorView()));

        RecyclerView rows = list.findViewById(R.id.ry_logsList);
        // The first row is the newer crash file, so the detail screen must show its text.
        MainLogin.click(rows.getChildAt(0));
        Intent open = shadowOf(list).getNextStartedActivity();
        LogsDetailActivity detail = Robolectric.buildActivity(LogsDetailActivity.class, open).setup().get();
        // The shown text has a line break at its end that the file does not have, and the copied
        // text is expected to match it.
        assertEquals("java.lang.NullPointerException\n\tat Main\n", ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString());
        MainLogin.click(detail.findViewById(R.id.title_right_text));
        ClipboardManager cmb = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("java.lang.NullPointerException\n\tat Main\n", cmb.getText().toString());
    }
}
