/*
 * Checks the PDF screen against a local server whose file directory holds a small one-page PDF.
 * setUp writes the file, starts the server on that directory, points ApiAgent at it and logs in.
 * The test builds LoadService and reports it to the ActivityManager shadow as running. It then
 * opens the report URL and checks that the viewer received the same bytes. Finally it taps the
 * title button and checks the saved copy and the share intent.
 */
package com.calvitia.ecar.module.pdf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.module.main.MainLogin;
import com.calvitia.ecar.service.LoadService.LoadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import stubs.server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {
    /**
     * A minimal one-page PDF. It is compared byte for byte with the viewer's cached copy and with
     * the saved file.
     */
    private static final byte[] PDF = ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
            + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        // the stand-in with a report in its file store
        File dir = Files.createTempDirectory("backend").toFile();
        new File(dir, "files").mkdirs();
        // The path files/report_T1.pdf matches the URL the test opens. T1 is also the tid given to
        // the screen.
        Files.write(new File(dir, "files/report_T1.pdf").toPath(), PDF);
        server = BackendServer.start(dir, new File("stubs/server/accounts.json"));
        // Points requests at this server, which the login below needs.
        ApiAgent.getInstance().init(server.url());
        MainLogin.login("demo", "13800000001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheReportThenDownloadsAndSharesIt() throws IOException {
        // the file service runs since the home screen started it
        Application app = RuntimeEnvironment.getApplication();
        LoadService service = Robolectric.buildService(LoadService.class).create().get();
        // The service sets its oss field asynchronously, so the test waits until that field is set
        // before going on.
        MainLogin.waitFor(() -> ReflectionHelpers.getField(service, "oss") != null);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LoadService.class);
        // Lists LoadService among the running services, so a running-service query on
        // ActivityManager finds it.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

        Intent intent = new Intent(app, PDFActivity.class).putExtra("url", server.url() + "files/report_T1.pdf").putExtra("tid", "T1");
        PDFActivity a = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        // the viewer got the document: PDFView copies the stream to a file it hands to PdfRenderer
        MainLogin.waitFor(() -> pdfCopies(a).length > 0);
        assertArrayEquals(PDF, Files.readAllBytes(pdfCopies(a)[0].toPath()));

        MainLogin.click(a.findViewById(R.id.title_right));
        MainLogin.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The saved copy is named from the tid, T1.pdf, in the app's PDF directory.
        File saved = new File(AppConfig.getPdfDir() + "T1.pdf");
        assertArrayEquals(PDF, Files.readAllBytes(saved.toPath()));
        // The started intent carries the share intent in EXTRA_INTENT, the way a chooser intent
        // does.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.tencent.mm", share.getPackage());
        // The shared stream's URI ends with the saved file's name, so the share sends the file
        // that was just saved.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("T1.pdf"));
    }

    private static File[] pdfCopies(PDFActivity a) {
        // Only cache files whose names start with pdfview count. listFiles returns null when the
        // directory cannot be listed; that case becomes an empty array, so the wait keeps polling.
        File[] files = a.getCacheDir().listFiles((d, n) -> n.startsWith("pdfview"));
        return files == null ? new File[0] : files;
    }
}
