/*
 * Renders DownLoadFileItem rows in item_uploadtask_layout by OrderState.DownState. On failure and
 * completion it hides the progress bar entirely and shows only a status icon. In-progress and
 * uncached items show the bar and the percentage label. A state outside these four leaves the
 * row's views as the recycled row last had them.
 */
package com.calvitia.ecar.adapter;

import android.support.annotation.Nullable;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.DownLoadFileItem;

import java.util.List;

public class DownloadPreOrderAdapter extends BaseQuickAdapter<DownLoadFileItem, BaseViewHolder> {

    public DownloadPreOrderAdapter(@Nullable List<DownLoadFileItem> data) {
        super(R.layout.item_uploadtask_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownLoadFileItem item) {
        // The percentage text is set before the state check, so the failed and completed branches
        // carry it too, only hidden.
        helper.setText(R.id.item_upload_title, item.getTitle())
                .setText(R.id.tv_upload_progress, item.getProgress() + "%");
        ProgressBar progressBar = helper.getView(R.id.item_upload_progress);
        progressBar.setMax(100);

        // Failure hides the bar instead of zeroing it, so the bar keeps whatever progress this row
        // last had.
        if (item.getState() == OrderState.DownState.YUN_DOWNLOAD_FAIL) {
            helper.setVisible(R.id.tv_upload_progress, false)
                    .setVisible(R.id.iv_upload_icon, true)
                    .setVisible(R.id.item_upload_progress,false)
                    .setImageResource(R.id.iv_upload_icon, R.mipmap.icon_uploadfail);
        } else if(item.getState() == OrderState.DownState.YUN_STATE_UNCACHE
                     || item.getState() == OrderState.DownState.YUN_DOWNLOAD_ING){
            // All three views are made visible again because a recycled row may come from a failed
            // or completed item that hid them.
            helper.setVisible(R.id.tv_upload_progress, true)
                    .setVisible(R.id.iv_upload_icon, false)
                    .setVisible(R.id.item_upload_progress,true);
            progressBar.setProgress(item.getProgress());
        }else if(item.getState() == OrderState.DownState.YUN_DOWNLOAD_COMPLETE){
            // Completion shows the complete icon and hides both the bar and the label.
            helper.setVisible(R.id.tv_upload_progress, false)
                    .setVisible(R.id.iv_upload_icon, true)
                    .setVisible(R.id.item_upload_progress,false)
                    .setImageResource(R.id.iv_upload_icon, R.mipmap.icon_uploadcomplete);
        }

    }
}
