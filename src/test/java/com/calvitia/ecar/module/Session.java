package com.calvitia.ecar.module;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Environment;
import android.widget.Toast;

import com.calvitia.ecar.auxiliary.AppState;
import com.calvitia.ecar.Backend;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.AccountRepository;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;
import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** What online login leaves behind (the login chain against the stand-in, account saved, AppState 1), and waits. */
public final class Session {
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();
    private Session() {
    }

    public static BackendServer login(String user) {
        BackendServer server = Backend.start();
        signIn(user, "");
        return server;
    }

    /**
     * The app's own login chain (AccountRepository.login) for a seeded account (password 123456) on the running
     * stand-in, and what the login screen keeps of it: the account saved and current, its shot plans stored, AppState 1.
     */
    public static Account signIn(String user, String tel) {
        clicksEnabled();
        // AppConfig reads the storage path once per class load; each test has its own storage, as a new process would
        AppConfig.EXTERNALSTORAGEDIR = Environment.getExternalStorageDirectory().getPath();
        AccountRepository repo = new AccountRepository();
        final Object[] result = new Object[1];
        repo.login(user, "123456", tel, new EmptyDataCallback<List<ShotPlan>>() {
            @Override
            public void onSuccess(List<ShotPlan> data) {
                result[0] = data;
            }

            @Override
            public void onError(Throwable e) {
                result[0] = e;
            }
        });
        waitFor(() -> result[0] != null);
        if (result[0] instanceof Throwable)
            throw new AssertionError((Throwable) result[0]);
        Account account = AccountManager.getAccount();
        repo.saveAccount(account);
        ShotPlanDatabase db = new ShotPlanDatabase();
        for (Object plan : (List<?>) result[0]) {
            ((ShotPlan) plan).setUserId(account.getUserId());
            db.insertOrReplace((ShotPlan) plan);
        }
        AppState.getInstance().setAppStatus(1);
        return account;
    }

    /** Ends a test: what the last taps posted runs (ButterKnife's click reset among it), then the backend stops. */
    public static void end(BackendServer server) {
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /**
     * ButterKnife takes no click until the reset it posts after one has run; a reset still queued when an earlier
     * test's looper was dropped never runs, so a new test starts with clicks taken.
     */
    private static void clicksEnabled() {
        try {
            Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Idles the main looper until the condition holds (io-thread work included), at most 10 s; services the app asked
     * to start are created meanwhile, as Android would.
     */
    public static void waitFor(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            ShadowLooper.idleMainLooper();   // ButterKnife takes clicks again once its posted reset has run
            while (!cond.call()) {
                startServices();
                if (System.currentTimeMillis() > end)
                    throw new AssertionError("timed out");
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);   // frames (layout) and delayed posts run too
                Thread.sleep(30);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Creates the services the app asked to start that are not running yet, and lists them as running. */
    public static void startServices() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>(am.getRunningServices(Integer.MAX_VALUE));
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName name = i.getComponent();
            boolean up = false;
            for (ActivityManager.RunningServiceInfo r : running)
                up |= r.service.equals(name);
            if (up)
                continue;
            try {
                Robolectric.buildService(Class.forName(name.getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = name;
            running.add(info);
            shadowOf(am).setServices(running);
        }
    }

    /** Opens a screen with the intent the app builds for it (new Intent(context, cls)). */
    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(c.get(), c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    /** The screen comes back to the front (after a screen it opened closed). */
    public static void back(Activity a) {
        CONTROLLERS.get(a).pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /** The next screen the activity started (waiting for it), opened. */
    public static Activity next(Activity from) {
        final Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return open(Class.forName(i[0].getComponent().getClassName()).asSubclass(Activity.class), i[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the latest toast (ToastUtils puts it in a TextView of its own view), or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null)
            return null;
        return t.getView() == null ? ShadowToast.getTextOfLatestToast() : text(t.getView());
    }

    /** Whether a toast with this text was shown. */
    public static boolean toasted(String text) {
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (t.getView() != null && text.equals(text(t.getView())))
                return true;
        return false;
    }

    /** Whether a dialog that shows this text is open. */
    public static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null)
                return true;
        return false;
    }

    /** The first view under root that shows exactly this text. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null)
                    return v;
            }
        return null;
    }

    private static String text(View v) {
        if (v instanceof TextView)
            return ((TextView) v).getText().toString();
        String last = null;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = text(((ViewGroup) v).getChildAt(i));
                if (s != null)
                    last = s;
            }
        return last;
    }
}
