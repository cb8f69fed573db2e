/*
 * Fills each row of item_uploadtask_layout from a DownLoadFileItem. The row shows a title, a
 * progress bar scaled to 100, and either a percentage label or a status icon picked by the item's
 * OrderState.DownState value. BaseQuickAdapter calls convert for every bound row. Each handled
 * state therefore sets both the label's and the icon's visibility, because recycled rows keep
 * whatever the previous item left.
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

public class DownLoadTaskAdapter extends BaseQuickAdapter<DownLoadFileItem, BaseViewHolder> {
    public DownLoadTaskAdapter(@Nullable List<DownLoadFileItem> data) {
        super(R.layout.item_uploadtask_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownLoadFileItem itemInfo) {
        helper.setText(R.id.item_upload_title,itemInfo.getTitle());
        ProgressBar progressBar = helper.getView(R.id.item_upload_progress);
        // The max is reset on every bind so progress values read directly as percent; progress 37
        // fills 37 of 100.
        progressBar.setMax(100);

        // On failure the fail icon replaces the label and the bar is emptied. The hidden label
        // still gets "0%".
        if(itemInfo.getState() == OrderState.DownState.YUN_DOWNLOAD_FAIL){
            helper.setVisible(R.id.tv_upload_progress,false)
                    .setVisible(R.id.iv_upload_icon,true)
                    .setImageResource(R.id.iv_upload_icon,R.mipmap.icon_uploadfail)
                    .setText(R.id.tv_upload_progress,"0%");
            progressBar.setProgress(0);
        }else if(itemInfo.getState() == OrderState.DownState.YUN_DOWNLOAD_ING
                || itemInfo.getState() == OrderState.DownState.YUN_STATE_UNCACHE){
            // Both in-progress and uncached states show live progress; progress 42 shows "42%" and
            // fills the bar to 42.
            helper.setVisible(R.id.tv_upload_progress,true)
                    .setVisible(R.id.iv_upload_icon,false)
                    .setText(R.id.tv_upload_progress,itemInfo.getProgress()+"%");
            progressBar.setProgress(itemInfo.getProgress());
        }else if(itemInfo.getState() == OrderState.DownState.YUN_DOWNLOAD_COMPLETE){
            // On completion the complete icon is shown and the bar is forced full, whatever
            // getProgress returns.
            helper.setVisible(R.id.tv_upload_progress,false)
                    .setVisible(R.id.iv_upload_icon,true)
                    .setImageResource(R.id.iv_upload_icon,R.mipmap.icon_uploadcomplete)
                    .setText(R.id.tv_upload_progress,"100%");
            progressBar.setProgress(100);
        }
    }
}
