/*
 * Binds AIOrderPhotoActivity to its layout. The constructor finds each required view under a root
 * view and stores it in the activity's fields. It gives six views debounced click listeners that
 * all forward to the activity's single onClick, which must tell them apart by the view passed in.
 * Those six views are also kept here so unbind can detach their listeners, and unbind may run only
 * once.
 */
package com.calvitia.ecar.module.orderdetail;

import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.PinchImageViewPager;

public class AIOrderPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Activity the views are bound into; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private AIOrderPhotoActivity target;

  /**
   * These six fields hold each view given a click listener, so unbind can detach it without
   * looking the view up again.
   */
  private View view2131165358;

  private View view2131165243;

  private View view2131165705;

  private View view2131165706;

  private View view2131165667;

  private View view2131165668;

  public AIOrderPhotoActivity_ViewBinding(AIOrderPhotoActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public AIOrderPhotoActivity_ViewBinding(final AIOrderPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mPhotoNameTv = Utils.findRequiredViewAsType(source, R.id.photo_name_tv, "field 'mPhotoNameTv'", TextView.class);
    target.mContentImg = Utils.findRequiredViewAsType(source, R.id.content_img, "field 'mContentImg'", ImageView.class);
    target.mContentPager = Utils.findRequiredViewAsType(source, R.id.content_Pager, "field 'mContentPager'", PinchImageViewPager.class);
    // A missing view, or a view of the wrong type, throws IllegalStateException naming the field
    // from the description string.
    view = Utils.findRequiredView(source, R.id.download_img, "field 'mDownloadImg' and method 'onClick'");
    target.mDownloadImg = Utils.castView(view, R.id.download_img, "field 'mDownloadImg'", ImageView.class);
    view2131165358 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.group_PrePicture = Utils.findRequiredViewAsType(source, R.id.group_PrePicture, "field 'group_PrePicture'", Group.class);
    target.group_NextPicture = Utils.findRequiredViewAsType(source, R.id.group_NextPicture, "field 'group_NextPicture'", Group.class);
    // Back, previous and next are click targets only, not activity fields; the image and text
    // forms of previous and next share the same onClick.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view2131165243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_img, "method 'onClick'");
    view2131165705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_tv, "method 'onClick'");
    view2131165706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_img, "method 'onClick'");
    view2131165667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
    view2131165668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AIOrderPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoNameTv = null;
    target.mContentImg = null;
    target.mContentPager = null;
    target.mDownloadImg = null;
    target.group_PrePicture = null;
    target.group_NextPicture = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer keep it reachable.
    view2131165358.setOnClickListener(null);
    view2131165358 = null;
    view2131165243.setOnClickListener(null);
    view2131165243 = null;
    view2131165705.setOnClickListener(null);
    view2131165705 = null;
    view2131165706.setOnClickListener(null);
    view2131165706 = null;
    view2131165667.setOnClickListener(null);
    view2131165667 = null;
    view2131165668.setOnClickListener(null);
    view2131165668 = null;
  }
}
