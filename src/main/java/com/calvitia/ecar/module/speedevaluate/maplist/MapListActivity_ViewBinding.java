/*
 * Connects MapListActivity's view fields to views in its layout by resource ID and clears them
 * again. The one-argument constructor searches the activity's decor view, while the two-argument
 * one searches any root it is given. findRequiredViewAsType fails when a view is missing or has
 * the wrong type, and the description string names the field in that error. unbind sets each field
 * back to null and may run only once per binding.
 */
package com.calvitia.ecar.module.speedevaluate.maplist;

import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.TitleBar;

public class MapListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    private MapListActivity target;

    public MapListActivity_ViewBinding(MapListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MapListActivity_ViewBinding(MapListActivity target, View source) {
        this.target = target;

        target.recyclerView_PicList = Utils.findRequiredViewAsType(source, R.id.recyclerView_PicList, "field 'recyclerView_PicList'", RecyclerView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
        target.textView_Submit = Utils.findRequiredViewAsType(source, R.id.textView_Submit, "field 'textView_Submit'", TextView.class);
        target.recyclerView_Video = Utils.findRequiredViewAsType(source, R.id.recyclerView_Video, "field 'recyclerView_Video'", RecyclerView.class);
        target.group_Remark = Utils.findRequiredViewAsType(source, R.id.group_Remark, "field 'group_Remark'", Group.class);
        target.editText_Remark = Utils.findRequiredViewAsType(source, R.id.editText_Remark, "field 'editText_Remark'", EditText.class);
    }

    @Override
    public void unbind() {
        MapListActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView_PicList = null;
        target.title_bar = null;
        target.textView_Submit = null;
        target.recyclerView_Video = null;
        target.group_Remark = null;
        target.editText_Remark = null;
    }
}
