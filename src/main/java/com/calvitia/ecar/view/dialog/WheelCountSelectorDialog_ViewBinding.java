/*
 * Looks up each required view in the inflated layout and casts it to the field's type. The cancel
 * and confirm views are wired to the dialog's shared click method through debouncing listeners.
 */
package com.calvitia.ecar.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.wheel.WheelView;

/**
 * Binds WheelCountSelectorDialog's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class WheelCountSelectorDialog_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind; a null target means the bindings have already been released.
   */
  private WheelCountSelectorDialog target;

  /**
   * Kept so that unbind can remove the listener set here.
   */
  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public WheelCountSelectorDialog_ViewBinding(final WheelCountSelectorDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has a different type.
    target.mDiaTitle = Utils.findRequiredViewAsType(source, R.id.dia_title, "field 'mDiaTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWvCount = Utils.findRequiredViewAsType(source, R.id.wv_count, "field 'mWvCount'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelCountSelectorDialog target = this.target;
    // A second unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiaTitle = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mWvCount = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
