/*
 * Binds PriceReconsiderSubmitActivity's title bar, price and hold-price texts, two edit fields and
 * submit button, and forwards submit taps to onViewClicked(). The submit button is the only
 * listener source, so btnSubmitView is the only view this binder keeps for unbind. Lookups run top
 * to bottom, and a missing or mistyped view stops construction with the earlier fields already
 * written.
 */
package com.calvitia.ecar.module.reconsider.price;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds PriceReconsiderSubmitActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class PriceReconsiderSubmitActivity_ViewBinding implements Unbinder {
  private PriceReconsiderSubmitActivity target;

  private View btnSubmitView;

  @UiThread
  public PriceReconsiderSubmitActivity_ViewBinding(PriceReconsiderSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceReconsiderSubmitActivity_ViewBinding(final PriceReconsiderSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // mEtHoldPrice is bound as a TextView, so the lookup succeeds whether R.id.et_hold_price is a
    // plain TextView or an EditText, since EditText extends TextView.
    target.mEtHoldPrice = Utils.findRequiredViewAsType(source, R.id.et_hold_price, "field 'mEtHoldPrice'", TextView.class);
    target.mEtInsideNum = Utils.findRequiredViewAsType(source, R.id.et_inside_num, "field 'mEtInsideNum'", EditText.class);
    target.mEtResult = Utils.findRequiredViewAsType(source, R.id.et_result, "field 'mEtResult'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    // The listener is debounced and ignores the view argument, because onViewClicked takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceReconsiderSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvPrice = null;
    target.mEtHoldPrice = null;
    target.mEtInsideNum = null;
    target.mEtResult = null;
    target.mBtnSubmit = null;

    // Detaching the listener stops the button from referring to the activity through the captured
    // target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
