/*
 * Finds the result layout's views by id and assigns them to the activity's fields, then clears
 * them all on unbind. Several field names differ from their ids: city_tv is bound to province,
 * cardTime_tv to cardTime and miles_tv to miles. tvPriceTip uses the id tv_price_tip, the same id
 * name the history screen uses, but it is looked up here in the result layout. Every lookup is
 * required, so a layout without any of these ids fails at bind time rather than later.
 */
package com.calvitia.ecar.module.valuation.result;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.FullScrollview;

public class ValueResultActivity_ViewBinding implements Unbinder {
  private ValueResultActivity target;

  @UiThread
  public ValueResultActivity_ViewBinding(ValueResultActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValueResultActivity_ViewBinding(ValueResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested type.
    target.rly_value = Utils.findRequiredViewAsType(source, R.id.rly_value, "field 'rly_value'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", FullScrollview.class);
    // The city text lives in the view with id province.
    target.city_tv = Utils.findRequiredViewAsType(source, R.id.province, "field 'city_tv'", TextView.class);
    target.cardTime_tv = Utils.findRequiredViewAsType(source, R.id.cardTime, "field 'cardTime_tv'", TextView.class);
    target.miles_tv = Utils.findRequiredViewAsType(source, R.id.miles, "field 'miles_tv'", TextView.class);
    target.normal_btn = Utils.findRequiredViewAsType(source, R.id.normal_btn, "field 'normal_btn'", RadioButton.class);
    target.good_btn = Utils.findRequiredViewAsType(source, R.id.good_btn, "field 'good_btn'", RadioButton.class);
    target.excellent_btn = Utils.findRequiredViewAsType(source, R.id.excellent_btn, "field 'excellent_btn'", RadioButton.class);
    target.retail_tv = Utils.findRequiredViewAsType(source, R.id.retail_tv, "field 'retail_tv'", TextView.class);
    target.purchase_tv = Utils.findRequiredViewAsType(source, R.id.purchase_tv, "field 'purchase_tv'", TextView.class);
    target.personal_tv = Utils.findRequiredViewAsType(source, R.id.personal_tv, "field 'personal_tv'", TextView.class);
    target.groupbtn = Utils.findRequiredViewAsType(source, R.id.groupbtn, "field 'groupbtn'", RadioGroup.class);
    target.paifang = Utils.findRequiredViewAsType(source, R.id.paifang, "field 'paifang'", TextView.class);
    target.fullname_tv = Utils.findRequiredViewAsType(source, R.id.fullname_tv, "field 'fullname_tv'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.pic_iv = Utils.findRequiredViewAsType(source, R.id.pic_iv, "field 'pic_iv'", ImageView.class);
    target.pgsize = Utils.findRequiredViewAsType(source, R.id.pgsize, "field 'pgsize'", TextView.class);
    // Binds the result layout's tip view that isShowPriceTip toggles.
    target.tvPriceTip = Utils.findRequiredViewAsType(source, R.id.tv_price_tip, "field 'tvPriceTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValueResultActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views once unbind has run.
    target.rly_value = null;
    target.scrollView = null;
    target.city_tv = null;
    target.cardTime_tv = null;
    target.miles_tv = null;
    target.normal_btn = null;
    target.good_btn = null;
    target.excellent_btn = null;
    target.retail_tv = null;
    target.purchase_tv = null;
    target.personal_tv = null;
    target.groupbtn = null;
    target.paifang = null;
    target.fullname_tv = null;
    target.price_tv = null;
    target.pic_iv = null;
    target.pgsize = null;
    target.tvPriceTip = null;
  }
}
