/*
 * Binds the four view fields of OfflineOptionActivity by resource id, by default searching the
 * window's decor view, and clears them again in unbind. findRequiredViewAsType fails if a view is
 * missing or has another type. unbind may run only once: target is nulled on the first call, so a
 * second call throws IllegalStateException.
 */
package com.calvitia.ecar.module.offlineoption;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class OfflineOptionActivity_ViewBinding implements Unbinder {
  private OfflineOptionActivity target;

  public OfflineOptionActivity_ViewBinding(OfflineOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfflineOptionActivity_ViewBinding(OfflineOptionActivity target, View source) {
    this.target = target;

    target.ry_option = Utils.findRequiredViewAsType(source, R.id.ry_option, "field 'ry_option'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.textView_Submit = Utils.findRequiredViewAsType(source, R.id.textView_Submit, "field 'textView_Submit'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    target.ry_option = null;
    target.title_bar = null;
    target.textView_Submit = null;
    target.tv_content = null;
  }
}
