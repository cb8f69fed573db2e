/*
 * Connects ChangePwdActivity to its layout. The three password EditTexts and the modify button are
 * looked up by id and stored on the activity, and the button's clicks are forwarded to the
 * activity's onClick. unbind reverses this by clearing those fields and detaching the listener.
 */
package com.calvitia.ecar.module.changepwd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

/**
 * Binds ChangePwdActivity's view fields from the ids named after them. The modify button's click
 * goes to onClick.
 */
public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View btnModifyPasswordView;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Binding against the decor view lets ids anywhere in the window resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view found is not an EditText.
    target.editOldpassword = Utils.findRequiredViewAsType(source, R.id.editOldpassword, "field 'editOldpassword'", EditText.class);
    target.editNewpassword = Utils.findRequiredViewAsType(source, R.id.editNewpassword, "field 'editNewpassword'", EditText.class);
    target.editRpnewpassword = Utils.findRequiredViewAsType(source, R.id.editRpnewpassword, "field 'editRpnewpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnModifyPassword, "field 'btnModifyPassword' and method 'onClick'");
    target.btnModifyPassword = Utils.castView(view, R.id.btnModifyPassword, "field 'btnModifyPassword'", TextView.class);
    btnModifyPasswordView = view;
    // The listener is debounced, so a second tap that arrives before the first one is handled does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind throws here, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editOldpassword = null;
    target.editNewpassword = null;
    target.editRpnewpassword = null;
    target.btnModifyPassword = null;

    btnModifyPasswordView.setOnClickListener(null);
    btnModifyPasswordView = null;
  }
}
