/*
 * Lists rejected photos or videos of a speed order, each row pairing the server's file info with a
 * locally retaken TaskFile, if any. The constructor's flag picks the photo or video row layout for
 * the whole adapter. Each bind shows the tag and reject reason, an example image, and either the
 * new capture or a retake prompt, and forwards taps on the example, the guide illustration and the
 * capture area to an OnRejectPhotoClickListener set through setListener.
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
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeedRejectDetailMediaAdapter extends BaseQuickAdapter<SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper, BaseViewHolder> {

    private OnRejectPhotoClickListener mListener;
    /**
     * Only the three-argument constructor sets this; with the other constructor it stays null and
     * video rows load no example image.
     */
    private String mVideoExampleUrl;
    public SpeedRejectDetailMediaAdapter(boolean isPhoto,List<SpeedRejectOrderFileWrapper> objects) {
        super(isPhoto ?R.layout.item_reject_photo: R.layout.item_reject_video, objects);
    }
    public SpeedRejectDetailMediaAdapter(boolean isPhoto,String url,List<SpeedRejectOrderFileWrapper> objects) {
        super(isPhoto ?R.layout.item_reject_photo: R.layout.item_reject_video, objects);
        this.mVideoExampleUrl=url;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SpeedRejectOrderFileWrapper item) {
        Context activity = helper.itemView.getContext();
        SpeedOrderDetail.FileInfoBean fileInfo=item.getBean();
        helper.setText(R.id.item_title_tv, fileInfo.getTag())
                .setText(R.id.item_content_tv, activity.getString(R.string.reject_reason_title) + fileInfo.getRejectreason());

        // The supplementary-take label is used only for photo entries flagged as supplementary;
        // video entries always get the retake label.
        if(fileInfo.isSupplePhoto()&&fileInfo.isPhoto()){
            helper.setText(R.id.click_to_retake_tv, activity.getString(R.string.click_to_supple_take));

        }else {
            helper.setText(R.id.click_to_retake_tv, activity.getString(R.string.click_to_retake));

        }

        if(fileInfo.isPhoto()){
            GlideUtils.loadImgNoCache(fileInfo.getIexample(), (ImageView) helper.getView(R.id.example_item));
            fill(item,helper);
        }else {
            if(!TextUtils.isEmpty(mVideoExampleUrl))
            Glide.with(activity).load(mVideoExampleUrl).into((ImageView) helper.getView(R.id.example_item));
        }
        // A non-null TaskFile means a replacement was captured, so it is shown and the prompt
        // hidden; otherwise the image view is cleared so a recycled row does not keep another
        // entry's capture.
        if (item.getTaskFile() != null) {
            GlideUtils.loadImgNoCache(item.getTaskFile().getFilePath(), (ImageView) helper.getView(R.id.take_img));
            helper.setVisible(R.id.click_to_retake_tv,false);
        } else {
            Glide.with(activity).clear((View) helper.getView(R.id.take_img));
            helper.setVisible(R.id.click_to_retake_tv,true);
        }
        helper.getView(R.id.example_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOpenExample(item);
                }
            }
        });
        // The illustration view may be absent from the inflated layout, so its click handler is
        // attached only when it exists.
        if( helper.getView(R.id.iv_illustrated)!=null)
            helper.getView(R.id.iv_illustrated).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOpenAppraiserExample(item);
                }
            }
        });

        // With no listener set, each of the three taps is ignored.
        helper.getView(R.id.take_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRetake(item);
                }
            }
        });

    }

    private void fill(SpeedRejectOrderFileWrapper item, BaseViewHolder helper) {

        // Only the first guide URL is shown; a null or empty list hides both the illustration and
        // its label.
        ArrayList<String> guide_urls=item.getBean().getGuide_urls();
        if(guide_urls!=null&&guide_urls.size()>0){
            helper.setGone(R.id.iv_illustrated,true).setGone(R.id.tv_pgillustrated,true);
            GlideUtils.loadImgNoCache(guide_urls.get(0), (ImageView) helper.getView(R.id.iv_illustrated));

        }else{
            helper.setGone(R.id.iv_illustrated,false).setGone(R.id.tv_pgillustrated,false);
        }
    }

    public void setListener(OnRejectPhotoClickListener listener) {
        this.mListener = listener;
    }

    public interface OnRejectPhotoClickListener {
        void onOpenExample(SpeedRejectOrderFileWrapper item);
        void onOpenAppraiserExample(SpeedRejectOrderFileWrapper item);

        void onRetake(SpeedRejectOrderFileWrapper item);
    }

    /**
     * Pairs the server-side FileInfoBean with the TaskFile captured to replace it; taskFile stays
     * null until one is set.
     */
    public static class  SpeedRejectOrderFileWrapper{
        private SpeedOrderDetail.FileInfoBean bean;
        private TaskFile taskFile;

        public SpeedOrderDetail.FileInfoBean getBean() {
            return bean;
        }

        public void setBean(SpeedOrderDetail.FileInfoBean bean) {
            this.bean = bean;
        }

        public TaskFile getTaskFile() {
            return taskFile;
        }

        public void setTaskFile(TaskFile taskFile) {
            this.taskFile = taskFile;
        }
    }
}
