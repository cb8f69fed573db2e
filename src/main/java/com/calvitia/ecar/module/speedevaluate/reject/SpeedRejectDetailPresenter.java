/*
 * Builds the screen state for one rejected quick-evaluation order: the re-shoot photo,
 * supplementary photo and re-shoot video lists, the extra photos above the shot plan's highest
 * sequence number, basic info, and a deadline countdown. initData must run before refreshData and
 * the other order methods, because they all read mRejectOrder and parse its shot plan id as an
 * integer. Each rejected file from the order is paired with a local TaskFile looked up by gid and
 * seq, and a category counts as complete only when every file in it has one. Upload is allowed
 * only when all three categories are complete and the reject end time has not passed. onStart must
 * run before startCountdown because the countdown subscription is added to the disposable that
 * onStart creates and onDestroy clears.
 */
package com.calvitia.ecar.module.speedevaluate.reject;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.adapter.SpeedRejectDetailMediaAdapter.SpeedRejectOrderFileWrapper;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.entity.SpeedOrderDetail.FileInfoBean;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The three int constants are the category codes that getRetakeList and checkDataIsOk switch on;
 * the two video constants share the value 3, so either selects the same branch.
 */
public class SpeedRejectDetailPresenter extends SpeedRejectDetailContract.Presenter {

    // 重拍照片
    public static final int RETAKE_PHOTO = 1;
    // 补拍照片
    public static final int SUPPLE_PHOTO = 2;
    // 重拍视频
    public static final int RETAKE_VIDEO1 = 3;
    // 重拍视频
    public static final int RETAKE_VIDEO = 3;

    /**
     * Set once by initData and read by almost every other method; only refreshData, getRetakeList,
     * checkAndUploadFile and getOrderGid check it for null.
     */
    private SpeedOrderDetail mRejectOrder;
    /**
     * Created in onStart and cleared in onDestroy, which disposes any running countdown
     * subscription.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onStart() {
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void initData(Serializable serializable) {
        mRejectOrder = (SpeedOrderDetail) serializable;
        // Integer.parseInt on the shot plan id throws NumberFormatException if the id is not
        // numeric.
        if (mRejectOrder.getShotplanid() == null
                || Injector.provideRepository(ShotPlanDatabase.class).getShotPlansById(AccountManager.getUserId(), Integer.parseInt(mRejectOrder.getShotplanid())) == null) {
            // 拍摄方案为空或拍摄方案在数据库中查不到时，直接关闭当前界面
            mView.getMyActivity().finish();
        }
    }

    @Override
    public void refreshData() {
        if (mRejectOrder == null){
            return;
        }
        List<SpeedRejectOrderFileWrapper> retakePhotoList = getRetakePhotoList();
        mView.showRetakePhotoList(retakePhotoList);
        List<SpeedRejectOrderFileWrapper> supplePhotoList = getSupplePhotoList();
        mView.showSuppleTakePhotoList(supplePhotoList);
        List<SpeedRejectOrderFileWrapper> retakeVideoList = getRetakeVideoList();
        mView.showRetakeVideoList(retakeVideoList);
        // Task files above the plan's highest sequence number that the order does not already hold
        // as photos, shown together with how many more extra photos may be added.
        List<TaskFile> overMaxSnTaskFileList = getOverMaxSnTaskFileList(TaskFile.getUnloadNotMustEntities(mRejectOrder.getGid()));
        int count = calculateSupplementPhotoCount(mRejectOrder);
        mView.showOrderExtraSelectPhotoList(overMaxSnTaskFileList, count);
        mView.showBasicInfo(getBasicInfo());
        StringBuilder noShotThings = getNoShotFileName();
        // The commit button is enabled only when no category reports a missing file, which is when
        // the built string is blank.
        mView.syncCommitBtnStatus(StringUtils.isBlank(noShotThings.toString()));
    }

    /**
     * 获取序列号大于拍摄方案最大序列号的任务文件
     */
    private List<TaskFile> getOverMaxSnTaskFileList(List<TaskFile> srcTaskFileList) {
        // Task files whose sn is at or below this value belong to the plan's own items and are
        // dropped.
        int shotPlanMaxSnById = Injector.provideRepository(ShotPlanDatabase.class).getShotPlanMaxSnById(AccountManager.getUserId(), Integer.parseInt(mRejectOrder.getShotplanid()));
        List<TaskFile> taskList = new ArrayList<>();
        if (srcTaskFileList != null && srcTaskFileList.size() > 0) {
            for (int i = 0; i < srcTaskFileList.size(); i++) {
                if (srcTaskFileList.get(i).getSn() > shotPlanMaxSnById) {
                    taskList.add(srcTaskFileList.get(i));
                }
            }
            // 排除订单中已存在相同seq的照片
            if (taskList.size() > 0) {
                List<FileInfoBean> files = mRejectOrder.getFiles();
                Set<Object> snSet = new HashSet<>();
                for (int i = 0; files != null && i < files.size(); i++) {
                    if (files.get(i).isPhoto()) {
                        snSet.add(files.get(i).getSeq());
                    }
                }
                for (int i = 0; i < taskList.size(); i++) {
                    if (snSet.contains(taskList.get(i).getSn())) {
                        // Removing in place shifts the next element into index i, so i-- makes the
                        // loop check that element instead of skipping it.
                        taskList.remove(i);
                        i--;
                    }
                }
            }
        }
        return taskList;
    }

