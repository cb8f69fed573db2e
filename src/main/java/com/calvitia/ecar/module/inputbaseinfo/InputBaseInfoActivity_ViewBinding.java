/*
 * Binds the views of the InputBaseInfoActivity layout to the activity's fields, and clears those
 * fields again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches whatever root it is given. Each field is assigned by resource id in a
 * fixed sequence. unbind nulls every field the constructor set and then drops the target, so each
 * binding can be unbound only once.
 */
package com.calvitia.ecar.module.inputbaseinfo;

import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.StyleDiyEditText;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.flowlayout.TagFlowLayout;

public class InputBaseInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled in. It is set to null in unbind, which is how a second
     * unbind call is detected.
     */
    private InputBaseInfoActivity target;

    public InputBaseInfoActivity_ViewBinding(InputBaseInfoActivity target) {
        // Searching from the decor view covers the whole window, so this constructor only finds
        // the views once the activity's content has been set. If any required id is missing, the
        // lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public InputBaseInfoActivity_ViewBinding(InputBaseInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class.
        // The quoted string only names the field in that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvEditTimeAddtask = Utils.findRequiredViewAsType(source, R.id.tvEditTime_addtask, "field 'tvEditTimeAddtask'", TextView.class);
        target.tvquestion_addtask = Utils.findRequiredViewAsType(source, R.id.tvquestion_addtask, "field 'tvquestion_addtask'", TextView.class);
        target.tvCityAddtask = Utils.findRequiredViewAsType(source, R.id.tvCity_addtask, "field 'tvCityAddtask'", TextView.class);
        target.tvCountAddtask = Utils.findRequiredViewAsType(source, R.id.tvCount_addtask, "field 'tvCountAddtask'", EditText.class);
        target.tf_loanType = Utils.findRequiredViewAsType(source, R.id.tf_loanType, "field 'tf_loanType'", TagFlowLayout.class);
        target.tf_shotplan = Utils.findRequiredViewAsType(source, R.id.tf_shotplan, "field 'tf_shotplan'", TagFlowLayout.class);
        // The Group fields bind to ConstraintLayout Group views, which change the visibility of
        // several referenced views at once.
        target.groupCity = Utils.findRequiredViewAsType(source, R.id.group_city, "field 'groupCity'", Group.class);
        target.groupPrice = Utils.findRequiredViewAsType(source, R.id.group_price, "field 'groupPrice'", Group.class);
        target.mGroupContacts = Utils.findRequiredViewAsType(source, R.id.group_contacts, "field 'mGroupContacts'", Group.class);
        target.group_LoanType = Utils.findRequiredViewAsType(source, R.id.group_LoanType, "field 'group_LoanType'", Group.class);
        target.group_ShotPlan = Utils.findRequiredViewAsType(source, R.id.group_ShotPlan, "field 'group_ShotPlan'", Group.class);
        target.tvNext_addTask = Utils.findRequiredViewAsType(source, R.id.tvNext_addTask, "field 'tvNext_addTask'", TextView.class);
        target.tvitem1_addtask = Utils.findRequiredViewAsType(source, R.id.tvitem1_addtask, "field 'tvitem1_addtask'", TextView.class);
        // view_item is bound as a plain View without a cast, so any view type is accepted for this
        // id.
        target.view_item = Utils.findRequiredView(source, R.id.view_item, "field 'view_item'");
        // mTvContactsContent and det_marketName must be DiyEditText, and editText_InputVIn must be
        // StyleDiyEditText. A plain EditText under these ids would make the cast check throw.
        target.mTvContactsContent = Utils.findRequiredViewAsType(source, R.id.tv_contacts_content, "field 'mTvContactsContent'", DiyEditText.class);
        target.iv_vlc = Utils.findRequiredViewAsType(source, R.id.iv_vlc, "field 'iv_vlc'", ImageView.class);
        target.editText_InputVIn = Utils.findRequiredViewAsType(source, R.id.editText_InputVIn, "field 'editText_InputVIn'", StyleDiyEditText.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);

        target.tv_selectCarType = Utils.findRequiredViewAsType(source, R.id.tv_selectCarType, "field 'tv_selectCarType'", TextView.class);
        target.gp_carType = Utils.findRequiredViewAsType(source, R.id.gp_carType, "field 'gp_carType'", Group.class);
        // det_carshopName is bound as a TextView, so it accepts any TextView subclass, including
        // edit texts.
        target.det_carshopName = Utils.findRequiredViewAsType(source, R.id.det_carshopName, "field 'det_carshopName'", TextView.class);
        target.gp_carmarketinfo = Utils.findRequiredViewAsType(source, R.id.gp_carmarketinfo, "field 'gp_carmarketinfo'", Group.class);
        target.det_marketName = Utils.findRequiredViewAsType(source, R.id.det_marketName, "field 'det_marketName'", DiyEditText.class);
        target.tv_checkAcceptInsurance = Utils.findRequiredViewAsType(source, R.id.tv_checkAcceptInsurance, "field 'tv_checkAcceptInsurance'", TextView.class);
        target.gp_acceptInsurance = Utils.findRequiredViewAsType(source, R.id.gp_acceptInsurance, "field 'gp_acceptInsurance'", Group.class);

    }

    @Override
    public void unbind() {
        InputBaseInfoActivity target = this.target;
        // A second call fails fast here instead of silently nulling fields on an activity that was
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding stops referring to the activity
        // even while the view fields are being released.
        this.target = null;

        // Nulling each view field releases the activity's references to the views it held. After
        // this point the activity must not touch these fields.
        target.titleBar = null;
        target.tvEditTimeAddtask = null;
        target.tvquestion_addtask = null;
        target.tvCityAddtask = null;
        target.tvCountAddtask = null;
        target.tf_loanType = null;
        target.tf_shotplan = null;
        target.groupCity = null;
        target.groupPrice = null;
        target.mGroupContacts = null;
        target.group_LoanType = null;
        target.group_ShotPlan = null;
        target.tvNext_addTask = null;
        target.tvitem1_addtask = null;
        target.view_item = null;
        target.mTvContactsContent = null;
        target.iv_vlc = null;
        target.editText_InputVIn = null;
        target.tv_count = null;
        target.tv_selectCarType = null;
        target.gp_carType = null;
        target.det_carshopName = null;
        target.gp_carmarketinfo = null;
        target.det_marketName = null;
        target.tv_checkAcceptInsurance = null;
        target.gp_acceptInsurance = null;
    }
}
