package com.calvitia.ecar.module.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.utils.app.DeviceUtils;
import com.calvitia.ecar.view.ClearEdittext;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: open screens, wait for the app's io-thread work, read the app's toasts, log in from the Login screen. */
public final class Ui {
    private Ui() {
    }

    /**
     * A device as after a fresh install (storage granted): no phone or device id file, no downloaded examples (their
     * folder is kept in a static field across tests).
     */
    public static void freshDevice() {
        new File(AppConfig.getDeviceDir(), DeviceUtils.TELNum).delete();
        new File(AppConfig.getDeviceDir(), DeviceUtils.DIDName).delete();
        File[] examples = new File(AppConfig.getShotItemDir()).listFiles();
        for (File f : examples == null ? new File[0] : examples)
            f.delete();
        // ButterKnife's click guard is a static flag turned back on by a posted runnable; a test that ended before its
        // looper ran that runnable leaves every bound click off for the tests after it in this sandbox
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Opens the screen an activity started (the next one it started, waiting up to 20 s for it). */
    public static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return open(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Name of the screen started next by the application (any activity), waiting for it. */
    public static String nextScreen() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);   // lets layout frames run too
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Text of the latest toast (the app's toasts are custom views), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView());
    }

    /** Waits for a toast with this text. */
    public static void waitToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    private static String text(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = text(((ViewGroup) v).getChildAt(i));
                if (s != null)
                    return s;
            }
        return null;
    }

    public static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof ClearEdittext)
            ((ClearEdittext) v).setText(text);
        else
            ((TextView) v).setText(text);
    }

    /** The first TextView under root whose text contains the given text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        return null;
    }

    /** Taps the text as a user would: the nearest clickable view holding it (a list row, a button). */
    public static void clickText(View root, String text) {
        waitUntil(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The window content of the dialog shown last. */
    public static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses a button (R.id.ecar_dialog_btn1 / btn2) of the dialog shown last. */
    public static void pressDialog(int btnId) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        d.findViewById(btnId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Text of the first line of the dialog shown last. */
    public static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(com.calvitia.ecar.R.id.ecar_dialog_first);
        return t == null ? null : t.getText().toString();
    }

    /** Opens Login as Privacy does. */
    public static LoginActivity openLogin() {
        return open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("ENTRANCE", 0));
    }

    /** Opens Login (as Privacy does), fills the fields, ticks consent and presses login (online or offline). */
    public static LoginActivity login(String name, String password, boolean online) {
        LoginActivity a = openLogin();
        a.clearEdittext_UserName.setText(name);
        a.clearEdittext_PassWord.setText(password);
        a.cb_Accept.setChecked(true);
        a.radio_online.setChecked(online);
        click(a, com.calvitia.ecar.R.id.textView_Login);
        return a;
    }
}
