/*
 * Connects ExamplePreviewActivity to its layout through ButterKnife. The constructor looks up the
 * title text, image pager and reshoot views by id, stores them in the activity's fields, and makes
 * the back view call onBack. unbind reverses this and may run only once per binding.
 */
package com.calvitia.ecar.module.reject.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.PinchImageViewPager;

public class ExamplePreviewActivity_ViewBinding implements Unbinder {
  private ExamplePreviewActivity target;

  private View titleLeftView;

  public ExamplePreviewActivity_ViewBinding(ExamplePreviewActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ExamplePreviewActivity_ViewBinding(final ExamplePreviewActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing or the view has another type.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mContentPager = Utils.findRequiredViewAsType(source, R.id.content_img, "field 'mContentPager'", PinchImageViewPager.class);
    target.tv_reShot = Utils.findRequiredViewAsType(source, R.id.tv_reShot, "field 'tv_reShot'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_left, "method 'onBack'");
    titleLeftView = view;
    // The debouncing listener drops rapid repeat clicks so onBack is not fired twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ExamplePreviewActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mContentPager = null;
    target.tv_reShot = null;

    // Detaches the listener so the view no longer holds a reference to the activity.
    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
