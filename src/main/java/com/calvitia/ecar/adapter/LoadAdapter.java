/*
 * Shows one row per upload or download task, with a title, a progress bar capped at 100, and
 * either a percentage text or a status icon. The row's payload is read as a LoadFileItem, whether
 * it is a DownLoadFileItem or an UploadFileItem, and its progress value picks one of three
 * displays.
 */
package com.calvitia.ecar.adapter;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.LoadRecyclerEntity;
import com.calvitia.ecar.service.LoadService.download.DownLoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadFileItem;
import com.calvitia.ecar.service.LoadService.upload.UploadFileItem;

import java.util.List;

public class LoadAdapter extends BaseQuickAdapter<LoadRecyclerEntity, BaseViewHolder> {
    public LoadAdapter(List<LoadRecyclerEntity> data) {
        super(R.layout.item_uploadtask_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoadRecyclerEntity item) {
        // Only these two payload types set fileItem, and the progress reads below need it to be
        // set.
        LoadFileItem fileItem = null;
        Object obj = item.getObj();
        if (obj instanceof DownLoadFileItem) {
            fileItem = (DownLoadFileItem) obj;
        } else if (obj instanceof UploadFileItem) {
            fileItem = (UploadFileItem) obj;
        }
        helper.setText(R.id.item_upload_title, item.getTitle());
        ProgressBar progressBar = helper.getView(R.id.item_upload_progress);
        progressBar.setMax(100);
        // Example: progress -1 shows the fail icon with an empty bar, and 100 shows the complete
        // icon with a full bar. A value of 42 hides the icon and shows "42%" with the bar at 42.
        if (fileItem.getProgress() == -1) {//-1 表示失败
            // The percentage text is set even though it is hidden, so it is already right if a
            // later bind shows it.
            helper.setVisible(R.id.tv_upload_progress, false)
                    .setVisible(R.id.iv_upload_icon, true)
                    .setImageResource(R.id.iv_upload_icon, R.mipmap.icon_uploadfail)
                    .setText(R.id.tv_upload_progress, "0%");
            progressBar.setProgress(0);
        } else if (fileItem.getProgress() == 100) {
            helper.setVisible(R.id.tv_upload_progress, false)
                    .setVisible(R.id.iv_upload_icon, true)
                    .setImageResource(R.id.iv_upload_icon, R.mipmap.icon_uploadcomplete)
                    .setText(R.id.tv_upload_progress, "100%");
            progressBar.setProgress(100);
        } else {
            helper.setVisible(R.id.tv_upload_progress, true)
                    .setVisible(R.id.iv_upload_icon, false)
                    .setText(R.id.tv_upload_progress, fileItem.getProgress() + "%");
            progressBar.setProgress(fileItem.getProgress());
        }
    }
}
