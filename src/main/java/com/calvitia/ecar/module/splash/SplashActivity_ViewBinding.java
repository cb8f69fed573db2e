/*
 * Binds SplashActivity's version-name text view by id and clears it on unbind; it is the only
 * field bound.
 */
package com.calvitia.ecar.module.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

/**
 * Binds SplashActivity's version text from R.layout.activity_splash and clears it on unbind.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // The search starts from the decor view, so the splash layout must already be set as the
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.txt_version_name = Utils.findRequiredViewAsType(source, R.id.txt_version_name, "field 'txt_version_name'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_version_name = null;
  }
}
