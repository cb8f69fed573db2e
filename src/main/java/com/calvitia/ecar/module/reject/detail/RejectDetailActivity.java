/*
 * Shows a rejected order's detail screen: the photos and videos that must be retaken or
 * supplemented, optional extra photos, basic order info, vehicle option checks, an accident-type
 * state and a countdown for the retake window. The activity acts as a passive view: it binds
 * widgets, forwards taps to RejectDetailPresenter, and the presenter pushes lists, countdown text,
 * dialogs and button state back through the RejectDetailContract.View methods. The order arrives
 * either as a serialized RejectOrder extra or as a trade id that the presenter queries.
 * setupViewWithRejectOrder creates the three media adapters, so the show...List methods rely on it
 * having run first. Each onResume asks the presenter to reprocess the order, so results from the
 * camera and browse screens appear when the user returns.
 */
package com.calvitia.ecar.module.reject.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.CarOptionAdapter;
import com.calvitia.ecar.adapter.OrderDetailAdapter;
import com.calvitia.ecar.adapter.RejectDetailMediaAdapter;
import com.calvitia.ecar.adapter.RejectSelectPhotoAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.RejectOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.browse.pic.BrowsePicActivity;
import com.calvitia.ecar.module.browse.video.BrowseVideoActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.camera.take.five.VideoCameraActivity;
import com.calvitia.ecar.module.reject.RejectActivity;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.repository.RejectOrderRepository;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.dialog.OptionDialog;
import com.calvitia.ecar.view.recyclerview.NoScrollGridManager;
import com.calvitia.ecar.view.recyclerview.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class RejectDetailActivity extends BaseActivity<RejectDetailPresenter> implements RejectDetailContract.View {
    /**
     * Intent extra key for a serialized RejectOrder; initView checks it before EXTRA_TRADE_ID, so
     * if both are present the order object is used and no query is made.
     */
    private static final String EXTRA_REJECT_ORDER = "EXTRA_REJECT_ORDER";
    /**
     * Intent extra key for a trade id; used only when no RejectOrder extra is present, and the
     * presenter then loads the order itself.
     */
    private static final String EXTRA_TRADE_ID = "EXTRA_TRADE_ID";

    @BindView(R.id.reject_detail_commit_again_btn)
    Button mCommitAgainBtn;
    @BindView(R.id.reject_detail_retake_remain_time_text)
    TextView mRetakeRemainTimeTv;
    @BindView(R.id.reject_detail_retake_photo_space)
    View mRetakePhotoSpace;
    @BindView(R.id.reject_detail_retake_photo_title)
    TextView mRetakePhotoTitle;
    @BindView(R.id.reject_detail_retake_photo_recycler)
    RecyclerView mRetakePhotoRecycler;
    //The MediaAdapter can be used in Photo and Video. We use the onRetake() and onOpenExample() in MediaAdapter to handle photo and video separately.
    private RejectDetailMediaAdapter mRetakePhotoAdapter;
    @BindView(R.id.reject_detail_supple_photo_space)
    View mSuppleTakePhotoSpace;
    @BindView(R.id.reject_detail_supple_photo_title)
    TextView mSuppleTakePhotoTitle;
    @BindView(R.id.reject_detail_supple_photo_recycler)
    RecyclerView mSupplePhotoRecycler;
    private RejectDetailMediaAdapter mSuppleTakePhotoAdapter;
    @BindView(R.id.reject_detail_retake_video_space)
    View mRetakeVideoSpace;
    @BindView(R.id.reject_detail_retake_video_title)
    TextView mRetakeVideoTitle;
    @BindView(R.id.reject_detail_retake_video_recycler)
    RecyclerView mRetakeVideoRecycler;
    private RejectDetailMediaAdapter mRetakeVideoAdapter;
    @BindView(R.id.reject_detail_extra_select_photo_space)
    View mExtraSelectTakePhotoSpace;
    @BindView(R.id.reject_detail_extra_select_photo_title)
    TextView mExtraSelectTakePhotoTitle;
    @BindView(R.id.reject_detail_extra_select_photo_recycler)
    RecyclerView mExtraSelectTakePhotoRecycler;
    private RejectSelectPhotoAdapter mExtraSelectPhotoAdapter;
    @BindView(R.id.resource_title)
    TitleBar mTitleBar;
    /**
     * Vehicle option list; its adapter is not created here but lazily in setOptions.
     */
    @BindView(R.id.rl_option)
    RecyclerView ry_caroption;
    /**
     * Stays null until the first setOptions call; refreshOption checks for null so it can run
     * before any options arrive.
     */
    private CarOptionAdapter carOptionAdapter;
    @BindView(R.id.item_offline)
    View item_offline;
    @BindView(R.id.tv_accidentType)
    TextView tv_accidentType;
    @BindView(R.id.view_vaccidentType)
    View v_accidentType;
    @BindView(R.id.tv_optionstate)
    TextView tv_optionState;
    @BindView(R.id.reject_detail_basic_info_title)
    TextView mBasicInfoTitle;
    @BindView(R.id.reject_detail_basic_info_space)
    View mBasicInfoSpace;
    @BindView(R.id.reject_detail_basic_info_recycler)
    RecyclerView mBasicInfoRecycler;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_reject_detail;
    }

    @Override
    protected void initView() {
        // If neither extra is present, nothing is set up, and the media adapters stay null.
        if (getIntent().hasExtra(EXTRA_REJECT_ORDER)) {
            setupViewWithRejectOrder((RejectOrder) getIntent().getSerializableExtra(EXTRA_REJECT_ORDER));
        } else if (getIntent().hasExtra(EXTRA_TRADE_ID)) {
            mPresenter.queryRejectOrderDetail(getIntent().getStringExtra(EXTRA_TRADE_ID));
        }
    }

    @Override
    public void setupViewWithRejectOrder(RejectOrder rejectOrder) {
        // The order must reach the presenter before the countdown starts and before
        // getVideoExampleUrl is read a few lines below.
        mPresenter.setRejectOrder(rejectOrder);
        mPresenter.startCountdown();
        ry_caroption.setLayoutManager(new LinearLayoutManager(this));

        mRetakePhotoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(this));
        // The boolean selects photo mode for this adapter and the supplement adapter; the video
        // adapter gets false plus the example video URL.
        mRetakePhotoAdapter = new RejectDetailMediaAdapter(true, new ArrayList<>());
        mRetakePhotoAdapter.bindToRecyclerView(mRetakePhotoRecycler);

        mSupplePhotoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(this));
        mSuppleTakePhotoAdapter = new RejectDetailMediaAdapter(true, new ArrayList<>());
        mSuppleTakePhotoAdapter.bindToRecyclerView(mSupplePhotoRecycler);

        mRetakeVideoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(this));
        mRetakeVideoAdapter = new RejectDetailMediaAdapter(false, mPresenter.getVideoExampleUrl(), new ArrayList<>());
        mRetakeVideoAdapter.bindToRecyclerView(mRetakeVideoRecycler);

        // Extra optional photos use a three-column grid; its adapter is created later in
        // showOrderExtraSelectPhotoList.
        mExtraSelectTakePhotoRecycler.setLayoutManager(new NoScrollGridManager(this, 3));
        // The basic info list gets its adapter in showBasicInfo, which builds a new one on each
        // call.
        mBasicInfoRecycler.setLayoutManager(new NoScrollLinearLayoutManager(this));
        // Listeners are attached only after all three media adapters exist, because
        // setupAdapterListener calls setListener on each of them.
        setupAdapterListener();
    }

    private void setupAdapterListener() {
        // Retake photos: opening the appraiser guide also reports the photo to the presenter
        // through addChecked, and a retake tap is passed to isCheckExample, which decides what
        // happens next.
        mRetakePhotoAdapter.setListener(new RejectDetailMediaAdapter.OnRejectPhotoClickListener() {
            @Override
            public void onOpenExample(RejectOrderRepository.RejectOrderFileWrapper photo) {
                ExamplePreviewActivity.into(RejectDetailActivity.this, photo.getRejectOrderFile().getFileName(), photo.getRejectOrderFile().getShotExample());
            }

            @Override
            public void onOpenAppraiserExample(RejectOrderRepository.RejectOrderFileWrapper photo) {
                ExamplePreviewActivity.into(RejectDetailActivity.this, "指引图", photo.getRejectOrderFile().getGuide_urls());
                mPresenter.addChecked(photo);
            }

            @Override
            public void onRetake(RejectOrderRepository.RejectOrderFileWrapper photo) {
                mPresenter.isCheckExample(photo);
            }
        });
        // Supplementary photos: unlike the retake list, opening the guide records nothing, and a
        // tap opens the camera or the browser directly.
        mSuppleTakePhotoAdapter.setListener(new RejectDetailMediaAdapter.OnRejectPhotoClickListener() {
            @Override
            public void onOpenExample(RejectOrderRepository.RejectOrderFileWrapper photo) {
                ExamplePreviewActivity.into(RejectDetailActivity.this, photo.getRejectOrderFile().getFileName(), photo.getRejectOrderFile().getShotExample());
            }

            @Override
            public void onOpenAppraiserExample(RejectOrderRepository.RejectOrderFileWrapper photo) {
                ExamplePreviewActivity.into(RejectDetailActivity.this, "指引图", photo.getRejectOrderFile().getGuide_urls());
            }

            @Override
            public void onRetake(RejectOrderRepository.RejectOrderFileWrapper photo) {
                RejectOrder.RejectOrderFile file = photo.getRejectOrderFile();
                // A missing task file means nothing has been shot yet, so the camera opens;
                // otherwise the existing picture is browsed. Both branches build the same
                // parameters and pass 0 as the trailing argument.
                if (photo.getTaskFile() == null) {
                    CameraActivity.into(RejectDetailActivity.this,
                            mPresenter.getOrderGid(),
                            mPresenter.generateTakeSupplePhotoPara(photo, file.getSn(), file.getShotExample(), file.getFileName(), file.isAllowUploadLocal()),
                            0);
                } else {
                    BrowsePicActivity.into(RejectDetailActivity.this,
                            mPresenter.generateTakeSupplePhotoPara(photo, file.getSn(), file.getShotExample(), file.getFileName(), file.isAllowUploadLocal()),
                            mPresenter.getOrderGid(),
                            0, 0);
                }
            }
        });
        mRetakeVideoAdapter.setListener(new RejectDetailMediaAdapter.OnRejectPhotoClickListener() {
            @Override
            public void onOpenExample(RejectOrderRepository.RejectOrderFileWrapper photo) {
                // Wraps the example video URL in a synthetic TaskFile and PicEntity, so
                // BrowseVideoActivity can play it the same way as a captured file.
                PicEntity entity = new PicEntity();
                TaskFile taskFile = new TaskFile();
                taskFile.setFilePath(mPresenter.getVideoExampleUrl());
                entity.setTaskFile(taskFile);
                RecyclerEntity recyEntity = new RecyclerEntity(entity);
                BrowseVideoActivity.into(RejectDetailActivity.this, "", recyEntity, 1, true);
            }

            // The video list has no appraiser guide, so this callback does nothing.
            @Override
            public void onOpenAppraiserExample(RejectOrderRepository.RejectOrderFileWrapper photo) {
            }

            @Override
            public void onRetake(RejectOrderRepository.RejectOrderFileWrapper photo) {
                //In this case, customer video(photo.getTaskFile()) maybe null
                if (photo.getTaskFile() == null) {
                    // generateTakePhotoPara returns a list; the camera receives the whole list,
                    // while the browse branch below uses only its first element.
                    VideoCameraActivity.intoCamera(RejectDetailActivity.this,
                            mPresenter.getOrderGid(),
                            mPresenter.generateTakePhotoPara(photo),
                            0);
                } else {
                    BrowseVideoActivity.into(RejectDetailActivity.this,
                            mPresenter.getOrderGid(),
                            mPresenter.generateTakePhotoPara(photo).get(0),
                            0);
                }
            }
        });
        // A child click on an option row passes that row's Testing item to the presenter for the
        // offline check flow.
        ry_caroption.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.intoOfflineCheck((Testing) adapter.getData().get(position));
            }
        });
        // The type text, its row view and the state text share one NoDoubleClickListener, so a tap
        // on any of them opens the same dialog and rapid repeat taps are filtered.
        tv_accidentType.setOnClickListener(accidentListener);
        v_accidentType.setOnClickListener(accidentListener);
        tv_optionState.setOnClickListener(accidentListener);
    }

    NoDoubleClickListener accidentListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            showOptionDialog();
        }
    };

    /**
     * This no-argument overload only asks the presenter to start the accident dialog; the
     * presenter then calls the Testing.Item overload below with the item to show.
     */
    public void showOptionDialog() {
        mPresenter.showAccidentDialog();
    }

    @Override
    public void showOptionDialog(Testing.Item item) {
        OptionDialog dialog = new OptionDialog(this, item);
        // Only confirm has an effect: the chosen item goes to saveAccidentTypeCarType. The picture
        // callbacks are left empty.
        dialog.setListener(new OptionDialog.OnClickBtn() {
            @Override
            public void clickConfirm(Testing.Item Item, OptionDialog view) {
                mPresenter.saveAccidentTypeCarType(Item);
            }

            @Override
            public void clickCheckPic(Testing.Item Item, int position, OptionDialog view) {

            }

            @Override
            public void clickShotPic(Testing.Item Item, OptionDialog view) {

            }

            @Override
            public void deletePic(Testing.Item Item, int position, OptionDialog view) {

            }
        });
        dialog.show();
    }


    @Override
    public void setOptions(ArrayList<Testing> listoption) {
        // The first call creates and binds the adapter; later calls only replace its data, so the
        // list keeps one adapter.
        if (carOptionAdapter == null) {
            carOptionAdapter = new CarOptionAdapter(listoption);
            carOptionAdapter.bindToRecyclerView(ry_caroption);
        } else {
            carOptionAdapter.setNewData(listoption);
        }
    }

    @Override
    public void setOfflineTextVisible(boolean visible) {
        item_offline.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from camera, browse and offline-check
        // screens, so the lists and button state are rebuilt from the presenter's current data.
        mPresenter.processRejectOrder();
    }

    @Override
    protected void initListener() {
        // The title bar's back icon only closes this screen.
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

    @OnClick({R.id.reject_detail_commit_again_btn})
    void commitAgain() {
        // Resubmission is checked and started entirely in the presenter.
        mPresenter.checkAndUploadFile();
    }

    @Override
    public void showCountdownStr(String str) {
        mRetakeRemainTimeTv.setText(str);
    }

    @Override
    public void showCountdownExpireDialog() {
        // The dialog has a single button; pressing it closes both the reject list screen and this
        // detail screen through AppManager.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(getString(R.string.retake_expire_hint))
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View view) {
                        ecarDialog.dismiss();
                        AppManager.finishActivity(RejectActivity.class);
                        AppManager.finishActivity(RejectDetailActivity.class);
                    }
                })
                .show();
    }

    @Override
    public void showLackModuleDialog(String moduleName) {
        // An empty module name shows no dialog at all.
        if (!TextUtils.isEmpty(moduleName)) {
            showHintDialog(getString(R.string.lack_module_hint, moduleName));
        }
    }

    @Override
    public void showUploadExpireDialog() {
        showHintDialog(getString(R.string.upload_expire_hint));
    }

    /**
     * Shared one-button hint dialog whose button only dismisses it, leaving the screen open.
     */
    private void showHintDialog(String str) {
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(str)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View view) {
                        ecarDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes are matched as literal values; the returned Testing is read
        // from the "testing" extra only when both match and is then saved through the presenter.
        if (requestCode == 4370 && resultCode == 572662306) {
            Testing testing = (Testing) data.getSerializableExtra("testing");
            mPresenter.saveOption(testing);
        }
    }

    @Override
    public void refreshOption() {
        // Redraws the option list after the presenter has changed the Testing objects it already
        // holds.
        if (carOptionAdapter != null) carOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Controlling the commit button status
     */
    @Override
    public void syncCommitBtnStatus(boolean canClick) {
        // Only the alpha changes: 1 when enabled, 0.3 when not. The click handler stays attached,
        // so commitAgain still runs on any tap.
        if (canClick) {
            mCommitAgainBtn.setAlpha(1f);
        } else {
            mCommitAgainBtn.setAlpha(0.3f);
        }
    }

    @Override
    public void showRetakePhotoList(List<RejectOrderRepository.RejectOrderFileWrapper> fileList) {
        // An empty list hides the section's spacer, title and list together; otherwise all three
        // are shown and the title is formatted with the count, so three files fill
        // retake_photo_title with 3.
        if (fileList.size() == 0) {
            mRetakePhotoSpace.setVisibility(View.GONE);
            mRetakePhotoTitle.setVisibility(View.GONE);
            mRetakePhotoRecycler.setVisibility(View.GONE);
        } else {
            mRetakePhotoSpace.setVisibility(View.VISIBLE);
            mRetakePhotoTitle.setVisibility(View.VISIBLE);
            mRetakePhotoRecycler.setVisibility(View.VISIBLE);
            mRetakePhotoTitle.setText(getString(R.string.retake_photo_title, fileList.size()));
            mRetakePhotoAdapter.setNewData(fileList);
        }
    }

    @Override
    public void showSuppleTakePhotoList(List<RejectOrderRepository.RejectOrderFileWrapper> fileList) {
        // Same hide or show pattern as the retake photo section, using supple_photo_title for the
        // count.
        if (fileList.size() == 0) {
            mSuppleTakePhotoSpace.setVisibility(View.GONE);
            mSuppleTakePhotoTitle.setVisibility(View.GONE);
            mSupplePhotoRecycler.setVisibility(View.GONE);
        } else {
            mSuppleTakePhotoSpace.setVisibility(View.VISIBLE);
            mSuppleTakePhotoTitle.setVisibility(View.VISIBLE);
            mSupplePhotoRecycler.setVisibility(View.VISIBLE);
            mSuppleTakePhotoTitle.setText(getString(R.string.supple_photo_title, fileList.size()));
            mSuppleTakePhotoAdapter.setNewData(fileList);
        }
    }

    @Override
    public void showRetakeVideoList(List<RejectOrderRepository.RejectOrderFileWrapper> fileList) {
        // Same pattern for retake videos, using retake_video_title; the adapter was built in video
        // mode with the example URL.
        if (fileList.size() == 0) {
            mRetakeVideoSpace.setVisibility(View.GONE);
            mRetakeVideoTitle.setVisibility(View.GONE);
            mRetakeVideoRecycler.setVisibility(View.GONE);
        } else {
            mRetakeVideoSpace.setVisibility(View.VISIBLE);
            mRetakeVideoTitle.setVisibility(View.VISIBLE);
            mRetakeVideoRecycler.setVisibility(View.VISIBLE);
            mRetakeVideoTitle.setText(getString(R.string.retake_video_title, fileList.size()));
            mRetakeVideoAdapter.setNewData(fileList);
        }
    }

    @Override
    public void showOrderExtraSelectPhotoList(List<TaskFile> takeExtraSelectPhotoList, int orderCanTakeExtraSelectPhotoCnt) {
        // The section is hidden only when no more extra photos may be taken and none exist yet;
        // for example a remaining count of 0 with two photos taken still shows the two photos.
        if (orderCanTakeExtraSelectPhotoCnt <= 0 && takeExtraSelectPhotoList.size() == 0) {
            mExtraSelectTakePhotoSpace.setVisibility(View.GONE);
            mExtraSelectTakePhotoTitle.setVisibility(View.GONE);
            mExtraSelectTakePhotoRecycler.setVisibility(View.GONE);
        } else {
            mExtraSelectTakePhotoSpace.setVisibility(View.VISIBLE);
            mExtraSelectTakePhotoTitle.setVisibility(View.VISIBLE);
            mExtraSelectTakePhotoRecycler.setVisibility(View.VISIBLE);
            // The adapter and its click listener are created once; later calls pass both the new
            // list and the remaining count to setNewData.
            if (mExtraSelectPhotoAdapter == null) {
                mExtraSelectPhotoAdapter = new RejectSelectPhotoAdapter(orderCanTakeExtraSelectPhotoCnt, takeExtraSelectPhotoList);
                mExtraSelectPhotoAdapter.bindToRecyclerView(mExtraSelectTakePhotoRecycler);
                mExtraSelectPhotoAdapter.setOnClickListener(new RejectSelectPhotoAdapter.OnClickListener() {
                    @Override
                    public void onClick(TaskFile gid) {
                        // A null TaskFile stands for an empty slot in the grid, so the camera
                        // opens; a real file opens the browser with that file's gid.
                        if (gid == null) {
                            // Jump to capture one
                            CameraActivity.into(RejectDetailActivity.this,
                                    mPresenter.getOrderGid(),
                                    mPresenter.generateTakeSelectPhotoPara(null),
                                    0);
                        } else {
                            // Jump to browse this pic
                            BrowsePicActivity.into(RejectDetailActivity.this,
                                    mPresenter.generateTakeSelectPhotoPara(gid),
                                    gid.getGid(),
                                    0,
                                    0);
                        }
                    }
                });
            } else {
                mExtraSelectPhotoAdapter.setNewData(takeExtraSelectPhotoList, orderCanTakeExtraSelectPhotoCnt);
            }
        }
    }

    @Override
    public void showBasicInfo(Map<String, String> basicInfoMap) {
        // Builds one row for each map entry in the map's own key order, flagging the row whose key
        // isTid matches.
        List<OrderDetailAdapter.DataWrapper> basicInfoList = new ArrayList<>();
        for (String key : basicInfoMap.keySet()) {
            basicInfoList.add(new OrderDetailAdapter.DataWrapper(key, basicInfoMap.get(key), isTid(key)));
        }
        // A fresh adapter is bound on each call and replaces the previous one on the RecyclerView.
        new OrderDetailAdapter(basicInfoList).bindToRecyclerView(mBasicInfoRecycler);
    }

    private boolean isTid(String key) {
        // Compares the key against one literal label, ignoring case; every other key returns
        // false.
        return "系统单号".equalsIgnoreCase(key);
    }

    @Override
    public void turnToUploadOrder(String gid) {
        // Opens the upload screen for the given gid, then closes the reject list and this screen,
        // so back does not return to the rejected order.
        UploadTaskActivity.into(this, gid);
        AppManager.finishActivity(RejectActivity.class);
        AppManager.finishActivity(RejectDetailActivity.class);
    }

    @Override
    protected Map<String, String> getCustomerServiceSendData() {
        // Key-value data for the customer service feature: the combined reject reason, a fixed
        // status value, the trade id, the loan product name and the submit time formatted as
        // yyyy-MM-dd HH:mm:ss.
        Map<String, String> map = new HashMap<>();
        map.put("被驳回原因", mPresenter.combineRejectReason());
        map.put("订单状态", "驳回");
        map.put("系统号", mPresenter.getRejectOrder().getCarOrder().getTradeId());
        map.put("贷款产品", mPresenter.getRejectOrder().getCarOrder().getLoanTypeName());
        map.put("上传时间", DateUtils.long2String(mPresenter.getRejectOrder().getCarOrder().getSubmitTime(), "yyyy-MM-dd HH:mm:ss"));
        return map;
    }

    @Override
    public void setAccidentType(String accidentType) {
        // A blank value is ignored and the previous text stays. Otherwise one literal value gets
        // the color_14A671 color and any other text gets color_FFBA00.
        if (!StringUtils.isBlank(accidentType)) {
            tv_optionState.setText(accidentType);
            if (!"正常".equalsIgnoreCase(accidentType)) {
                tv_optionState.setTextColor(getResources().getColor(R.color.color_FFBA00));
            } else {
                tv_optionState.setTextColor(getResources().getColor(R.color.color_14A671));
            }
        }
    }

    /**
     * Entry point when the caller already holds the RejectOrder; it travels as a Serializable
     * extra.
     */
    public static void into(Context context, RejectOrder rejectOrder) {
        Intent intent = new Intent(context, RejectDetailActivity.class);
        intent.putExtra(EXTRA_REJECT_ORDER, rejectOrder);
        context.startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Shows the shared loading dialog from LoadingDialogUtils.
        LoadingDialogUtils.show(this);
    }

    /**
     * Entry point with only a trade id; initView then asks the presenter to query the order
     * detail.
     */
    public static void into(Context context, String tradeId) {
        Intent intent = new Intent(context, RejectDetailActivity.class);
        intent.putExtra(EXTRA_TRADE_ID, tradeId);
        context.startActivity(intent);
    }
}
