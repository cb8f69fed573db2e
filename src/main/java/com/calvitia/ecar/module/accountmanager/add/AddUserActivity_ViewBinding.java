/*
 * Binds seven view fields of AddUserActivity and routes clicks on three views to its onClick, then
 * undoes both on unbind. By default, views are looked up under the window decor view, and each
 * required lookup fails if its id is missing. The binding keeps its own references to the three
 * clickable views so that unbind can detach their listeners. This includes iv_back, which has no
 * field on the activity.
 */
package com.calvitia.ecar.module.accountmanager.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.ClearEdittext;

public class AddUserActivity_ViewBinding implements Unbinder {
    private AddUserActivity target;

    /**
     * These references are kept only so unbind can clear the click listeners.
     */
    private View view_inputDate;
    private View tv_confirm;
    private View iv_back;

    public AddUserActivity_ViewBinding(AddUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
        this.target = target;

        View view;
        target.ce_inputPhone = Utils.findRequiredViewAsType(source, R.id.ce_inputPhone, "field 'ce_inputPhone'", ClearEdittext.class);
        target.ce_inputName = Utils.findRequiredViewAsType(source, R.id.ce_inputName, "field 'ce_inputName'", ClearEdittext.class);
        target.ce_inputIdcard = Utils.findRequiredViewAsType(source, R.id.ce_inputIdcard, "field 'ce_inputIdcard'", ClearEdittext.class);
        target.ce_inputDate = Utils.findRequiredViewAsType(source, R.id.ce_inputDate, "field 'ce_inputDate'", ClearEdittext.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // findRequiredView followed by castView lets the same view be stored as a TextView field
        // and also receive a click listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        tv_confirm = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on confirm
        // forwards only one call to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_inputDate, "field 'view_inputDate' and method 'onClick'");
        target.view_inputDate = view;
        view_inputDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // iv_back has no field on the activity, so the binding's own reference is the only one
        // kept.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        iv_back = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddUserActivity target = this.target;
        // A second unbind throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ce_inputPhone = null;
        target.ce_inputName = null;
        target.ce_inputIdcard = null;
        target.ce_inputDate = null;
        target.tv_title = null;
        target.tv_confirm = null;
        target.view_inputDate = null;

        // Removing the listeners drops the anonymous callbacks that hold a reference to the
        // activity.
        tv_confirm.setOnClickListener(null);
        tv_confirm = null;
        view_inputDate.setOnClickListener(null);
        view_inputDate = null;
        iv_back.setOnClickListener(null);
        iv_back = null;
    }
}
