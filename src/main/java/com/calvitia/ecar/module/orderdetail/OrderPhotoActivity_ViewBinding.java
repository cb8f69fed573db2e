/*
 * Binds OrderPhotoActivity's pager, picture groups, image and name text, and routes taps on six
 * controls to the activity's single onClick(View). That method receives the tapped view, so it can
 * tell the controls apart by id. Each clickable view is also held in a private field of this
 * binder so unbind can remove its listener; otherwise each anonymous listener would keep the
 * activity reachable through the captured target. unbind may be called only once.
 */
package com.calvitia.ecar.module.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.PinchImageViewPager;

/**
 * Binds OrderPhotoActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class OrderPhotoActivity_ViewBinding implements Unbinder {
  private OrderPhotoActivity target;

  /**
   * Kept only so unbind can detach the download icon's listener; the activity's own reference to
   * the icon is mDownloadImg.
   */
  private View downloadImgView;

  private View backImgView;

  private View previousImgView;

  private View previousTvView;

  private View nextImgView;

  private View nextTvView;

  @UiThread
  public OrderPhotoActivity_ViewBinding(OrderPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPhotoActivity_ViewBinding(final OrderPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.mContentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'mContentPager'", PinchImageViewPager.class);
    target.group_PrePicture = Utils.findRequiredViewAsType(source, R.id.group_previousPicture, "field 'group_PrePicture'", Group.class);
    target.group_NextPicture = Utils.findRequiredViewAsType(source, R.id.group_nextPicture, "field 'group_NextPicture'", Group.class);
    target.mContentImg = Utils.findRequiredViewAsType(source, R.id.content_img, "field 'mContentImg'", ImageView.class);
    target.mPhotoNameTv = Utils.findRequiredViewAsType(source, R.id.photo_name_tv, "field 'mPhotoNameTv'", TextView.class);
    // The download icon is both a field and a click source, so it is found once as a plain View
    // and then cast with castView, which throws IllegalStateException if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.download_img, "field 'mDownloadImg' and method 'onClick'");
    target.mDownloadImg = Utils.castView(view, R.id.download_img, "field 'mDownloadImg'", ImageView.class);
    downloadImgView = view;
    // ButterKnife's DebouncingOnClickListener ignores a tap that arrives before clicks are
    // re-enabled by the message it posts after the previous accepted tap, so a fast double tap on
    // download reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, previous and next controls are click sources only: no activity field is written
    // for them, but each must still exist in the layout or construction throws here.
    view = Utils.findRequiredView(source, R.id.back_img, "method 'onClick'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_img, "method 'onClick'");
    previousImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previous_tv, "method 'onClick'");
    previousTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_img, "method 'onClick'");
    nextImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentPager = null;
    target.group_PrePicture = null;
    target.group_NextPicture = null;
    target.mContentImg = null;
    target.mPhotoNameTv = null;
    target.mDownloadImg = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the activity after unbinding.
    downloadImgView.setOnClickListener(null);
    downloadImgView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
    previousImgView.setOnClickListener(null);
    previousImgView = null;
    previousTvView.setOnClickListener(null);
    previousTvView = null;
    nextImgView.setOnClickListener(null);
    nextImgView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
  }
}
