/*
 * Full-screen, swipeable viewer for an order's photos, opened through into with a shared-element
 * transition from the tapped thumbnail. The file list, start position, sysNo and download flag
 * travel as intent extras. initView reads them, loads the start photo into mContentImg under the
 * shared transition, and fills the pager, which is revealed once the transition ends. Page changes
 * update mCurrentPos, the title and the previous and next controls, and download and the arrow
 * buttons read that position. Download requests go to AIOrderPhotoPresenter; the loading and
 * result methods here are the view side of that contract.
 */
package com.calvitia.ecar.module.orderdetail;

import android.annotation.TargetApi;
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
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.PinchImageViewPager;

import java.util.ArrayList;
import java.util.List;

public class AIOrderPhotoActivity extends BaseActivity<AIOrderPhotoPresenter> implements AIOrderPhotoContract.View {
    private static final String EXTRA_FILE_INFO_LIST = "EXTRA_FILE_INFO_LIST";
    private static final String EXTRA_CURRENT_POS = "EXTRA_CURRENT_POS";
    private static final String EXTRA_SYS_NO = "EXTRA_SYS_NO";
    private static final String EXTRA_CAN_DOWNLOAD = "EXTRA_CAN_DOWNLOAD";
    /**
     * Photos in pager order; null when the intent carried no list.
     */
    private ArrayList<SpeedOrderDetail.FileInfoBean> mFileInfoList;
    /**
     * Index of the shown photo in mFileInfoList; -1 when no position was passed, which makes
     * initView skip all setup.
     */
    private int mCurrentPos;
    /**
     * Order identifier passed to the presenter with each download.
     */
    private String mSysNo;

