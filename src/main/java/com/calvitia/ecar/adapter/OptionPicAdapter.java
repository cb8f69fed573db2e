/*
 * Shows the picture slots for an option. A slot with a task file shows that file's image stretched
 * to fill the view, and a slot without one shows a shot placeholder icon. Taps on the image and on
 * the delete icon are forwarded as child clicks.
 */
package com.calvitia.ecar.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.utils.GlideUtils;

import java.util.List;

public class OptionPicAdapter extends BaseQuickAdapter<PicEntity, BaseViewHolder> {

    public OptionPicAdapter(List<PicEntity> data) {
        super(R.layout.item_option_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicEntity item) {
        ImageView imageView_Pic = helper.getView(R.id.iv_pic);
        if (item.getTaskFile() != null) {
            imageView_Pic.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtils.loadImg(item.getTaskFile().getFilePath(), imageView_Pic);
        } else {
            GlideUtils.loadImg(R.mipmap.icon_shot, (ImageView) helper.getView(R.id.iv_pic));
        }

        // The delete icon is visible only when the slot holds a task file, so a placeholder slot
        // offers no delete.
        helper.addOnClickListener(R.id.iv_pic)
                .setGone(R.id.iv_delete,item.getTaskFile() != null)
                .addOnClickListener(R.id.iv_delete);
    }
}
