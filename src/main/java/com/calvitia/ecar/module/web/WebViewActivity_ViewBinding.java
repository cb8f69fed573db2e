/*
 * Binds the web screen's title bar, web view, two visibility groups and progress bar to the
 * activity's fields by view id, and clears those fields again on unbind.
 */
package com.calvitia.ecar.module.web;

import android.support.constraint.Group;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

@SuppressWarnings("ALL")
public class WebViewActivity_ViewBinding implements Unbinder {

    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's window
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // field name goes into that error message.
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView_histroyImgCheck, "field 'webView'", WebView.class);
        target.group_netError = Utils.findRequiredViewAsType(source, R.id.group_net_error, "field 'group_netError'", Group.class);
        target.group_net_normal = Utils.findRequiredViewAsType(source, R.id.group_net_normal, "field 'group_net_normal'", Group.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind call fails here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_bar = null;
        target.webView = null;
        target.group_netError = null;
        target.group_net_normal = null;
        target.mProgressBar = null;
    }
}
