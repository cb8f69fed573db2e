/*
 * Shows an order's photos full screen with a shared-element entry animation, paging between them
 * and offering to save the current one. into() packs the photo list, start index, task number and
 * a download flag into the Intent. initView reads them back, loads the chosen photo into one
 * ImageView that carries the shared transition name, and holds the entry transition until Glide
 * finishes. It then fills the pinch-zoom pager with the whole list. mCurrentPos is shared by the
 * page listener, the previous and next buttons and download(), which hands the current file to the
 * presenter; the presenter answers through the View methods at the end.
 */
package com.calvitia.ecar.module.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.Group;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.transition.Transition;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.PictruePagerAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.PinchImageViewPager;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class OrderPhotoActivity extends BaseActivity<OrderPhotoPresenter> implements OrderPhotoContract.View {

    // 传递图片列表的key
    private static final String EXTRA_FILE_INFO_LIST = "EXTRA_FILE_INFO_LIST";
    // 传递当前位置的key
    private static final String EXTRA_CURRENT_POS = "EXTRA_CURRENT_POS";
    // 任务编号键
    private static final String EXTRA_SYS_NO = "EXTRA_SYS_NO";
    // 是否可以下载
    private static final String EXTRA_CAN_DOWNLOAD = "EXTRA_CAN_DOWNLOAD";
    @BindView(R.id.content_pager)
    PinchImageViewPager mContentPager;
    @BindView(R.id.group_previousPicture)
    Group group_PrePicture;
    @BindView(R.id.group_nextPicture)
    Group group_NextPicture;
    @BindView(R.id.content_img)
    ImageView mContentImg;

    @BindView(R.id.photo_name_tv)
    TextView mPhotoNameTv;
    @BindView(R.id.download_img)
    ImageView mDownloadImg;
    /**
     * Photos received from into(); stays null when the extra is absent, and initView then stops
     * early.
     */
    private List<OrderDetail.MediaFileInfo> mFileInfoList;
    /**
     * Index into mFileInfoList of the photo on screen; -1 means no start position was passed. Kept
     * in step with the pager by onPageSelected.
     */
    private int mCurrentPos;
    /**
     * Task number, passed unchanged to the presenter to pick the download folder.
     */
    private String mSysNo;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_order_photo;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The extra is written by into() as an ArrayList of MediaFileInfo, which is why the
        // Serializable cast back to a List works.
        if (intent.hasExtra(EXTRA_FILE_INFO_LIST)) {
            // 图片列表
            mFileInfoList = (List<OrderDetail.MediaFileInfo>) getIntent().getSerializableExtra(EXTRA_FILE_INFO_LIST);
        }
        // 当前位置
        mCurrentPos = intent.getIntExtra(EXTRA_CURRENT_POS, -1);
        // 获得任务编号
        mSysNo = intent.getStringExtra(EXTRA_SYS_NO);
        // 是否可以下载
        boolean canDownload = intent.getBooleanExtra(EXTRA_CAN_DOWNLOAD, false);
        // 判断是否有图片,没有则不去加载图片
        if (mFileInfoList == null || mFileInfoList.size() == 0 || mCurrentPos == -1) {
            // With no photos or no position, nothing below runs: no image is loaded, the pager
            // gets no adapter and the arrow groups keep their layout visibility.
            return;
        }
        if (!canDownload) {
            mDownloadImg.setVisibility(View.GONE);
        }
        // The URL is both the Glide model and the transition name. The launching screen's
        // thumbnail must carry the same name, because into() pairs that view under its own name
        // and the transition matches views by name.
        String url = mFileInfoList.get(mCurrentPos).getUrl();

        mPhotoNameTv.setText(mFileInfoList.get(mCurrentPos).getTag());
        // Shared-element window transitions need API 21, so below that the pager is shown at once
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 延后启动Transition
            postponeEnterTransition();
            // 添加TransitionListener
            addTransitionListener();
            // 设置TransitionName
            ViewCompat.setTransitionName(mContentImg, url);
            // 设置图片
            Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
                // Whether loading succeeds or fails, the postponed transition must be started;
                // otherwise the window would stay held back.
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // 关闭加载框
                    sendDismissLoadingBroadcast();
                    supportStartPostponedEnterTransition();
                    // Returning true tells Glide the event is handled, so Glide does not write to
                    // the target itself.
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // 关闭加载框
                    sendDismissLoadingBroadcast();
                    // Glide does not set the drawable after a true return, so it is set here by
                    // hand, before the transition starts.
                    mContentImg.setImageDrawable(resource);
                    supportStartPostponedEnterTransition();
                    return true;
                }
            }).into(mContentImg);
        } else { //  21版本以下显示viewPager
            // No transition will end here, so the loading dialog is dismissed now. The pager is
            // made opaque directly instead of waiting for onTransitionEnd.
            sendDismissLoadingBroadcast();
            mContentPager.setAlpha(1f);
        }
        // Keeps two pages built on each side of the current one, so nearby photos are ready when
        // swiping.
        mContentPager.setOffscreenPageLimit(2);// 两侧各保留两页
        mContentPager.setAdapter(new PictruePagerAdapter(convertFileInfoToRecyclerEntity(mFileInfoList), mContentPager));
        // The arrows are set by hand for the starting page rather than relying on the listener to
        // fire for this first selection.
        mContentPager.setCurrentItem(mCurrentPos);
        checkBtn(mCurrentPos);
    }

    /**
     * Wraps each MediaFileInfo as PicEntity, then TaskFile, then RecyclerEntity, the form the
     * adapter takes. The URL becomes the file path and the tag becomes the name. Order and count
     * are kept, so pager positions match mFileInfoList indexes.
     */
    private List<RecyclerEntity> convertFileInfoToRecyclerEntity(List<OrderDetail.MediaFileInfo> mediaFileInfoList) {
        List<RecyclerEntity> list = new ArrayList<>();
        for (OrderDetail.MediaFileInfo info : mediaFileInfoList) {
            PicEntity pic = new PicEntity();
            TaskFile taskFile = new TaskFile();
            taskFile.setFilePath(info.getUrl());
            taskFile.setName(info.getTag());
            pic.setTaskFile(taskFile);
            list.add(new RecyclerEntity(pic));
        }
        return list;
    }

    /**
     * Makes the pager opaque only when the shared-element enter animation ends, so during the
     * animation only the single ImageView is seen. If the window has no such transition, no
     * listener is added.
     */
    private void addTransitionListener() {
        final Transition transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    // The listener removes itself so it runs once, not on later transitions that
                    // reuse the same Transition.
                    transition.removeListener(this);
                    mContentPager.setAlpha(1f);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionStart(Transition transition) {
                }
            });
        }
    }

    /**
     * 发送关闭加载框的广播
     */
    private void sendDismissLoadingBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app for this
        // action string get it.
        Intent intent = new Intent("ACTION_DISMISS_LOADING");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void initListener() {
        mContentPager.setOnPageChangeListener(new PinchImageViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 切换时将当前的图片清掉
                mContentImg.setImageDrawable(null);
                mCurrentPos = position;
                mPhotoNameTv.setText(mFileInfoList.get(position).getTag());
                checkBtn(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 检查按钮显示
     */
    private void checkBtn(int position) {
        if (position == 0) {
            group_PrePicture.setVisibility(View.INVISIBLE);
        } else {
            group_PrePicture.setVisibility(View.VISIBLE);
        }
        // With a null or empty list the next arrows stay visible.
        if (mFileInfoList != null && mFileInfoList.size() > 0 && mFileInfoList.size() - 1 <= position) {
            group_NextPicture.setVisibility(View.INVISIBLE);
        } else {
            group_NextPicture.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    /**
     * supportFinishAfterTransition plays the shared-element return animation where one was used
     * and otherwise simply finishes.
     */
    @Override
    public void onBackPressed() {
        // Support if activity is launched with Transition
        supportFinishAfterTransition();
    }


    /**
     * The arrow image and its text label share an action, so either one can be tapped.
     */
    @OnClick({R.id.back_img, R.id.previous_img, R.id.previous_tv, R.id.next_img, R.id.next_tv, R.id.download_img})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                back();
                break;
            case R.id.previous_img:
            case R.id.previous_tv:
                previousPhoto();
                break;
            case R.id.next_img:
            case R.id.next_tv:
                nextPhoto();
                break;
            case R.id.download_img: // 下载
                download();
                break;
        }
    }

    /**
     * 返回
     */
    private void back() {
        onBackPressed();
    }

    /**
     * 下载
     */
    private void download() {
        // Downloads the photo currently shown, using the task number for the folder.
        mPresenter.startDownload(mSysNo, mFileInfoList.get(mCurrentPos));
    }

    /**
     * 上一张
     */
    private void previousPhoto() {
        // Only moves the pager; mCurrentPos and the arrows are updated by onPageSelected once the
        // page changes.
        if ((mCurrentPos - 1) >= 0) {
            mContentPager.setCurrentItem(mCurrentPos - 1);
        }
    }

    /**
     * 下一张
     */
    private void nextPhoto() {
        // Bounded by the list size, so tapping next on the last photo does nothing.
        if ((mCurrentPos + 1) < mFileInfoList.size()) {
            mContentPager.setCurrentItem(mCurrentPos + 1);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(this);
    }

    @Override
    public void dismissLoading() {
        LoadingDialogUtils.dismiss(this);
    }

    /**
     * Chooses the toast text and icon by result; the presenter calls this after the loading dialog
     * is dismissed.
     */
    @Override
    public void showDownloadResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.showLong(this, getString(R.string.download_photo_success_hint), R.mipmap.icon_success);
        } else {
            ToastUtils.showLong(this, getString(R.string.download_photo_fail_hint), R.mipmap.icon_fail);
        }
    }

    /**
     * 加载图片list
     *
     * @param sysNo       任务编号
     * @param list        数据源
     * @param curPosition 图片当前位置
     */
    public static void into(Activity mCon, ImageView sharedImageView, String sysNo, ArrayList<OrderDetail.MediaFileInfo> list, int curPosition, boolean canDownload) {
        // The shared view is paired under its current transition name. Example: a thumbnail named
        // after photo 2's URL, with curPosition 2, animates into the ImageView that initView names
        // after the same URL.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(mCon, new Pair<View, String>(sharedImageView, ViewCompat.getTransitionName(sharedImageView)));
        Intent intent = new Intent(mCon, OrderPhotoActivity.class);
        intent.putExtra(EXTRA_FILE_INFO_LIST, list);
        intent.putExtra(EXTRA_CURRENT_POS, curPosition);
        intent.putExtra(EXTRA_SYS_NO, sysNo);
        intent.putExtra(EXTRA_CAN_DOWNLOAD, canDownload);
        ActivityCompat.startActivity(mCon, intent, optionsCompat.toBundle());
    }
}
