/*
 * Wires VinSearchResultActivity's view fields and click handlers to its inflated layout, and
 * undoes that wiring on unbind. The one-argument constructor binds against the window's decor
 * view, so it must run after the content view is set. Each required lookup fails, naming the
 * quoted field or method, if the id is missing or the view has the wrong type. Both click handlers
 * forward to the activity's onViewClicked.
 */
package com.calvitia.ecar.module.vinsearchresult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class VinSearchResultActivity_ViewBinding implements Unbinder {
  private VinSearchResultActivity target;

  /**
   * Kept so unbind can detach the click listeners from the same views they were set on.
   */
  private View tvQuickView;
  private View tvHistoryView;

  @UiThread
  public VinSearchResultActivity_ViewBinding(VinSearchResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VinSearchResultActivity_ViewBinding(final VinSearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvVinResultvin = Utils.findRequiredViewAsType(source, R.id.tvVin_resultvin, "field 'tvVinResultvin'", TextView.class);
    target.ivIconResultvin = Utils.findRequiredViewAsType(source, R.id.ivIcon_resultvin, "field 'ivIconResultvin'", ImageView.class);
    target.tvSeriesResultvin = Utils.findRequiredViewAsType(source, R.id.tvSeries_resultvin, "field 'tvSeriesResultvin'", TextView.class);
    target.tvNewCarPriceResultvin = Utils.findRequiredViewAsType(source, R.id.tvNewCarPrice_resultvin, "field 'tvNewCarPriceResultvin'", TextView.class);
    target.tvStandardResultvin = Utils.findRequiredViewAsType(source, R.id.tvStandard_resultvin, "field 'tvStandardResultvin'", TextView.class);
    target.tvStructResultvin = Utils.findRequiredViewAsType(source, R.id.tvStruct_resultvin, "field 'tvStructResultvin'", TextView.class);
    // This view needs both a field and a click handler, so it is looked up once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tvQuick_resultvin, "field 'tvQuick_resultvin' and method 'onViewClicked'");
    target.tvQuick_resultvin = Utils.castView(view, R.id.tvQuick_resultvin, "field 'tvQuick_resultvin'", TextView.class);
    tvQuickView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyResultvin = Utils.findRequiredViewAsType(source, R.id.recy_resultvin, "field 'recyResultvin'", RecyclerView.class);
    // The history button has no field in the activity, only a click handler, so its reference is
    // held only here.
    view = Utils.findRequiredView(source, R.id.tvhistory_resultvin, "method 'onViewClicked'");
    tvHistoryView = view;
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
    VinSearchResultActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvVinResultvin = null;
    target.ivIconResultvin = null;
    target.tvSeriesResultvin = null;
    target.tvNewCarPriceResultvin = null;
    target.tvStandardResultvin = null;
    target.tvStructResultvin = null;
    target.tvQuick_resultvin = null;
    target.recyResultvin = null;

    // Clearing the listeners removes their references to the activity.
    tvQuickView.setOnClickListener(null);
    tvQuickView = null;
    tvHistoryView.setOnClickListener(null);
    tvHistoryView = null;
  }
}
