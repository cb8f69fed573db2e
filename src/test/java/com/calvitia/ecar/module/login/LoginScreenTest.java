/*
 * Checks the login screen against accounts saved in the local database under Robolectric. Each
 * test stores accounts with saveAccount before it builds LoginActivity, so the screen's start-up
 * finds them. The first test runs one path: a single account is prefilled, a second, later account
 * takes its place and shows the history button, the history popup lists both, and one row is
 * deleted after confirming its dialog. The second test unticks consent and expects a refusing
 * toast. The helpers reach controls by their position in the view tree or by exact text.
 */
package com.calvitia.ecar.module.login;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.view.ClearEdittext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen on local data: prefill, saved-account history, deleting one, the consent check. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    /**
     * Stores the account with insertOrReplace, so saving the same userId again overwrites that row
     * instead of adding one; the tests give the later account the larger loginTime (2000 over
     * 1000) and expect it to be the prefilled one.
     */
    private static void saveAccount(long userId, String name, String pass, long loginTime) {
        Account a = new Account();
        a.setUserId(userId);
        a.setLoginname(name);
        a.setUserpass(pass);
        a.setLoginTime(loginTime);
        a.insertOrReplace();
    }

    /**
     * The history toggle is taken as the fourth child of the ClearEdittext group, so this depends
     * on the order in which that view adds its children.
     */
    private static View historyButton(LoginActivity login) {
        return ((ClearEdittext) login.findViewById(R.id.clearEdittext_UserName)).getChildAt(3);
    }

    /**
     * Depth-first search for the first view whose whole text equals text (contentEquals, not a
     * substring match); returns null when nothing under v matches.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void prefillsLastAccountAndListsSavedOnesThatCanBeDeleted() {
        saveAccount(1, "first", "pw1", 1000);
        LoginActivity one = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("first", one.clearEdittext_UserName.getText());
        assertEquals("pw1", one.clearEdittext_PassWord.getText());
        // With one saved account there is nothing to choose from, and the toggle is expected to
        // stay GONE.
        assertEquals(View.GONE, historyButton(one).getVisibility());

        saveAccount(2, "second", "pw2", 2000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("second", login.clearEdittext_UserName.getText());
        assertTrue(historyButton(login).getVisibility() == View.VISIBLE && ((ImageView) historyButton(login)).getDrawable() != null);

        historyButton(login).performClick();
        // Idling the main looper lets the popup the click posted be shown before it is read back
        // from the application's shadow.
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(login.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_accountlist);
        assertEquals(2, list.getAdapter().getItemCount());
        // The popup's list is not laid out by a window here, so measuring and laying it out by
        // hand at 1000 by 1000 creates its row views; without this, getChildAt(1) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        // Row 1 holds the account named first, whose deletion the following assertions check.
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        withText(confirm.getWindow().getDecorView(), "确定").performClick();
        // The same adapter now counts one row, so the list is updated in place after the delete.
        assertNull(Account.getEntity("first"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void loginWithoutConsentIsRefused() {
        saveAccount(1, "first", "pw1", 1000);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Unticking after setup makes the consent check fail whatever state start-up left the box
        // in, so the login press must stop at that check and show its toast.
        login.cb_Accept.setChecked(false);
        login.findViewById(R.id.textView_Login).performClick();
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(withText(toast.getView(), "请阅读并勾选隐私政策及用户协议") != null);
    }
}
