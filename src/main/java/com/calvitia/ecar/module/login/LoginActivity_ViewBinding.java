/*
 * Fills eight LoginActivity fields, namely two ClearEdittext inputs, several text views, a
 * CheckBox and a RadioButton, from the view tree, and nulls them all in unbind. No listeners are
 * attached here, so unbind has only fields to clear. Every lookup is required and typed, so a
 * missing id or a mismatched class makes the constructor throw with the field name in the message.
 */
package com.calvitia.ecar.module.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.ClearEdittext;

/**
 * Binds LoginActivity's @BindView fields from R.layout.activity_login and clears them on unbind.
 * The clicks are wired by the activity's own initListener.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the window's root, so this constructor only finds the ids once the
    // activity's content has been set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.clearEdittext_UserName = Utils.findRequiredViewAsType(source, R.id.clearEdittext_UserName, "field 'clearEdittext_UserName'", ClearEdittext.class);
    target.clearEdittext_PassWord = Utils.findRequiredViewAsType(source, R.id.clearEdittext_PassWord, "field 'clearEdittext_PassWord'", ClearEdittext.class);
    target.tv_forgetpassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetpassword, "field 'tv_forgetpassword'", TextView.class);
    target.textView_Login = Utils.findRequiredViewAsType(source, R.id.textView_Login, "field 'textView_Login'", TextView.class);
    target.cb_Accept = Utils.findRequiredViewAsType(source, R.id.cb_Accept, "field 'cb_Accept'", CheckBox.class);
    target.tv_userAgreement = Utils.findRequiredViewAsType(source, R.id.tv_userAgreement, "field 'tv_userAgreement'", TextView.class);
    target.tv_privatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_privatePolicy, "field 'tv_privatePolicy'", TextView.class);
    // Lookups run in order, so an earlier failure stops the constructor and leaves later fields
    // unassigned.
    target.radio_online = Utils.findRequiredViewAsType(source, R.id.radio_online, "field 'radio_online'", RadioButton.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws at the check above.
    this.target = null;

    target.clearEdittext_UserName = null;
    target.clearEdittext_PassWord = null;
    target.tv_forgetpassword = null;
    target.textView_Login = null;
    target.cb_Accept = null;
    target.tv_userAgreement = null;
    target.tv_privatePolicy = null;
    target.radio_online = null;
  }
}
