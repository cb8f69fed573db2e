/*
 * Shows one valuation result: the car's picture, name, emission text and guide price, the three
 * prices for a chosen condition grade, and up to five history records. goInto packs six strings
 * into the intent. initData hands that intent to the presenter, which parses it and calls back the
 * set methods and initAdapter. Checking a grade button asks the presenter to show that grade's
 * prices. The presenter also supplies the key/value data returned to the customer-service hook.
 */
package com.calvitia.ecar.module.valuation.result;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvitia.ecar.GlideApp;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ValueResultAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ValueResultListInfo;
import com.calvitia.ecar.view.FullScrollview;

import java.util.List;
import java.util.Map;

public class ValueResultActivity extends BaseActivity<ValueResultPresenter>
    implements ValueResultContract.View {

  RecyclerView rly_value;
  FullScrollview scrollView;
  TextView city_tv;
  TextView cardTime_tv;
  TextView miles_tv;
  RadioButton normal_btn;
  RadioButton good_btn;
  RadioButton excellent_btn;
  TextView retail_tv;
  TextView purchase_tv;
  TextView personal_tv;
  RadioGroup groupbtn;
  TextView paifang;
  TextView fullname_tv;
  TextView price_tv;
  ImageView pic_iv;
  TextView pgsize;
  TextView tvPriceTip;

  private ValueResultAdapter adapter;

  @Override
  protected Integer getContentId() {
    return R.layout.activity_valueresult;
  }

  @Override
  protected void initPresenter() {
    mPresenter.setView(this);
  }

  @Override
  protected void initView() {
    // Normal is checked first because the presenter shows the normal grade's prices on load.
    normal_btn.setChecked(true);
    rly_value.setLayoutManager(new LinearLayoutManager(activity));
  }

  @Override
  protected void initData() {
    // All screen content comes from the intent extras; nothing is fetched here.
    mPresenter.handleIntentData(getIntent());
  }

  @Override
  protected void initListener() {
    // i is the id of the newly checked button, matched against the three button ids by the
    // presenter.
    groupbtn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup radioGroup, int i) {
        mPresenter.onCheckedChanged(i);
      }
    });
  }

  /**
   * The extra keys must match those handleIntentData reads; firstregtime travels as "cardTime" and
   * pgList as "pgJson".
   */
  public static void goInto(Context mContext, String formJson,
      String carDetailJson, String city,
      String firstregtime, String miles, String pgList) {
    Intent intent = new Intent(mContext, ValueResultActivity.class);

    intent.putExtra("formJson", formJson);
    intent.putExtra("carDetailJson", carDetailJson);
    intent.putExtra("city", city);
    intent.putExtra("cardTime", firstregtime);
    intent.putExtra("miles", miles);
    intent.putExtra("pgJson", pgList);
    mContext.startActivity(intent);
  }

  @Override public void setDisplayText(String city, String firstregtime, String miles) {
    city_tv.setText(city);
    cardTime_tv.setText(firstregtime);
    // A unit suffix is appended, so miles is expected as a bare number; for example "3.5" becomes
    // "3.5万公里".
    miles_tv.setText(miles + "万公里");
  }

  @Override public void setFormData(String personal, String purchase, String retail) {
    // Each price likewise gets a unit suffix, so the presenter passes bare numbers.
    personal_tv.setText(personal + "万");
    purchase_tv.setText(purchase + "万");
    retail_tv.setText(retail + "万");
  }

  @Override public void setModelDetail(String picture_url, String fullname,
      String engine_envirStandard, String referprice_new) {
    GlideApp.with(this)
        .load(picture_url)
        .error(R.mipmap.pic_load_error)
        .into(pic_iv);

    // The font tag is rendered by Html.fromHtml so that only the price part is coloured.
    String p = "新车指导价：<font color='#eb4346'> " + referprice_new + "万</font>";
    price_tv.setText(Html.fromHtml(p));
    fullname_tv.setText(fullname);
    paifang.setText(engine_envirStandard);
  }

  @Override
  public void setPGListSizeTitle(int size) {
    // size is the full record count, which can exceed the five rows the list shows.
    String str =
        "<Data>共有 <font color='#f25c58'>" + size + "</font>条历史记录</Data>";
    pgsize.setText(Html.fromHtml(str));
  }

  @Override
  public void initAdapter(List<ValueResultListInfo> listInfo) {
    // The adapter is created once; later calls only replace its data.
    if (adapter==null){
      adapter = new ValueResultAdapter(listInfo);
      adapter.setEmptyView(getEmptyView());
      rly_value.setAdapter(adapter);
    } else {
      adapter.setNewData(listInfo);
    }
  }

  @Override
  protected Map<String, String> getCustomerServiceSendData() {
    // The values come from fields the presenter fills in handleIntentData.
    return mPresenter.generateCustomerServiceData();
  }

  @Override
  public void isShowPriceTip(boolean isShow) {
    // Driven by the presenter: visible only when at least one history record was parsed.
    tvPriceTip.setVisibility(isShow ? View.VISIBLE : View.GONE);
  }
}
