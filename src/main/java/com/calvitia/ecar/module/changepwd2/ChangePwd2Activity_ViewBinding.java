/*
 * Connects ChangePwd2Activity's annotated fields and click handlers to views by id. The
 * constructor looks up each required view, which fails if an id is missing or the view has the
 * wrong type. It keeps the two clickable views so that unbind can detach their listeners, and
 * unbind later clears every reference it set.
 */
package com.calvitia.ecar.module.changepwd2;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class ChangePwd2Activity_ViewBinding implements Unbinder {
  private ChangePwd2Activity target;

  private View view2131165271;

  private View view2131165273;

  /**
   * Uses the activity window's decor view as the root for every lookup, so it must run after the
   * content view has been set.
   */
  public ChangePwd2Activity_ViewBinding(ChangePwd2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The get-code button calls OnClick and the submit button calls onClick; these two methods
   * differ only in letter case, so renaming either one breaks this wiring. Both use debouncing
   * listeners, which drop a click that arrives too soon after one already handled.
   */
  public ChangePwd2Activity_ViewBinding(final ChangePwd2Activity target, View source) {
    this.target = target;

    View view;
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'OnClick'");
    target.btn_getcode = Utils.castView(view, R.id.btn_getcode, "field 'btn_getcode'", TextView.class);
    view2131165271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.editNewpassword = Utils.findRequiredViewAsType(source, R.id.edit_newpassword, "field 'editNewpassword'", EditText.class);
    target.editRpnewpassword = Utils.findRequiredViewAsType(source, R.id.edit_rpnewpassword, "field 'editRpnewpassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_modify_password, "field 'btnModifyPassword' and method 'onClick'");
    target.btnModifyPassword = Utils.castView(view, R.id.btn_modify_password, "field 'btnModifyPassword'", TextView.class);
    view2131165273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Can be called only once; a second call throws because target is already null. It nulls each
   * bound view on the activity and removes both listeners, so none of the views keeps a reference
   * to the activity.
   */
  @Override
  public void unbind() {
    ChangePwd2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_tel = null;
    target.et_code = null;
    target.btn_getcode = null;
    target.editNewpassword = null;
    target.editRpnewpassword = null;
    target.btnModifyPassword = null;

    view2131165271.setOnClickListener(null);
    view2131165271 = null;
    view2131165273.setOnClickListener(null);
    view2131165273 = null;
  }
}
