/*
 * Shows the detail of a rejected speed order and lets the user fill in the requested media before
 * submitting again. The order arrives as an intent extra and is handed to the presenter, which
 * keeps the order state. This activity implements the contract's View: the presenter pushes
 * countdown text, media lists, basic info and dialogs back through the show methods, and each list
 * item tap opens a camera or browse screen. initData must hand the extra over and build the
 * adapters before any list can be shown, and onResume asks the presenter to refresh.
 */
package com.calvitia.ecar.module.speedevaluate.reject;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.OrderDetailAdapter;
import com.calvitia.ecar.adapter.RejectSelectPhotoAdapter;
import com.calvitia.ecar.adapter.SpeedRejectDetailMediaAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.browse.pic.BrowsePicActivity;
import com.calvitia.ecar.module.browse.video.BrowseVideoActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.camera.take.five.VideoCameraActivity;
import com.calvitia.ecar.module.reject.RejectActivity;
import com.calvitia.ecar.module.reject.detail.ExamplePreviewActivity;
import com.calvitia.ecar.module.reject.detail.RejectDetailActivity;
import com.calvitia.ecar.module.uploadtask.speedupload.UploadSpeedTaskActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.recyclerview.NoScrollGridManager;
import com.calvitia.ecar.view.recyclerview.NoScrollLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class SpeedRejectDetailActivity extends BaseActivity<SpeedRejectDetailPresenter> implements SpeedRejectDetailContract.View {


    /**
     * Key written by into() and read back in initData, so the launcher and this screen must use
     * this same constant.
     */
    private static final String EXTRA_REJECT_ORDER = "EXTRA_REJECT_ORDER";
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.retake_remain_time_tv)
    TextView mRetakeRemainTimeTv;
    @BindView(R.id.retake_photo_space)
    View mRetakePhotoSpace;
    @BindView(R.id.retake_photo_title)
    TextView mRetakePhotoTitle;
    @BindView(R.id.retake_photo_recycler)
    RecyclerView mRetakePhotoRecycler;
    @BindView(R.id.supple_photo_space)
    View mSuppleTakePhotoSpace;
    @BindView(R.id.supple_photo_title)
    TextView mSuppleTakePhotoTitle;
    @BindView(R.id.supple_photo_recycler)
    RecyclerView mSupplePhotoRecycler;
    @BindView(R.id.retake_video_space)
    View mRetakeVideoSpace;
    @BindView(R.id.retake_video_title)
    TextView mRetakeVideoTitle;
    @BindView(R.id.retake_video_recycler)
    RecyclerView mRetakeVideoRecycler;
    @BindView(R.id.extra_select_take_photo_space)
    View mExtraSelectTakePhotoSpace;
    @BindView(R.id.extra_select_take_photo_title)
    TextView mExtraSelectTakePhotoTitle;
    @BindView(R.id.extra_select_take_photo_recycler)
    RecyclerView mExtraSelectTakePhotoRecycler;
    @BindView(R.id.basic_info_space)
    View mBasicInfoSpace;
    @BindView(R.id.basic_info_title)
    TextView mBasicInfoTitle;
    @BindView(R.id.basic_info_recycler)
    RecyclerView mBasicInfoRecycler;
    @BindView(R.id.commit_again_btn)
    Button mCommitAgainBtn;

    /**
     * These three adapters are created in setupViewWithRejectOrder and the show methods call
     * setNewData on them, so the setup must run before any list is pushed. The extra selected
     * photo adapter is instead created lazily by showOrderExtraSelectPhotoList.
     */
    private SpeedRejectDetailMediaAdapter mRetakePhotoAdapter;
    private SpeedRejectDetailMediaAdapter mSuppleTakePhotoAdapter;
    private RejectSelectPhotoAdapter mExtraSelectPhotoAdapter;
    private SpeedRejectDetailMediaAdapter mRetakeVideoAdapter;

    @Override
    protected void initView() {

    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_reject_detail;
    }

    @Override
    protected void initData() {
        // Read as a plain Serializable, so the value is null when the activity is started without
        // the extra; the presenter receives it unchecked.
        Serializable speedOrderDetail = getIntent().getSerializableExtra(EXTRA_REJECT_ORDER);

        mPresenter.initData(speedOrderDetail);

        // The presenter gets the order before the countdown starts and before the adapters and
        // listeners are built.
        setupViewWithRejectOrder();
    }

    @Override
    public void setupViewWithRejectOrder() {

        // Countdown results return through showCountdownStr and showCountdownExpireDialog, which
        // only touch views bound before this point.
        mPresenter.startCountdown();
        mRetakePhotoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(this));
        // The photo adapters are built with true. The video adapter below gets false plus the
        // account's legend video URL, which assumes the account and its legend video entity are
        // non-null here.
        mRetakePhotoAdapter = new SpeedRejectDetailMediaAdapter(true, new ArrayList<>());
        mRetakePhotoAdapter.bindToRecyclerView(mRetakePhotoRecycler);

        mSupplePhotoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(this));
        mSuppleTakePhotoAdapter = new SpeedRejectDetailMediaAdapter(true, new ArrayList<>());
        mSuppleTakePhotoAdapter.bindToRecyclerView(mSupplePhotoRecycler);

        mRetakeVideoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(this));
        mRetakeVideoAdapter = new SpeedRejectDetailMediaAdapter(false, AccountManager.getAccount().getLegendVideoEntity().getUrl(), new ArrayList<>());
        mRetakeVideoAdapter.bindToRecyclerView(mRetakeVideoRecycler);

        // Three-column grid for the extra selected photos. The adapters for this list and for
        // basic info are attached later by their show methods.
        mExtraSelectTakePhotoRecycler.setLayoutManager(new NoScrollGridManager(this, 3));
        mBasicInfoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(this));

        // Listeners are set only after all three adapters exist; calling setListener on a null
        // adapter would throw.
        setupAdapterListener();
    }

    private void setupAdapterListener() {
        mRetakePhotoAdapter.setListener(new SpeedRejectDetailMediaAdapter.OnRejectPhotoClickListener() {

            @Override
            public void onOpenExample(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {
                // Example preview titled with the file's tag and showing its example image.
                ExamplePreviewActivity.into(activity, rejectOrderFileWrapper.getBean().getTag(), rejectOrderFileWrapper.getBean().getIexample());
            }

            @Override
            public void onOpenAppraiserExample(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {
                // Appraiser guide images open under a fixed title instead of the file tag.
                ExamplePreviewActivity.into(activity, "指引图", rejectOrderFileWrapper.getBean().getGuide_urls());
            }

            @Override
            public void onRetake(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {
                // A wrapper with no task file has nothing captured yet, so the camera opens.
                // Otherwise the existing picture opens in the browser with the same generated
                // parameters, both at index 0.
                if (rejectOrderFileWrapper.getTaskFile() == null) {
                    CameraActivity.into(activity, mPresenter.getOrderGid(), mPresenter.generateTakePhotoPara(rejectOrderFileWrapper), 0);
                } else {
                    BrowsePicActivity.into(activity, mPresenter.generateTakePhotoPara(rejectOrderFileWrapper), mPresenter.getOrderGid(), 0, 0);
                }
            }
        });

        mSuppleTakePhotoAdapter.setListener(new SpeedRejectDetailMediaAdapter.OnRejectPhotoClickListener() {

            @Override
            public void onOpenExample(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {
                ExamplePreviewActivity.into(activity, rejectOrderFileWrapper.getBean().getTag(), rejectOrderFileWrapper.getBean().getIexample());
            }

            @Override
            public void onOpenAppraiserExample(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {
                ExamplePreviewActivity.into(activity, "指引图", rejectOrderFileWrapper.getBean().getGuide_urls());
            }

            @Override
            public void onRetake(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {
                if (rejectOrderFileWrapper.getTaskFile() == null) {
                    // Supplementary photos build their parameters through getDatas, which passes
                    // the file's seq, example, tag and local flag, not through
                    // generateTakePhotoPara.
                    CameraActivity.into(activity, mPresenter.getOrderGid(), getDatas(rejectOrderFileWrapper), 0);
                } else {
                    BrowsePicActivity.into(activity, getDatas(rejectOrderFileWrapper), mPresenter.getOrderGid(), 0, 0);
                }
            }

        });

        mRetakeVideoAdapter.setListener(new SpeedRejectDetailMediaAdapter.OnRejectPhotoClickListener() {
            @Override
            public void onRetake(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {
                if (rejectOrderFileWrapper.getTaskFile() == null) {
                    VideoCameraActivity.intoCamera(activity, mPresenter.getOrderGid(), mPresenter.generateTakePhotoPara(rejectOrderFileWrapper), 0);
                } else {
                    // An existing video opens in the video browser using only the first entry of
                    // the generated parameter list.
                    BrowseVideoActivity.into(activity, mPresenter.getOrderGid(), mPresenter.generateTakePhotoPara(rejectOrderFileWrapper).get(0), 0);
                }
            }

            @Override
            public void onOpenExample(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {
                // Builds a one-off entity whose task file path is the account's legend video URL,
                // so the example plays in the same video browser used for captured videos; an
                // empty gid is passed because no order file is involved.
                PicEntity picEntity = new PicEntity();
                TaskFile taskFile = new TaskFile();
                taskFile.setFilePath(AccountManager.getAccount().getLegendVideoEntity().getUrl());
                picEntity.setTaskFile(taskFile);
                RecyclerEntity landmarkPic = new RecyclerEntity(picEntity);
                BrowseVideoActivity.into(activity, "", landmarkPic, 1, true);
            }

            @Override
            public void onOpenAppraiserExample(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {

            }
        });
    }

    /**
     * Turns islocal into a boolean by comparing with 1. For example, 1 gives true, while 0 or any
     * other value gives false.
     */
    private ArrayList<RecyclerEntity> getDatas(SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {
        SpeedOrderDetail.FileInfoBean bean = rejectOrderFileWrapper.getBean();
        return mPresenter.generateTakeSupplePhotoPara(rejectOrderFileWrapper, bean.getSeq(), bean.getIexample(), bean.getTag(), bean.getIslocal() == 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so files captured or deleted in the camera and
        // browse screens are re-read by the presenter and redrawn.
        mPresenter.refreshData();
    }

    @Override
    protected void initListener() {
        mTitleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initPresenter() {

        mPresenter.setView(this);
    }

    @OnClick({R.id.commit_again_btn})
    void commitAgain() {
        // Validation and upload are left to the presenter. The lack-module hint, upload-expire
        // hint, loading and turnToUploadOrder methods below are the View's ways for it to report
        // the outcome.
        mPresenter.checkAndUploadFile();
    }

    @Override
    public void showCountdownStr(String countdownStr) {
        // Text is shown as given; the presenter owns the formatting of the remaining time.
        mRetakeRemainTimeTv.setText(countdownStr);
    }

    @Override
    public void showCountdownExpireDialog() {
        // Single-button dialog; tapping it is the only way out, and that tap also closes the
        // related reject screens.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(getString(R.string.retake_expire_hint))
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        // Expiry closes the reject list and reject detail screens through
                        // AppManager. This activity is closed the same way.
                        dialog.dismiss();
                        AppManager.finishActivity(RejectActivity.class);
                        AppManager.finishActivity(RejectDetailActivity.class);
                        AppManager.finishActivity(SpeedRejectDetailActivity.class);
                    }
                })
                .show();
    }

    @Override
    public void showLackModuleDialog(String lackModule) {
        // A null or empty module name shows nothing. Otherwise the name is formatted into the
        // lack-module hint string.
        if (!TextUtils.isEmpty(lackModule)) {
            showHintDialog(getString(R.string.lack_module_hint, lackModule));
        }
    }

    @Override
    public void showUploadExpireDialog() {
        // Shares showHintDialog with the lack-module hint, so both are one-button dialogs that
        // only dismiss.
        showHintDialog(getString(R.string.upload_expire_hint));
    }

    private void showHintDialog(String msg) {
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(msg)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();

    }


    @Override
    public void syncCommitBtnStatus(boolean canCommit) {
        // Only the opacity changes and the button is never disabled, so taps still reach
        // commitAgain when it is dimmed and the presenter has to reject them.
        if (canCommit) {
            mCommitAgainBtn.setAlpha(1f);
        } else {
            mCommitAgainBtn.setAlpha(0.3f);
        }
    }

    @Override
    public void showRetakePhotoList(List<SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper> rejectOrderFileList) {
        // An empty list hides the spacer, title and list together. Any other size shows them and
        // formats the count into the title, so three files give the title with 3. When a list
        // becomes empty the adapter keeps its old items but stays hidden.
        if (rejectOrderFileList.size() == 0) {
            mRetakePhotoSpace.setVisibility(View.GONE);
            mRetakePhotoTitle.setVisibility(View.GONE);
            mRetakePhotoRecycler.setVisibility(View.GONE);
        } else {
            mRetakePhotoSpace.setVisibility(View.VISIBLE);
            mRetakePhotoTitle.setVisibility(View.VISIBLE);
            mRetakePhotoRecycler.setVisibility(View.VISIBLE);
            mRetakePhotoTitle.setText(getString(R.string.retake_photo_title, rejectOrderFileList.size()));
            mRetakePhotoAdapter.setNewData(rejectOrderFileList);
        }
    }

    @Override
    public void showSuppleTakePhotoList(List<SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper> rejectOrderFileList) {
        // Same show or hide rule as the retake photo list, with the supplementary title string.
        if (rejectOrderFileList.size() == 0) {
            mSuppleTakePhotoSpace.setVisibility(View.GONE);
            mSuppleTakePhotoTitle.setVisibility(View.GONE);
            mSupplePhotoRecycler.setVisibility(View.GONE);
        } else {
            mSuppleTakePhotoSpace.setVisibility(View.VISIBLE);
            mSuppleTakePhotoTitle.setVisibility(View.VISIBLE);
            mSupplePhotoRecycler.setVisibility(View.VISIBLE);
            mSuppleTakePhotoTitle.setText(getString(R.string.supple_photo_title, rejectOrderFileList.size()));
            mSuppleTakePhotoAdapter.setNewData(rejectOrderFileList);
        }
    }


    @Override
    public void showRetakeVideoList(List<SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper> rejectOrderFileList) {
        // Same show or hide rule, applied to the retake video section.
        if (rejectOrderFileList.size() == 0) {
            mRetakeVideoSpace.setVisibility(View.GONE);
            mRetakeVideoTitle.setVisibility(View.GONE);
            mRetakeVideoRecycler.setVisibility(View.GONE);
        } else {
            mRetakeVideoSpace.setVisibility(View.VISIBLE);
            mRetakeVideoTitle.setVisibility(View.VISIBLE);
            mRetakeVideoRecycler.setVisibility(View.VISIBLE);
            mRetakeVideoTitle.setText(getString(R.string.retake_video_title, rejectOrderFileList.size()));
            mRetakeVideoAdapter.setNewData(rejectOrderFileList);
        }
    }

    @Override
    public void showOrderExtraSelectPhotoList(List<TaskFile> selectPhotoList, int selectTakePhotoCnt) {
        // The section shows when photos may still be taken or some already exist. For example, a
        // count of 2 with an empty list still shows it so the user can add photos. The adapter is
        // created on the first call that shows the section, and later calls replace its data
        // instead.
        if (selectTakePhotoCnt > 0 || selectPhotoList.size() != 0) {
            mExtraSelectTakePhotoSpace.setVisibility(View.VISIBLE);
            mExtraSelectTakePhotoTitle.setVisibility(View.VISIBLE);
            mExtraSelectTakePhotoRecycler.setVisibility(View.VISIBLE);
            if (mExtraSelectPhotoAdapter == null) {
                mExtraSelectPhotoAdapter = new RejectSelectPhotoAdapter(selectTakePhotoCnt, selectPhotoList);
                mExtraSelectPhotoAdapter.bindToRecyclerView(mExtraSelectTakePhotoRecycler);
                mExtraSelectPhotoAdapter.setOnClickListener(new RejectSelectPhotoAdapter.OnClickListener() {
                    @Override
                    public void onClick(TaskFile taskFile) {
                        // A null task file is the adapter's add slot, so the camera opens. A real
                        // file opens in the picture browser using that file's own gid, not the
                        // order gid.
                        if (taskFile == null) {
                            CameraActivity.into(activity, mPresenter.getOrderGid(), mPresenter.generateTakeSelectPhotoPara(null), 0);
                        } else {
                            BrowsePicActivity.into(activity, mPresenter.generateTakeSelectPhotoPara(taskFile), taskFile.getGid(), 0, 0);
                        }
                    }
                });
            } else {
                mExtraSelectPhotoAdapter.setNewData(selectPhotoList, selectTakePhotoCnt);
            }
        } else {
            mExtraSelectTakePhotoSpace.setVisibility(View.GONE);
            mExtraSelectTakePhotoTitle.setVisibility(View.GONE);
            mExtraSelectTakePhotoRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBasicInfo(Map<String, String> basicInfo) {
        // Builds one row per map entry, in the map's iteration order. A fresh adapter is bound on
        // every call and replaces the previous one.
        List<OrderDetailAdapter.DataWrapper> dataWrappers = new ArrayList<>();
        for (String key : basicInfo.keySet()) {
            dataWrappers.add(new OrderDetailAdapter.DataWrapper(key, basicInfo.get(key), isTid(key)));
        }
        new OrderDetailAdapter(dataWrappers).bindToRecyclerView(mBasicInfoRecycler);
    }

    private boolean isTid(String infoKey) {
        // Only the row whose key equals this label is flagged, and the flag is passed to
        // OrderDetailAdapter for that row.
        return "系统单号".equalsIgnoreCase(infoKey);
    }

    @Override
    public void turnToUploadOrder(String gid, String tid) {
        // Opens the upload screen for this order and then closes this activity through AppManager,
        // so going back does not return here.
        UploadSpeedTaskActivity.into(this, gid, tid, true);
        AppManager.finishActivity(SpeedRejectDetailActivity.class);
    }

    @Override
    protected Map<String, String> getCustomerServiceSendData() {
        // Customer service data comes from the presenter, which holds the order.
        return mPresenter.getKefuData();
    }

    @Override
    public void showLoading() {
        // Only the show side of the loading dialog is in this class.
        LoadingDialogUtils.show(this);
    }

    /**
     * Entry point for other screens. The detail is stored under EXTRA_REJECT_ORDER and read back
     * as Serializable in initData.
     */
    public static void into(Context context, SpeedOrderDetail speedOrderDetail) {
        Intent intent = new Intent(context, SpeedRejectDetailActivity.class);
        intent.putExtra(EXTRA_REJECT_ORDER, speedOrderDetail);
        context.startActivity(intent);
    }
}
