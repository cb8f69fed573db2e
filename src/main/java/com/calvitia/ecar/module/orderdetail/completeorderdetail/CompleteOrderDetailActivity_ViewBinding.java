/*
 * Connects CompleteOrderDetailActivity's annotated fields to views in its layout and sends two of
 * those views' clicks to onModifyLoanProductClick. unbind undoes both steps. Each lookup is
 * required, so a missing id or a view of the wrong type fails at bind time, with the field name in
 * the message, instead of showing up later as a null field.
 */
package com.calvitia.ecar.module.orderdetail.completeorderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class CompleteOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind. A null value means the bindings were already released.
   */
  private CompleteOrderDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View modifyLoanProductBtnView;

  private View imageViewKefuView;

  @UiThread
  public CompleteOrderDetailActivity_ViewBinding(CompleteOrderDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteOrderDetailActivity_ViewBinding(final CompleteOrderDetailActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mCarTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'mCarTypeTv'", TextView.class);
    View view;
    // The modify button and the customer-service icon both call onModifyLoanProductClick, which
    // tells them apart by view id. DebouncingOnClickListener ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.modify_loan_product_btn, "field 'mModifyLoanProductBtn' and method 'onModifyLoanProductClick'");
    target.mModifyLoanProductBtn = Utils.castView(view, R.id.modify_loan_product_btn, "field 'mModifyLoanProductBtn'", TextView.class);
    modifyLoanProductBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyLoanProductClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_Kefu, "field 'imageView_Kefu' and method 'onModifyLoanProductClick'");
    target.imageView_Kefu = view;
    imageViewKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyLoanProductClick(p0);
      }
    });
    target.iv_jinjiapic = Utils.findRequiredViewAsType(source, R.id.iv_jinjiapic, "field 'iv_jinjiapic'", ImageView.class);
    target.iv_carType = Utils.findRequiredViewAsType(source, R.id.iv_carType, "field 'iv_carType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteOrderDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPriceTv = null;
    target.mCarTypeTv = null;
    target.mModifyLoanProductBtn = null;
    target.imageView_Kefu = null;
    target.iv_jinjiapic = null;
    target.iv_carType = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // the activity.
    modifyLoanProductBtnView.setOnClickListener(null);
    modifyLoanProductBtnView = null;
    imageViewKefuView.setOnClickListener(null);
    imageViewKefuView = null;
  }
}