    /***
     * 计算附图剩余上传数量
     */
    private int calculateSupplementPhotoCount(SpeedOrderDetail currentOrder) {
        // Remaining count = plan maxAdd minus extra task files not yet in the order minus distinct
        // order seqs above the plan maximum; for example maxAdd 5, one such task file and seqs 21
        // and 22 over a maximum of 20 give 5 - 1 - 2 = 2.
        int maxItem = Injector.provideRepository(ShotPlanDatabase.class).getShotPlanMaxSnById(AccountManager.getUserId(), Integer.parseInt(currentOrder.getShotplanid()));
        ShotPlan shotPlan = Injector.provideRepository(ShotPlanDatabase.class).getShotPlansById(AccountManager.getUserId(), Integer.parseInt(currentOrder.getShotplanid()));
        List<TaskFile> taskFiles = TaskFile.getUnloadNotMustEntities(currentOrder.getGid());
        taskFiles = getOverMaxSnTaskFileList(taskFiles);
        Set<Integer> filesSet = new HashSet<>();
        List<FileInfoBean> files = currentOrder.getFiles();
        if (files != null && files.size() > 0) {
            for (FileInfoBean bean : files) {
                // Any file type counts here, not only photos, and the set keeps each seq once even
                // if several files share it.
                if (bean.getSeq() > maxItem) {
                    filesSet.add(bean.getSeq());
                }
            }
        }
        if (shotPlan != null) {
            return shotPlan.getMaxAdd() - taskFiles.size() - filesSet.size();
        } else {
            // Without a shot plan no extra photos may be added.
            return 0;
        }
    }

    /***
     * 获取重拍视频列表
     */
    private List<SpeedRejectOrderFileWrapper> getRetakeVideoList() {
        return getRetakeList(RETAKE_VIDEO);
    }

    /***
     * 获取补拍图片列表
     */
    private List<SpeedRejectOrderFileWrapper> getSupplePhotoList() {
        return getRetakeList(SUPPLE_PHOTO);
    }

    /**
     * 获取重拍图片
     */
    private List<SpeedRejectOrderFileWrapper> getRetakePhotoList() {
        return getRetakeList(RETAKE_PHOTO);
    }

    @Override
    public Map<String, String> getKefuData() {
        Map<String, String> map = new HashMap<>();
        // Values are copied straight from the order, so a null getter result ends up as a null map
        // value; the status label is fixed.
        map.put("被驳回原因", mRejectOrder.getReject_msg());
        map.put("订单状态", "快评驳回");
        map.put("系统号", mRejectOrder.getId());
        map.put("贷款产品", mRejectOrder.getLoantype());
        map.put("上传时间", mRejectOrder.getApply_time());
        return map;
    }

