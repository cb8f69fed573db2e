package com.calvitia.ecar.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.wheel.WheelView;

/**
 * Binds the time picker dialog's title, its two buttons, five wheels and year row from a root
 * view, and sends taps on cancel and confirm to onViewClicked. The single-argument constructor
 * uses the window's decor view as the root, and the two-argument form takes any root. unbind nulls
 * every bound field, detaches both click listeners, and refuses to run twice.
 */
public class LocalTimePickerDialog_ViewBinding implements Unbinder {
  private LocalTimePickerDialog target;

  /**
   * Holds the tv_cancel view so its listener can be removed in unbind.
   */
  private View view2131166092;

  /**
   * Holds the tv_confirm view for the same purpose.
   */
  private View view2131166130;

  @UiThread
  public LocalTimePickerDialog_ViewBinding(LocalTimePickerDialog target) {
    // getWindow() must return a window here, or getDecorView throws a NullPointerException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalTimePickerDialog_ViewBinding(final LocalTimePickerDialog target, View source) {
    this.target = target;

    target.mDiaTitle = Utils.findRequiredViewAsType(source, R.id.dia_title, "field 'mDiaTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws on a mismatch.
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131166092 = view;
    // Taps pass through DebouncingOnClickListener before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    view2131166130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Every id here is required; a layout without any of them makes binding throw.
    target.mYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYear'", WheelView.class);
    target.mMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonth'", WheelView.class);
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", WheelView.class);
    target.mHour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'mHour'", WheelView.class);
    target.mMin = Utils.findRequiredViewAsType(source, R.id.min, "field 'mMin'", WheelView.class);
    target.mTimePickerYear = Utils.findRequiredViewAsType(source, R.id.timePickerYear, "field 'mTimePickerYear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalTimePickerDialog target = this.target;
    // Guards against a double unbind, which would otherwise dereference null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiaTitle = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mYear = null;
    target.mMonth = null;
    target.mDay = null;
    target.mHour = null;
    target.mMin = null;
    target.mTimePickerYear = null;

    // Detaching listeners first stops the buttons from calling into a dialog whose fields are
    // already null.
    view2131166092.setOnClickListener(null);
    view2131166092 = null;
    view2131166130.setOnClickListener(null);
    view2131166130 = null;
  }
}
