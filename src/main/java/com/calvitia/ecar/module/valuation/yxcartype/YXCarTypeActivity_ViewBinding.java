/*
 * Fills the picker activity's annotated view fields from its layout and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view. Each lookup requires
 * the view to exist with the stated type, and the quoted string names the field in the error
 * raised when it doesn't. unbind nulls every field and can run only once.
 */
package com.calvitia.ecar.module.valuation.yxcartype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.QuickIndex;
import com.calvitia.ecar.view.TitleBar;

public class YXCarTypeActivity_ViewBinding implements Unbinder {
    private YXCarTypeActivity target;

    @UiThread
    public YXCarTypeActivity_ViewBinding(YXCarTypeActivity target) {
        // Uses the whole window as the search root, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YXCarTypeActivity_ViewBinding(YXCarTypeActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.first_rly = Utils.findRequiredViewAsType(source, R.id.first_rly, "field 'first_rly'", RecyclerView.class);
        target.second_rly = Utils.findRequiredViewAsType(source, R.id.second_rly, "field 'second_rly'", RecyclerView.class);
        target.third_rly = Utils.findRequiredViewAsType(source, R.id.third_rly, "field 'third_rly'", RecyclerView.class);
        target.drawlayout = Utils.findRequiredViewAsType(source, R.id.drawlayout, "field 'drawlayout'", DrawerLayout.class);
        target.sencod_fly = Utils.findRequiredViewAsType(source, R.id.sencod_fly, "field 'sencod_fly'", LinearLayout.class);
        target.quickIndex = Utils.findRequiredViewAsType(source, R.id.quickindex, "field 'quickIndex'", QuickIndex.class);
        target.letter_tv = Utils.findRequiredViewAsType(source, R.id.letter_tv, "field 'letter_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YXCarTypeActivity target = this.target;
        // A second unbind throws, because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the views be released. Anything that runs afterwards, such as
        // the delayed letter hide, must check them for null.
        target.titleBar = null;
        target.first_rly = null;
        target.second_rly = null;
        target.third_rly = null;
        target.drawlayout = null;
        target.sencod_fly = null;
        target.quickIndex = null;
        target.letter_tv = null;
    }
}
