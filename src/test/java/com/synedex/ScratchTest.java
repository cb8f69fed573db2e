package com.synedex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.synedex.view.Login;
import com.synedex.view.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import stubs.serverb.SynedexServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(SynedexTestRunner.class)
public class ScratchTest {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void scratch() throws Exception {
        SynedexServer server = SynedexBackend.start();
        Login login = Robolectric.setupActivity(Login.class);
        ((EditText) login.findViewById(R.id.edit_username)).setText("pinggu");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        SynedexBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = Robolectric.buildActivity(Main.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        dump(main.getWindow().getDecorView(), "");
        Main m=(Main)main; System.out.println("found="+main.findViewById(android.R.id.tabhost)+" "+android.R.id.tabhost);
        System.out.println("tabs="+m.getTabHost().getTabWidget().getTabCount()+" host="+m.getTabHost()+" parent="+m.getTabHost().getParent()+" cur="+m.getTabHost().getCurrentView()+" finishing="+main.isFinishing());
        server.stop();
    }
}
