/*
 * Connects the four ButterKnife-annotated fields of FuncListAdapter.FuncHolder to views looked up
 * by id in the row's root view. ButterKnife.bind, called in the holder's constructor, locates this
 * class by name and runs the constructor; unbind clears the fields again.
 */
package com.calvitia.ecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.NotifyImageView;

public class FuncListAdapter$FuncHolder_ViewBinding implements Unbinder {
  private FuncListAdapter.FuncHolder target;

  @UiThread
  public FuncListAdapter$FuncHolder_ViewBinding(FuncListAdapter.FuncHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not in the inflated layout; the quoted text names the
    // field in that error.
    target.layoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.funcImg = Utils.findRequiredViewAsType(source, R.id.func_img, "field 'funcImg'", NotifyImageView.class);
    target.funcTv = Utils.findRequiredViewAsType(source, R.id.func_tv, "field 'funcTv'", TextView.class);
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FuncListAdapter.FuncHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRoot = null;
    target.funcImg = null;
    target.funcTv = null;
    target.space = null;
  }
}
