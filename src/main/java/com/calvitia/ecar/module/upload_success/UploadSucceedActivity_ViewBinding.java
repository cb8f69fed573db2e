/*
 * Binds UploadSucceedActivity's id text, back label, scroll view, item and hint texts and title
 * bar, and calls onViewClicked() when the back label is tapped. The back label is kept in
 * tvPauseBackView so unbind can remove its listener after nulling all six activity fields.
 */
package com.calvitia.ecar.module.upload_success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds UploadSucceedActivity's @BindView fields and @OnClick method by the ids the annotations
 * name. mTitleBar carries no annotation and is bound from the id named after the field.
 */
public class UploadSucceedActivity_ViewBinding implements Unbinder {
  private UploadSucceedActivity target;

  private View tvPauseBackView;

  @UiThread
  public UploadSucceedActivity_ViewBinding(UploadSucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadSucceedActivity_ViewBinding(final UploadSucceedActivity target, View source) {
    this.target = target;

    View view;
    target.tv_tid = Utils.findRequiredViewAsType(source, R.id.tv_tid, "field 'tv_tid'", TextView.class);
    // tvPause_back is both a field and the click source, so it is found once as a View and then
    // cast to TextView, failing with IllegalStateException if it is of another class.
    view = Utils.findRequiredView(source, R.id.tvPause_back, "field 'tvPause_back' and method 'onViewClicked'");
    target.tvPause_back = Utils.castView(view, R.id.tvPause_back, "field 'tvPause_back'", TextView.class);
    tvPauseBackView = view;
    // The listener is debounced, and the tapped view is not forwarded because onViewClicked takes
    // none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // bg_view is bound as a ScrollView, so a different view class at R.id.bg_view makes
    // construction throw here.
    target.bg_view = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'bg_view'", ScrollView.class);
    target.mTvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTvItem'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'mTvHint'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadSucceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tid = null;
    target.tvPause_back = null;
    target.bg_view = null;
    target.mTvItem = null;
    target.mTvHint = null;
    target.mTitleBar = null;

    // Listener removal comes last and uses this binder's own reference, since target.tvPause_back
    // was nulled above.
    tvPauseBackView.setOnClickListener(null);
    tvPauseBackView = null;
  }
}