    /**
     * @param rejectFileType 1，重拍照片；2，补拍照片；3，重拍视频
     */
    private List<SpeedRejectOrderFileWrapper> getRetakeList(int rejectFileType) {
        List<FileInfoBean> rejectList = new ArrayList<>();
        List<FileInfoBean> filePhotoList = getRejectList();
        for (int i = 0; i < filePhotoList.size(); i++) {
            FileInfoBean rejectOrder = filePhotoList.get(i);
            boolean orderTypeOK = false;
            // Codes other than 1, 2 or 3 match nothing and give an empty list.
            switch (rejectFileType) {
                case 1:
                    orderTypeOK = rejectOrder.isPhoto() && !rejectOrder.isSupplePhoto();
                    break;
                case 2:
                    orderTypeOK = rejectOrder.isPhoto() && rejectOrder.isSupplePhoto();
                    break;
                case 3:
                    orderTypeOK = !rejectOrder.isPhoto();
                    break;
            }
            if (orderTypeOK) {
                rejectList.add(rejectOrder);
            }
        }
        List<SpeedRejectOrderFileWrapper> retList = new ArrayList<>();
        for (int i = 0; i < rejectList.size(); i++) {
            FileInfoBean fileInfoBean = rejectList.get(i);
            SpeedRejectOrderFileWrapper orderFileWrapper = new SpeedRejectOrderFileWrapper();
            orderFileWrapper.setBean(fileInfoBean);
            if (mRejectOrder != null) {
                // When no local task file exists for this seq the wrapper keeps a null task file,
                // and checkDataIsOk counts that as missing.
                TaskFile taskFile = TaskFile.getUnloadEntity(mRejectOrder.getGid(), fileInfoBean.getSeq());
                if (taskFile != null) {
                    orderFileWrapper.setTaskFile(taskFile);
                }
            }
            retList.add(orderFileWrapper);
        }
        return retList;
    }

    /**
     * 获取全部被驳回的文件
     */
    private List<FileInfoBean> getRejectList() {
        List<FileInfoBean> rejectList = new ArrayList<>();
        List<FileInfoBean> files = mRejectOrder.getFiles();
        if (files != null) {
            for (FileInfoBean bean : files) {
                if (bean.isReject()) {
                    rejectList.add(bean);
                }
            }
        }
        return rejectList;
    }

    /**
     * 获取基础信息
     */
    private Map<String, String> getBasicInfo() {
        Map<String, String> basicInfo = new HashMap<>();
        basicInfo.put("系统单号", mRejectOrder.getId());
        basicInfo.put("车架号", mRejectOrder.getCar_Vin());
        basicInfo.put("成交价格", getTradePrice());
        basicInfo.put("产品类型", mRejectOrder.getLoantype());
        // The shot plan row is added only when the plan name is not blank; the other rows are
        // always present even if their values are null.
        if (!StringUtils.isBlank(mRejectOrder.getShotplan())) {
            basicInfo.put("拍摄方案", mRejectOrder.getShotplan());
        }
        return basicInfo;
    }

    private String getTradePrice() {
        if (StringUtils.isBlank(mRejectOrder.getTradeprice())) {
            return "-";
        }
        // The raw price is divided by 10000 with integer division, so "125000" shows as "12万元"; a
        // non-numeric price throws NumberFormatException.
        return getPrice() + "万元";
    }

    private int getPrice() {
        return Integer.parseInt(mRejectOrder.getTradeprice()) / 10000;
    }

