/*
 * Builds one TextView per BuildTaskTypeBean for a FlowLayout tag group, showing the name and
 * greying out beans that are not enabled.
 */
package com.calvitia.ecar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.BuildTaskTypeBean;
import com.calvitia.ecar.view.flowlayout.FlowLayout;
import com.calvitia.ecar.view.flowlayout.TagAdapter;

import java.util.List;

public class BuildTaskAdapter extends TagAdapter<BuildTaskTypeBean> {
    public BuildTaskAdapter(List<BuildTaskTypeBean> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, BuildTaskTypeBean buildTaskTypeBean) {
        // A fresh view is inflated for every call, so the grey color set for a disabled bean never
        // carries over to another tag.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buildtask_layout
                , parent, false);
        tv.setText(buildTaskTypeBean.getName());
        // A disabled view shows the bean is not available. The explicit gray color below makes
        // that visible whatever the layout's own color is.
        tv.setEnabled(buildTaskTypeBean.isEnable());
        if(!buildTaskTypeBean.isEnable()) tv.setTextColor(parent.getResources().getColor(R.color.color_dcdcdc));
        return tv;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
    }
}
