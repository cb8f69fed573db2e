/*
 * Assigns OfflineMainActivity's drawer, navigation panel, header and drawer text views to its
 * fields, and attaches debounced listeners to seven views. Those listeners route to two separate
 * activity methods: onCLick for the avatar, username and logout views, and onClick for the
 * create-evaluation and edit-order image and text pairs. Only the avatar and username views are
 * both fields and click sources. The other five click views are reachable only through this
 * binding's View fields, which unbind uses to detach listeners after clearing the nine activity
 * fields.
 */
package com.calvitia.ecar.module.main.offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

/**
 * Binds OfflineMainActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class OfflineMainActivity_ViewBinding implements Unbinder {
  private OfflineMainActivity target;

  /**
   * Same view as target.mAvatarImg. It is kept separately so its listener can still be removed
   * after unbind has nulled the activity field.
   */
  private View avatarImgView;

  private View usernameTvView;

  private View createEvaluationImgView;

  /**
   * The activity has no field for this view, so this is the only reference unbind can use to
   * detach its listener.
   */
  private View createEvaluationTvView;

  private View editOrderImgView;

  private View editOrderTvView;

  private View logoutTvView;

  @UiThread
  public OfflineMainActivity_ViewBinding(OfflineMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflineMainActivity_ViewBinding(final OfflineMainActivity target, View source) {
    this.target = target;

    // Holds each clickable view between the lookup and the listener setup, so one local serves all
    // seven.
    View view;
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'mAvatarImg' and method 'onCLick'");
    // castView throws with the field name if avatar_img is not an ImageView.
    target.mAvatarImg = Utils.castView(view, R.id.avatar_img, "field 'mAvatarImg'", ImageView.class);
    avatarImgView = view;
    // The debouncing listener ignores a click that arrives before its shared enable flag is reset
    // on the main thread, so a fast double tap across these views fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.username_tv, "field 'mUsernameTv' and method 'onCLick'");
    target.mUsernameTv = Utils.castView(view, R.id.username_tv, "field 'mUsernameTv'", TextView.class);
    usernameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // mRootLayout must be a DrawerLayout and mNavigationLayout a ConstraintLayout, or the
    // constructor throws with the field name.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", DrawerLayout.class);
    target.mNavigationLayout = Utils.findRequiredViewAsType(source, R.id.navigation_layout, "field 'mNavigationLayout'", ConstraintLayout.class);
    target.mDrawerAvatarImg = Utils.findRequiredViewAsType(source, R.id.drawer_avatar_img, "field 'mDrawerAvatarImg'", ImageView.class);
    target.mDrawerNameTv = Utils.findRequiredViewAsType(source, R.id.drawer_name_tv, "field 'mDrawerNameTv'", TextView.class);
    target.mDrawerSubNameTv = Utils.findRequiredViewAsType(source, R.id.drawer_sub_name_tv, "field 'mDrawerSubNameTv'", TextView.class);
    target.mDrawerDesTv = Utils.findRequiredViewAsType(source, R.id.drawer_des_tv, "field 'mDrawerDesTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    // The image and text for each action both call onClick with the tapped view, which leaves the
    // handler to tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.create_evaluation_img, "method 'onClick'");
    createEvaluationImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_evaluation_tv, "method 'onClick'");
    createEvaluationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_order_img, "method 'onClick'");
    editOrderImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_order_tv, "method 'onClick'");
    editOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logout view shares onCLick with the avatar and username views rather than onClick with
    // the evaluation and order views.
    view = Utils.findRequiredView(source, R.id.logout_tv, "method 'onCLick'");
    logoutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflineMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All activity fields are cleared first, and the listeners are detached afterwards through
    // this binding's own references.
    target.mAvatarImg = null;
    target.mUsernameTv = null;
    target.mRootLayout = null;
    target.mNavigationLayout = null;
    target.mDrawerAvatarImg = null;
    target.mDrawerNameTv = null;
    target.mDrawerSubNameTv = null;
    target.mDrawerDesTv = null;
    target.mVersionTv = null;

    // Detaching each listener releases the anonymous instance that captured target, so these views
    // no longer keep the activity reachable.
    avatarImgView.setOnClickListener(null);
    avatarImgView = null;
    usernameTvView.setOnClickListener(null);
    usernameTvView = null;
    createEvaluationImgView.setOnClickListener(null);
    createEvaluationImgView = null;
    createEvaluationTvView.setOnClickListener(null);
    createEvaluationTvView = null;
    editOrderImgView.setOnClickListener(null);
    editOrderImgView = null;
    editOrderTvView.setOnClickListener(null);
    editOrderTvView = null;
    logoutTvView.setOnClickListener(null);
    logoutTvView = null;
  }
}
