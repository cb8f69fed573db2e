/*
 * Connects NewGuideActivity's annotated fields to views in its layout by id, and sends clicks on
 * four views to onViewClicked. The constructor looks up every view and sets the listeners. unbind
 * clears the fields, removes the listeners and drops the target. Bind once per layout and unbind
 * once: a second unbind throws.
 */
package com.calvitia.ecar.module.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class NewGuideActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null; the null also marks the binding as already
     * cleared.
     */
    private NewGuideActivity target;

    /**
     * These hold the clickable views themselves so unbind can detach their listeners after the
     * activity's fields are nulled.
     */
    private View btnStep1View;
    private View step2BtnView;
    private View step3BtnView;
    private View ivJumpView;

    /**
     * Uses the window's decor view as the search root, so the content layout must already be set
     * or the required lookups fail.
     */
    public NewGuideActivity_ViewBinding(NewGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewGuideActivity_ViewBinding(final NewGuideActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class; the quoted text names the field in that error.
        target.step1Buide = Utils.findRequiredViewAsType(source, R.id.step1_buide, "field 'step1Buide'", TextView.class);
        View view;
        // Clickable views are found once as plain Views, then cast for the field. The same View
        // object is kept so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.btn_step1, "field 'btn_step1' and method 'onViewClicked'");
        target.btn_step1 = Utils.castView(view, R.id.btn_step1, "field 'btn_step1'", ImageView.class);
        btnStep1View = view;
        // The debouncing listener ignores rapid repeat taps, so a double tap cannot skip over a
        // guide step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.base_xinjianpingu = Utils.findRequiredViewAsType(source, R.id.base_xinjianpingu, "field 'base_xinjianpingu'", TextView.class);
        target.step1BuideIv = Utils.findRequiredViewAsType(source, R.id.step1_buide_iv, "field 'step1BuideIv'", ImageView.class);
        target.step2_iv = Utils.findRequiredViewAsType(source, R.id.step2_iv, "field 'step2_iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.step2_btn, "field 'step2_btn' and method 'onViewClicked'");
        target.step2_btn = Utils.castView(view, R.id.step2_btn, "field 'step2_btn'", ImageView.class);
        step2BtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.step2_tv = Utils.findRequiredViewAsType(source, R.id.step2_tv, "field 'step2_tv'", TextView.class);
        // The base_orser field is filled from the tv_recent_order id; the field name and the id
        // differ.
        target.base_orser = Utils.findRequiredViewAsType(source, R.id.tv_recent_order, "field 'base_orser'", TextView.class);
        target.step3_bird = Utils.findRequiredViewAsType(source, R.id.step3_bird, "field 'step3_bird'", ImageView.class);
        target.step3_iv = Utils.findRequiredViewAsType(source, R.id.step3_iv, "field 'step3_iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.step3_btn, "field 'step3_btn' and method 'onViewClicked'");
        target.step3_btn = Utils.castView(view, R.id.step3_btn, "field 'step3_btn'", ImageView.class);
        step3BtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // iv_jump has no field on the activity; only its click is bound, and the View is kept here
        // just for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_jump, "method 'onViewClicked'");
        ivJumpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and nulled first, so a repeat call finds null and throws
        // IllegalStateException instead of clearing twice.
        NewGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.step1Buide = null;
        target.btn_step1 = null;
        target.base_xinjianpingu = null;
        target.step1BuideIv = null;
        target.step2_iv = null;
        target.step2_btn = null;
        target.step2_tv = null;
        target.base_orser = null;
        target.step3_bird = null;
        target.step3_iv = null;
        target.step3_btn = null;

        // Setting the listeners to null drops the anonymous classes that capture the activity, so
        // the views stop referencing it.
        btnStep1View.setOnClickListener(null);
        btnStep1View = null;
        step2BtnView.setOnClickListener(null);
        step2BtnView = null;
        step3BtnView.setOnClickListener(null);
        step3BtnView = null;
        ivJumpView.setOnClickListener(null);
        ivJumpView = null;
    }
}
