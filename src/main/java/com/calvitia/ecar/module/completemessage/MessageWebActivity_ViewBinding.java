/*
 * Binds MessageWebActivity's title bar, web view, access text and the network-error and web-view
 * groups by resource id, and clears those fields in unbind. It registers no click handlers, so
 * unbind has no listeners to detach.
 */
package com.calvitia.ecar.module.completemessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class MessageWebActivity_ViewBinding implements Unbinder {
  private MessageWebActivity target;

  @UiThread
  public MessageWebActivity_ViewBinding(MessageWebActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageWebActivity_ViewBinding(MessageWebActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view is of another type.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView_Message, "field 'webView'", WebView.class);
    target.textView_Access = Utils.findRequiredViewAsType(source, R.id.textView_Access, "field 'textView_Access'", TextView.class);
    target.group_netError = Utils.findRequiredViewAsType(source, R.id.group_net_error, "field 'group_netError'", Group.class);
    target.group_webview = Utils.findRequiredViewAsType(source, R.id.group_webview, "field 'group_webview'", Group.class);
    target.text_net_error = Utils.findRequiredViewAsType(source, R.id.text_net_error, "field 'text_net_error'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageWebActivity target = this.target;
    // A second call to unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.webView = null;
    target.textView_Access = null;
    target.group_netError = null;
    target.group_webview = null;
    target.text_net_error = null;
  }
}
