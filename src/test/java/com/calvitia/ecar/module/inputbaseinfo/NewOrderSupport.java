package com.calvitia.ecar.module.inputbaseinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.calvitia.ecar.auxiliary.AppState;
import com.calvitia.ecar.Backend;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.AccountRepository;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The state a new order starts from: the stand-in backend, the account "demo" logged in through the app's own login
 * chain (AccountRepository), its shot plans saved as the login screen saves them, AppState 1.
 */
public final class NewOrderSupport {
    private NewOrderSupport() {
    }

    public static BackendServer login() {
        BackendServer server = Backend.start();
        AppState.getInstance().setAppStatus(1);
        // the device's free storage: screens refuse to shoot below 100 MB
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 18, 1 << 18);
        AccountRepository repo = new AccountRepository();
        boolean[] done = {false};
        repo.login("demo", "123456", "13800000001", new EmptyDataCallback<List<ShotPlan>>() {
            @Override
            public void onSuccess(List<ShotPlan> plans) {
                ShotPlanDatabase db = new ShotPlanDatabase();
                for (ShotPlan plan : plans) {
                    plan.setUserId(AccountManager.getUserId());
                    db.insertOrReplace(plan);
                }
                repo.saveAccount(AccountManager.getAccount());
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        return server;
    }

    /** InputBaseInfoActivity as Main's 新建评估 opens it for an order type (InputBaseInfoActivity.into(a, null, type)). */
    public static InputBaseInfoActivity newOrder(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputBaseInfoActivity.class);
        intent.putExtra("GID", (String) null);
        intent.putExtra("type", type);
        return start(InputBaseInfoActivity.class, intent);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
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
                    throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast() + ", dialog: " + ShadowDialog.getLatestDialog());
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        }
    }
}
