/*
 * Shows an order's photos and videos in two lists and opens a viewer when an item is tapped.
 * newInstance() packs the file list, an optional system order and a download flag into the
 * arguments. initView() restores them and sets the layout managers, and initData() splits the
 * files by type into a photo adapter and a video adapter. initData and the click listeners read
 * state set by the earlier steps, so they rely on running in that order. A tapped photo opens a
 * loading dialog that stays up until an ACTION_DISMISS_LOADING local broadcast reaches the
 * receiver, which is registered in initData and removed in onDestroy.
 */
package com.calvitia.ecar.module.speedevaluate.refuse;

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

import butterknife.BindView;

public class AIRefuseMediaFragment extends BaseFragment {

    private final static String EXTRA_MEDIA_FILE_LIST = "EXTRA_MEDIA_FILE_LIST";
    private final static String EXTRA_SYSTEM_ORDER = "EXTRA_SYSTEM_ORDER";
    private final static String EXTRA_CAN_DOWNLOAD_IMG = "EXTRA_CAN_DOWNLOAD_IMG";
    /**
     * Public, so code outside this class can name the action whose broadcast closes the loading
     * dialog opened by a photo tap.
     */
    public final static String ACTION_DISMISS_LOADING = "ACTION_DISMISS_LOADING";

    @BindView(R.id.tv_photoVideo)
    TextView mTvPhotoVideo;

    @BindView(R.id.photo_recycler)
    RecyclerView mPhotoRecycler;
    private AISpeedOrderDetailPhotoAdapter mPhotoAdapter;

    @BindView(R.id.video_recycler)
    RecyclerView mVideoRecycler;
    private AISpeedOrderDetailVideoAdapter mVideoAdapter;

    /**
     * Created once and reused, so registerReceiver and unregisterReceiver work on the same
     * instance.
     */
    private DismissLoadingReceiver mDismissLoadingReceiver;
    private List<SpeedOrderDetail.FileInfoBean> mMediaFileInfoList;
    private String mSystemOrder;
    /**
     * Passed unchanged to AIOrderPhotoActivity on each photo tap.
     */
    private boolean mCanDownloadImg;


    public AIRefuseMediaFragment() {
    }

