/*
 * Shows capture slots in sections. An item row is one of three kinds. A null payload is an add
 * button. A planned shot with no file shows the plan's background, name and a picture or video
 * icon. A captured file shows its image and name, plus a play icon for videos. Bound item rows are
 * kept out of view recycling.
 */
package com.calvitia.ecar.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.utils.GlideUtils;

import java.util.List;

public class PicListAdapter extends BaseSectionQuickAdapter<RecyclerEntity, BaseViewHolder> {

    public PicListAdapter(List<RecyclerEntity> data) {
        super(R.layout.recyclerview_pic_item, R.layout.recyclerview_head_filelist, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, RecyclerEntity item) {
        // view_head is hidden on the header at layout position 0 and shown on every later header.
        helper.setText(R.id.textView_Title, item.header)
                .getView(R.id.view_head).setVisibility(helper.getLayoutPosition() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecyclerEntity item) {
        // With recycling off, a view holder is not handed to another row while bound, so
        // visibility set here, such as group_item hidden for the add button, does not show up on a
        // different row.
        helper.setIsRecyclable(false);

        // A null payload marks the add button, whose image tap is forwarded as a child click.
        if (item.t == null) {
            //add button
            helper.setVisible(R.id.group_item, false)
                    .addOnClickListener(R.id.imageView_Pic)
                    .setVisible(R.id.imageView_PicIcon, false)
                    .setImageResource(R.id.imageView_Pic, R.mipmap.icon_add);
        } else {
            addNormalItem(helper, item);
        }

        helper.addOnClickListener(R.id.recyclerView_PicList);
    }

    private void addNormalItem(BaseViewHolder helper, RecyclerEntity item) {
        PicEntity t = (PicEntity) item.t;
        // shotPlanItem can be null for a captured file, which hides the legend link below. When
        // taskFile is null, shotPlanItem must be present, or the calls below throw.
        ShotPlanItem shotPlanItem = t.getShotPlanItem();
        TaskFile taskFile = t.getTaskFile();

        ImageView imageView_Pic = helper.getView(R.id.imageView_Pic);

        if (taskFile == null) {
            GlideUtils.loadImgNoCache(shotPlanItem.getIbackground(), imageView_Pic);
            helper.setText(R.id.textView_PicName, shotPlanItem.getName());

            // An itype of 1 gets the picture icon, and any other value gets the video icon.
            if (shotPlanItem.getItype() == 1) {
                helper.setImageResource(R.id.imageView_PicIcon, R.mipmap.icon_camera_picture);
            } else {
                helper.setImageResource(R.id.imageView_PicIcon, R.mipmap.icon_camera_video);
            }
        } else {
            GlideUtils.loadImgNoCache(taskFile.getFilePath(), imageView_Pic);
            // The type icon is hidden first and shown again with a play image only when the file
            // type equals the video constant.
            helper.setText(R.id.textView_PicName, taskFile.getName()).setVisible(R.id.imageView_PicIcon, false);

            if (taskFile.getType().equals(AppConstant.SHOT_TYPE.VIDEO)) {
                helper.setVisible(R.id.imageView_PicIcon, true)
                        .setImageResource(R.id.imageView_PicIcon, R.mipmap.icon_play);
            }
        }

        // The legend link is visible only when the entry has a shot plan item, and its taps are
        // forwarded as child clicks.
        helper.addOnClickListener(R.id.imageView_Pic).addOnClickListener(R.id.textView_CheckLegend)
                .getView(R.id.textView_CheckLegend).setVisibility(shotPlanItem == null ? View.GONE : View.VISIBLE);
    }
}
