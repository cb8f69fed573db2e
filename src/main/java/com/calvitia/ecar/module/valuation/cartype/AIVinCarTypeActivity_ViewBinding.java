/*
 * Connects AIVinCarTypeActivity's view fields to the views in its layout and routes clicks on
 * choise_carType_tv to onViewClicked. The constructor looks up each id under the given root and
 * assigns the view to the matching field. unbind reverses this by nulling the fields and detaching
 * the click listener, and it may run only once.
 */
package com.calvitia.ecar.module.valuation.cartype;

import android.support.constraint.Group;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.MaxHeightRecyclerView;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.flowlayout.TagFlowLayout;

public class AIVinCarTypeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings were already released.
   */
  private AIVinCarTypeActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View view2131165306;

  public AIVinCarTypeActivity_ViewBinding(AIVinCarTypeActivity target) {
    // Binding against the decor view searches the whole window, so any id in the activity's
    // content view can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AIVinCarTypeActivity_ViewBinding(final AIVinCarTypeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the field from the quoted text, if
    // the id is absent or the view has a different type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvAicartypeCount = Utils.findRequiredViewAsType(source, R.id.tv_aicartype_count, "field 'mTvAicartypeCount'", TextView.class);
    target.mRecyAidraft = Utils.findRequiredViewAsType(source, R.id.recy_aidraft, "field 'mRecyAidraft'", MaxHeightRecyclerView.class);
    target.mNotrueCartypeTv = Utils.findRequiredViewAsType(source, R.id.notrue_cartype_tv, "field 'mNotrueCartypeTv'", TextView.class);
    // This view is looked up first and cast separately because it serves both as a field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.choise_carType_tv, "field 'mChoiseCarTypeTv' and method 'onViewClicked'");
    target.mChoiseCarTypeTv = Utils.castView(view, R.id.choise_carType_tv, "field 'mChoiseCarTypeTv'", TextView.class);
    view2131165306 = view;
    // The debouncing listener ignores further clicks until the main thread has handled its posted
    // re-enable, so a quick burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGroupConfig = Utils.findRequiredViewAsType(source, R.id.group_config, "field 'mGroupConfig'", Group.class);
    target.mTvConfigTit = Utils.findRequiredViewAsType(source, R.id.tv_config_tit, "field 'mTvConfigTit'", TextView.class);
    target.mTvConfigSig = Utils.findRequiredViewAsType(source, R.id.tv_config_sig, "field 'mTvConfigSig'", TextView.class);
    target.mConfigRv = Utils.findRequiredViewAsType(source, R.id.has_config_rv, "field 'mConfigRv'", TagFlowLayout.class);
    target.mHasDataTv = Utils.findRequiredViewAsType(source, R.id.has_data_tv, "field 'mHasDataTv'", TextView.class);
    target.mDiffLl = Utils.findRequiredViewAsType(source, R.id.diff_ll, "field 'mDiffLl'", LinearLayout.class);
    target.mConfigScl = Utils.findRequiredViewAsType(source, R.id.config_scl, "field 'mConfigScl'", ScrollView.class);
  }

  @Override
  public void unbind() {
    AIVinCarTypeActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvAicartypeCount = null;
    target.mRecyAidraft = null;
    target.mNotrueCartypeTv = null;
    target.mChoiseCarTypeTv = null;
    target.mGroupConfig = null;
    target.mTvConfigTit = null;
    target.mTvConfigSig = null;
    target.mConfigRv = null;
    target.mHasDataTv = null;
    target.mDiffLl = null;
    target.mConfigScl = null;

    // Removing the listener also drops the reference to the activity that the listener holds
    // through target.
    view2131165306.setOnClickListener(null);
    view2131165306 = null;
  }
}
