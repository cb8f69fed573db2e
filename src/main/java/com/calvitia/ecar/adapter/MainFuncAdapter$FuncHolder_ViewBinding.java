/*
 * Connects the three ButterKnife-annotated fields of MainFuncAdapter.FuncHolder to views found by
 * id in the row view. ButterKnife.bind in the holder's constructor finds this class by name and
 * runs the constructor. unbind nulls the fields and may be called only once.
 */
package com.calvitia.ecar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.NotifyImageView;

public class MainFuncAdapter$FuncHolder_ViewBinding implements Unbinder {
  private MainFuncAdapter.FuncHolder target;

  @UiThread
  public MainFuncAdapter$FuncHolder_ViewBinding(MainFuncAdapter.FuncHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or is not a ViewGroup.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", ViewGroup.class);
    target.funcImg = Utils.findRequiredViewAsType(source, R.id.func_img, "field 'funcImg'", NotifyImageView.class);
    target.funcTv = Utils.findRequiredViewAsType(source, R.id.func_tv, "field 'funcTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFuncAdapter.FuncHolder target = this.target;
    // target is cleared here, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.funcImg = null;
    target.funcTv = null;
  }
}
