/*
 * Butter Knife binding for FourFuncPagerFragment. Given the fragment's root view, it finds the
 * title TextView, the HomePagerIndicator and the ViewPager and stores them in the fragment's
 * fields. unbind nulls all three fields.
 */
package com.calvitia.ecar.module.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.HomePagerIndicator;

public class FourFuncPagerFragment_ViewBinding implements Unbinder {
  private FourFuncPagerFragment target;

  /**
   * Only the constructor that takes a source view exists, because a fragment has no window to fall
   * back on.
   */
  public FourFuncPagerFragment_ViewBinding(FourFuncPagerFragment target, View source) {
    this.target = target;

    // The layout id func_list_title_tv maps to the field mTitleTv. The ids and field names differ,
    // so renaming either side needs this line updated.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.func_list_title_tv, "field 'mTitleTv'", TextView.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", HomePagerIndicator.class);
    target.mFuncPager = Utils.findRequiredViewAsType(source, R.id.func_pager, "field 'mFuncPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FourFuncPagerFragment target = this.target;
    // target is cleared on the first unbind, so a repeated call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mIndicator = null;
    target.mFuncPager = null;
  }
}
