package com.calvitia.ecar.module.valuation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.AppState;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.manager.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the valuation and VIN screens: the logged-in state login leaves, screens opened the way the app
 * opens them, waits for the io-thread requests.
 */
public final class Run {
    private Run() {
    }

    /**
     * Stand-in backend started, app status 1 and an online account set, as after login; AppConfig's static state as
     * a fresh process has it (Robolectric keeps statics between tests, each test has its own storage).
     */
    public static BackendServer loggedIn(long userId) {
        AppConfig.EXTERNALSTORAGEDIR = Environment.getExternalStorageDirectory().getPath();
        AppConfig.FIRST_ID = AppConfig.SECOND_ID = AppConfig.THIRD_ID = "";
        BackendServer server = Backend.start();
        AppState.getInstance().setAppStatus(1);
        Account account = new Account();
        account.setUserId(userId);
        account.setUser_tel("1380000" + (1000 + userId));
        AccountManager.setAccount(account, RuntimeEnvironment.getApplication());
        return server;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** The screen `from` started last, opened with the intent it was started with. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + next);
        return open(expected, next);
    }

    /** Hands `child`'s result back to `parent` for the request it was started with. */
    public static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds (requests run on io threads), at most 20 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out");
                ShadowLooper.idleMainLooper();
                Thread.sleep(30);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps a view and lets the main looper run (ButterKnife re-enables clicks by a posted runnable). */
    public static void tap(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The showing dialog of this class, once the requests before it are done. */
    public static <T extends Dialog> T dialog(final Class<T> cls) {
        final Object[] found = new Object[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (cls.isInstance(d) && d.isShowing())
                    found[0] = d;
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    /** Text of the last toast (the app's toasts are a custom view with an icon and one text). */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null)
            return null;
        ViewGroup v = (ViewGroup) t.getView();
        return ((TextView) v.getChildAt(v.getChildCount() - 1)).getText().toString();
    }

    /** Types on the screen's VIN keyboard (R.id.keyboard_view) after focusing the VIN field, key by key. */
    public static void typeVin(Activity a, String text) {
        a.findViewById(R.id.editText_InputVIn).requestFocus();
        try {
            Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            m.setAccessible(true);
            KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) m.invoke(a.findViewById(R.id.keyboard_view));
            for (char c : text.toCharArray())
                keys.onKey(c, new int[]{c});
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Row `pos` of a list, once laid out. */
    public static View row(final RecyclerView rv, final int pos) {
        waitUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps view `id` in row `pos` of a list (the row itself for 0). */
    public static void tapRow(RecyclerView rv, int pos, int id) {
        View row = row(rv, pos);
        tap(id == 0 ? row : row.findViewById(id));
    }
}
