/*
 * Finds the form views of EvaluateActivity by id and clears them again on unbind. The one-argument
 * constructor searches from the activity's window decor view. Each lookup must find a view of the
 * given type, and the quoted field name is used when reporting a failure.
 */
package com.calvitia.ecar.module.evaluate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
    private EvaluateActivity target;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        // Delegating with the decor view means ids anywhere in the activity's window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
        this.target = target;

        target.rb_up = Utils.findRequiredViewAsType(source, R.id.rb_up, "field 'rb_up'", RadioButton.class);
        target.rb_down = Utils.findRequiredViewAsType(source, R.id.rb_down, "field 'rb_down'", RadioButton.class);
        target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
        target.et_evaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'et_evaluate'", EditText.class);
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EvaluateActivity target = this.target;
        // A second unbind fails here, because the first unbind cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to the views once unbound.
        target.rb_up = null;
        target.rb_down = null;
        target.et_price = null;
        target.et_evaluate = null;
        target.tv_submit = null;
    }
}
