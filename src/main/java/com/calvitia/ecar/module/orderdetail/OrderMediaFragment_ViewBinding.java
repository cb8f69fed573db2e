/*
 * Binds the fragment's photo and video RecyclerViews from the given root view into its fields, and
 * unbind clears them. A missing or wrongly typed view throws IllegalStateException, and a second
 * unbind call throws because target is already null.
 */
package com.calvitia.ecar.module.orderdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class OrderMediaFragment_ViewBinding implements Unbinder {
  private OrderMediaFragment target;

  public OrderMediaFragment_ViewBinding(OrderMediaFragment target, View source) {
    this.target = target;

    target.mPhotoRecycler = Utils.findRequiredViewAsType(source, R.id.photo_recycler, "field 'mPhotoRecycler'", RecyclerView.class);
    target.mVideoRecycler = Utils.findRequiredViewAsType(source, R.id.video_recycler, "field 'mVideoRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoRecycler = null;
    target.mVideoRecycler = null;
  }
}
