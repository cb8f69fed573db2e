/*
 * Binds each view field of a PicListActivity to the view with the matching resource id found under
 * a source view, and clears those fields again on unbind. The constructor that takes only the
 * activity searches the whole window's decor view. Each lookup needs its view to exist under the
 * source. The description string names the field in the error Butter Knife raises when a view is
 * absent or has another type.
 */
package com.calvitia.ecar.module.piclist;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class PicListActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; a null value marks the bindings as already cleared.
   */
  private PicListActivity target;

  /**
   * Uses the decor view, so every id must already be in the activity's content, meaning the layout
   * must be set before this runs.
   */
  public PicListActivity_ViewBinding(PicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PicListActivity_ViewBinding(PicListActivity target, View source) {
    this.target = target;

    target.recyclerView_PicList = Utils.findRequiredViewAsType(source, R.id.recyclerView_PicList, "field 'recyclerView_PicList'", RecyclerView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.textView_Submit = Utils.findRequiredViewAsType(source, R.id.textView_Submit, "field 'textView_Submit'", TextView.class);
    target.recyclerView_Video = Utils.findRequiredViewAsType(source, R.id.recyclerView_Video, "field 'recyclerView_Video'", RecyclerView.class);
    target.group_Remark = Utils.findRequiredViewAsType(source, R.id.group_Remark, "field 'group_Remark'", Group.class);
    target.editText_Remark = Utils.findRequiredViewAsType(source, R.id.editText_Remark, "field 'editText_Remark'", EditText.class);

    target.ry_caroption = Utils.findRequiredViewAsType(source, R.id.ry_caroption, "field 'ry_caroption'", RecyclerView.class);

    target.gp_carSituation = Utils.findRequiredViewAsType(source, R.id.gp_carSituation, "field 'gp_carSituation'", Group.class);
    target.et_carSituation = Utils.findRequiredViewAsType(source, R.id.et_carSituation, "field 'et_carSituation'", EditText.class);
    target.tv_accidentType = Utils.findRequiredViewAsType(source, R.id.tv_accidentType, "field 'tv_accidentType'", TextView.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.v_accidentType = Utils.findRequiredView(source, R.id.v_accidentType, "field 'v_accidentType'");

    target.tv_optionState = Utils.findRequiredViewAsType(source, R.id.tv_optionState, "field 'tv_optionState'", TextView.class);
  }

  @Override
  public void unbind() {
    PicListActivity target = this.target;
    // A second unbind call fails here. Nulling the target just below is what lets this check catch
    // that case.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the activity keeps no views after
    // unbinding.
    target.recyclerView_PicList = null;
    target.title_bar = null;
    target.textView_Submit = null;
    target.recyclerView_Video = null;
    target.group_Remark = null;
    target.editText_Remark = null;
    target.ry_caroption = null;

    target.gp_carSituation = null;
    target.et_carSituation = null;
    target.tv_accidentType = null;
    target.v_accidentType = null;
    target.tv_optionState = null;
  }
}
