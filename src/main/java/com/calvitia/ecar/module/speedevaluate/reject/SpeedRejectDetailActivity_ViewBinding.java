/*
 * Binds the views of a rejected-order detail screen to the activity's fields, using Butter Knife,
 * and connects the resubmit button's clicks to the activity's commitAgain. The two-argument
 * constructor does every lookup against a given source view, and the one-argument form passes the
 * activity window's decor view as that source. Each lookup is required, so a missing id or a view
 * of the wrong class fails while the binding is being built. unbind reverses everything and may
 * run only once.
 */
package com.calvitia.ecar.module.speedevaluate.reject;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class SpeedRejectDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null means unbind has already run.
   */
  private SpeedRejectDetailActivity target;

  /**
   * Kept so that unbind can still detach the click listener after the activity's button field has
   * been nulled.
   */
  private View commitAgainBtnView;

  public SpeedRejectDetailActivity_ViewBinding(SpeedRejectDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SpeedRejectDetailActivity_ViewBinding(final SpeedRejectDetailActivity target, View source) {
    this.target = target;

    // Each description string only appears in the exception message when the id is missing or the
    // view has another class.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRetakeRemainTimeTv = Utils.findRequiredViewAsType(source, R.id.retake_remain_time_tv, "field 'mRetakeRemainTimeTv'", TextView.class);
    // Space views are bound as plain View, so no class check is made for them.
    target.mRetakePhotoSpace = Utils.findRequiredView(source, R.id.retake_photo_space, "field 'mRetakePhotoSpace'");
    target.mRetakePhotoTitle = Utils.findRequiredViewAsType(source, R.id.retake_photo_title, "field 'mRetakePhotoTitle'", TextView.class);
    target.mRetakePhotoRecycler = Utils.findRequiredViewAsType(source, R.id.retake_photo_recycler, "field 'mRetakePhotoRecycler'", RecyclerView.class);
    target.mSuppleTakePhotoSpace = Utils.findRequiredView(source, R.id.supple_take_photo_space, "field 'mSuppleTakePhotoSpace'");
    target.mSuppleTakePhotoTitle = Utils.findRequiredViewAsType(source, R.id.supple_take_photo_title, "field 'mSuppleTakePhotoTitle'", TextView.class);
    target.mSupplePhotoRecycler = Utils.findRequiredViewAsType(source, R.id.supple_photo_recycler, "field 'mSupplePhotoRecycler'", RecyclerView.class);
    target.mRetakeVideoSpace = Utils.findRequiredView(source, R.id.retake_video_space, "field 'mRetakeVideoSpace'");
    target.mRetakeVideoTitle = Utils.findRequiredViewAsType(source, R.id.retake_video_title, "field 'mRetakeVideoTitle'", TextView.class);
    target.mRetakeVideoRecycler = Utils.findRequiredViewAsType(source, R.id.retake_video_recycler, "field 'mRetakeVideoRecycler'", RecyclerView.class);
    target.mExtraSelectTakePhotoSpace = Utils.findRequiredView(source, R.id.extra_select_take_photo_space, "field 'mExtraSelectTakePhotoSpace'");
    target.mExtraSelectTakePhotoTitle = Utils.findRequiredViewAsType(source, R.id.extra_select_take_photo_title, "field 'mExtraSelectTakePhotoTitle'", TextView.class);
    target.mExtraSelectTakePhotoRecycler = Utils.findRequiredViewAsType(source, R.id.extra_select_take_photo_recycler, "field 'mExtraSelectTakePhotoRecycler'", RecyclerView.class);
    target.mBasicInfoSpace = Utils.findRequiredView(source, R.id.basic_info_space, "field 'mBasicInfoSpace'");
    target.mBasicInfoTitle = Utils.findRequiredViewAsType(source, R.id.basic_info_title, "field 'mBasicInfoTitle'", TextView.class);
    target.mBasicInfoRecycler = Utils.findRequiredViewAsType(source, R.id.basic_info_recycler, "field 'mBasicInfoRecycler'", RecyclerView.class);
    // Looked up once as a plain View so the same instance serves both as the field and as the
    // click source, and castView then checks that it is a Button.
    View view = Utils.findRequiredView(source, R.id.commit_again_btn, "field 'mCommitAgainBtn' and method 'commitAgain'");
    target.mCommitAgainBtn = Utils.castView(view, R.id.commit_again_btn, "field 'mCommitAgainBtn'", Button.class);
    commitAgainBtnView = view;
    // The debouncing listener ignores taps that come too fast after the one before, so a quick
    // double tap does not call commitAgain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitAgain();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is cleared so that the lines below can still reach
    // the activity.
    SpeedRejectDetailActivity target = this.target;
    // A second unbind call fails here instead of clearing fields silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRetakeRemainTimeTv = null;
    target.mRetakePhotoSpace = null;
    target.mRetakePhotoTitle = null;
    target.mRetakePhotoRecycler = null;
    target.mSuppleTakePhotoSpace = null;
    target.mSuppleTakePhotoTitle = null;
    target.mSupplePhotoRecycler = null;
    target.mRetakeVideoSpace = null;
    target.mRetakeVideoTitle = null;
    target.mRetakeVideoRecycler = null;
    target.mExtraSelectTakePhotoSpace = null;
    target.mExtraSelectTakePhotoTitle = null;
    target.mExtraSelectTakePhotoRecycler = null;
    target.mBasicInfoSpace = null;
    target.mBasicInfoTitle = null;
    target.mBasicInfoRecycler = null;
    target.mCommitAgainBtn = null;

    // The anonymous listener refers to the activity, so it is removed to drop that reference.
    commitAgainBtnView.setOnClickListener(null);
    commitAgainBtnView = null;
  }
}
