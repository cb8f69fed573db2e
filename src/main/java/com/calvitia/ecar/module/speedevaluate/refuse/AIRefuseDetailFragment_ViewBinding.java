/*
 * ButterKnife binding for AIRefuseDetailFragment. The constructor finds the recycler and three
 * plain views inside the fragment's root view and stores them in its fields, and unbind() sets
 * them back to null. Any missing ID makes the constructor throw, and a second unbind() throws
 * IllegalStateException.
 */
package com.calvitia.ecar.module.speedevaluate.refuse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class AIRefuseDetailFragment_ViewBinding implements Unbinder {
  private AIRefuseDetailFragment target;

  @UiThread
  public AIRefuseDetailFragment_ViewBinding(AIRefuseDetailFragment target, View source) {
    this.target = target;

    target.mBasicInfoRecycler = Utils.findRequiredViewAsType(source, R.id.basic_info_recycler, "field 'mBasicInfoRecycler'", RecyclerView.class);
    // Only the recycler is checked against a type; these three are bound as plain View, so any
    // view class in the layout fits.
    target.detail_recycler = Utils.findRequiredView(source, R.id.detail_recycler, "field 'detail_recycler'");
    target.tv_content = Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_contentDetail = Utils.findRequiredView(source, R.id.tv_contentDetail, "field 'tv_contentDetail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AIRefuseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBasicInfoRecycler = null;
    target.detail_recycler = null;
    target.tv_content = null;
    target.tv_contentDetail = null;
  }
}
