/*
 * Connects InsuranceActivity to its layout in two ways. Nine activity fields are assigned from
 * lookups, and seven views get a debounced listener that calls the activity's onViewClicked with
 * the tapped view, so that one method receives every tap. Five of the clicked views are also
 * activity fields. The question and simple views are only click sources, and this binding holds
 * the sole references to them. The seven private View fields exist so that unbind can detach
 * exactly the listeners the constructor attached.
 */
package com.calvitia.ecar.module.insurance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.TitleBar;

/**
 * Binds InsuranceActivity's view fields and routes the ids onViewClicked switches over to it. A
 * field that is one of those clicked views takes that id; the others use ids named after the fields.
 */
public class InsuranceActivity_ViewBinding implements Unbinder {
  private InsuranceActivity target;

  /**
   * This is the same view as target.editTextInputVIn. It is kept here as well because unbind nulls
   * the activity field before it removes the listener.
   */
  private View editTextInputVInView;

  private View editLicenceView;

  private View editAreaView;

  private View tvSearchVinsSearchView;

  private View tvProvinceView;

  /**
   * The activity has no field for this view, so this reference is the only way unbind can reach
   * the view to remove its listener.
   */
  private View tvQuestionInsuranceView;

  private View tvsimpleInsuranceView;

  @UiThread
  public InsuranceActivity_ViewBinding(InsuranceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InsuranceActivity_ViewBinding(final InsuranceActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the untyped lookup result is cast into the activity field,
    // then recorded in this binding's own field, then given its listener.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.editText_InputVIn, "field 'editTextInputVIn' and method 'onViewClicked'");
    // castView throws, naming the field, if the view found is not a DiyEditText, so the activity
    // never holds a wrongly typed reference.
    target.editTextInputVIn = Utils.castView(view, R.id.editText_InputVIn, "field 'editTextInputVIn'", DiyEditText.class);
    editTextInputVInView = view;
    // DebouncingOnClickListener drops a click that arrives before its shared enable flag is reset
    // on the main thread. A fast double tap across any of these views therefore reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A plain field with no listener; like every required lookup here, it throws if source lacks
    // the id.
    target.ivTakeInsurance = Utils.findRequiredViewAsType(source, R.id.ivTakeInsurance, "field 'ivTakeInsurance'", TextView.class);
    target.editEngine = Utils.findRequiredViewAsType(source, R.id.editEngine, "field 'editEngine'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_licence, "field 'editLicence' and method 'onViewClicked'");
    target.editLicence = Utils.castView(view, R.id.edit_licence, "field 'editLicence'", EditText.class);
    editLicenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_area, "field 'editArea' and method 'onViewClicked'");
    target.editArea = Utils.castView(view, R.id.edit_area, "field 'editArea'", TextView.class);
    editAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch_vinsSearch, "field 'tvSearchVinsSearch' and method 'onViewClicked'");
    target.tvSearchVinsSearch = Utils.castView(view, R.id.tvSearch_vinsSearch, "field 'tvSearchVinsSearch'", TextView.class);
    tvSearchVinsSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // root is stored uncast, so any view class is accepted for this id.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    tvProvinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, so a missing view is reported as a missing click
    // target rather than a missing field.
    view = Utils.findRequiredView(source, R.id.tvQuestion_insurance, "method 'onViewClicked'");
    tvQuestionInsuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvsimple_insurance, "method 'onViewClicked'");
    tvsimpleInsuranceView = view;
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
    InsuranceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared before the listeners are removed. This order is safe
    // because the listeners are reached through this binding's own View references.
    target.titleBar = null;
    target.editTextInputVIn = null;
    target.ivTakeInsurance = null;
    target.editEngine = null;
    target.editLicence = null;
    target.editArea = null;
    target.tvSearchVinsSearch = null;
    target.root = null;
    target.tvProvince = null;

    // Removing each listener releases the anonymous instance that captured target, so these views
    // no longer hold the activity through it.
    editTextInputVInView.setOnClickListener(null);
    editTextInputVInView = null;
    editLicenceView.setOnClickListener(null);
    editLicenceView = null;
    editAreaView.setOnClickListener(null);
    editAreaView = null;
    tvSearchVinsSearchView.setOnClickListener(null);
    tvSearchVinsSearchView = null;
    tvProvinceView.setOnClickListener(null);
    tvProvinceView = null;
    tvQuestionInsuranceView.setOnClickListener(null);
    tvQuestionInsuranceView = null;
    tvsimpleInsuranceView.setOnClickListener(null);
    tvsimpleInsuranceView = null;
  }
}
