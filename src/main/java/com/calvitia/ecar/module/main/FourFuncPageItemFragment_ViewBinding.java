/*
 * Binds the single RecyclerView of FourFuncPageItemFragment from a root view the caller supplies,
 * and clears it on unbind. There is only the view-taking constructor, so binding has to happen
 * after the fragment's view exists.
 */
package com.calvitia.ecar.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

/**
 * Binds the grid of one home button page; the id is named after the field.
 */
public class FourFuncPageItemFragment_ViewBinding implements Unbinder {
  private FourFuncPageItemFragment target;

  @UiThread
  public FourFuncPageItemFragment_ViewBinding(FourFuncPageItemFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourFuncPageItemFragment target = this.target;
    // A repeated unbind fails here because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
