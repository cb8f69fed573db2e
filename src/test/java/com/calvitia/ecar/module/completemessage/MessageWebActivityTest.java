/*
 * Opens the agreement web screen directly, with url and title extras, and checks both outcomes. A
 * given address is loaded into the WebView, and agreeing returns RESULT_OK and finishes. An empty
 * address instead shows the error group with the offline message.
 */
package com.calvitia.ecar.module.completemessage;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageWebActivityTest {

    /**
     * The shared AppState status is set to 1 before the activity is created; setup() runs create,
     * start and resume.
     */
    private static MessageWebActivity open(String url) {
        AppState.getInstance().setAppStatus(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageWebActivity.class)
                .putExtra("url", url).putExtra("title", "黑名单协议");
        return Robolectric.buildActivity(MessageWebActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheAgreementAndAgreeingReturnsOk() {
        // Only the URL recorded by the WebView's shadow is checked, together with the title taken
        // from the extra.
        MessageWebActivity a = open("http://127.0.0.1:1/h5/6");
        assertEquals("黑名单协议", ((TextView) a.findViewById(R.id.title_middle)).getText().toString());
        assertEquals("http://127.0.0.1:1/h5/6", shadowOf((WebView) a.findViewById(R.id.webView_Message)).getLastLoadedUrl());
        a.findViewById(R.id.textView_Access).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAnAddressItSaysTheAgreementCannotBeShown() {
        // With an empty url, the net-error group is shown in place of the page.
        MessageWebActivity a = open("");
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.group_net_error).getVisibility());
        assertEquals("离线模式下无法查看协议内容", ((TextView) a.findViewById(R.id.text_net_error)).getText().toString());
    }
}
