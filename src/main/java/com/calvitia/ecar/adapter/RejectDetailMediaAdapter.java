/*
 * Shows the rejected files of an order, each wrapper carrying an optional retaken TaskFile, as
 * photo or video cards. One layout is chosen at construction for all rows. convert fills the file
 * name and reject reason and loads a reference example: the file's shot example for photos, or the
 * shared video example URL for videos. It then shows either the retaken file or the retake prompt.
 * Taps on the example, the guide image and the taken image go to OnRejectPhotoClickListener.
 */
package com.calvitia.ecar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.repository.RejectOrderRepository;
import com.calvitia.ecar.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class RejectDetailMediaAdapter extends BaseQuickAdapter<RejectOrderRepository.RejectOrderFileWrapper, BaseViewHolder> {
    private OnRejectPhotoClickListener mListener;
    /**
     * Set only by the three-argument constructor; when null or empty, video rows load no example
     * image.
     */
    private String mVideoExampleUrl;

    /**
     * isPhoto picks item_reject_photo or item_reject_video for every row of this adapter.
     */
    public RejectDetailMediaAdapter(boolean isPhoto, List<RejectOrderRepository.RejectOrderFileWrapper> data) {
        super(isPhoto ? R.layout.item_reject_photo : R.layout.item_reject_video, data);
    }

    public RejectDetailMediaAdapter(boolean isPhoto, String videoExampleUrl, List<RejectOrderRepository.RejectOrderFileWrapper> data) {
        super(isPhoto ? R.layout.item_reject_photo : R.layout.item_reject_video, data);
        this.mVideoExampleUrl = videoExampleUrl;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RejectOrderRepository.RejectOrderFileWrapper item) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.item_title_tv, item.getRejectOrderFile().getFileName())
                .setText(R.id.item_content_tv, context.getString(R.string.reject_reason_title) + item.getRejectOrderFile().getRejectReason());

        // The supplement prompt is shown only when the file is both a supplement and a photo;
        // every other case shows the retake prompt.
        if (item.getRejectOrderFile().isSupplePhoto() && item.getRejectOrderFile().isPhoto()) {
            helper.setText(R.id.click_to_retake_tv, context.getString(R.string.click_to_supple_take));
        } else {
            helper.setText(R.id.click_to_retake_tv, context.getString(R.string.click_to_retake));
        }

        // Guide images are filled only for photo files; video rows skip fill.
        if (item.getRejectOrderFile().isPhoto()) {
            //拒评时的参考示例
            GlideUtils.loadImgOrCache(item.getRejectOrderFile().getShotExample(), (ImageView) helper.getView(R.id.example_item));
            fill(item, helper);
        } else if (!TextUtils.isEmpty(mVideoExampleUrl)) {//视频的拒评参考示例
            Glide.with(context).load(mVideoExampleUrl).into((ImageView) helper.getView(R.id.example_item));
        }

        //已重拍的文件
        if (item.getTaskFile() != null) {
            GlideUtils.loadImgNoCache(item.getTaskFile().getFilePath(), (ImageView) helper.getView(R.id.take_img));
            helper.setVisible(R.id.click_to_retake_tv, false);
        } else {
            // Clearing is needed because a recycled holder could still show the previous row's
            // retaken image.
            Glide.with(context).clear((View) helper.getView(R.id.take_img));
            helper.setVisible(R.id.click_to_retake_tv, true);
        }

        helper.getView(R.id.example_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOpenExample(item);
                }
            }
        });

        View appraiserExample = helper.getView(R.id.iv_illustrated);
        // getView returns null when the layout has no iv_illustrated, so the appraiser-example tap
        // is wired only in layouts that contain it.
        if (appraiserExample !=null){
            appraiserExample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOpenAppraiserExample(item);
                    }
                }
            });
        }


        helper.getView(R.id.take_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetake(item);
                }
            }
        });
    }

    /**
     * Loads the first guide URL and shows both the image and its caption when the list is
     * non-empty. setGone's flag is visibility, so with no guides both views become GONE and take
     * no space.
     */
    private void fill(RejectOrderRepository.RejectOrderFileWrapper item, BaseViewHolder helper) {

        ArrayList<String> guide_urls = item.getRejectOrderFile().getGuide_urls();

        if (guide_urls != null && guide_urls.size()>0){
            String s = guide_urls.get(0);
            GlideUtils.loadImgOrCache(s, (ImageView) helper.getView(R.id.iv_illustrated));
            helper.setGone(R.id.iv_illustrated,true).setGone(R.id.tv_pgillustrated,true);
        }else {
            helper.setGone(R.id.iv_illustrated,false).setGone(R.id.tv_pgillustrated,false);
        }


    }

    public void setListener(OnRejectPhotoClickListener listener) {
        this.mListener = listener;
    }


    /**
     * Each callback receives the wrapper of the tapped row; onOpenAppraiserExample can fire only
     * from layouts that contain iv_illustrated.
     */
    public interface OnRejectPhotoClickListener {
        void onOpenExample(RejectOrderRepository.RejectOrderFileWrapper item);
        void onOpenAppraiserExample(RejectOrderRepository.RejectOrderFileWrapper item);
        void onRetake(RejectOrderRepository.RejectOrderFileWrapper item);
    }
}
