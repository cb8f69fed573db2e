/*
 * Helpers for AI-order tests. login starts the stub backend, signs in, starts the app's services
 * and grants the permissions and free storage the screens check; end stops the server and clears
 * the account. waitFor drives the main looper and the services until a condition holds, and every
 * asynchronous step, submittedOrder included, relies on it. submittedOrder and shoot write the
 * same database rows and files the app writes, open and next build screens from intents, and the
 * rest search view trees for text in dialogs and toasts.
 */
package com.calvitia.ecar.module.speedevaluate;

import com.calvitia.ecar.module.Session;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.ecar.auxiliary.AppState;
import com.calvitia.ecar.Backend;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.ServiceManager;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.app.UUIDUtils;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The state online login leaves behind (account with AI config, shot plans in the DB, AppState 1), and waits. */
final class AiSession {
    /**
     * Only static helpers; never instantiated.
     */
    private AiSession() {
    }

    static BackendServer login(String user) {
        BackendServer server = Backend.start();
        Session.signIn(user, "");
        // Started here because tests open screens directly without Main.
        ServiceManager.getInstance(RuntimeEnvironment.getApplication()).startAllService();   // as Main does
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);   // granted earlier
        // 100000 blocks total, free and available for external storage, so free-space checks pass.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);   // free storage
        return server;
    }

    /** Ends the session: the server stops and the account goes (the next test logs in afresh). */
    static void end(BackendServer server) {
        server.stop();
        AccountManager.setAccount(null, null);
    }

    /** Idles the main looper until the condition holds (io-thread work included), at most 10 s. */
    static void waitFor(Callable<Boolean> cond) {
        // Deadline of 10000 ms from now; each pass below takes about 30 ms of looper time plus 30
        // ms of sleep.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!cond.call()) {
                // Called on every pass, before the deadline check, so service work keeps advancing
                // while the test waits.
                Session.startServices();
                if (System.currentTimeMillis() > end) {
                    Dialog d = ShadowDialog.getLatestDialog();
                    // The message adds the latest toast and dialog text, which usually show why
                    // the condition never held.
                    throw new AssertionError("timed out; last toast: " + toast() + (d == null ? "" : "; dialog: " + text(d.getWindow().getDecorView())));
                }
                ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS);   // main-thread time passes too
                // The real sleep gives io threads time to finish before the condition is checked
                // again.
                Thread.sleep(30);
            }
        } catch (AssertionError e) {
            // Rethrown as is so the timeout message is not wrapped; any other exception from the
            // condition becomes an AssertionError.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An AI order of the photo plan sent and submitted the way the app does (SpeedCarOrderRepository.createOrderAI,
     * then submitAI with the plan's 2 shots as stored); returns its tradeId.
     */
    static String submittedOrder(String vin) {
        SpeedOrder o = new SpeedOrder();
        o.setUserId(AccountManager.getUserId());
        o.setIstate(1);
        o.setGid(UUIDUtils.uuid());
        o.setCreateTime(System.currentTimeMillis());
        // 30 days in ms: 30*24*3600 = 2592000 fits in an int, and *1000L makes it a long
        // 2592000000, beyond int's 2147483647.
        o.setEndTime(o.getCreateTime() + 30 * 24 * 3600 * 1000L);
        o.setTaskState(0);
        o.setLoantypeId(9);
        o.setLoanTypeName("AI快评");
        // Plan 2 is the two-shot plan the files below list and tests shoot.
        o.setPlanid(2);
        o.setMaxAdd(5);
        o.setCar_vin(vin);
        o.setRegisterDate("2021-05-15");
        o.setCar_km("3.5");
        o.setSs_car_typeid(30102);
        o.setSs_car_name("大众 朗逸 2021款 280TSI DSG 舒适版");
        o.setCar_pricing("14.09");
        o.setCar_Licences_homeLocation("粤");
        o.setCar_Licences("B12345");
        o.setCar_Licences_area("广东-深圳");
        o.setCar_Color("白色");
        o.setCar_TransferNumber("0");
        o.setTradeprice("8.8");
        o.setIsSelectCartype(0);
        o.setIsMultiple(false);
        o.setIsMultipleHight(false);
        o.insertOrReplace();
        SpeedCarOrderRepository repo = Injector.provideRepository(SpeedCarOrderRepository.class);
        // One-element arrays let the anonymous callbacks pass results back to this method.
        final String[] tid = new String[1];
        final boolean[] done = new boolean[1];
        repo.createOrderAI(o, new EmptyDataCallback<SpeedOrder>() {
            @Override
            public void onSuccess(SpeedOrder data) {
                tid[0] = data.getTradeId();
            }
        });
        // The submit needs the tradeId from createOrderAI, so the two calls must run in this
        // order.
        waitFor(() -> tid[0] != null);
        // JSON for two shots, seq 1 and 2, both required, with keys "<tradeId>/<gid>_1.jpg" and
        // "<tradeId>/<gid>_2.jpg".
        String files = "[{\"url\":\"" + "http://ecar.oss/" + tid[0] + "/" + o.getGid() + "_1.jpg\",\"seq\":1,\"type\":1,\"tag\":\"左前45度\",\"need\":1},"
                + "{\"url\":\"" + "http://ecar.oss/" + tid[0] + "/" + o.getGid() + "_2.jpg\",\"seq\":2,\"type\":1,\"tag\":\"仪表盘\",\"need\":1}]";
        repo.submitAI(tid[0], files, new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        repo.deleteCarOrder(o);   // as UploadSpeedTask does once submitted
        return tid[0];
    }

    /** What CameraActivity leaves after shooting a plan item: the file and its TaskFile row. */
    static void shoot(String gid, ShotPlanItem item) {
        // The path FileConfig gives for this gid, type and sn; parent folders are created first
        // since the order may have no files yet.
        File f = new File(FileConfig.getFilePathNotTemp(gid, item.getItype(), item.getSn()));
        f.getParentFile().mkdirs();
        try {
            // The content "shot <gid> <sn>", e.g. "shot g1 2" for gid g1 and sn 2, lets tests
            // match a downloaded file to its shot.
            Files.write(f.toPath(), ("shot " + gid + " " + item.getSn()).getBytes("UTF-8"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        TaskFile t = new TaskFile();
        t.setFilePath(f.getPath());
        t.setSn(item.getSn());
        t.setType(item.getItype());
        // Marked not yet uploaded so the upload screen sends it.
        t.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
        t.setGid(gid);
        t.setVideoTime(0);
        t.setName(item.getName());
        t.setNeed(item.getIneed());
        t.setShottime(System.currentTimeMillis());
        t.setRejectreason("");
        t.setIsOffLinePic(false);
        t.setFileSize(f.length());
        t.insertOrReplace();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs create, start and resume; idling runs work those steps posted.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** The next screen the activity started, opened. */
    static Activity next(Activity from) {
        // Consumes the next started intent, so calling twice moves on to a later screen.
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null)
            throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        try {
            // Builds the class named in the intent's component and opens it with the same intent,
            // keeping its extras.
            return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Measures and lays out a list on its own (on a phone-sized area), whatever room its screen leaves it. */
    static void layOut(View v) {
        // Exact 1080×1920 specs, so the list lays out its rows even when its screen gives it no
        // room.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Taps the view showing this text in the latest dialog. */
    static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing dialog and a missing text both end in the same AssertionError.
        View v = d == null ? null : find(d.getWindow().getDecorView(), text);
        if (v == null)
            throw new AssertionError("no \"" + text + "\" in the latest dialog");
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Text of the latest toast (the app's toasts carry it in their own view). */
    static String toast() {
        // Null when no toast was shown; a toast without a custom view falls back to the shadow's
        // text.
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null)
            return null;
        if (t.getView() == null)
            return ShadowToast.getTextOfLatestToast();
        return text(t.getView()).trim();
    }

    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Depth-first: each TextView's text followed by a space, then the children of any
        // ViewGroup.
        if (v instanceof TextView)
            sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Whether the latest dialog is showing this text. */
    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that is dismissed but still the latest counts as not showing.
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null;
    }

    static View find(View v, String text) {
        // Exact match via contentEquals; the search is depth-first and returns the first match, or
        // null if none.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null)
                    return f;
            }
        return null;
    }
}