    /**
     * Shared-element target holding only the start photo; it is cleared on every page selection.
     */
    ImageView mContentImg;
    ImageView mDownloadImg;
    TextView mPhotoNameTv;
    PinchImageViewPager mContentPager;
    /**
     * Previous and next controls, set INVISIBLE at the first and last photo so the layout keeps
     * their space.
     */
    Group group_PrePicture;
    Group group_NextPicture;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_order_photo;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_FILE_INFO_LIST)) {
            // into puts the list as a Serializable extra, and it is cast back to the same element
            // type here.
            mFileInfoList = (ArrayList<SpeedOrderDetail.FileInfoBean>) getIntent().getSerializableExtra(EXTRA_FILE_INFO_LIST);
        }

        mCurrentPos = intent.getIntExtra(EXTRA_CURRENT_POS, -1);
        mSysNo = intent.getStringExtra(EXTRA_SYS_NO);
        boolean canDownload = intent.getBooleanExtra(EXTRA_CAN_DOWNLOAD, false);

        // Without a list or a valid start marker the method returns before loading an image or
        // setting the pager adapter.
        if (mFileInfoList == null || mFileInfoList.size() == 0 || mCurrentPos == -1) {
            return;
        }

        // A missing extra defaults to false, so the download button shows only when into passed
        // true.
        if (!canDownload) {
            mDownloadImg.setVisibility(View.GONE);
        }

        String url = mFileInfoList.get(mCurrentPos).getUrl();

        mPhotoNameTv.setText(mFileInfoList.get(mCurrentPos).getTag());

        // From Lollipop on, the enter transition waits for the start image. Both Glide callbacks
        // resume it, so a failed load does not leave the screen postponed. Earlier versions have
        // no transition, so the pager is shown at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();

            addTransitionListener();

            // The shared element pairs up only if the thumbnail's transition name, which into uses
            // as the pair key, equals this start photo URL.
            ViewCompat.setTransitionName(mContentImg, url);

            // Returning true from both callbacks tells Glide the listener handled the result,
            // which is why the drawable is set by hand on success.
            Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    sendDismissLoadingBroadcast();
                    supportStartPostponedEnterTransition();
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    sendDismissLoadingBroadcast();
                    mContentImg.setImageDrawable(resource);
                    supportStartPostponedEnterTransition();
                    return true;
                }
            }).into(mContentImg);
        } else {
            sendDismissLoadingBroadcast();
            mContentPager.setAlpha(1f);
        }

        // Two pages on each side of the current one are kept loaded.
        mContentPager.setOffscreenPageLimit(2);
        mContentPager.setAdapter(new PictruePagerAdapter(convertFileInfoToRecyclerEntity(mFileInfoList), mContentPager));
        mContentPager.setCurrentItem(mCurrentPos);
        // Sets the arrow visibility for the starting photo.
        checkBtn(mCurrentPos);

    }

    /**
     * Wraps each file info as a TaskFile whose path is the remote URL and whose name is the tag,
     * inside a PicEntity and a RecyclerEntity. List order is kept, so pager positions match
     * mFileInfoList indices.
     */
    private List<RecyclerEntity> convertFileInfoToRecyclerEntity(ArrayList<SpeedOrderDetail.FileInfoBean> mediaFileInfoList) {
        List<RecyclerEntity> result = new ArrayList<>();
        for (SpeedOrderDetail.FileInfoBean fileInfoBean : mediaFileInfoList) {
            PicEntity picEntity = new PicEntity();
            TaskFile taskFile = new TaskFile();
            taskFile.setFilePath(fileInfoBean.getUrl());
            taskFile.setName(fileInfoBean.getTag());
            picEntity.setTaskFile(taskFile);
            result.add(new RecyclerEntity(picEntity));
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addTransitionListener() {
        Transition transition = getWindow().getSharedElementEnterTransition();
        if (transition != null) {
            // When the enter transition ends, the listener removes itself and makes the pager
            // opaque, so the swipeable photos appear only after the animation.
            transition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    transition.removeListener(this);
                    mContentPager.setAlpha(1f);
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
        }
    }

    /**
     * Sends ACTION_DISMISS_LOADING through LocalBroadcastManager, so it stays inside this app's
     * process; it is called after the start image loads or fails, or at once before Lollipop.
     */
    private void sendDismissLoadingBroadcast() {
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
                // Clearing the start image stops it from showing once another page is chosen; the
                // title, position and arrows then follow the new page.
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

    private void checkBtn(int position) {
        // Example with 5 photos: position 0 hides previous, position 4 hides next because 5 - 1 <=
        // 4, and positions 1 to 3 show both; with a single photo both are hidden.
        if (position == 0) group_PrePicture.setVisibility(View.INVISIBLE);
        else group_PrePicture.setVisibility(View.VISIBLE);

        if (mFileInfoList != null && mFileInfoList.size() > 0 && mFileInfoList.size() - 1 <= position) {
            group_NextPicture.setVisibility(View.INVISIBLE);
        } else group_NextPicture.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    public void onBackPressed() {
        // Finishing after the transition plays the shared-element return animation on Lollipop and
        // later.
        supportFinishAfterTransition();
    }

    /**
     * Arrow images and their text labels share one action each, so either view moves the pager.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                back();
                break;
            case R.id.download_img:
                download();
                break;
            case R.id.next_img:
            case R.id.next_tv:
                nextPhoto();
                break;
            case R.id.previous_img:
            case R.id.previous_tv:
                previousPhoto();
                break;
            default:
                break;
        }
    }

    private void back() {
        onBackPressed();
    }

    private void download() {
        // Downloads the photo currently shown, which mCurrentPos tracks through onPageSelected.
        mPresenter.startDownload(mSysNo, mFileInfoList.get(mCurrentPos));
    }

    private void previousPhoto() {
        // Bounds checks keep the requested page within 0 to size - 1; taps at either end do
        // nothing.
        if (mCurrentPos - 1 >= 0) {
            mContentPager.setCurrentItem(mCurrentPos - 1);
        }
    }

    private void nextPhoto() {
        if (mCurrentPos + 1 < mFileInfoList.size()) {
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

    @Override
    public void showDownloadResult(boolean result) {
        // The toast icon and text differ only by whether the presenter reported success.
        if (result)
            ToastUtils.showLong(this, getString(R.string.download_photo_success_hint), R.mipmap.icon_success);
        else
            ToastUtils.showLong(this, getString(R.string.download_photo_fail_hint), R.mipmap.icon_fail);
    }

    public static void into(Activity activity,
                            ImageView sharedElement,
                            String sysNo,
                            ArrayList<SpeedOrderDetail.FileInfoBean> mediaFileInfos,
                            int currentPos,
                            boolean canDownload) {

        // The pair key is the shared element's current transition name; initView gives mContentImg
        // the start photo's URL as its name, and currentPos must be an index into mediaFileInfos.
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.
                makeSceneTransitionAnimation(activity, new Pair<View, String>(sharedElement, ViewCompat.getTransitionName(sharedElement)));
        Intent intent = new Intent(activity, AIOrderPhotoActivity.class);
        intent.putExtra(EXTRA_FILE_INFO_LIST, mediaFileInfos);
        intent.putExtra(EXTRA_CURRENT_POS, currentPos);
        intent.putExtra(EXTRA_SYS_NO, sysNo);
        intent.putExtra(EXTRA_CAN_DOWNLOAD, canDownload);
        ActivityCompat.startActivity(activity, intent, activityOptions.toBundle());
    }
}
