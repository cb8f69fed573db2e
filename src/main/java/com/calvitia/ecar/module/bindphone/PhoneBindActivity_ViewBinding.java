/*
 * Connects PhoneBindActivity to its layout. The constructor looks up each view by id and stores
 * bind_tv, btn_getcode, code_edit and phone_et on the activity. It gives bind_tv, btn_getcode and
 * contact_tv click listeners that call the activity's OnClick. The binding keeps its own
 * references to the clickable views so that unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.calvitia.ecar.module.bindphone;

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
 * Binds PhoneBindActivity's view fields from the ids named after them, and routes the three ids
 * OnClick switches over to OnClick.
 */
public class PhoneBindActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and null after unbind, so a second unbind throws.
   */
  private PhoneBindActivity target;

  private View bindTvView;

  private View btnGetcodeView;

  private View contactTvView;

  @UiThread
  public PhoneBindActivity_ViewBinding(PhoneBindActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  @UiThread
  public PhoneBindActivity_ViewBinding(final PhoneBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the exception message quotes this
    // description.
    view = Utils.findRequiredView(source, R.id.bind_tv, "field 'bind_tv' and method 'OnClick'");
    target.bind_tv = Utils.castView(view, R.id.bind_tv, "field 'bind_tv'", TextView.class);
    bindTvView = view;
    // DebouncingOnClickListener drops a repeated click until the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getcode, "field 'btn_getcode' and method 'OnClick'");
    target.btn_getcode = Utils.castView(view, R.id.btn_getcode, "field 'btn_getcode'", TextView.class);
    btnGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.code_edit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'code_edit'", EditText.class);
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phone_et'", EditText.class);
    // contact_tv gets a listener but no field, so the activity itself holds no reference to that
    // view.
    view = Utils.findRequiredView(source, R.id.contact_tv, "method 'OnClick'");
    contactTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bind_tv = null;
    target.btn_getcode = null;
    target.code_edit = null;
    target.phone_et = null;

    bindTvView.setOnClickListener(null);
    bindTvView = null;
    btnGetcodeView.setOnClickListener(null);
    btnGetcodeView = null;
    contactTvView.setOnClickListener(null);
    contactTvView = null;
  }
}
