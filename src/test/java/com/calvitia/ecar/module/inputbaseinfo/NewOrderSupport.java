package com.calvitia.ecar.module.inputbaseinfo;

import com.calvitia.ecar.module.Session;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitia.ecar.R;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Parcel;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.service.other.LocationService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowCamera;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The state a new order starts from: the stand-in backend, the account "demo" logged in through the app's own login
 * chain (AccountRepository), its shot plans saved as the login screen saves them, AppState 1.
 */
public final class NewOrderSupport {
    private NewOrderSupport() {
    }

    /** A valid VIN (check digit) of a 2017 大众朗逸 (prefix LSVAL60B, year code H) in the stand-in's catalogue. */
    public static final String VIN = "LSVAL60B2H2123456";

    public static BackendServer login() {
        BackendServer server = Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Camera.CameraInfo back = new Camera.CameraInfo();   // the device's camera, shot by Robolectric's camera shadow
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // the device's free storage: screens refuse to shoot below 100 MB
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        Session.signIn("demo", "13800000001");
        // Main starts the location service (ServiceManager.startAllService); Robolectric creates services on request
        Robolectric.setupService(LocationService.class);
        return server;
    }

    /** InputBaseInfoActivity as Main's 新建评估 opens it for an order type (InputBaseInfoActivity.into(a, null, type)). */
    public static InputBaseInfoActivity newOrder(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputBaseInfoActivity.class);
        intent.putExtra("GID", (String) null);
        intent.putExtra("type", type);
        return start(InputBaseInfoActivity.class, intent);
    }

    /** A new order's base info filled in the way a user does it: A贷, the standard plan, a VIN, price and city, then 下一步. Returns the next screen. */
    public static Activity baseInfoDone() {
        InputBaseInfoActivity a = newOrder(1);
        ((ViewGroup) a.findViewById(R.id.tf_loanType)).getChildAt(0).performClick();
        ((ViewGroup) a.findViewById(R.id.tf_shotplan)).getChildAt(0).performClick();
        ((EditText) a.findViewById(R.id.editText_InputVIn)).setText(VIN);
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_selectCarType)).getText().toString().equals("大众朗逸"));
        ((EditText) a.findViewById(R.id.tvCount_addtask)).setText("12.5");
        ((TextView) a.findViewById(R.id.tvCity_addtask)).setText("北京");
        ((TextView) a.findViewById(R.id.tv_checkAcceptInsurance)).setText("是");
        a.findViewById(R.id.tvNext_addTask).performClick();
        return nextWhenStarted(a);
    }

    /** The shot list of a new order, opened as the tyre screen opens it (PicListActivity.into(a, gid, entrance, examples)). */
    public static PicListActivity picList() {
        Activity tire = baseInfoDone();
        PicListActivity.into(tire, tire.getIntent().getStringExtra("gid"), 0, null);
        return (PicListActivity) next(tire);
    }

    public static Activity nextWhenStarted(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Clicks the shown view with this text (or its nearest clickable parent) in the latest dialog, or in the activity. */
    public static void click(Activity a, String text) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);   // drawers and dialogs finish opening
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
        if (v == null)
            v = find(a.getWindow().getDecorView(), text);
        if (v == null)
            throw new AssertionError("no \"" + text + "\" shown");
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing())
            return null;
        StringBuilder sb = new StringBuilder();
        texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    public static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView)
            sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The first view of this class on the screen (screens that build their view in code). */
    public static <V extends View> V viewOf(Activity a, Class<V> cls) {
        return viewOf(a.getWindow().getDecorView(), cls);
    }

    private static <V extends View> V viewOf(View v, Class<V> cls) {
        if (cls.isInstance(v))
            return cls.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = viewOf(((ViewGroup) v).getChildAt(i), cls);
                if (f != null)
                    return f;
            }
        return null;
    }

    public static View find(View v, String text) {
        if (v.getVisibility() == View.GONE)   // a drawer sliding in is still INVISIBLE here (Robolectric draws no frames)
            return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null)
                    return f;
            }
        return null;
    }

    /** A tap a moment after the last one: the screens ignore a second tap within 1 s (NoDoubleClickListener). */
    public static void tapLater(View v) {
        try {
            Thread.sleep(NoDoubleClickListener.MIN_CLICK_DELAY_TIME + 50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The intent as another activity receives it on a device: through a Parcel (Robolectric hands over the same objects). */
    public static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    /** Text of the last toast (the app's toasts carry an icon and a text view). */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null)
            return null;
        StringBuilder sb = new StringBuilder();
        texts(t.getView(), sb);
        return sb.toString().replace("|", "");
    }

    /** The lighting hint shown in December and January evenings: go on. */
    public static void continueIfLightingHint(Activity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && find(d.getWindow().getDecorView(), "继续") != null)
            click(a, "继续");
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(c.get(), c);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);   // a few frames: lists lay out their rows
        return c.get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

    /** The user comes back to the screen (onPause, onResume). */
    public static void comeBack(Activity a) {
        CONTROLLERS.get(a).pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /** The screen the activity started last, started. */
    public static Activity next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null)
            throw new AssertionError("no screen started from " + from.getClass().getSimpleName());
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (RxJava work runs on io threads), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out; last toast: " + lastToast() + ", dialog: " + dialogText());
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }
}
