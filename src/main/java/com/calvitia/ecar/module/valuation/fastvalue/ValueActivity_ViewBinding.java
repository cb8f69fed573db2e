package com.calvitia.ecar.module.valuation.fastvalue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds ValueActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class ValueActivity_ViewBinding implements Unbinder {
  private ValueActivity target;

  private View viewSeriesValueView;

  private View viewDateValueView;

  private View viewCityValueView;

  private View tvFastValueView;

  @UiThread
  public ValueActivity_ViewBinding(ValueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValueActivity_ViewBinding(final ValueActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvMileValue = Utils.findRequiredViewAsType(source, R.id.tvMile_value, "field 'tvMileValue'", EditText.class);
    target.tvSeriesValue = Utils.findRequiredViewAsType(source, R.id.tvSeries_value, "field 'tvSeriesValue'", TextView.class);
    target.tvDateValue = Utils.findRequiredViewAsType(source, R.id.tvDate_value, "field 'tvDateValue'", TextView.class);
    target.tvCiytValue = Utils.findRequiredViewAsType(source, R.id.tvCiyt_value, "field 'tvCiytValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewSeries_value, "method 'onViewClicked'");
    viewSeriesValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewDate_value, "method 'onViewClicked'");
    viewDateValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCity_value, "method 'onViewClicked'");
    viewCityValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFast_value, "method 'onViewClicked'");
    tvFastValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ValueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvMileValue = null;
    target.tvSeriesValue = null;
    target.tvDateValue = null;
    target.tvCiytValue = null;

    viewSeriesValueView.setOnClickListener(null);
    viewSeriesValueView = null;
    viewDateValueView.setOnClickListener(null);
    viewDateValueView = null;
    viewCityValueView.setOnClickListener(null);
    viewCityValueView = null;
    tvFastValueView.setOnClickListener(null);
    tvFastValueView = null;
  }
}
