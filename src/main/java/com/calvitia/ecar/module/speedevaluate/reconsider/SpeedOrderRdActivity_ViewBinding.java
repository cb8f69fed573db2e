/*
 * Connects the activity's annotated view fields to views in its layout and clears them again. Each
 * constructor looks up every field by id under a root view and assigns it. unbind then sets the
 * same fields back to null and drops the target.
 */
package com.calvitia.ecar.module.speedevaluate.reconsider;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class SpeedOrderRdActivity_ViewBinding implements Unbinder {
  private SpeedOrderRdActivity target;

  /**
   * With no root given, the activity window's decor view is used, so the whole content hierarchy
   * is searched.
   */
  public SpeedOrderRdActivity_ViewBinding(SpeedOrderRdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeedOrderRdActivity_ViewBinding(SpeedOrderRdActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has the wrong type. The quoted
    // field name appears in that error.
    target.ry_mustPhoto = Utils.findRequiredViewAsType(source, R.id.ry_mustPhoto, "field 'ry_mustPhoto'", RecyclerView.class);
    target.ry_optionalPhoto = Utils.findRequiredViewAsType(source, R.id.ry_optionalPhoto, "field 'ry_optionalPhoto'", RecyclerView.class);
    target.ry_video = Utils.findRequiredViewAsType(source, R.id.ry_video, "field 'ry_video'", RecyclerView.class);
    target.ry_baseInfo = Utils.findRequiredViewAsType(source, R.id.ry_baseInfo, "field 'ry_baseInfo'", RecyclerView.class);
    target.tv_mustPhoto = Utils.findRequiredViewAsType(source, R.id.tv_mustPhoto, "field 'tv_mustPhoto'", TextView.class);
    // These divider fields are plain Views, so no type cast is checked for them.
    target.view_mustPhoto = Utils.findRequiredView(source, R.id.view_mustPhoto, "field 'view_mustPhoto'");
    target.tv_optional = Utils.findRequiredViewAsType(source, R.id.tv_optional, "field 'tv_optional'", TextView.class);
    target.view_optional = Utils.findRequiredView(source, R.id.view_optional, "field 'view_optional'");
    target.view_video = Utils.findRequiredView(source, R.id.view_video, "field 'view_video'");
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.view_remark = Utils.findRequiredView(source, R.id.view_remark, "field 'view_remark'");
    target.edt_remark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edt_remark'", EditText.class);
    target.tv_remainTime = Utils.findRequiredViewAsType(source, R.id.tv_remainTime, "field 'tv_remainTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeedOrderRdActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ry_mustPhoto = null;
    target.ry_optionalPhoto = null;
    target.ry_video = null;
    target.ry_baseInfo = null;
    target.tv_mustPhoto = null;
    target.view_mustPhoto = null;
    target.tv_optional = null;
    target.view_optional = null;
    target.view_video = null;
    target.tv_video = null;
    target.btn_submit = null;
    target.tv_remark = null;
    target.view_remark = null;
    target.edt_remark = null;
    target.tv_remainTime = null;
  }
}
