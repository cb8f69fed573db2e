/*
 * Fills item_uploadtask_layout rows from UploadFileItem using plain integer states. States 0 and 1
 * show the percentage label and live progress, state 2 shows the fail icon with an empty bar, and
 * state 3 shows the complete icon with a full bar. convert sets the title and progress, then
 * upData adjusts visibility and may override the bar.
 */
package com.calvitia.ecar.adapter;

import android.support.annotation.Nullable;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.UploadFileItem;

import java.util.List;

public class UploadTaskAdapter extends BaseQuickAdapter<UploadFileItem, BaseViewHolder> {
    public UploadTaskAdapter(@Nullable List<UploadFileItem> data) {
        super(R.layout.item_uploadtask_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UploadFileItem itemInfo) {
        helper.setText(R.id.item_upload_title,itemInfo.getTitle());
        ProgressBar progressBar = helper.getView(R.id.item_upload_progress);
        progressBar.setMax(100);
        // Set before upData, which overrides it for states 2 (to 0) and 3 (to 100); any other
        // state keeps getProgress.
        progressBar.setProgress(itemInfo.getProgress());
        upData(progressBar,helper,itemInfo);
    }

    private void upData(ProgressBar progressBar,BaseViewHolder helper,UploadFileItem item){
        // State 2 swaps the label for the fail icon; the hidden label still gets the real
        // percentage.
        if(item.getState() == 2){
            helper.setVisible(R.id.tv_upload_progress,false)
                    .setVisible(R.id.iv_upload_icon,true)
                    .setText(R.id.tv_upload_progress,item.getProgress() + "%")
                    .setImageResource(R.id.iv_upload_icon,R.mipmap.icon_uploadfail);
            progressBar.setProgress(0);
        }else if(item.getState() == 1 || item.getState() == 0){
            // States 0 and 1 show the percentage, for example 42 shows "42%", and they hide the
            // icon left over from a recycled row.
            helper.setVisible(R.id.tv_upload_progress,true)
                    .setText(R.id.tv_upload_progress,item.getProgress()+"%");
            helper.setVisible(R.id.iv_upload_icon,false) ;
            progressBar.setProgress(item.getProgress());
        }else if(item.getState() == 3){
            // State 3 shows the complete icon and fills the bar regardless of getProgress.
            helper.setVisible(R.id.tv_upload_progress,false)
                    .setVisible(R.id.iv_upload_icon,true)
                    .setText(R.id.tv_upload_progress,item.getProgress() + "%")
                    .setImageResource(R.id.iv_upload_icon,R.mipmap.icon_uploadcomplete);
            progressBar.setProgress(100);
        }
    }
}
