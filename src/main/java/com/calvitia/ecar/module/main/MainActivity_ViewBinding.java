/*
 * Binds MainActivity's views to its fields and click handling when constructed, and undoes that
 * binding in unbind. The constructor looks up each required view under the given root and stores
 * it, cast to its type, in the matching target field. For each clickable view it also installs a
 * debouncing listener that passes the clicked view to target.onCLick, so one handler serves all
 * eighteen clickable views and must tell them apart itself. Each clickable view is also kept in a
 * field of this binding so unbind can detach its listener. unbind must follow construction exactly
 * once; a second call throws.
 */
package com.calvitia.ecar.module.main;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.NotifyImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared, and unbind
   * checks for it before doing anything else.
   */
  private MainActivity target;

  /**
   * These references exist only so unbind can remove the listeners; the last five (feedback
   * through jump) have no matching activity field, so this binding holds the only reference to
   * them.
   */
  private View avatarImgClickView;
  private View usernameTvClickView;
  private View notificationImgClickView;
  private View changePasswordTvClickView;
  private View btnStep1ClickView;
  private View createEvaluationClickView;
  private View step2BtnClickView;
  private View mainBottomHintTvClickView;
  private View step3BtnClickView;
  private View imageViewKefuClickView;
  private View accountManagerClickView;
  private View checkLogClickView;
  private View logOffClickView;
  private View feedbackTvClickView;
  private View changeBindTvClickView;
  private View logoutTvClickView;
  private View privacyPolicyTvClickView;
  private View jumpClickView;


  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set; otherwise the required lookups below find nothing and throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id under source, or a view of the wrong class, makes the matching Utils call throw.
   * A binding is returned only once every lookup succeeds, but fields assigned before a failing
   * lookup stay set on target. The quoted strings only name the field or method in that exception
   * message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", DrawerLayout.class);
    target.mNavigationLayout = Utils.findRequiredViewAsType(source, R.id.navigation_layout, "field 'mNavigationLayout'", ConstraintLayout.class);
    target.fl_mainBtn = Utils.findRequiredViewAsType(source, R.id.fl_mainBtn, "field 'fl_mainBtn'", FrameLayout.class);
    // Reused for each clickable lookup; the listeners do not capture it and receive the clicked
    // view as p0 instead.
    View view;

    // Clickable fields take two steps, an untyped lookup then castView, because the same View
    // serves both as the typed field and as the listener host; plain fields use the one-step
    // findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.avatar_img, "field 'mAvatarImg' and method 'onCLick'");
    target.mAvatarImg = Utils.castView(view, R.id.avatar_img, "field 'mAvatarImg'", ImageView.class);
    avatarImgClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable step
    // runs on the main thread, so a rapid double tap reaches onCLick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, so the view keeps the
        // activity reachable until unbind clears the listener.
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.username_tv, "field 'mUsernameTv' and method 'onCLick'");
    target.mUsernameTv = Utils.castView(view, R.id.username_tv, "field 'mUsernameTv'", TextView.class);
    usernameTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_img, "field 'mNotificationImg' and method 'onCLick'");
    // Like imageView_Kefu below, this field is a NotifyImageView, so the view at this id must be
    // that class or castView throws.
    target.mNotificationImg = Utils.castView(view, R.id.notification_img, "field 'mNotificationImg'", NotifyImageView.class);
    notificationImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.mDrawerAvatarImg = Utils.findRequiredViewAsType(source, R.id.drawer_avatar_img, "field 'mDrawerAvatarImg'", ImageView.class);
    target.mDrawerNameTv = Utils.findRequiredViewAsType(source, R.id.drawer_name_tv, "field 'mDrawerNameTv'", TextView.class);
    target.mDrawerSubNameTv = Utils.findRequiredViewAsType(source, R.id.drawer_sub_name_tv, "field 'mDrawerSubNameTv'", TextView.class);
    target.mDrawerDesTv = Utils.findRequiredViewAsType(source, R.id.drawer_des_tv, "field 'mDrawerDesTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'mVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_password_tv, "field 'mChangePasswordTv' and method 'onCLick'");
    target.mChangePasswordTv = Utils.castView(view, R.id.change_password_tv, "field 'mChangePasswordTv'", TextView.class);
    changePasswordTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // Plain fields such as viewGuide get no listener and no click-view entry, so unbind only nulls
    // them on the activity.
    target.viewGuide = Utils.findRequiredViewAsType(source, R.id.viewGuide, "field 'viewGuide'", ConstraintLayout.class);
    target.step1Buide = Utils.findRequiredViewAsType(source, R.id.step1_buide, "field 'step1Buide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_step1, "field 'btn_step1' and method 'onCLick'");
    target.btn_step1 = Utils.castView(view, R.id.btn_step1, "field 'btn_step1'", ImageView.class);
    btnStep1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // The id and the field name differ here; the description string uses the field name, so a
    // lookup failure reports base_xinjianpingu.
    view = Utils.findRequiredView(source, R.id.btn_create_evaluation, "field 'base_xinjianpingu' and method 'onCLick'");
    target.base_xinjianpingu = Utils.castView(view, R.id.btn_create_evaluation, "field 'base_xinjianpingu'", TextView.class);
    createEvaluationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.step1BuideIv = Utils.findRequiredViewAsType(source, R.id.step1_buide_iv, "field 'step1BuideIv'", ImageView.class);
    target.step2_iv = Utils.findRequiredViewAsType(source, R.id.step2_iv, "field 'step2_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.step2_btn, "field 'step2_btn' and method 'onCLick'");
    target.step2_btn = Utils.castView(view, R.id.step2_btn, "field 'step2_btn'", ImageView.class);
    step2BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.step2_tv = Utils.findRequiredViewAsType(source, R.id.step2_tv, "field 'step2_tv'", TextView.class);
    target.step2_tv2 = Utils.findRequiredViewAsType(source, R.id.step2_tv2, "field 'step2_tv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_bottom_hint_tv, "field 'base_orser' and method 'onCLick'");
    // The cast checks against RelativeLayout, so the view at main_bottom_hint_tv must be that
    // class whatever its id suggests.
    target.base_orser = Utils.castView(view, R.id.main_bottom_hint_tv, "field 'base_orser'", RelativeLayout.class);
    mainBottomHintTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    target.step3_bird = Utils.findRequiredViewAsType(source, R.id.step3_bird, "field 'step3_bird'", ImageView.class);
    target.step3_iv = Utils.findRequiredViewAsType(source, R.id.step3_iv, "field 'step3_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.step3_btn, "field 'step3_btn' and method 'onCLick'");
    target.step3_btn = Utils.castView(view, R.id.step3_btn, "field 'step3_btn'", ImageView.class);
    step3BtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_Kefu, "field 'imageView_Kefu' and method 'onCLick'");
    target.imageView_Kefu = Utils.castView(view, R.id.imageView_Kefu, "field 'imageView_Kefu'", NotifyImageView.class);
    imageViewKefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_manager, "field 'account_manager' and method 'onCLick'");
    target.account_manager = Utils.castView(view, R.id.account_manager, "field 'account_manager'", TextView.class);
    accountManagerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checkLog, "field 'tv_checkLog' and method 'onCLick'");
    target.tv_checkLog = Utils.castView(view, R.id.tv_checkLog, "field 'tv_checkLog'", TextView.class);
    checkLogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logOff, "field 'tv_logOff' and method 'onCLick'");
    target.tv_logOff = Utils.castView(view, R.id.tv_logOff, "field 'tv_logOff'", TextView.class);
    logOffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    // From here the views are bound only for clicks: the description names just the method, and no
    // target field is assigned.
    view = Utils.findRequiredView(source, R.id.feedback_tv, "method 'onCLick'");
    feedbackTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_bind_tv, "method 'onCLick'");
    changeBindTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_tv, "method 'onCLick'");
    logoutTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy_tv, "method 'onCLick'");
    privacyPolicyTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_jump, "method 'onCLick'");
    jumpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field before touching any view, so a second call
    // hits the null check and throws IllegalStateException instead of repeating the work.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references; the fields cleared here match
    // those assigned in the constructor one for one.
    target.mRootLayout = null;
    target.mNavigationLayout = null;
    target.fl_mainBtn = null;
    target.mAvatarImg = null;
    target.mUsernameTv = null;
    target.mNotificationImg = null;
    target.mDrawerAvatarImg = null;
    target.mDrawerNameTv = null;
    target.mDrawerSubNameTv = null;
    target.mDrawerDesTv = null;
    target.mVersionTv = null;
    target.mChangePasswordTv = null;
    target.viewGuide = null;
    target.step1Buide = null;
    target.btn_step1 = null;
    target.base_xinjianpingu = null;
    target.step1BuideIv = null;
    target.step2_iv = null;
    target.step2_btn = null;
    target.step2_tv = null;
    target.step2_tv2 = null;
    target.base_orser = null;
    target.step3_bird = null;
    target.step3_iv = null;
    target.step3_btn = null;
    target.imageView_Kefu = null;
    target.account_manager = null;
    target.tv_checkLog = null;
    target.tv_logOff = null;

    // No null checks are needed: a constructed binding has all eighteen click views set, and the
    // target check above stops a second pass from reaching here with them already nulled. Removing
    // each listener releases the activity captured inside it.
    avatarImgClickView.setOnClickListener(null);
    avatarImgClickView = null;
    usernameTvClickView.setOnClickListener(null);
    usernameTvClickView = null;
    notificationImgClickView.setOnClickListener(null);
    notificationImgClickView = null;
    changePasswordTvClickView.setOnClickListener(null);
    changePasswordTvClickView = null;
    btnStep1ClickView.setOnClickListener(null);
    btnStep1ClickView = null;
    createEvaluationClickView.setOnClickListener(null);
    createEvaluationClickView = null;
    step2BtnClickView.setOnClickListener(null);
    step2BtnClickView = null;
    mainBottomHintTvClickView.setOnClickListener(null);
    mainBottomHintTvClickView = null;
    step3BtnClickView.setOnClickListener(null);
    step3BtnClickView = null;
    imageViewKefuClickView.setOnClickListener(null);
    imageViewKefuClickView = null;
    accountManagerClickView.setOnClickListener(null);
    accountManagerClickView = null;
    checkLogClickView.setOnClickListener(null);
    checkLogClickView = null;
    logOffClickView.setOnClickListener(null);
    logOffClickView = null;
    feedbackTvClickView.setOnClickListener(null);
    feedbackTvClickView = null;
    changeBindTvClickView.setOnClickListener(null);
    changeBindTvClickView = null;
    logoutTvClickView.setOnClickListener(null);
    logoutTvClickView = null;
    privacyPolicyTvClickView.setOnClickListener(null);
    privacyPolicyTvClickView = null;
    jumpClickView.setOnClickListener(null);
    jumpClickView = null;
  }
}
