/*
 * Looks up SpecialDetailActivity's reason label, reason input, photo grid and submit button by id,
 * stores them in its fields, and sets them to null on unbind.
 */
package com.calvitia.ecar.module.reconsider.special.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class SpecialDetailActivity_ViewBinding implements Unbinder {
  private SpecialDetailActivity target;

  @UiThread
  public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target) {
    // The window decor view is the search root, so the activity's content layout must be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialDetailActivity_ViewBinding(SpecialDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // names the field in the message.
    target.textView_RefuseCause = Utils.findRequiredViewAsType(source, R.id.textView_RefuseCause, "field 'textView_RefuseCause'", TextView.class);
    target.editText_Reason = Utils.findRequiredViewAsType(source, R.id.editText_Reason, "field 'editText_Reason'", EditText.class);
    target.recyclerView_Picture = Utils.findRequiredViewAsType(source, R.id.recyclerView_Picture, "field 'recyclerView_Picture'", RecyclerView.class);
    target.textView_Submit = Utils.findRequiredViewAsType(source, R.id.textView_Submit, "field 'textView_Submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialDetailActivity target = this.target;
    // Calling unbind twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_RefuseCause = null;
    target.editText_Reason = null;
    target.recyclerView_Picture = null;
    target.textView_Submit = null;
  }
}
