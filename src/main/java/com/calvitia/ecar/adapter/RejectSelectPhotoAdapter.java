/*
 * Shows TaskFile thumbnails in item_select_photo cells, where a null entry stands for an empty
 * extra slot. setNewData appends that null slot when photoCnt is positive. convert loads an image
 * only for non-null items, and every cell, including the empty one, reports its TaskFile or null
 * to OnClickListener.
 */
package com.calvitia.ecar.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.utils.GlideUtils;

import java.util.List;

public class RejectSelectPhotoAdapter extends BaseQuickAdapter<TaskFile, BaseViewHolder> {

    private OnClickListener mOnClickListener;

    /**
     * Calls the layout-only super so the data passes through the overriding setNewData, which adds
     * the null slot.
     */
    public RejectSelectPhotoAdapter(int photoCnt, List<TaskFile> photoUrlList) {
        super(R.layout.item_select_photo);
        setNewData(photoUrlList, photoCnt);
    }


    @Override
    protected void convert(BaseViewHolder helper, final TaskFile item) {
        helper.itemView.getContext();

        // The null slot loads nothing and keeps whatever the photo view already shows.
        if (item != null) {
            GlideUtils.loadImgNoCache(item.getFilePath(), (ImageView) helper.getView(R.id.photo_img));
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(item);
                }
            }
        });
    }


    public void setNewData(List<TaskFile> data, int photoCnt) {
        if (data != null && photoCnt > 0) {
            // The null is appended to the caller's own list; with photoCnt 0 or a null list
            // nothing is added.
            data.add(null);
        }
        super.setNewData(data);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onClick(TaskFile item);
    }
}
