package com.calvitia.ecar.module.valuation;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.auxiliary.AppState;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.manager.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    /** Stand-in backend started, app status 1 and an online account set, as after login. */
    public static BackendServer loggedIn(long userId) {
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

    /** Runs the main looper until the condition holds (requests run on io threads), at most 10 s. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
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

    /** Taps view `id` in row `pos` of a list (the row itself for 0), once the row is laid out. */
    public static void tapRow(final RecyclerView rv, final int pos, int id) {
        waitUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            return rv.findViewHolderForAdapterPosition(pos) != null;
        });
        View row = rv.findViewHolderForAdapterPosition(pos).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        ShadowLooper.idleMainLooper();
    }
}
