/*
 * Binds a SpeedInfoActivity to its layout with ButterKnife. The constructor looks up each required
 * view by id, casts it and stores it in the activity's fields. For the fourteen clickable views it
 * also installs a debouncing click listener that forwards to the activity's single onViewClicked
 * handler, and keeps its own reference to that view. unbind then clears every activity field,
 * detaches those listeners and marks the binding as spent, so it can succeed only once.
 */
package com.calvitia.ecar.module.speedevaluate.newly;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.flowlayout.TagFlowLayout;

public class SpeedInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills in. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private SpeedInfoActivity target;

  /**
   * Each of these views is also stored in the matching activity field. They are kept here only so
   * unbind can remove their click listeners after the activity fields have been nulled.
   */
  private View vinInputView;
  private View birthDayView;
  private View registeDateView;
  private View carModelView;
  private View nextView;
  private View vlcView;
  private View carNumView;
  private View provinceView;
  private View cityView;
  private View carColorHintView;
  private View fareView;
  private View countView;
  private View questionView;
  private View typeView;

  /**
   * Searches the whole window through the decor view, so the activity's content view must already
   * be set. Otherwise the required lookups below fail.
   */
  public SpeedInfoActivity_ViewBinding(SpeedInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required. It throws if the id is absent, and the typed ones also throw if
   * the view has another class. So a layout lacking any of these views stops binding instead of
   * leaving a null field. The quoted descriptions only feed those error messages.
   */
  public SpeedInfoActivity_ViewBinding(final SpeedInfoActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.edt_contactsContent = Utils.findRequiredViewAsType(source, R.id.edt_contactsContent, "field 'edt_contactsContent'", EditText.class);
    // Reused holder for each clickable view between the lookup, the cast into the activity field
    // and the listener setup.
    View view;
    view = Utils.findRequiredView(source, R.id.det_VinInput, "field 'det_VinInput' and method 'onViewClicked'");
    target.det_VinInput = Utils.castView(view, R.id.det_VinInput, "field 'det_VinInput'", DiyEditText.class);
    vinInputView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, so a quick double tap calls onViewClicked once. All fourteen views share
    // that handler, so it must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choiceBirthDay, "field 'tv_choiceBirthDay' and method 'onViewClicked'");
    target.tv_choiceBirthDay = Utils.castView(view, R.id.tv_choiceBirthDay, "field 'tv_choiceBirthDay'", TextView.class);
    birthDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choiceRegisteDate, "field 'tv_choiceRegisteDate' and method 'onViewClicked'");
    target.tv_choiceRegisteDate = Utils.castView(view, R.id.tv_choiceRegisteDate, "field 'tv_choiceRegisteDate'", TextView.class);
    registeDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choiceCarModel, "field 'tv_choiceCarModel' and method 'onViewClicked'");
    target.tv_choiceCarModel = Utils.castView(view, R.id.tv_choiceCarModel, "field 'tv_choiceCarModel'", TextView.class);
    carModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click binding are only looked up and cast; nothing is registered on them.
    target.edt_mileage = Utils.findRequiredViewAsType(source, R.id.edt_mileage, "field 'edt_mileage'", EditText.class);
    target.tf_loanType = Utils.findRequiredViewAsType(source, R.id.tf_loanType, "field 'tf_loanType'", TagFlowLayout.class);
    // ConstraintLayout Group helpers. Setting a Group's visibility changes all the views it
    // references together.
    target.gp_LoanType = Utils.findRequiredViewAsType(source, R.id.gp_LoanType, "field 'gp_LoanType'", Group.class);
    target.gp_birthDay = Utils.findRequiredViewAsType(source, R.id.gp_birthDay, "field 'gp_birthDay'", Group.class);
    target.gp_CarModel = Utils.findRequiredViewAsType(source, R.id.gp_CarModel, "field 'gp_CarModel'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onViewClicked'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vlc, "field 'iv_vlc' and method 'onViewClicked'");
    target.iv_vlc = Utils.castView(view, R.id.iv_vlc, "field 'iv_vlc'", ImageView.class);
    vlcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.tv_countDown = Utils.findRequiredViewAsType(source, R.id.tv_countDown, "field 'tv_countDown'", TextView.class);
    target.edt_owner = Utils.findRequiredViewAsType(source, R.id.edt_owner, "field 'edt_owner'", EditText.class);
    target.edt_CPXH = Utils.findRequiredViewAsType(source, R.id.edt_CPXH, "field 'edt_CPXH'", EditText.class);
    target.edt_engineNo = Utils.findRequiredViewAsType(source, R.id.edt_engineNo, "field 'edt_engineNo'", EditText.class);
    // Although this is an EditText, its clicks are also routed to onViewClicked like the text
    // views.
    view = Utils.findRequiredView(source, R.id.edt_carNum, "field 'edt_carNum' and method 'onViewClicked'");
    target.edt_carNum = Utils.castView(view, R.id.edt_carNum, "field 'edt_carNum'", EditText.class);
    carNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tv_province' and method 'onViewClicked'");
    target.tv_province = Utils.castView(view, R.id.tv_province, "field 'tv_province'", TextView.class);
    provinceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choiceCity, "field 'tv_choiceCity' and method 'onViewClicked'");
    target.tv_choiceCity = Utils.castView(view, R.id.tv_choiceCity, "field 'tv_choiceCity'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carColorHint, "field 'tv_carColorHint' and method 'onViewClicked'");
    target.tv_carColorHint = Utils.castView(view, R.id.tv_carColorHint, "field 'tv_carColorHint'", TextView.class);
    carColorHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fare, "field 'tv_fare' and method 'onViewClicked'");
    target.tv_fare = Utils.castView(view, R.id.tv_fare, "field 'tv_fare'", TextView.class);
    fareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count, "field 'tv_count' and method 'onViewClicked'");
    target.tv_count = Utils.castView(view, R.id.tv_count, "field 'tv_count'", TextView.class);
    countView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tf_shotplan = Utils.findRequiredViewAsType(source, R.id.tf_shotplan, "field 'tf_shotplan'", TagFlowLayout.class);
    target.gp_price = Utils.findRequiredViewAsType(source, R.id.gp_price, "field 'gp_price'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tv_question' and method 'onViewClicked'");
    target.tv_question = Utils.castView(view, R.id.tv_question, "field 'tv_question'", TextView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gp_shopplan = Utils.findRequiredViewAsType(source, R.id.gp_shopplan, "field 'gp_shopplan'", Group.class);
    target.gp_owner = Utils.findRequiredViewAsType(source, R.id.gp_owner, "field 'gp_owner'", Group.class);
    target.gp_carNum = Utils.findRequiredViewAsType(source, R.id.gp_carNum, "field 'gp_carNum'", Group.class);
    target.gp_city = Utils.findRequiredViewAsType(source, R.id.gp_city, "field 'gp_city'", Group.class);
    target.gp_engine = Utils.findRequiredViewAsType(source, R.id.gp_engine, "field 'gp_engine'", Group.class);
    target.gp_carcolor = Utils.findRequiredViewAsType(source, R.id.gp_carcolor, "field 'gp_carcolor'", Group.class);
    target.gp_transfer = Utils.findRequiredViewAsType(source, R.id.gp_transfer, "field 'gp_transfer'", Group.class);
    target.gp_CPXH = Utils.findRequiredViewAsType(source, R.id.gp_CPXH, "field 'gp_CPXH'", Group.class);
    target.gp_peopleNum = Utils.findRequiredViewAsType(source, R.id.gp_peopleNum, "field 'gp_peopleNum'", Group.class);
    target.gp_remark = Utils.findRequiredViewAsType(source, R.id.gp_remark, "field 'gp_remark'", Group.class);
    target.edt_remark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edt_remark'", EditText.class);
    target.edt_price = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edt_price'", EditText.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.gp_orderuser = Utils.findRequiredViewAsType(source, R.id.gp_orderuser, "field 'gp_orderuser'", Group.class);
    // Looked up without a cast, so these two activity fields only need to accept a plain View.
    target.tv_contacts_title = Utils.findRequiredView(source, R.id.tv_contacts_title, "field 'tv_contacts_title'");
    target.view_business = Utils.findRequiredView(source, R.id.view_business, "field 'view_business'");
    target.gp_useType = Utils.findRequiredViewAsType(source, R.id.gp_useType, "field 'gp_useType'", Group.class);
    target.gp_regist = Utils.findRequiredViewAsType(source, R.id.gp_regist, "field 'gp_regist'", Group.class);
    target.tv_useType = Utils.findRequiredViewAsType(source, R.id.tv_useType, "field 'tv_useType'", TextView.class);
    // The last clickable view; its listener is removed at the end of unbind like the others.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onViewClicked'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target before clearing the field, so the activity's fields can still be nulled
    // below. A repeated call finds null and throws IllegalStateException instead.
    SpeedInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding these views after unbind. Any later
    // use of them from the activity will hit null.
    target.root = null;
    target.edt_contactsContent = null;
    target.det_VinInput = null;
    target.tv_choiceBirthDay = null;
    target.tv_choiceRegisteDate = null;
    target.tv_choiceCarModel = null;
    target.edt_mileage = null;
    target.tf_loanType = null;
    target.gp_LoanType = null;
    target.gp_birthDay = null;
    target.gp_CarModel = null;
    target.tv_next = null;
    target.iv_vlc = null;
    target.tv_confirm = null;
    target.tv_countDown = null;
    target.edt_owner = null;
    target.edt_CPXH = null;
    target.edt_engineNo = null;
    target.edt_carNum = null;
    target.tv_province = null;
    target.tv_choiceCity = null;
    target.tv_carColorHint = null;
    target.tv_fare = null;
    target.tv_count = null;
    target.tf_shotplan = null;
    target.gp_price = null;
    target.tv_question = null;
    target.gp_shopplan = null;
    target.gp_owner = null;
    target.gp_carNum = null;
    target.gp_city = null;
    target.gp_engine = null;
    target.gp_carcolor = null;
    target.gp_transfer = null;
    target.gp_CPXH = null;
    target.gp_peopleNum = null;
    target.gp_remark = null;
    target.edt_remark = null;
    target.edt_price = null;
    target.title_bar = null;
    target.gp_orderuser = null;
    target.tv_contacts_title = null;
    target.view_business = null;
    target.gp_useType = null;
    target.gp_regist = null;
    target.tv_useType = null;
    target.tv_type = null;

    // Each anonymous listener captures the activity. Clearing the listener drops that link from
    // the view, and nulling the local reference drops this binding's hold on the view.
    vinInputView.setOnClickListener(null);
    vinInputView = null;
    birthDayView.setOnClickListener(null);
    birthDayView = null;
    registeDateView.setOnClickListener(null);
    registeDateView = null;
    carModelView.setOnClickListener(null);
    carModelView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    vlcView.setOnClickListener(null);
    vlcView = null;
    carNumView.setOnClickListener(null);
    carNumView = null;
    provinceView.setOnClickListener(null);
    provinceView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    carColorHintView.setOnClickListener(null);
    carColorHintView = null;
    fareView.setOnClickListener(null);
    fareView = null;
    countView.setOnClickListener(null);
    countView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    typeView.setOnClickListener(null);
    typeView = null;
  }
}
