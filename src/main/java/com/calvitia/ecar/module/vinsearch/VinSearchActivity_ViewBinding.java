package com.calvitia.ecar.module.vinsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds VinSearchActivity's @BindView fields and @OnClick methods to the views of its layout by
 * the ids the annotations name. unbind clears the fields and the click listeners.
 */
public class VinSearchActivity_ViewBinding implements Unbinder {
  private VinSearchActivity target;

  private View editTextInputVInView;

  private View tvExampleVinsearchView;

  private View ivTakeVinSearchView;

  private View tvExplainVinsearchView;

  private View tvSearchVinsSearchView;

  @UiThread
  public VinSearchActivity_ViewBinding(VinSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VinSearchActivity_ViewBinding(final VinSearchActivity target, View source) {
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
    view = Utils.findRequiredView(source, R.id.tvExample_vinsearch, "field 'tvExample' and method 'onViewClicked'");
    target.tvExample = Utils.castView(view, R.id.tvExample_vinsearch, "field 'tvExample'", TextView.class);
    tvExampleVinsearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.ivTake_vinSearch, "method 'onViewClicked'");
    ivTakeVinSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExplain_vinsearch, "method 'onViewClicked'");
    tvExplainVinsearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch_vinsSearch, "method 'onViewClicked'");
    tvSearchVinsSearchView = view;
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
    VinSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextInputVIn = null;
    target.tvExample = null;
    target.tv_search = null;
    target.titleBar = null;

    editTextInputVInView.setOnClickListener(null);
    editTextInputVInView = null;
    tvExampleVinsearchView.setOnClickListener(null);
    tvExampleVinsearchView = null;
    ivTakeVinSearchView.setOnClickListener(null);
    ivTakeVinSearchView = null;
    tvExplainVinsearchView.setOnClickListener(null);
    tvExplainVinsearchView = null;
    tvSearchVinsSearchView.setOnClickListener(null);
    tvSearchVinsSearchView = null;
  }
}
