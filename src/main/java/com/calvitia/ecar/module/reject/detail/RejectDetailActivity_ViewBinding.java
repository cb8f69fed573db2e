/*
 * Binds the reject-detail screen's views onto the activity's fields and wires its resubmit button,
 * using the ButterKnife binder pattern. The constructor resolves every field from a root view by
 * resource id and attaches a debounced click listener that calls the activity's commitAgain.
 * unbind reverses this by nulling the same fields and detaching that listener. A binding can be
 * cleared only once.
 */
package com.calvitia.ecar.module.reject.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class RejectDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which then serves as the marker that
   * the bindings are already cleared.
   */
  private RejectDetailActivity target;

  /**
   * Kept separately so unbind can remove the click listener after the activity's button field has
   * been nulled.
   */
  private View commitAgainView;

  public RejectDetailActivity_ViewBinding(RejectDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public RejectDetailActivity_ViewBinding(final RejectDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the root, or if the view cannot be cast
    // to the given class, and puts the quoted description into the error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRetakeRemainTimeTv = Utils.findRequiredViewAsType(source, R.id.retake_remain_time_tv, "field 'mRetakeRemainTimeTv'", TextView.class);
    // The space fields are bound as plain View, with no cast.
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
    // The button is found once as a plain View so that the same object can be cast for the field
    // and kept for the listener; the description names both uses so a missing id reports both.
    View view = Utils.findRequiredView(source, R.id.commit_again_btn, "field 'mCommitAgainBtn' and method 'commitAgain'");
    target.mCommitAgainBtn = Utils.castView(view, R.id.commit_again_btn, "field 'mCommitAgainBtn'", Button.class);
    commitAgainView = view;
    // The debouncing listener drops rapid repeat taps, which keeps a double tap from calling
    // commitAgain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitAgain();
      }
    });
    // These fields are required too, so the layout must contain all five ids.
    target.ry_caroption = Utils.findRequiredViewAsType(source, R.id.ry_caroption, "field 'ry_caroption'", RecyclerView.class);
    target.item_offline = Utils.findRequiredView(source, R.id.item_offline, "field 'item_offline'");
    target.tv_accidentType = Utils.findRequiredViewAsType(source, R.id.tv_accidentType, "field 'tv_accidentType'", TextView.class);
    target.v_accidentType = Utils.findRequiredView(source, R.id.v_accidentType, "field 'v_accidentType'");
    target.tv_optionState = Utils.findRequiredViewAsType(source, R.id.tv_optionState, "field 'tv_optionState'", TextView.class);
  }

  @Override
  public void unbind() {
    RejectDetailActivity target = this.target;
    // Calling unbind a second time fails here instead of touching the fields again.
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
    target.ry_caroption = null;
    target.item_offline = null;
    target.tv_accidentType = null;
    target.v_accidentType = null;
    target.tv_optionState = null;

    // The anonymous listener holds the activity, so it is detached to stop the button from keeping
    // a reference to it.
    commitAgainView.setOnClickListener(null);
    commitAgainView = null;
  }
}