    @Override
    public void startCountdown() {
        long endTime = DateUtils.string2long(mRejectOrder.getRejectendtime(), DateUtils.DEFAULT_DATE_FORMAT);
        long currentTime = System.currentTimeMillis();
        // Remaining whole seconds; a deadline already past, or an end time string that parses to
        // an earlier instant, takes the expired branch at once.
        final long countDownSec = (endTime - currentTime) / 1000;
        if (countDownSec <= 0) {
            mView.showCountdownStr(formatCountdownTime(0));
            mView.showCountdownExpireDialog();
        } else {
            // 显示倒计时时间
            mView.showCountdownStr(formatCountdownTime(countDownSec));
            // interval emits 0, 1, 2, ... once per second and take stops after countDownSec
            // values; with countDownSec 3 the screen shows 00:00:03, then ticks 0, 1 and 2 give 2,
            // 1 and finally 0, which also shows the expire dialog.
            Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                    .take(countDownSec)
                    .compose(RxUtils.io2main())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long seq) throws Exception {
                            // seq counts from 0, so the first tick after one second already shows
                            // one second less than the initial value.
                            long nextCountDown = countDownSec - seq -1;
                            if (nextCountDown > 0) {
                                mView.showCountdownStr(formatCountdownTime(nextCountDown));
                            } else {
                                mView.showCountdownStr(formatCountdownTime(0));
                                // 倒计时结束
                                mView.showCountdownExpireDialog();
                            }
                        }

                    });
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * 格式化倒计时时间
     */
    private String formatCountdownTime(long countDownSec) {
        // Splits total seconds into hours, minutes within the hour and seconds; 3725 gives s = 5,
        // m = 62, sh = 2, h = 1, formatted as "01:02:05", and hours are not wrapped at 24.
        long s = countDownSec % 60;
        long m = countDownSec / 60;
        long sh = m % 60;
        long h = m / 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, sh, s);
    }

    @Override
    void checkAndUploadFile() {
        if (mRejectOrder == null){
            return;
        }
        // 检测数据完整度
        if (!checkDataComplete()) {
            return;
        }
        // 已超过驳回截止时间时直接提示过期
        long endCountDownSec = DateUtils.string2long(mRejectOrder.getRejectendtime(), DateUtils.DEFAULT_DATE_FORMAT);
        long currentCountDownSec = System.currentTimeMillis();
        if (currentCountDownSec > endCountDownSec){
            mView.showUploadExpireDialog();
            return;
        }
        // 所有数据加载完毕.
        mView.turnToUploadOrder(mRejectOrder.getGid(), mRejectOrder.getId());
    }

    /**
     * 查看缺少的模块
     */
    private StringBuilder getNoShotFileName() {
        // Each missing category is appended with a trailing full-width comma, which
        // checkDataComplete strips before display.
        StringBuilder lackModules = new StringBuilder();
        if (!checkDataIsOk(RETAKE_PHOTO)) {
            lackModules.append("重拍照片，");
        }
        if (!checkDataIsOk(SUPPLE_PHOTO)) {
            lackModules.append("补拍照片，");
        }
        if (!checkDataIsOk(RETAKE_VIDEO)) {
            lackModules.append("重拍视频，");
        }
        return lackModules;
    }

    /**
     * 检查数据完整度
     */
    private boolean checkDataComplete() {
        StringBuilder lackModules = getNoShotFileName();
        if (lackModules.length() > 0) {
            // 删除最后一个逗号
            lackModules.deleteCharAt(lackModules.length() - 1);
            mView.showLackModuleDialog(lackModules.toString());
            return false;
        }
        return true;
    }

    private boolean checkDataIsOk(int rejectFileType) {
        List<SpeedRejectOrderFileWrapper> takeList = null;
        switch (rejectFileType) {
            case RETAKE_PHOTO:
                takeList = getRetakePhotoList();
                break;
            case SUPPLE_PHOTO:
                takeList = getSupplePhotoList();
                break;
            case RETAKE_VIDEO:
                takeList = getRetakeVideoList();
                break;
        }
        // An empty list has nothing to check and counts as complete, so a category with no
        // rejected files never blocks upload.
        if (takeList != null && takeList.size() >= 0) {
            for (SpeedRejectOrderFileWrapper wrapper : takeList) {
                // One file without a local task file is enough to mark the whole category
                // incomplete.
                if (wrapper.getTaskFile() == null){
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    ArrayList<RecyclerEntity> generateTakePhotoPara(SpeedRejectOrderFileWrapper rejectOrderFileWrapper) {
        ArrayList<RecyclerEntity> entities = new ArrayList<>();
        PicEntity picEntity = new PicEntity();
        // Without a shot plan id the entity carries only the task file, with no plan item.
        if (mRejectOrder.getShotplanid() != null) {
            int seq = rejectOrderFileWrapper.getBean().getSeq();
            int maxPlanItemSn = Injector.provideRepository(ShotPlanDatabase.class).getShotPlanMaxSnById(AccountManager.getUserId(), Integer.valueOf(Integer.parseInt(mRejectOrder.getShotplanid())));
            // Seqs above the plan maximum are extra photos that have no database item, so a plan
            // item is generated for them; lower seqs are read from the plan in the database.
            ShotPlanItem shotPlanItem = seq > maxPlanItemSn ? generateExtraSelectPhotoShotPlanItem(seq) :
                    Injector.provideRepository(ShotPlanDatabase.class).getItem(Integer.parseInt(mRejectOrder.getShotplanid()), seq);
            picEntity.setShotPlanItem(shotPlanItem);
        }
        if (rejectOrderFileWrapper.getTaskFile() != null) {
            picEntity.setTaskFile(rejectOrderFileWrapper.getTaskFile());
        }
        entities.add(new RecyclerEntity(picEntity));
        return entities;
    }

    public ShotPlanItem generateExtraSelectPhotoShotPlanItem(int sn) {
        ShotPlanItem item = new ShotPlanItem();
        int maxPlanItemSn = Injector.provideRepository(ShotPlanDatabase.class).getShotPlanMaxSnById(AccountManager.getUserId(), Integer.parseInt(mRejectOrder.getShotplanid()));
        // Existing extra task files and distinct order seqs above the maximum are both counted
        // when choosing a new sequence number.
        List<TaskFile> taskList = TaskFile.getOverSnNotMustEntities(mRejectOrder.getGid(), maxPlanItemSn);
        Set<Object> snSet = new HashSet<>();
        List<FileInfoBean> files = mRejectOrder.getFiles();
        if (files != null && files.size() > 0) {
            for (FileInfoBean bean : files) {
                if (bean.getSeq() > maxPlanItemSn) {
                    snSet.add(bean.getSeq());
                }
            }
        }
        // 未指定序号时，排在已有附图之后生成新序号
        if (sn < 0) {
            // With maximum 20, two extra task files and one order seq above 20, a negative sn
            // becomes 20 + 2 + 1 + 1 = 24, named "附图4".
            sn = maxPlanItemSn + taskList.size() + snSet.size() + 1;
        }
        item.setSn(sn);
        item.setItype(1);
        // The display number is the offset above the plan maximum, so sn 21 is "附图1".
        item.setName("附图" + (sn - maxPlanItemSn));
        // Extra photo items are created with type 1 and need flag 0 whether or not sn was given.
        item.setIneed(0);
        return item;
    }

    @Override
    ArrayList<RecyclerEntity> generateTakeSupplePhotoPara(SpeedRejectOrderFileWrapper rejectOrderFileWrapper,
                                                          int sn,
                                                          String imgUrl,
                                                          String name,
                                                          boolean islocal) {
        ArrayList<RecyclerEntity> entities = new ArrayList<>();
        PicEntity picEntity = new PicEntity();
        if (rejectOrderFileWrapper.getTaskFile() != null) {
            picEntity.setTaskFile(rejectOrderFileWrapper.getTaskFile());
        }
        // The plan item is built only from the arguments and the rejected file's need flag;
        // nothing is read from the shot plan database, and islocal is stored as 1 or 0.
        ShotPlanItem shotPlanItem = new ShotPlanItem();
        shotPlanItem.setName(name);
        shotPlanItem.setIexample(imgUrl);
        shotPlanItem.setSn(sn);
        shotPlanItem.setIneed(rejectOrderFileWrapper.getBean().getIneed());
        shotPlanItem.setIslocal(islocal ? 1 : 0);
        shotPlanItem.setItype(1);
        picEntity.setShotPlanItem(shotPlanItem);
        entities.add(new RecyclerEntity(picEntity));
        return entities;
    }

    @Override
    String getOrderGid() {
        // An empty string stands for "no order" when initData has not run.
        if (mRejectOrder != null) {
            return mRejectOrder.getGid();
        }
        return "";
    }

    @Override
    ArrayList<RecyclerEntity> generateTakeSelectPhotoPara(TaskFile taskFile) {
        ArrayList<RecyclerEntity> entities = new ArrayList<>();
        PicEntity picEntity = new PicEntity();
        // A null task file passes -1, which makes generateExtraSelectPhotoShotPlanItem assign the
        // next free extra sequence number.
        picEntity.setShotPlanItem(generateExtraSelectPhotoShotPlanItem(taskFile != null ? taskFile.getSn() : -1));
        if (taskFile != null) {
            picEntity.setTaskFile(taskFile);
        }
        entities.add(new RecyclerEntity(picEntity));
        return entities;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the countdown subscription so no tick reaches the view after destroy.
        mCompositeDisposable.clear();
    }
}