    public static AIRefuseMediaFragment newInstance(String systemOrder, ArrayList<SpeedOrderDetail.FileInfoBean> fileInfoBeanList, boolean canDownloadImg) {
        Bundle args = new Bundle();

        // Absent values are left out of the bundle rather than stored as null, and initView checks
        // each key before reading it.
        if (fileInfoBeanList != null) {
            args.putSerializable(EXTRA_MEDIA_FILE_LIST, fileInfoBeanList);
        }
        // An empty or null system order is skipped, so mSystemOrder stays null in that case.
        if (!TextUtils.isEmpty(systemOrder)) {
            args.putString(EXTRA_SYSTEM_ORDER, systemOrder);
        }
        args.putBoolean(EXTRA_CAN_DOWNLOAD_IMG, canDownloadImg);

        AIRefuseMediaFragment fragment = new AIRefuseMediaFragment();
        fragment.setArguments(args);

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
                // Unchecked cast that matches the ArrayList stored by newInstance.
                mMediaFileInfoList = (ArrayList<SpeedOrderDetail.FileInfoBean>) arguments.getSerializable(EXTRA_MEDIA_FILE_LIST);
            }
            if (arguments.containsKey(EXTRA_SYSTEM_ORDER)) {
                mSystemOrder = arguments.getString(EXTRA_SYSTEM_ORDER);
            }
            mCanDownloadImg = arguments.getBoolean(EXTRA_CAN_DOWNLOAD_IMG);
        }

        // With no file list, the layout managers are never set; initData then hides the heading
        // and builds no adapters.
        if (mMediaFileInfoList == null) {
            return;
        }

        // The photo list gets a grid manager with 3 passed as its span, and the video list a
        // linear manager.
        mPhotoRecycler.setLayoutManager(new NoScrollGridManager(getContext(), 3));
        mVideoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));

    }

    @Override
    protected void initData() {

        // Registered before the empty-list check, so the receiver is in place, and is later
        // removed in onDestroy, whether or not there is any media.
        registerReceiver();

        // A missing or empty list hides the heading and leaves both adapters null.
        if (mMediaFileInfoList == null || mMediaFileInfoList.size() == 0) {
            mTvPhotoVideo.setVisibility(View.GONE);
            return;
        }

        mTvPhotoVideo.setVisibility(View.VISIBLE);

        List<SpeedOrderDetail.FileInfoBean> imgInfoList = new ArrayList<>();
        List<SpeedOrderDetail.FileInfoBean> videoInfoList = new ArrayList<>();

        // itype 1 goes to the photo list and 2 to the video list, and any other type appears in
        // neither. For example, types [1, 2, 1, 3] give two photos and one video.
        for (SpeedOrderDetail.FileInfoBean fileInfoBean : mMediaFileInfoList) {
            if (fileInfoBean.getItype() == 1) {
                imgInfoList.add(fileInfoBean);
            } else if (fileInfoBean.getItype() == 2) {
                videoInfoList.add(fileInfoBean);
            }
        }

        // bindToRecyclerView sets the adapter on the recycler and keeps a reference to it, which
        // getViewByPosition later needs to find the tapped photo's view.
        mPhotoAdapter = new AISpeedOrderDetailPhotoAdapter(imgInfoList);
        mPhotoAdapter.bindToRecyclerView(mPhotoRecycler);

        mVideoAdapter = new AISpeedOrderDetailVideoAdapter(videoInfoList);
        mVideoAdapter.bindToRecyclerView(mVideoRecycler);

    }

    /**
     * Any exception here is caught and only printed, so the fragment carries on without the
     * receiver.
     */
    private void registerReceiver() {
        try {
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
        // Pairs with the registration in initData, so broadcasts stop reaching this fragment once
        // it is destroyed.
        unregisterReceiver();
        super.onDestroy();
    }

    private void unregisterReceiver() {
        try {
            // A receiver that was never created was never registered, so there is nothing to
            // remove.
            if (mDismissLoadingReceiver != null) {
                LocalBroadcastManager.getInstance(getMyActivity()).unregisterReceiver(mDismissLoadingReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {

        // OnItemChildClickListener reacts to taps on the child views the adapter marks as
        // clickable, not to taps on the row itself.
        mPhotoRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                BaseActivity myActivity = getMyActivity();
                // The dialog is shown before the photo screen opens, and only an
                // ACTION_DISMISS_LOADING broadcast closes it again.
                LoadingDialogUtils.show(getMyActivity());

                // Passes the tapped item's content_img view, the whole photo list with the tapped
                // index, the system order and the download flag.
                AIOrderPhotoActivity.into(myActivity, (ImageView) mPhotoAdapter.getViewByPosition(position, R.id.content_img), mSystemOrder, (ArrayList<SpeedOrderDetail.FileInfoBean>) mPhotoAdapter.getData(), position, mCanDownloadImg);
            }
        });

        mVideoRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseActivity myActivity = getMyActivity();

                PicEntity picEntity = new PicEntity();
                TaskFile taskFile = new TaskFile();
                // Only the video URL is carried over, wrapped as a TaskFile inside a PicEntity and
                // then a RecyclerEntity, which is the form BrowseVideoActivity.into accepts.
                taskFile.setFilePath(mVideoAdapter.getData().get(position).getUrl());
                picEntity.setTaskFile(taskFile);
                BrowseVideoActivity.into(myActivity, "", new RecyclerEntity(picEntity), 1);
            }
        });
    }

    private class DismissLoadingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only this one, and a null
            // action is ignored.
            if (intent.getAction() != null && intent.getAction().equals(ACTION_DISMISS_LOADING)) {
                LoadingDialogUtils.dismiss(getMyActivity());
            }
        }
    }

    @Override
    protected void onRefresh() {

    }
}
