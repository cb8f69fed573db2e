/*
 * Fills the four TextView fields of AboutusActivity from a view tree and empties them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails when an id is absent or has the wrong type, so the layout must contain all four ids.
 */
package com.calvitia.ecar.module.aboutus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class AboutusActivity_ViewBinding implements Unbinder {
    private AboutusActivity target;

    public AboutusActivity_ViewBinding(AboutusActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutusActivity_ViewBinding(AboutusActivity target, View source) {
        this.target = target;

        target.tv_userAgreement = Utils.findRequiredViewAsType(source, R.id.tv_userAgreement, "field 'tv_userAgreement'", TextView.class);
        target.tv_privatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_privatePolicy, "field 'tv_privatePolicy'", TextView.class);
        target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
        target.tv_deleteAccount = Utils.findRequiredViewAsType(source, R.id.tv_deleteAccount, "field 'tv_deleteAccount'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutusActivity target = this.target;
        // A second unbind call throws rather than silently succeeding, because the first call
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_userAgreement = null;
        target.tv_privatePolicy = null;
        target.tv_version = null;
        target.tv_deleteAccount = null;
    }
}
