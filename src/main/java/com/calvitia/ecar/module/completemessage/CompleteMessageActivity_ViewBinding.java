/*
 * Binds CompleteMessageActivity's view fields by resource id and routes clicks on three views to
 * its onViewClicked, then undoes all of that in unbind. The activity's @BindView and @OnClick ids
 * must match the ones used here. After unbind, the activity's view fields are null, so they must
 * not be used again.
 */
package com.calvitia.ecar.module.completemessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class CompleteMessageActivity_ViewBinding implements Unbinder {
  private CompleteMessageActivity target;

  @UiThread
  public CompleteMessageActivity_ViewBinding(CompleteMessageActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteMessageActivity_ViewBinding(final CompleteMessageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or has another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvEditTimeComplete = Utils.findRequiredViewAsType(source, R.id.tvEditTime_complete, "field 'tvEditTimeComplete'", TextView.class);
    target.tvNameComplete = Utils.findRequiredViewAsType(source, R.id.tvName_complete, "field 'tvNameComplete'", EditText.class);
    target.tvPhoneComplete = Utils.findRequiredViewAsType(source, R.id.tvPhone_complete, "field 'tvPhoneComplete'", EditText.class);
    target.tvIDComplete = Utils.findRequiredViewAsType(source, R.id.tvID_complete, "field 'tvIDComplete'", EditText.class);
    target.cbComplete = Utils.findRequiredViewAsType(source, R.id.cb_complete, "field 'cbComplete'", CheckBox.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvBlacName_comlete, "field 'tvBlacNameComlete' and method 'onViewClicked'");
    target.tvBlacNameComlete = Utils.castView(view, R.id.tvBlacName_comlete, "field 'tvBlacNameComlete'", TextView.class);
    tvBlacNameCompleteView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupName = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'groupName'", Group.class);
    target.groupPhone = Utils.findRequiredViewAsType(source, R.id.group_phone, "field 'groupPhone'", Group.class);
    target.groupIdCode = Utils.findRequiredViewAsType(source, R.id.group_idCode, "field 'groupIdCode'", Group.class);
    // Next and tvitem5 are click targets only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tvNext_complete, "method 'onViewClicked'");
    tvNextCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvitem5_complete, "method 'onViewClicked'");
    tvitem5CompleteView = view;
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
    CompleteMessageActivity target = this.target;
    // target is cleared first, so a second call to unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvEditTimeComplete = null;
    target.tvNameComplete = null;
    target.tvPhoneComplete = null;
    target.tvIDComplete = null;
    target.cbComplete = null;
    target.tvBlacNameComlete = null;
    target.groupName = null;
    target.groupPhone = null;
    target.groupIdCode = null;

    // Removing the listeners stops the views from holding references back to the activity.
    tvBlacNameCompleteView.setOnClickListener(null);
    tvBlacNameCompleteView = null;
    tvNextCompleteView.setOnClickListener(null);
    tvNextCompleteView = null;
    tvitem5CompleteView.setOnClickListener(null);
    tvitem5CompleteView = null;
  }

  /**
   * These references exist only so that unbind can detach the click listeners.
   */
  private View tvBlacNameCompleteView;
  private View tvNextCompleteView;
  private View tvitem5CompleteView;
}
