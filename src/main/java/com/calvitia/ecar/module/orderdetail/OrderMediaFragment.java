/*
 * Shows an order's media files in two lists, photos in a three-column grid and videos in a single
 * column, split by each item's isPhoto flag. newInstance packs the order number, file list and
 * download flag into the arguments. initView reads them back and sets the layout managers,
 * initData fills the adapters, and initListener opens a photo viewer or video player on tap. A
 * photo tap shows a loading dialog that stays up until a local ACTION_DISMISS_LOADING broadcast
 * reaches the receiver, which is registered in initData and unregistered in onDestroy.
 */
package com.calvitia.ecar.module.orderdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.OrderDetailPhotoAdapter;
import com.calvitia.ecar.adapter.OrderDetailVideoAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.module.browse.video.BrowseVideoActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.view.recyclerview.NoScrollGridManager;
import com.calvitia.ecar.view.recyclerview.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统工单详情-照片与视频
 */
public class OrderMediaFragment extends BaseFragment {

    private static final String EXTRA_MEDIA_FILE_LIST="EXTRA_MEDIA_FILE_LIST";
    private static final String EXTRA_SYSTEM_ORDER="EXTRA_SYSTEM_ORDER";
    private static final String EXTRA_CAN_DOWNLOAD_IMG="EXTRA_CAN_DOWNLOAD_IMG";
    /**
     * Public so other screens can send this action through LocalBroadcastManager to close the
     * loading dialog opened by a photo tap.
     */
    public  static final String ACTION_DISMISS_LOADING ="ACTION_DISMISS_LOADING";

    @BindView(R.id.photo_recycler)
    RecyclerView mPhotoRecycler;
    @BindView(R.id.video_recycler)
    RecyclerView mVideoRecycler;

    private OrderDetailPhotoAdapter mPhotoAdapter;
    private OrderDetailVideoAdapter mVideoAdapter;
    private String mSystemOrder;
    private List<OrderDetail.MediaFileInfo> mMediaFileInfoList;
    private boolean mCanDownloadImg;

    private DismissLoadingReceiver mDismissLoadingReceiver;

    /**
     * A null list or an empty order number is left out of the arguments, so the fragment later
     * reads them as null; the download flag is always stored.
     */
    public static OrderMediaFragment newInstance(String systemOrder,ArrayList<OrderDetail.MediaFileInfo> mediaFileInfoList
            ,boolean canDownloadImg) {
        Bundle args = new Bundle();
        if(mediaFileInfoList!=null) {
            args.putSerializable(EXTRA_MEDIA_FILE_LIST, mediaFileInfoList);
        }
        if(!TextUtils.isEmpty(systemOrder)){
            args.putString(EXTRA_SYSTEM_ORDER, systemOrder);
        }
        args.putBoolean(EXTRA_CAN_DOWNLOAD_IMG, canDownloadImg);
        OrderMediaFragment fragment = new OrderMediaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_order_media;
    }

    @Override
    protected void initView() {
        Bundle args=getArguments();
        if(args!=null){
            if(args.containsKey(EXTRA_MEDIA_FILE_LIST)){
                mMediaFileInfoList= (ArrayList<OrderDetail.MediaFileInfo>) args.getSerializable(EXTRA_MEDIA_FILE_LIST);
            }
            if(args.containsKey(EXTRA_SYSTEM_ORDER)){
                mSystemOrder=args.getString(EXTRA_SYSTEM_ORDER);
            }
            mCanDownloadImg=args.getBoolean(EXTRA_CAN_DOWNLOAD_IMG);
        }

        // Without a file list neither recycler gets a layout manager, and initData skips building
        // adapters as well.
        if(mMediaFileInfoList==null){
            return;
        }
        mPhotoRecycler.setLayoutManager(new NoScrollGridManager(getContext(), 3));
        mVideoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        // Runs before the null check, so the receiver is registered even when there is no media to
        // show.
        registerReceiver();

        if(mMediaFileInfoList==null){
            return;
        }
        List<OrderDetail.MediaFileInfo> photoList=new ArrayList<>();

        List<OrderDetail.MediaFileInfo> videoList=new ArrayList<>();
        // Every item that is not a photo goes to the video list; for example, two photos and one
        // video give a grid of two and a list of one.
        for(OrderDetail.MediaFileInfo info:mMediaFileInfoList){
            if(info.isPhoto()){
                photoList.add(info);
            }else{
                videoList.add(info);
            }
        }

        mPhotoAdapter = new OrderDetailPhotoAdapter(photoList);
        mPhotoAdapter.bindToRecyclerView(mPhotoRecycler);

        mVideoAdapter = new OrderDetailVideoAdapter(videoList);
        mVideoAdapter.bindToRecyclerView(mVideoRecycler);
    }

    private void registerReceiver() {
        try {
            // The receiver instance is reused across registrations; LocalBroadcastManager delivers
            // only broadcasts sent within this app process, and any exception is printed and
            // swallowed.
            if (mDismissLoadingReceiver == null) {
                mDismissLoadingReceiver = new DismissLoadingReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_DISMISS_LOADING);
            LocalBroadcastManager.getInstance(getMyActivity()).registerReceiver(mDismissLoadingReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initData so the receiver does not outlive the fragment.
        unregisterReceiver();
        super.onDestroy();
    }

    private void unregisterReceiver() {
        try {
            if (mDismissLoadingReceiver != null) {
                LocalBroadcastManager.getInstance(getMyActivity()).unregisterReceiver(mDismissLoadingReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        mPhotoRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The loading dialog is shown before the viewer launches. The tapped cell's
                // content_img view and its position within the photo-only list are passed along
                // with the whole photo list and the download flag.
                BaseActivity activity = getMyActivity();
                LoadingDialogUtils.show(getMyActivity());
                OrderPhotoActivity.into(activity, (ImageView) mPhotoAdapter.getViewByPosition(position, R.id.content_img),
                        mSystemOrder,(ArrayList<OrderDetail.MediaFileInfo>) mPhotoAdapter.getData(), position,mCanDownloadImg);
            }
        });

        mVideoRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseActivity activity = getMyActivity();
                // The video URL is wrapped as the file path of a TaskFile inside a PicEntity, the
                // shape BrowseVideoActivity.into takes through RecyclerEntity.
                PicEntity picEntity=new PicEntity();
                TaskFile taskFile=new TaskFile();
                taskFile.setFilePath(mVideoAdapter.getData().get(position).getUrl());
                picEntity.setTaskFile(taskFile);
                BrowseVideoActivity.into(activity, "", new RecyclerEntity(picEntity), 1);
            }
        });
    }

    @Override
    protected void onRefresh() {

    }

    private class DismissLoadingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checking the action for null first avoids a NullPointerException for intents sent
            // without an action.
            if (intent.getAction() != null && intent.getAction().equals(ACTION_DISMISS_LOADING)) {
                LoadingDialogUtils.dismiss(getMyActivity());
            }
        }
    }
}
