/*
 * Connects EvaluationCompleteActivity to its layout. The title bar, refresh layout, RecyclerView,
 * hint text, drawer and the drawer's navigation panel are found by id and stored on the activity.
 * Eight text options are also stored on the activity and routed to its single onClick, which
 * receives the clicked view to tell them apart. They are two order types, four time ranges and two
 * sort orders. The binding keeps a second reference to each of the eight clickable views, so
 * unbind can remove their listeners after clearing all fourteen activity fields.
 */
package com.calvitia.ecar.module.evaluationcomplete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds EvaluationCompleteActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class EvaluationCompleteActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are gone.
   */
  private EvaluationCompleteActivity target;

  /**
   * These eight fields mirror the clickable views. unbind needs them because the activity's own
   * fields are nulled before the listeners are removed.
   */
  private View orderTypeLocalTvView;

  private View orderTypeOtherTvView;

  private View evaluationTimeRecent30DayTvView;

  private View evaluationTimeTodayTvView;

  private View evaluationTimeRecent7DayTvView;

  private View evaluationTimeAllTvView;

  private View sortByCompleteTimeTvView;

  private View sortByUploadTimeTvView;

  @UiThread
  public EvaluationCompleteActivity_ViewBinding(EvaluationCompleteActivity target) {
    // Uses the decor view, so ids are resolved anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it and calls onClick on it.
   */
  @UiThread
  public EvaluationCompleteActivity_ViewBinding(final EvaluationCompleteActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEvaluationRecycler = Utils.findRequiredViewAsType(source, R.id.evaluation_recycler, "field 'mEvaluationRecycler'", RecyclerView.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    // mRootLayout must be a DrawerLayout and mNavigationLayout a ConstraintLayout.
    // findRequiredViewAsType throws if an id is missing or the view has another type.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", DrawerLayout.class);
    target.mNavigationLayout = Utils.findRequiredViewAsType(source, R.id.navigation_layout, "field 'mNavigationLayout'", ConstraintLayout.class);
    // Each clickable option follows the same three steps. The view is found, cast into the
    // activity's TextView field, then kept by the binding and given a debounced listener.
    view = Utils.findRequiredView(source, R.id.order_type_local_tv, "field 'mOrderTypeLocalTv' and method 'onClick'");
    target.mOrderTypeLocalTv = Utils.castView(view, R.id.order_type_local_tv, "field 'mOrderTypeLocalTv'", TextView.class);
    orderTypeLocalTvView = view;
    // The debounced listener drops a second click that arrives before the main thread has handled
    // the previous one, so a quick double tap on an option calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, since all eight options share this one handler.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_type_other_tv, "field 'mOrderTypeOtherTv' and method 'onClick'");
    target.mOrderTypeOtherTv = Utils.castView(view, R.id.order_type_other_tv, "field 'mOrderTypeOtherTv'", TextView.class);
    orderTypeOtherTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four time-range options are bound next: 30 days, today, 7 days and all.
    view = Utils.findRequiredView(source, R.id.evaluation_time_recent_30_day_tv, "field 'mEvaluationTimeRecent30DayTv' and method 'onClick'");
    target.mEvaluationTimeRecent30DayTv = Utils.castView(view, R.id.evaluation_time_recent_30_day_tv, "field 'mEvaluationTimeRecent30DayTv'", TextView.class);
    evaluationTimeRecent30DayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluation_time_today_tv, "field 'mEvaluationTimeTodayTv' and method 'onClick'");
    target.mEvaluationTimeTodayTv = Utils.castView(view, R.id.evaluation_time_today_tv, "field 'mEvaluationTimeTodayTv'", TextView.class);
    evaluationTimeTodayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluation_time_recent_7_day_tv, "field 'mEvaluationTimeRecent7DayTv' and method 'onClick'");
    target.mEvaluationTimeRecent7DayTv = Utils.castView(view, R.id.evaluation_time_recent_7_day_tv, "field 'mEvaluationTimeRecent7DayTv'", TextView.class);
    evaluationTimeRecent7DayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluation_time_all_tv, "field 'mEvaluationTimeAllTv' and method 'onClick'");
    target.mEvaluationTimeAllTv = Utils.castView(view, R.id.evaluation_time_all_tv, "field 'mEvaluationTimeAllTv'", TextView.class);
    evaluationTimeAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two sort options, by completion time and by upload time, are the last views bound.
    view = Utils.findRequiredView(source, R.id.sort_by_complete_time_tv, "field 'mSortByCompleteTimeTv' and method 'onClick'");
    target.mSortByCompleteTimeTv = Utils.castView(view, R.id.sort_by_complete_time_tv, "field 'mSortByCompleteTimeTv'", TextView.class);
    sortByCompleteTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_upload_time_tv, "field 'mSortByUploadTimeTv' and method 'onClick'");
    target.mSortByUploadTimeTv = Utils.castView(view, R.id.sort_by_upload_time_tv, "field 'mSortByUploadTimeTv'", TextView.class);
    sortByUploadTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationCompleteActivity target = this.target;
    // target is read into a local and the field is nulled first, so a second unbind throws instead
    // of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any later use of them by the activity fails with a
    // NullPointerException rather than touching stale views.
    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mEvaluationRecycler = null;
    target.mHintTv = null;
    target.mRootLayout = null;
    target.mNavigationLayout = null;
    target.mOrderTypeLocalTv = null;
    target.mOrderTypeOtherTv = null;
    target.mEvaluationTimeRecent30DayTv = null;
    target.mEvaluationTimeTodayTv = null;
    target.mEvaluationTimeRecent7DayTv = null;
    target.mEvaluationTimeAllTv = null;
    target.mSortByCompleteTimeTv = null;
    target.mSortByUploadTimeTv = null;

    // The listeners are removed so the views stop holding the anonymous listeners, which in turn
    // hold the activity.
    orderTypeLocalTvView.setOnClickListener(null);
    orderTypeLocalTvView = null;
    orderTypeOtherTvView.setOnClickListener(null);
    orderTypeOtherTvView = null;
    evaluationTimeRecent30DayTvView.setOnClickListener(null);
    evaluationTimeRecent30DayTvView = null;
    evaluationTimeTodayTvView.setOnClickListener(null);
    evaluationTimeTodayTvView = null;
    evaluationTimeRecent7DayTvView.setOnClickListener(null);
    evaluationTimeRecent7DayTvView = null;
    evaluationTimeAllTvView.setOnClickListener(null);
    evaluationTimeAllTvView = null;
    sortByCompleteTimeTvView.setOnClickListener(null);
    sortByCompleteTimeTvView = null;
    sortByUploadTimeTvView.setOnClickListener(null);
    // After this the binding holds no views and cannot be used again.
    sortByUploadTimeTvView = null;
  }
}
