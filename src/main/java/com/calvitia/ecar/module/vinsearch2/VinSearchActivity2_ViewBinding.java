package com.calvitia.ecar.module.vinsearch2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.PinchImageView;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds VinSearchActivity2's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class VinSearchActivity2_ViewBinding implements Unbinder {
  private VinSearchActivity2 target;

  private View editTextInputVInView;

  private View tvSearchVinsSearchView;

  private View ivLeftVinsearchView;

  private View ivRightVinsearchView;

  private View ivTakeVinSearchView;

  @UiThread
  public VinSearchActivity2_ViewBinding(VinSearchActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VinSearchActivity2_ViewBinding(final VinSearchActivity2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.editText_InputVIn, "field 'editTextInputVIn' and method 'onViewClicked'");
    target.editTextInputVIn = Utils.castView(view, R.id.editText_InputVIn, "field 'editTextInputVIn'", DiyEditText.class);
    editTextInputVInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.ivPreVinsearch = Utils.findRequiredViewAsType(source, R.id.iv_pre_vinsearch, "field 'ivPreVinsearch'", PinchImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSearch_vinsSearch, "method 'onViewClicked'");
    tvSearchVinsSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft_vinsearch, "method 'onViewClicked'");
    ivLeftVinsearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight_vinsearch, "method 'onViewClicked'");
    ivRightVinsearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTake_vinSearch, "method 'onViewClicked'");
    ivTakeVinSearchView = view;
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
    VinSearchActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextInputVIn = null;
    target.tv_search = null;
    target.titleBar = null;
    target.ivPreVinsearch = null;

    editTextInputVInView.setOnClickListener(null);
    editTextInputVInView = null;
    tvSearchVinsSearchView.setOnClickListener(null);
    tvSearchVinsSearchView = null;
    ivLeftVinsearchView.setOnClickListener(null);
    ivLeftVinsearchView = null;
    ivRightVinsearchView.setOnClickListener(null);
    ivRightVinsearchView = null;
    ivTakeVinSearchView.setOnClickListener(null);
    ivTakeVinSearchView = null;
  }
}
