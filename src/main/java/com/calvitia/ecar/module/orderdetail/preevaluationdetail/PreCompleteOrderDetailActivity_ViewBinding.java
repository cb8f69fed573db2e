/*
 * Binds the activity's annotated fields to views in its layout, wires the confirm button's click
 * to confirmChange, and clears all of it on unbind. The activity constructor looks views up from
 * the window's decor view. Each lookup is required, so a missing id or a wrong view type fails at
 * bind time.
 */
package com.calvitia.ecar.module.orderdetail.preevaluationdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class PreCompleteOrderDetailActivity_ViewBinding implements Unbinder {
  private PreCompleteOrderDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the confirm button.
   */
  private View view2131165269;

  @UiThread
  public PreCompleteOrderDetailActivity_ViewBinding(PreCompleteOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreCompleteOrderDetailActivity_ViewBinding(final PreCompleteOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'mCarTypeTv'", TextView.class);
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.bottom_btn_layout, "field 'mBtnLayout'", FrameLayout.class);
    // The button is looked up once as a plain view for the listener, then cast to Button for the
    // field.
    view = Utils.findRequiredView(source, R.id.btn_confirm_change, "field 'mBtn' and method 'confirmChange'");
    target.mBtn = Utils.castView(view, R.id.btn_confirm_change, "field 'mBtn'", Button.class);
    view2131165269 = view;
    // The debouncing listener drops rapid repeat taps, so one gesture does not run confirmChange
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmChange();
      }
    });
    target.iv_carType = Utils.findRequiredViewAsType(source, R.id.iv_carType, "field 'iv_carType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreCompleteOrderDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing; target is cleared first so that this check
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPriceTv = null;
    target.mCarTypeTv = null;
    target.mBtnLayout = null;
    target.mBtn = null;
    target.iv_carType = null;

    // Removing the listener drops the activity reference that the anonymous listener captured.
    view2131165269.setOnClickListener(null);
    view2131165269 = null;
  }
}
