/*
 * Binds the share dialog's two icons and two labels from the given root view, and routes taps on
 * both share rows to onViewClicked. References to the two row views are kept so unbind can detach
 * their listeners. After unbind, the target's view fields are null again.
 */
package com.calvitia.ecar.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class DecouplingMoreShareDialog_ViewBinding implements Unbinder {
  private DecouplingMoreShareDialog target;

  /**
   * Holds the rl_share1 row so unbind can clear its click listener.
   */
  private View view2131165786;

  /**
   * Holds the rl_share2 row for the same reason.
   */
  private View view2131165787;

  @UiThread
  public DecouplingMoreShareDialog_ViewBinding(final DecouplingMoreShareDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so layout changes must keep these ids.
    target.mIvShare1 = Utils.findRequiredViewAsType(source, R.id.iv_share1, "field 'mIvShare1'", ImageView.class);
    target.mTvShare1 = Utils.findRequiredViewAsType(source, R.id.tv_share1, "field 'mTvShare1'", TextView.class);
    target.mIvShare2 = Utils.findRequiredViewAsType(source, R.id.iv_share2, "field 'mIvShare2'", ImageView.class);
    target.mTvShare2 = Utils.findRequiredViewAsType(source, R.id.tv_share2, "field 'mTvShare2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_share1, "method 'onViewClicked'");
    view2131165786 = view;
    // DebouncingOnClickListener filters rapid taps before onViewClicked, which has its own
    // helper-based debounce as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share2, "method 'onViewClicked'");
    view2131165787 = view;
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
    DecouplingMoreShareDialog target = this.target;
    // A second call to unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvShare1 = null;
    target.mTvShare1 = null;
    target.mIvShare2 = null;
    target.mTvShare2 = null;

    // Listeners are removed before the references are dropped, so the rows no longer hold a
    // callback into the dialog.
    view2131165786.setOnClickListener(null);
    view2131165786 = null;
    view2131165787.setOnClickListener(null);
    view2131165787 = null;
  }
}
