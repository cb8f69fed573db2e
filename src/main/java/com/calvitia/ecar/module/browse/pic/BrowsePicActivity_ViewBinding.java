/*
 * Butterknife binding for BrowsePicActivity. The constructor finds each annotated field by view id
 * in the given root and assigns it, and unbind clears those fields again. findRequiredView throws
 * if an id is absent, and the typed variant also checks the view class, so layout ids and field
 * types must agree with the @BindView annotations.
 */
package com.calvitia.ecar.module.browse.pic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.PinchImageViewPager;

public class BrowsePicActivity_ViewBinding implements Unbinder {
    private BrowsePicActivity target;

    public BrowsePicActivity_ViewBinding(BrowsePicActivity target) {
        // With no explicit root, views are searched in the whole window's decor view, so the
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BrowsePicActivity_ViewBinding(BrowsePicActivity target, View source) {
        this.target = target;

        target.imageView_Back = Utils.findRequiredView(source, R.id.imageView_Back, "field 'imageView_Back'");
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", PinchImageViewPager.class);
        target.textView_Title = Utils.findRequiredViewAsType(source, R.id.textView_Title, "field 'textView_Title'", TextView.class);
        target.textView_Pre = Utils.findRequiredViewAsType(source, R.id.textView_Pre, "field 'textView_Pre'", TextView.class);
        target.textView_Next = Utils.findRequiredViewAsType(source, R.id.textView_Next, "field 'textView_Next'", TextView.class);
        target.textView_Retake = Utils.findRequiredViewAsType(source, R.id.textView_Retake, "field 'textView_Retake'", TextView.class);
    }

    @Override
    public void unbind() {
        BrowsePicActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView_Back = null;
        target.pager = null;
        target.textView_Title = null;
        target.textView_Pre = null;
        target.textView_Next = null;
        target.textView_Retake = null;
    }
}
