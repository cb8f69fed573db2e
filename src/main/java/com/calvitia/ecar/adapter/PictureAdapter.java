/*
 * Shows a flat grid of pictures from RecyclerEntity items. A null payload shows the add icon, and
 * any other payload shows its task file's image, loaded without cache. The caption group and type
 * icon are hidden on every bind, and image taps are forwarded as child clicks.
 */
package com.calvitia.ecar.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.utils.GlideUtils;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<RecyclerEntity, BaseViewHolder> {
    public PictureAdapter(List<RecyclerEntity> data) {
        super(R.layout.recyclerview_pic_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecyclerEntity item) {
        // The shared item layout is reused without its caption group or type icon, so both are
        // hidden on every bind.
        helper.getView(R.id.group_item).setVisibility(View.GONE);
        helper.getView(R.id.imageView_PicIcon).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.imageView_Pic);

        if (item.t == null) {
            //add button
            helper.setImageResource(R.id.imageView_Pic, R.mipmap.icon_add);
        } else {
            // A non-null payload must be a PicEntity with a task file, or the cast or getFilePath
            // call throws.
            GlideUtils.loadImgNoCache(((PicEntity) item.t).getTaskFile().getFilePath(), (ImageView) helper.getView(R.id.imageView_Pic));
        }
    }
}
