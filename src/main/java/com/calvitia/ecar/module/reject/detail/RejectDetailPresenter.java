/*
 * Drives the reject-order detail screen. It gets a RejectOrder either through setRejectOrder or by
 * fetching it by gid in queryRejectOrderDetail, then loads four lists from RejectOrderRepository:
 * retake photos, supplement photos, retake videos and extra-select photos. The three standby flags
 * are set by the asynchronous list callbacks and read by the commit-button sync and by
 * checkAndUploadFile. It also runs a countdown to the reject deadline and edits the accident type
 * and the offline check options, both held on the car order. It builds the RecyclerEntity lists
 * that the camera, browse and example screens take. onStart must run first because it creates the
 * disposable container, the repositories and the lists used everywhere else.
 */
package com.calvitia.ecar.module.reject.detail;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.auxiliary.OfflineTestUtils;
import com.calvitia.ecar.auxiliary.OrderStateCheck;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.RejectOrder;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.browse.pic.BrowsePicActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.offlineoption.OfflineOptionActivity;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.RejectOrderRepository;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.RxUtils;

import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RejectDetailPresenter extends RejectDetailContract.Presenter {
    /**
     * Holds every subscription started here, so onDestroy can stop the countdown and any pending
     * list callbacks with one clear().
     */
    private CompositeDisposable mCompositeDisposable;
    private RejectOrderRepository mRejectOrderRepository;
    private CarOrderRepository carOrderRepository;
    private RejectOrder mRejectOrder;
    /**
     * Each standby flag starts false and becomes true only after its list callback finds a
     * TaskFile on every entry, so a list counts as unfinished until its data has arrived.
     */
    private boolean mIsRetakePhotoAllStandby = false;
    private boolean mIsSupplePhotoAllStandby = false;
    private boolean mIsRetakeVideoAllStandby = false;
    /**
     * Holds the sn values whose example pictures have been shown; duplicates can occur because
     * addChecked appends without checking.
     */
    private ArrayList<Integer> checkedList;
    /**
     * Holds the offline check groups shown in the option list; saveOption edits them in place and
     * saveOfflineOption writes them back to the car order as JSON.
     */
    private ArrayList<Testing> optionDatas;


    @Override
    protected void onStart() {
        // Everything created here is needed by setRejectOrder, processRejectOrder and the click
        // handlers, which would fail on null fields if called earlier.
        mCompositeDisposable = new CompositeDisposable();
        mRejectOrderRepository = Injector.provideRepository(RejectOrderRepository.class);
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        checkedList = new ArrayList<>();
        optionDatas = new ArrayList<>();

    }

    @Override
    void setRejectOrder(RejectOrder order) {
        // The field must be assigned before addOfflineConfig and the view update, because both
        // read the car order through it.
        mRejectOrder = order;
        addOfflineConfig();
        mView.setAccidentType(mRejectOrder.getCarOrder().getAccidentType());


    }

    /**
     * Loads offline groups only when the account has accident checking on and the order's
     * offline-reject flag is 1. A blank stored config is seeded from the service JSON and written
     * back to the car order; otherwise the stored JSON is parsed. In every other case the offline
     * text is hidden and optionDatas keeps its previous contents.
     */
    private void addOfflineConfig() {
        CarOrder carOrder = mRejectOrder.getCarOrder();
        if (AccountManager.getAccount().getIs_accidentCheck() != null) {
            if (AccountManager.getAccount().getIs_accidentCheck()) {
                if (mRejectOrder.getIsOfflineReject() == 1){
                    if (StringUtils.isBlank(carOrder.getNewOfflineConfigContent())) {
                        optionDatas = OfflineTestUtils.processDataForService(OfflineTestUtils.getServiceJson());
                        carOrder.setNewOfflineConfigContent(GsonUtils.getInstance().toJson(optionDatas));
                    } else {
                        optionDatas = OfflineTestUtils.processDataforCarOrder(carOrder.getNewOfflineConfigContent());
                    }

                    mView.setOfflineTextVisible(true);
                }else {
                    mView.setOfflineTextVisible(false);
                }



            } else {
                mView.setOfflineTextVisible(false);
            }
        } else {
            mView.setOfflineTextVisible(false);
        }

        // Guards against either parser returning null; an empty list leaves the view's options
        // untouched.
        if (optionDatas != null) {
            if (optionDatas.size() > 0) {
                mView.setOptions(optionDatas);
            }
        }
    }

    @Override
    public void startCountdown() {
        String rejectEndTime = mRejectOrder.getRejectEndTime();  // 格式：yyyy-MM-dd HH:mm:ss

        // 计算剩余时间
        long countDownSec = (DateUtils.string2long(rejectEndTime, "yyyy-MM-dd HH:mm:ss") - System.currentTimeMillis()) / 1000;

        // Remaining seconds come from integer division, so an end time of 10:00:00 with the clock
        // at 09:58:30.5 gives 89500 ms and 89 seconds. Zero or less (including a deadline under
        // one second away) shows 00:00:00 and the expiry dialog at once, without starting a timer.
        if (countDownSec <= 0) {
            mView.showCountdownStr(formatCountdownTime(0));
            mView.showCountdownExpireDialog();
            return;
        }

        mView.showCountdownStr(formatCountdownTime(countDownSec));
        // interval emits 0, 1, 2 … once a second, and take stops it after countDownSec ticks, so
        // tick n shows countDownSec - n - 1. With 3 seconds left the screen shows 00:00:03, then
        // 02, then 01, and the third tick (n = 2) reaches 0 and opens the expiry dialog.
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .take(countDownSec)
                .compose(RxUtils.io2main())
                .subscribe(aLong -> {
                    if (countDownSec - aLong - 1 > 0) {
                        mView.showCountdownStr(formatCountdownTime(countDownSec - aLong - 1));
                    } else {
                        mView.showCountdownStr(formatCountdownTime(0));
                        mView.showCountdownExpireDialog();
                    }
                });

        // 将事件流持有的 Disposable 添加到 mCompositeDisposable 中统一管理
        mCompositeDisposable.add(disposable);
    }

    /**
     * 格式化时间
     */
    private String formatCountdownTime(long countDownSec) {
        // With 3725 seconds, second is 5, minuteAll is 62, minute is 2 and hour is 1, giving
        // "01:02:05". Hours never wrap, so 100 hours prints "100:00:00".
        long second = countDownSec % 60L;
        long minuteAll = countDownSec / 60L;
        long minute = minuteAll % 60L;
        long hour = minuteAll / 60L;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    @Override
    void processRejectOrder() {
        // Returns early when no order has been set, for example when a query returned nothing
        // usable.
        if (mRejectOrder == null) {
            return;
        }

        // 刷新可以消耗的其他选拍数量
        mRejectOrderRepository.refreshCanTakeExtraSelectPhotoCnt(AccountManager.getUserId(), mRejectOrder);


        // 重拍照片
        mCompositeDisposable.add(
                mRejectOrderRepository.getRetakePhotoList(mRejectOrder, new EmptyDataCallback<List<RejectOrderRepository.RejectOrderFileWrapper>>() {
                    @Override
                    public void onSuccess(List<RejectOrderRepository.RejectOrderFileWrapper> data) {
                        // The flag starts true and drops to false at the first wrapper with no
                        // TaskFile, so an empty list counts as ready.
                        mIsRetakePhotoAllStandby = true;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getTaskFile() == null) {
                                mIsRetakePhotoAllStandby = false;
                                break;
                            }
                        }

                        mView.showRetakePhotoList(data);
                        // The commit button is enabled only when all three flags are true.
                        // Callbacks may arrive in any order, and whichever arrives last settles
                        // the final state.
                        mView.syncCommitBtnStatus(mIsRetakePhotoAllStandby && mIsSupplePhotoAllStandby && mIsRetakeVideoAllStandby);
                    }
                })
        );

        // 补拍照片
        mCompositeDisposable.add(
                mRejectOrderRepository.getSuppleTakePhotoList(mRejectOrder, new EmptyDataCallback<List<RejectOrderRepository.RejectOrderFileWrapper>>() {
                    @Override
                    public void onSuccess(List<RejectOrderRepository.RejectOrderFileWrapper> data) {
                        // Uses the same rule as the retake-photo list: an empty list counts as
                        // ready.
                        mIsSupplePhotoAllStandby = true;
                        for (int i = 0; i < data.size(); i++) {
                            // 如果某一个补拍照片没有拍摄过
                            if (data.get(i).getTaskFile() == null) {
                                mIsSupplePhotoAllStandby = false;
                                break;
                            }
                        }

                        mView.showSuppleTakePhotoList(data);
                        mView.syncCommitBtnStatus(mIsRetakePhotoAllStandby && mIsSupplePhotoAllStandby && mIsRetakeVideoAllStandby);
                    }
                })
        );

        // 重拍视频
        mCompositeDisposable.add(
                mRejectOrderRepository.getRetakeVideoList(mRejectOrder, new EmptyDataCallback<List<RejectOrderRepository.RejectOrderFileWrapper>>() {
                    @Override
                    public void onSuccess(List<RejectOrderRepository.RejectOrderFileWrapper> data) {
                        // Uses the same rule again: any video entry without a TaskFile keeps the
                        // commit button disabled.
                        mIsRetakeVideoAllStandby = true;
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).getTaskFile() == null) {
                                mIsRetakeVideoAllStandby = false;
                                break;
                            }
                        }

                        mView.showRetakeVideoList(data);
                        mView.syncCommitBtnStatus(mIsRetakePhotoAllStandby && mIsSupplePhotoAllStandby && mIsRetakeVideoAllStandby);
                    }
                })
        );

        // 拍摄其它选项拍照片
        mCompositeDisposable.add(
                mRejectOrderRepository.getRejectOrderExtraSelectPhotoList(AccountManager.getAccount(), mRejectOrder, new EmptyDataCallback<List<TaskFile>>() {
                    // The extra-select list does not affect the standby flags. It is shown
                    // together with the order's select-shot photo count.
                    @Override
                    public void onSuccess(List<TaskFile> data) {
                        // 显示其它拍照文件列表和总的可以消耗的数量
                        mView.showOrderExtraSelectPhotoList(data, mRejectOrder.getSelectShotPhotoCount());
                    }
                })
        );

        // 显示基本信息
        mView.showBasicInfo(mRejectOrderRepository.getOrderBasicInfo(AccountManager.getUserId(), mRejectOrder));

        // 保存离线检测项并刷新
        updataCheck();
    }

    @Override
    public void showAccidentDialog() {
        mView.showOptionDialog(getOptionItem());
    }

    /**
     * Builds the four fixed accident-type options and pre-checks those named in the car order's
     * comma-separated accident type. For example, "水泡车,事故车" checks the second and fourth options.
     * Matching is exact, so a space after a comma prevents a match.
     */
    private Testing.Item getOptionItem() {
        Testing.Item item = new Testing.Item();
        item.setScase("事故类型");
        ArrayList<Testing.Item.Option> options = new ArrayList<>();
        Testing.Item.Option option = new Testing.Item.Option();
        option.setOption("正常");
        Testing.Item.Option option1 = new Testing.Item.Option();
        option1.setOption("水泡车");
        Testing.Item.Option option2 = new Testing.Item.Option();
        option2.setOption("火烧车");
        Testing.Item.Option option3 = new Testing.Item.Option();
        option3.setOption("事故车");
        options.add(option);
        options.add(option1);
        options.add(option2);
        options.add(option3);
        item.setOptions(options);
        // 选中
        String checkStr = mRejectOrder.getCarOrder().getAccidentType();
        if (!StringUtils.isBlank(checkStr)) {
            String[] checkStrs = checkStr.split(",");
            List<String> checkList = Arrays.asList(checkStrs);
            for (Testing.Item.Option var : options) {
                if (checkList.contains(var.getOption())) var.setChecked(true);
            }
        }
        return item;
    }

    @Override
    public void saveAccidentTypeCarType(Testing.Item item) {

        // Joins the checked labels with commas, so checking 正常 and 火烧车 gives "正常,火烧车". With
        // nothing checked, the accident type becomes an empty string.
        ArrayList<Testing.Item.Option> options = item.getOptions();
        StringBuilder builder = new StringBuilder();
        for (Testing.Item.Option option : options) {
            if (option.isChecked) {
                builder.append(option.getOption());
                builder.append(",");
            }
        }
        // The trailing comma is removed only when something was appended; calling deleteCharAt on
        // an empty builder would throw.
        if (!StringUtils.isBlank(builder.toString())) {
            builder.deleteCharAt(builder.length() - 1);
        }
        mRejectOrder.getCarOrder().setAccidentType(builder.toString());
        mView.setAccidentType(builder.toString());
    }


    @Override
    public void saveOption(Testing entity) {
        // Finds the group by stype, ignoring case, and replaces its items in place with the edited
        // ones. Only the first match is updated. An entity that matches no group is dropped, but
        // the refresh below still runs.
        for (Testing Testing : this.optionDatas) {
            if (Testing.getStype().equalsIgnoreCase(entity.getStype())) {
                Testing.getList().clear();
                Testing.getList().addAll(entity.getList());
                Testing.setCheck(entity.isCheck());
                break;
            }
        }
        updataCheck();
    }

    @Override
    public void updataCheck() {
        // Writes the options onto the car order first, so the refreshed view and the stored JSON
        // hold the same data.
        saveOfflineOption();

        mView.refreshOption();
    }

    /**
     * Writes only when accident checking is on and at least one group exists, so an empty list
     * never overwrites the stored JSON. The change lives on the in-memory car order until
     * insertOrReplace runs in checkAndUploadFile or onDestroy.
     */
    private void saveOfflineOption() {
        if (AccountManager.getAccount().getIs_accidentCheck() != null) {
            if (AccountManager.getAccount().getIs_accidentCheck()) {
                if (optionDatas.size() > 0) {
                    mRejectOrder.getCarOrder().setNewOfflineConfigContent(GsonUtils.getInstance().toJson(optionDatas));
                }
            }
        }
    }

    @Override
    void checkAndUploadFile() {
        if (mRejectOrder == null) {
            return;
        }

        // 判断是否该开始提交流程
        List<String> photoTypeNameList = new ArrayList<>();
        // Each list not yet confirmed fully shot adds its display name.
        // OrderStateCheck.checkAccidentType then receives the same list together with the car
        // order before the emptiness test.
        if (!mIsRetakePhotoAllStandby) {
            photoTypeNameList.add("重拍照片");
        }
        if (!mIsSupplePhotoAllStandby) {
            photoTypeNameList.add("补拍照片");
        }
        if (!mIsRetakeVideoAllStandby) {
            photoTypeNameList.add("重拍视频");
        }
        OrderStateCheck.checkAccidentType(photoTypeNameList, mRejectOrder.getCarOrder());

        // 是否确认所有的列表项都已经就绪
        if (photoTypeNameList.size() > 0) {
            // 弹出提示哪些没有完成
            StringBuffer sb = new StringBuffer();
            // Joins the names with a full-width comma, so two missing lists give "重拍照片，补拍照片".
            for (int i = 0; i < photoTypeNameList.size(); i++) {
                sb.append(photoTypeNameList.get(i));
                if (i < photoTypeNameList.size() - 1) {
                    sb.append("，");
                }
            }
            mView.showLackModuleDialog(sb.toString());
            return;
        }

        // The deadline is checked again at submit time, apart from the countdown. A time exactly
        // equal to the deadline still passes, because only a strictly later time is rejected.
        long rejectEndTimeStramp = DateUtils.string2long(mRejectOrder.getRejectEndTime(), "yyyy-MM-dd HH:mm:ss");
        if (System.currentTimeMillis() > rejectEndTimeStramp) {
            // 提示超时，不允许提交了
            mView.showUploadExpireDialog();
            return;
        }


        // 进入提交流程
        // 1.给车单对象设置提交中的状态并存盘
        mRejectOrder.getCarOrder().setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_ING);
        // The submitting state is saved before navigating, and the upload screen receives only the
        // gid.
        mRejectOrder.getCarOrder().insertOrReplace();

        // 2.进入显示提交进度的界面
        mView.turnToUploadOrder(mRejectOrder.getCarOrder().getGid());
    }

    @Override
    ArrayList<RecyclerEntity> generateTakePhotoPara(RejectOrderRepository.RejectOrderFileWrapper rejectOrderFileWrapper) {
        // Returns a one-entry list for the camera, browse and example screens. With a shot plan,
        // an sn beyond the plan's maximum gets a generated extra-select item named by the file
        // name; otherwise the plan's own item for that sn is used. Without a shot plan the entity
        // carries no ShotPlanItem.
        ArrayList<RecyclerEntity> entityList = new ArrayList<>();
        PicEntity picEntity = new PicEntity();

        if (mRejectOrder.getShotPlan() != null) {
            int sn = rejectOrderFileWrapper.getRejectOrderFile().getSn();
            ShotPlanItem item;
            if (sn > Injector.provideRepository(ShotPlanDatabase.class).getMaxSnInPlan(mRejectOrder.getShotPlan())) {
                // 超出拍摄方案的序号，生成新的拍摄项
                item = mRejectOrderRepository.generateExtraSelectPhotoShotPlanItem(mRejectOrder, sn, rejectOrderFileWrapper.getRejectOrderFile().getFileName());
            } else {
                // 用原拍摄项
                item = Injector.provideRepository(ShotPlanDatabase.class).getItem(mRejectOrder.getShotPlan().getId(), sn);
            }
            picEntity.setShotPlanItem(item);
        }
        // Attaches an already-taken file so the target screen works on that file.
        if (rejectOrderFileWrapper.getTaskFile() != null) {
            picEntity.setTaskFile(rejectOrderFileWrapper.getTaskFile());
        }

        entityList.add(new RecyclerEntity(picEntity));
        return entityList;
    }

    @Override
    ArrayList<RecyclerEntity> generateTakeSupplePhotoPara(RejectOrderRepository.RejectOrderFileWrapper recordTakePhotoOnClickItem, int sn, String example_url, String name, boolean islocal) {
        // Unlike generateTakePhotoPara, the ShotPlanItem is built from the arguments rather than
        // from the shot plan. Need comes from the reject file, islocal maps to 1 or 0, and itype
        // is always 1.
        ArrayList<RecyclerEntity> entityList = new ArrayList<>();
        PicEntity picEntity = new PicEntity();
        if (recordTakePhotoOnClickItem.getTaskFile() != null) {
            picEntity.setTaskFile(recordTakePhotoOnClickItem.getTaskFile());
        }
        ShotPlanItem item = new ShotPlanItem();
        item.setName(name);
        item.setIexample(example_url);
        item.setSn(sn);
        item.setIneed(recordTakePhotoOnClickItem.getRejectOrderFile().getNeed());
        item.setIslocal(islocal ? 1 : 0);
        item.setItype(1);
        picEntity.setShotPlanItem(item);
        entityList.add(new RecyclerEntity(picEntity));
        return entityList;
    }

    @Override
    String getOrderGid() {
        // Returns an empty string when the order has no car order. mRejectOrder itself must
        // already be set.
        if (mRejectOrder.getCarOrder() != null) {
            return mRejectOrder.getCarOrder().getGid();
        }

        return "";
    }

    @Override
    ArrayList<RecyclerEntity> generateTakeSelectPhotoPara(TaskFile file) {
        ArrayList<RecyclerEntity> entityList = new ArrayList<>();
        PicEntity picEntity = new PicEntity();

        // A null file means a new extra photo; the repository then receives sn -1 and an empty
        // name.
        int sn = (file != null) ? file.getSn() : -1;
        picEntity.setShotPlanItem(mRejectOrderRepository.generateExtraSelectPhotoShotPlanItem(mRejectOrder, sn, ""));
        if (file != null) {
            picEntity.setTaskFile(file);
        }

        entityList.add(new RecyclerEntity(picEntity));
        return entityList;
    }

    @Override
    String combineRejectReason() {
        StringBuilder sb = new StringBuilder();
        List<RejectOrder.RejectOrderFile> rejectOrderFileList = mRejectOrder.getRejectOrderFileList();
        // Every reason is followed by ";", including the last, so "blurry" and "dark" give
        // "blurry;dark;". An empty file list gives "".
        for (int i = 0; i < rejectOrderFileList.size(); i++) {
            sb.append(rejectOrderFileList.get(i).getRejectReason());
            sb.append(";");
        }

        return sb.toString();
    }

    @Override
    RejectOrder getRejectOrder() {
        return mRejectOrder;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Saving here persists accident-type and offline-option edits. It assumes an order was
        // set, because mRejectOrder is dereferenced without a check.
        mRejectOrder.getCarOrder().insertOrReplace();
        // Clearing the container stops the countdown and drops callbacks from list loads that are
        // still pending.
        mCompositeDisposable.clear();
        mRejectOrderRepository = null;
    }

    @Override
    void queryRejectOrderDetail(String gid) {
        // The repository query takes a list of gids, so the single gid is wrapped in one.
        ArrayList<String> rejectGidList = new ArrayList<>();
        rejectGidList.add(gid);

        mRejectOrderRepository.queryRejectOrderList(new EmptyDataCallback<List>() {
            @Override
            public void onStart() {
                // Each callback checks mView, which may be null if the view is gone before the
                // query returns.
                if (mView == null) return;
                mView.showLoading();
            }

            @Override
            public void onSuccess(List data) {
                if (mView == null) return;
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                // Only the first element is used, and only if it is a RejectOrder; otherwise the
                // dialog is dismissed and nothing else happens. processRejectOrder reads the field
                // mRejectOrder, not this local object, and returns early if the field is still
                // null.
                if (data != null && data.size() > 0 && data.get(0) instanceof RejectOrder) {
                    RejectOrder rejectOrder = (RejectOrder) data.get(0);

                    // 显示数据到视图中
                    mView.setupViewWithRejectOrder(rejectOrder);

                    // 开始数据流程处理
                    processRejectOrder();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                Toast.makeText(mView.getMyActivity(), "获取驳回单详情失败", Toast.LENGTH_SHORT).show();
            }
        }, rejectGidList);
    }

    @Override
    String getVideoExampleUrl() {
        // Reads the video example URL from the current account rather than from the order.
        return AccountManager.getAccount().getLegendVideoEntity().getUrl();
    }

    @Override
    public void isCheckExample(RejectOrderRepository.RejectOrderFileWrapper recordTakePhotoOnClickItem) {
        // The first tap on an item with guide URLs opens the example preview and records its sn.
        // Later taps, and items without guide URLs, go straight to shooting. For sn 7, the first
        // tap shows the preview and the second opens the camera or browser.
        if (checkedList.contains(recordTakePhotoOnClickItem.getRejectOrderFile().getSn()) || recordTakePhotoOnClickItem.getRejectOrderFile().getGuide_urls() == null) {
            //不需要进入样图
            toShot(recordTakePhotoOnClickItem);
        } else {
            checkedList.add(recordTakePhotoOnClickItem.getRejectOrderFile().getSn());

            //进入样图
            toCheckExample(recordTakePhotoOnClickItem);
        }
    }

    @Override
    public void addChecked(RejectOrderRepository.RejectOrderFileWrapper recordTakePhotoOnClickItem) {
        // Marks an sn as seen without opening the preview, so the next isCheckExample call goes
        // straight to shooting.
        checkedList.add(recordTakePhotoOnClickItem.getRejectOrderFile().getSn());
    }


    @Override
    public void intoOfflineCheck(Testing entity) {
        // Forwards the chosen group and the car order to the offline option screen.
        OfflineOptionActivity.into(mView.getMyActivity(), entity, 4370, mRejectOrder.getCarOrder());
    }

    private void toCheckExample(RejectOrderRepository.RejectOrderFileWrapper recordTakePhotoOnClickItem) {
        // Passes the same entity list the camera would get, built by generateTakePhotoPara, along
        // with the file name, guide URLs and order gid.
        ExamplePreviewActivity.into(mView.getMyActivity(), recordTakePhotoOnClickItem.getRejectOrderFile().getFileName(), recordTakePhotoOnClickItem.getRejectOrderFile().getGuide_urls(), true, generateTakePhotoPara(recordTakePhotoOnClickItem), getOrderGid());
    }

    private void toShot(RejectOrderRepository.RejectOrderFileWrapper recordTakePhotoOnClickItem) {
        // With no TaskFile the camera opens; with an existing file the picture browser opens with
        // the same parameters.
        if (recordTakePhotoOnClickItem.getTaskFile() == null) {
            CameraActivity.into(mView.getMyActivity(), getOrderGid(), generateTakePhotoPara(recordTakePhotoOnClickItem), 0);
        } else {
            BrowsePicActivity.into(mView.getMyActivity(), generateTakePhotoPara(recordTakePhotoOnClickItem), getOrderGid(), 0, 0);
        }

    }
}
