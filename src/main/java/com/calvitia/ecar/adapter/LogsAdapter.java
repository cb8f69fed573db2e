/*
 * Lists log files by name only. Each row's root view is registered as a child click, so the owner
 * gets taps through the adapter's item-child click listener with the tapped row's position.
 */
package com.calvitia.ecar.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;

import java.io.File;
import java.util.List;

public class LogsAdapter extends BaseQuickAdapter<File, BaseViewHolder> {
    public LogsAdapter(List<File> data) {
        super(R.layout.item_logs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, File item) {
        helper.setText(R.id.tv_fileName, item.getName())
                .addOnClickListener(R.id.root);
    }
}
