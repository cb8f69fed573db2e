/*
 * Connects ChangePhoneActivity's view fields and its click handler to the inflated layout, and
 * releases them again. The one-argument constructor searches the window's decor view. Each lookup
 * throws an exception naming the field when the id is absent or has the wrong type. All three
 * clickable views get a debouncing listener that forwards to butterKnifeOnClick. unbind clears the
 * fields and listeners and may run only once.
 */
package com.calvitia.ecar.module.changephone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View btnGetcodeView;

  private View bindTvView;

  private View contactTvView;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'butterKnifeOnClick'");
    target.btn_getcode = Utils.castView(view, R.id.btn_getcode, "field 'btn_getcode'", TextView.class);
    btnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_tv, "field 'bind_tv' and method 'butterKnifeOnClick'");
    target.bind_tv = Utils.castView(view, R.id.bind_tv, "field 'bind_tv'", TextView.class);
    bindTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
    target.current_tel = Utils.findRequiredViewAsType(source, R.id.current_tel, "field 'current_tel'", TextView.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    target.code_edit = Utils.findRequiredViewAsType(source, R.id.code, "field 'code_edit'", EditText.class);
    // contact_tv has no field in the activity, so only its click listener is set.
    view = Utils.findRequiredView(source, R.id.contact_tv, "method 'butterKnifeOnClick'");
    contactTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.butterKnifeOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_getcode = null;
    target.bind_tv = null;
    target.current_tel = null;
    target.phone_et = null;
    target.code_edit = null;

    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    bindTvView.setOnClickListener(null);
    bindTvView = null;
    contactTvView.setOnClickListener(null);
    contactTvView = null;
  }
}
