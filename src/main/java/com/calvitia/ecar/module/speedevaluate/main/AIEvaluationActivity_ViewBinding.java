/*
 * Connects AIEvaluationActivity's view fields to the views of its layout and attaches click
 * handling. The constructor looks up each id under a root view, casts it to the field's type and
 * assigns it; three of those views also get a debouncing click listener that forwards to
 * target.onClick. unbind reverses this by clearing every field and detaching those three
 * listeners, and it may run only once per binding.
 */
package com.calvitia.ecar.module.speedevaluate.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AIEvaluationActivity_ViewBinding implements Unbinder {
  private AIEvaluationActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners from exactly these
   * views.
   */
  private View view2131165666;

  private View view2131165359;

  private View view2131165523;

  @UiThread
  public AIEvaluationActivity_ViewBinding(AIEvaluationActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AIEvaluationActivity_ViewBinding(final AIEvaluationActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class; the quoted text names the field in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'mHintTv'", TextView.class);
    target.mEvaluationRecycler = Utils.findRequiredViewAsType(source, R.id.evaluation_recycler, "field 'mEvaluationRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEvaluationTimeTitleTv = Utils.findRequiredViewAsType(source, R.id.evaluation_time_title_tv, "field 'mEvaluationTimeTitleTv'", TextView.class);
    target.mSortTitleTv = Utils.findRequiredViewAsType(source, R.id.sort_title_tv, "field 'mSortTitleTv'", TextView.class);
    target.mNavigationLayout = Utils.findRequiredViewAsType(source, R.id.navigation_layout, "field 'mNavigationLayout'", ConstraintLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", DrawerLayout.class);
    // A view that also needs a listener is first found as a plain View, cast into its field, and
    // then kept in a local and a member, so that same object gets the click handler and can be
    // cleared in unbind.
    view = Utils.findRequiredView(source, R.id.new_ai_tv, "field 'mNewAiTv' and method 'onClick'");
    target.mNewAiTv = Utils.castView(view, R.id.new_ai_tv, "field 'mNewAiTv'", TextView.class);
    view2131165666 = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been handled, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_ai_tv, "field 'mDraftAiTv' and method 'onClick'");
    target.mDraftAiTv = Utils.castView(view, R.id.draft_ai_tv, "field 'mDraftAiTv'", TextView.class);
    view2131165359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDraftSumTv = Utils.findRequiredViewAsType(source, R.id.draft_sum_tv, "field 'mDraftSumTv'", TextView.class);
    target.rg_orderType = Utils.findRequiredViewAsType(source, R.id.rg_orderType, "field 'rg_orderType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.imageView_Kefu, "field 'imageView_Kefu' and method 'onClick'");
    target.imageView_Kefu = Utils.castView(view, R.id.imageView_Kefu, "field 'imageView_Kefu'", ImageView.class);
    view2131165523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rb_qita = Utils.findRequiredViewAsType(source, R.id.rb_qita, "field 'rb_qita'", RadioButton.class);
    target.ry_ordertype = Utils.findRequiredViewAsType(source, R.id.ry_ordertype, "field 'ry_ordertype'", RecyclerView.class);
    target.ry_uploadcomplete = Utils.findRequiredViewAsType(source, R.id.ry_uploadcomplete, "field 'ry_uploadcomplete'", RecyclerView.class);
    target.ry_sorttime = Utils.findRequiredViewAsType(source, R.id.ry_sorttime, "field 'ry_sorttime'", RecyclerView.class);
    target.rb_jingzhun = Utils.findRequiredViewAsType(source, R.id.rb_jingzhun, "field 'rb_jingzhun'", RadioButton.class);
    target.rb_yuping = Utils.findRequiredViewAsType(source, R.id.rb_yuping, "field 'rb_yuping'", RadioButton.class);
    target.gp_newOrder = Utils.findRequiredViewAsType(source, R.id.gp_newOrder, "field 'gp_newOrder'", Group.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AIEvaluationActivity target = this.target;
    // target is set to null right after this check, so a second unbind call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mHintTv = null;
    target.mEvaluationRecycler = null;
    target.mRefreshLayout = null;
    target.mEvaluationTimeTitleTv = null;
    target.mSortTitleTv = null;
    target.mNavigationLayout = null;
    target.mRootLayout = null;
    target.mNewAiTv = null;
    target.mDraftAiTv = null;
    target.mDraftSumTv = null;
    target.rg_orderType = null;
    target.imageView_Kefu = null;
    target.rb_qita = null;
    target.ry_ordertype = null;
    target.ry_uploadcomplete = null;
    target.ry_sorttime = null;
    target.rb_jingzhun = null;
    target.rb_yuping = null;
    target.gp_newOrder = null;

    // Removing the listeners means these views no longer hold the activity through the anonymous
    // listener classes.
    view2131165666.setOnClickListener(null);
    view2131165666 = null;
    view2131165359.setOnClickListener(null);
    view2131165359 = null;
    view2131165523.setOnClickListener(null);
    view2131165523 = null;
  }
}
