/*
 * Shows the photos and videos attached to a speed-evaluation order inside a fragment. The creating
 * code passes the file list, order number and a download flag through newInstance's arguments;
 * initView reads them back and sets the layout managers, initData splits the files by type into a
 * photo grid and a video list, and initListener opens a photo viewer or a video player on item
 * taps. Tapping a photo shows a loading dialog, which a local broadcast receiver registered in
 * initData dismisses when ACTION_DISMISS_LOADING arrives; onDestroy unregisters that receiver.
 */
package com.calvitia.ecar.module.speedevaluate.detail;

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
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.AISpeedOrderDetailPhotoAdapter;
import com.calvitia.ecar.adapter.AISpeedOrderDetailVideoAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.base.BaseFragment;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.module.browse.video.BrowseVideoActivity;
import com.calvitia.ecar.module.orderdetail.AIOrderPhotoActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.view.recyclerview.NoScrollGridManager;
import com.calvitia.ecar.view.recyclerview.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class AISpeedOrderMediaFragment extends BaseFragment {

    /**
     * Argument keys; initView reads each value back under the same key that newInstance stored it
     * with.
     */
    private static final String EXTRA_MEDIA_FILE_LIST = "EXTRA_MEDIA_FILE_LIST";//文件列表
    private static final String EXTRA_SYSTEM_ORDER = "EXTRA_SYSTEM_ORDER";// 系统订单
    private static final String EXTRA_CAN_DOWNLOAD_IMG = "EXTRA_CAN_DOWNLOAD_IMG";
    @BindView(R.id.tv_photoVideo)
    TextView mTvPhotoVideo;
    @BindView(R.id.photo_recycler)
    RecyclerView mPhotoRecycler;
    @BindView(R.id.video_recycler)
    RecyclerView mVideoRecycler;
    private List<SpeedOrderDetail.FileInfoBean> mMediaFileInfoList;
    private String mSystemOrder;
    private AISpeedOrderDetailPhotoAdapter mPhotoAdapter;
    private AISpeedOrderDetailVideoAdapter mVideoAdapter;
    private boolean mCanDownloadImg;

    /**
     * Builds the fragment with its arguments. A null list or an empty order number is left out of
     * the bundle, so initView leaves the matching field null; the download flag is always stored.
     */
    public static AISpeedOrderMediaFragment newInstance(String systemOrder, ArrayList<SpeedOrderDetail.FileInfoBean> list
            , boolean canDownloadImg) {
        Bundle bundle = new Bundle();
        if (list != null) {
            bundle.putSerializable(EXTRA_MEDIA_FILE_LIST, list);
        }
        if (!TextUtils.isEmpty(systemOrder)) {
            bundle.putString(EXTRA_SYSTEM_ORDER, systemOrder);
        }
        bundle.putBoolean(EXTRA_CAN_DOWNLOAD_IMG, canDownloadImg);
        AISpeedOrderMediaFragment fragment = new AISpeedOrderMediaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Integer getContentId() {
        return R.layout.fragment_order_media;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(EXTRA_MEDIA_FILE_LIST)) {
                // The list was stored as an ArrayList, so it comes back as one through
                // getSerializable and the cast holds.
                mMediaFileInfoList = (ArrayList<SpeedOrderDetail.FileInfoBean>) arguments.getSerializable(EXTRA_MEDIA_FILE_LIST);
            }
            if (arguments.containsKey(EXTRA_SYSTEM_ORDER)) {
                mSystemOrder = arguments.getString(EXTRA_SYSTEM_ORDER);
            }
            // Without the key this reads as false, so photo download stays off.
            mCanDownloadImg = arguments.getBoolean(EXTRA_CAN_DOWNLOAD_IMG);
        }
        // Without a file list the layout managers are never set; initData then hides the title and
        // creates no adapters.
        if (mMediaFileInfoList == null) {
            return;
        }

        // Three-column grid, so for example seven photos fill rows of 3, 3 and 1.
        mPhotoRecycler.setLayoutManager(new NoScrollGridManager(getContext(), 3));
        mVideoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        // The receiver is registered before the empty check, so it exists even when there is
        // nothing to show.
        registerReceiver();
        if (mMediaFileInfoList == null || mMediaFileInfoList.size() == 0) {
            mTvPhotoVideo.setVisibility(View.GONE);
        } else {
            mTvPhotoVideo.setVisibility(View.VISIBLE);
            List<SpeedOrderDetail.FileInfoBean> listPhoto = new ArrayList<>();
            List<SpeedOrderDetail.FileInfoBean> listVideo = new ArrayList<>();
            // Type 1 goes to photos, type 2 to videos, and any other value is dropped; for itypes
            // [1, 2, 1, 3] the grid gets two items, the video list one, and the type 3 file
            // appears nowhere.
            for (SpeedOrderDetail.FileInfoBean bean : mMediaFileInfoList) {
                if (bean.getItype() == 1) {
                    listPhoto.add(bean);
                } else if (bean.getItype() == 2) {
                    listVideo.add(bean);
                }
            }
            mPhotoAdapter = new AISpeedOrderDetailPhotoAdapter(listPhoto);
            mPhotoAdapter.bindToRecyclerView(mPhotoRecycler);
            mVideoAdapter = new AISpeedOrderDetailVideoAdapter(listVideo);
            mVideoAdapter.bindToRecyclerView(mVideoRecycler);
        }
    }

    /**
     * Action that other code sends through LocalBroadcastManager to close the loading dialog shown
     * when a photo is tapped.
     */
    public final static String ACTION_DISMISS_LOADING = "ACTION_DISMISS_LOADING";
    private DismissLoadingReceiver mDismissLoadingReceiver;

    private void registerReceiver() {
        try {
            // One receiver instance is reused, so unregisterReceiver removes the same object that
            // was registered.
            if (mDismissLoadingReceiver == null) {
                mDismissLoadingReceiver = new DismissLoadingReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DISMISS_LOADING);
            LocalBroadcastManager.getInstance(AISpeedOrderMediaFragment.this.getMyActivity()).registerReceiver(mDismissLoadingReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters before the base class tears down, so no broadcast reaches the receiver after
        // the fragment is destroyed.
        unregisterReceiver();
        super.onDestroy();
    }

    private void unregisterReceiver() {
        try {
            if (mDismissLoadingReceiver != null) {
                LocalBroadcastManager.getInstance(AISpeedOrderMediaFragment.this.getMyActivity()).unregisterReceiver(mDismissLoadingReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class DismissLoadingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(ACTION_DISMISS_LOADING)) {
                LoadingDialogUtils.dismiss(AISpeedOrderMediaFragment.this.getMyActivity());
            }
        }
    }

    @Override
    protected void initListener() {
        mPhotoRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseActivity activity = getMyActivity();
                // The dialog stays up until the ACTION_DISMISS_LOADING broadcast is received.
                LoadingDialogUtils.show(getMyActivity());
                // Passes the tapped thumbnail view, the whole photo list and the tapped position
                // so the viewer can open at that photo; the order number and download flag go
                // along unchanged.
                AIOrderPhotoActivity.into(activity, (ImageView) mPhotoAdapter.getViewByPosition(position, R.id.content_img),
                        mSystemOrder, (ArrayList<SpeedOrderDetail.FileInfoBean>) mPhotoAdapter.getData(), position, mCanDownloadImg);
            }
        });
        mVideoRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseActivity activity = getMyActivity();
                PicEntity entity = new PicEntity();
                TaskFile file = new TaskFile();
                // Wraps the video URL in a TaskFile inside a PicEntity, the form
                // BrowseVideoActivity.into takes; the title is empty and 1 is passed as is.
                file.setFilePath(mVideoAdapter.getData().get(position).getUrl());
                entity.setTaskFile(file);
                BrowseVideoActivity.into(activity, "", new RecyclerEntity(entity), 1);
            }
        });
    }

    /**
     * Nothing to reload here; the content comes only from the arguments.
     */
    @Override
    protected void onRefresh() {

    }
}
