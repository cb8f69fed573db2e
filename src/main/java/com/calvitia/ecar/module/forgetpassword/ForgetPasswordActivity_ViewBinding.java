/*
 * Wires ForgetPasswordActivity's annotated fields and click handler to its layout, and undoes that
 * on unbind. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it into the target. It also installs debouncing click listeners on both buttons that
 * call target.OnClick. The two button views are kept so that unbind can detach their listeners;
 * unbind then nulls every bound field, and a second call throws.
 */
package com.calvitia.ecar.module.forgetpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view2131165271;

  private View view2131165273;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has the wrong type.
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'OnClick'");
    target.btn_getcode = Utils.castView(view, R.id.btn_getcode, "field 'btn_getcode'", TextView.class);
    view2131165271 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call OnClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.editNewpassword = Utils.findRequiredViewAsType(source, R.id.edit_newpassword, "field 'editNewpassword'", EditText.class);
    target.editRpnewpassword = Utils.findRequiredViewAsType(source, R.id.edit_rpnewpassword, "field 'editRpnewpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_password, "field 'btnModifyPassword' and method 'OnClick'");
    target.btnModifyPassword = Utils.castView(view, R.id.btn_modify_password, "field 'btnModifyPassword'", TextView.class);
    view2131165273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_tel = null;
    target.et_code = null;
    target.btn_getcode = null;
    target.editNewpassword = null;
    target.editRpnewpassword = null;
    target.btnModifyPassword = null;

    // Listeners are detached from the stored views so they no longer reference the activity after
    // unbinding.
    view2131165271.setOnClickListener(null);
    view2131165271 = null;
    view2131165273.setOnClickListener(null);
    view2131165273 = null;
  }
}
