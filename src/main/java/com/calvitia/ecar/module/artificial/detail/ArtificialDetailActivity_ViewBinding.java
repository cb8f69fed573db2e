/*
 * Wires ArtificialDetailActivity's view fields to the layout by id and clears them again. No
 * listeners are installed here, because the activity sets its own click handlers in initListener.
 */
package com.calvitia.ecar.module.artificial.detail;

import android.support.constraint.Group;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class ArtificialDetailActivity_ViewBinding implements Unbinder {
  private ArtificialDetailActivity target;

  public ArtificialDetailActivity_ViewBinding(ArtificialDetailActivity target) {
    // The window's decor view is the root searched for all sixteen views.
    this(target, target.getWindow().getDecorView());
  }

  public ArtificialDetailActivity_ViewBinding(ArtificialDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field if the id is missing from the layout or
    // the view has another type, so a layout edit that drops or retypes one of these ids shows up
    // here.
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.tv_carModelInfo = Utils.findRequiredViewAsType(source, R.id.tv_carModelInfo, "field 'tv_carModelInfo'", TextView.class);
    target.tv_carVinInfo = Utils.findRequiredViewAsType(source, R.id.tv_carVinInfo, "field 'tv_carVinInfo'", TextView.class);
    target.tv_carNumInfo = Utils.findRequiredViewAsType(source, R.id.tv_carNumInfo, "field 'tv_carNumInfo'", TextView.class);
    target.tv_submitTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_submitTimeInfo, "field 'tv_submitTimeInfo'", TextView.class);
    target.tv_timeInfo = Utils.findRequiredViewAsType(source, R.id.tv_timeInfo, "field 'tv_timeInfo'", TextView.class);
    target.tv_completeTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_completeTimeInfo, "field 'tv_completeTimeInfo'", TextView.class);
    target.tv_addressInfo = Utils.findRequiredViewAsType(source, R.id.tv_addressInfo, "field 'tv_addressInfo'", TextView.class);
    target.tv_telInfo = Utils.findRequiredViewAsType(source, R.id.tv_telInfo, "field 'tv_telInfo'", TextView.class);
    target.tv_historyDetail = Utils.findRequiredViewAsType(source, R.id.tv_historyDetail, "field 'tv_historyDetail'", TextView.class);
    target.tv_collisionHistoryDetail = Utils.findRequiredViewAsType(source, R.id.tv_collisionHistoryDetail, "field 'tv_collisionHistoryDetail'", TextView.class);
    // The two Group fields are constraint-layout groups, so a visibility set on either applies to
    // every view it references.
    target.g_history = Utils.findRequiredViewAsType(source, R.id.g_history, "field 'g_history'", Group.class);
    target.g_collisionHistory = Utils.findRequiredViewAsType(source, R.id.g_collisionHistory, "field 'g_collisionHistory'", Group.class);
    target.tv_dealerTelInfo = Utils.findRequiredViewAsType(source, R.id.tv_dealerTelInfo, "field 'tv_dealerTelInfo'", TextView.class);
    target.tv_dealerNameInfo = Utils.findRequiredViewAsType(source, R.id.tv_dealerNameInfo, "field 'tv_dealerNameInfo'", TextView.class);
    target.tv_dealerInfo = Utils.findRequiredViewAsType(source, R.id.tv_dealerInfo, "field 'tv_dealerInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    ArtificialDetailActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so its setters must not be called again.
    target.tv_next = null;
    target.tv_carModelInfo = null;
    target.tv_carVinInfo = null;
    target.tv_carNumInfo = null;
    target.tv_submitTimeInfo = null;
    target.tv_timeInfo = null;
    target.tv_completeTimeInfo = null;
    target.tv_addressInfo = null;
    target.tv_telInfo = null;
    target.tv_historyDetail = null;
    target.tv_collisionHistoryDetail = null;
    target.g_history = null;
    target.g_collisionHistory = null;
    target.tv_dealerTelInfo = null;
    target.tv_dealerNameInfo = null;
    target.tv_dealerInfo = null;
  }
}
