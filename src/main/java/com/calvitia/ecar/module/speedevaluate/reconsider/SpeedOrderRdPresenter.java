/*
 * Drives the screen for re-shooting the photos and videos of a speed-evaluation order that came
 * back for reconsideration. initData reads the order from the launching intent and loads its shot
 * plan, then fills the header info, the remark visibility and a deadline countdown. refreshData
 * builds the required, optional and video slot lists by pairing each plan item with any stored
 * task file. startShot routes a tapped slot to capture or review, and submit or onBack persist the
 * order and its remark. onStart must run before initData, and initData must find a shot plan
 * before the other entry points use shotPlan.
 */
package com.calvitia.ecar.module.speedevaluate.reconsider;

import android.widget.Toast;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.SpeedOrderDetailAdapter;
import com.calvitia.ecar.auxiliary.OrderStateCheck;
import com.calvitia.ecar.entity.AIConfigEntity;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.RejectOrderRepository;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.RxUtils;
import com.calvitia.ecar.utils.app.SpeedOrderUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SpeedOrderRdPresenter extends SpeedOrderRdContract.Presenter {
    /**
     * Holds the order passed in the intent under the key "order"; it is set in initData and read
     * by every later step.
     */
    private SpeedOrderDetail speedOrderDetail;
    /**
     * Stays null when no local plan matches; refreshData then returns early and initData closes
     * the screen.
     */
    private ShotPlan shotPlan;
    private ShotPlanDatabase shotPlanDatabase;
    private TaskFileDatabase taskFileDatabase;
    private SpeedCarOrderRepository speedCarOrderRepository;
    /**
     * Holds the countdown subscription so onDestroy can stop it.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    protected void onStart() {
        // Repositories are resolved here, so initData and every later call depend on onStart
        // having run first.
        OrderStateCheck.getRepository();
        mCompositeDisposable = new CompositeDisposable();
        speedCarOrderRepository = Injector.provideRepository(SpeedCarOrderRepository.class);
        shotPlanDatabase = Injector.provideRepository(ShotPlanDatabase.class);
        taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);
    }

    @Override
    public void initData() {
        speedOrderDetail = (SpeedOrderDetail) mView.getMyActivity().getIntent().getSerializableExtra("order");
        // initPicture only loads shotPlan, which decides whether the screen can be shown at all.
        initPicture();
        if (shotPlan != null) {
            initBaseInfo();
            checkView();
            startCountdown();
        } else {
            // Without a local plan no slots can be built, so the user is told and the activity is
            // finished instead of showing an empty screen.
            Toast.makeText(mView.getMyActivity(), "该拍摄方案未在本地配置，请联系客服", Toast.LENGTH_LONG).show();
            mView.getMyActivity().finish();
        }
    }

    private void checkView() {
        // The remark field is shown only when the loan type's AI config exists and turns the shot
        // remark on; a missing config hides it.
        AIConfigEntity configEntryByCode=SpeedOrderUtils.getEntity(speedOrderDetail.getLoantypeid());
        if(configEntryByCode!=null&&configEntryByCode.isIs_shot_remark()){
            mView.setRemarkVisible(android.view.View.VISIBLE);
        }else{
            mView.setRemarkVisible(android.view.View.GONE);
        }
    }

    private void initBaseInfo() {
        List<SpeedOrderDetailAdapter.DataWrapper> infoList = new ArrayList<>();
        infoList.add(new SpeedOrderDetailAdapter.DataWrapper("系统单号", speedOrderDetail.getId()));
        infoList.add(new SpeedOrderDetailAdapter.DataWrapper("车架号", speedOrderDetail.getCar_Vin()));
        infoList.add(new SpeedOrderDetailAdapter.DataWrapper("成交价格", getTradePrice() + "万元"));
        infoList.add(new SpeedOrderDetailAdapter.DataWrapper("产品类型", speedOrderDetail.getLoantype()));
        infoList.add(new SpeedOrderDetailAdapter.DataWrapper("拍摄方案", StringUtils.isBlank(speedOrderDetail.getShotplan()) ? "无照片" : speedOrderDetail.getShotplan()));
        infoList.add(new SpeedOrderDetailAdapter.DataWrapper("精评方案", shotPlan.getName()));
        mView.setBaseInfo(infoList);
        // Restores a remark that saveOrder stored earlier under the same gid, so leaving and
        // coming back keeps the user's text.
        SpeedOrder order = speedCarOrderRepository.getOrder(speedOrderDetail.getGid());
        if (order != null) {
            mView.setRemark(order.getShot_remark());
        }

    }

    /**
     * Converts the trade price to the unit shown with the label, e.g. "150000" becomes "15.0" by
     * float division. Zero, or text that fails to parse, leaves "-".
     */
    private String getTradePrice() {
        String price = "-";
        try {
            float f = Float.parseFloat(speedOrderDetail.getTradeprice());
            if (f != 0) {
                price = f / 10000 + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    private void initPicture() {
        // The lookup is scoped to the current user and to the order's full shot plan id.
        shotPlan = shotPlanDatabase.getShotPlansById(AccountManager.getUserId(), speedOrderDetail.getFull_shotplanid());
    }

    @Override
    public void refreshData() {
        if (shotPlan == null) {
            return;
        }
        // The order of these three calls does not matter to each other; each reads shotPlan and
        // the task file table on its own.
        initMustPic();
        initOptionalPic();
        initVideo();
        // A throwaway list is passed because only the boolean is needed here to enable or disable
        // the commit button.
        mView.syncCommitBtnStatus(
                OrderStateCheck.checkTaskFiles(
                        new ArrayList<String>(), speedOrderDetail.getGid(), shotPlan.getId(),
                        AccountManager.getAccount()
                ));

    }

    /**
     * The deadline is parsed with the default date format. Seconds left are rounded down, so 2.9 s
     * left counts as 2 and an expired or equal time shows 00:00:00 and the expiry dialog at once.
     */
    public void startCountdown() {
        long end = DateUtils.string2long(speedOrderDetail.getFy_endtime(), DateUtils.DEFAULT_DATE_FORMAT);
        long now = System.currentTimeMillis();
        long countdownSec = (end - now) / 1000;
        if (countdownSec <= 0) {
            mView.showCountdownStr(formatCountdownTime(0));
            mView.showCountdownExpireDialog();
        } else {
            mView.showCountdownStr(formatCountdownTime(countdownSec));
            // take(countdownSec) yields exactly countdownSec ticks, one per second. With 3 s left
            // the screen shows 00:00:03 now, then 2, 1, and on the third tick (aLong = 2) tempTime
            // is 0, so the expiry dialog opens when time runs out.
            Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                    .take(countdownSec)
                    .compose(RxUtils.io2main())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long tempTime = countdownSec - aLong - 1;
                            if (tempTime > 0) {
                                mView.showCountdownStr(formatCountdownTime(tempTime));
                            } else {
                                mView.showCountdownStr(formatCountdownTime(0));
                                mView.showCountdownExpireDialog();
                            }
                        }
                    });
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds, e.g. 3725 gives 01:02:05. Hours are not
     * wrapped, so 90000 gives 25:00:00.
     */
    private String formatCountdownTime(long countDownSec) {
        long second = countDownSec % 60;
        long minute = countDownSec / 60;
        long showMinite = minute % 60;
        long showHour = minute / 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", showHour, showMinite, second);
    }

    @Override
    public void startShot(ArrayList<RecyclerEntity> shotList, int i) {
        RecyclerEntity entity = shotList.get(i);
        // A slot with no payload is the "add picture" placeholder that initOptionalPic appends.
        if (entity.t == null) {
            toTakeAddPic();
        } else if (entity.t != null) {
            PicEntity picEntity = ((PicEntity) entity.t);
            TaskFile taskFile = picEntity.getTaskFile();
            ShotPlanItem item = picEntity.getShotPlanItem();
            // With no task file the slot has not been shot yet and opens the camera; otherwise the
            // existing file is opened for review. Both checks treat type 2 as video.
            if (taskFile == null) {
                // type 2 is a video item
                if (item.getItype().intValue() == 2) {
                    mView.intoShotVideo(shotList, speedOrderDetail.getGid(), i);
                } else {
                    mView.intoShotPic(shotList, speedOrderDetail.getGid(), i);
                }
            } else {
                if (taskFile.getType().intValue() == 2) {
                    this.mView.checkVideo(speedOrderDetail.getGid(), entity);
                } else {
                    mView.checkPic(shotList, speedOrderDetail.getGid(), i);
                }
            }
        }

    }

    @Override
    public void submit() {
        ArrayList<String> itemList = new ArrayList<String>();
        String gid = speedOrderDetail.getGid();
        // checkTaskFiles fills itemList, and whatever it adds is joined into the message shown by
        // showErrorMsg. The order is saved before moving to upload so the remark survives.
        if (OrderStateCheck.checkTaskFiles(itemList, gid, shotPlan.getId(), AccountManager.getAccount())) {
            saveOrder();
            mView.intoUpload(speedOrderDetail.getGid(), speedOrderDetail.getId());
        } else {
            showErrorMsg(itemList);
        }
    }

    @Override
    public void onBack() {
        saveOrder();
    }

    private void saveOrder() {
        String gid;
        // A new SpeedOrder is built each time instead of being loaded, so only the fields set here
        // are passed to the repository for this gid.
        SpeedOrder order = new SpeedOrder();
        order.setTradeId(speedOrderDetail.getId());
        gid = speedOrderDetail.getGid();
        order.setGid(gid);
        order.setIstate(103);
        order.setShot_remark(mView.getRemark());
        order.setIsMultiple(false);
        order.setIsMultipleHight(false);
        speedCarOrderRepository.saveSpeedCarOrder(order);
    }

    private void showErrorMsg(List<String> errorItem) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("咕咕鸽提醒您，您还有以下资料未完善哦~请完善后再提交: ");
        // Items are joined with a full-width comma and none follows the last one. An empty list
        // shows only the lead text.
        for (int i = 0; i < errorItem.size(); i++) {
            stringBuffer.append(errorItem.get(i));
            if (i < errorItem.size() - 1) {
                stringBuffer.append("，");
            }
        }
        mView.showToast(stringBuffer.toString(), R.mipmap.icon_fail);
    }

    /**
     * Builds an optional, non-local picture item (need 0, type 1) for the next extra photo. Its
     * number continues after the last extra, e.g. two extras with the last sn 12 give sn 13 and a
     * name suffix of 3. With no extras it follows the plan's highest sn.
     */
    private ShotPlanItem getTakeShotItem(List<TaskFile> list) {
        ShotPlanItem item = new ShotPlanItem();
        item.setIneed(0);

        item.setName("附图" + (list.size() + 1));
        item.setIslocal(0);
        item.setItype(1);
        if (list.size() > 0) {
            item.setSn(list.get(list.size() - 1).getSn() + 1);
        } else {
            item.setSn(shotPlanDatabase.getShotPlanMaxSnById(AccountManager.getUserId(), speedOrderDetail.getFull_shotplanid()) + 1);
        }
        return item;
    }

    private void toTakeAddPic() {
        // A null or empty result is treated the same and the new item starts after the plan's
        // highest sn.
        List<TaskFile> list = Injector.provideRepository(RejectOrderRepository.class).getExtraSelectPhotoList(AccountManager.getUserId(), getSimulateOrder());
        ShotPlanItem item;
        if (list != null && list.size() > 0) {
            item = getTakeShotItem(list);
        } else {
            item = getTakeShotItem(new ArrayList<TaskFile>());
        }
        PicEntity entity = new PicEntity().setShotPlanItem(item);
        RecyclerEntity recyclerEntity = new RecyclerEntity(entity);
        ArrayList<RecyclerEntity> shotList = new ArrayList<>();
        shotList.add(recyclerEntity);
        // The camera screen gets a one-item list, so index 0 is the new slot.
        mView.intoShotPic(shotList, speedOrderDetail.getGid(), 0);

    }

    private void initVideo() {
        List<ShotPlanItem> video = shotPlanDatabase.getVideos(shotPlan);
        ArrayList<RecyclerEntity> shotList = getPicList(video);
        mView.setVideo(shotList);

    }


    /**
     * Rebuilds a plan item from a stored extra photo so it can be shown alongside the plan's own
     * items, with its need flag, name, type and sn copied over.
     */
    private ShotPlanItem getAddItemShotPlanItem(TaskFile taskFile) {
        ShotPlanItem item = new ShotPlanItem();
        item.setIneed(taskFile.getNeed());
        item.setName(taskFile.getName());
        item.setIslocal(0);
        item.setItype(taskFile.getType());
        item.setSn(taskFile.getSn());
        return item;

    }

    private void initOptionalPic() {
        List<ShotPlanItem> attachPictures = shotPlanDatabase.getAttachPictures(shotPlan);
        ArrayList<RecyclerEntity> optionalList = getPicList(attachPictures);
        // Extra photos are allowed only when the plan's maxAdd is positive; otherwise only the
        // plan's attached pictures are listed.
        if (shotPlan.getMaxAdd() > 0) {
            List<TaskFile> list = Injector.provideRepository(RejectOrderRepository.class).getExtraSelectPhotoList(AccountManager.getUserId(), getSimulateOrder());
            if (list != null && list.size() > 0) {
                for (TaskFile taskFile : list) {
                    RecyclerEntity entity = new RecyclerEntity(
                            new PicEntity().
                                    setShotPlanItem(getAddItemShotPlanItem(taskFile)).
                                    setTaskFile(taskFile));
                    optionalList.add(entity);
                }
            }
            // empty entry acts as the "add picture" slot
            if (list == null || list.size() < shotPlan.getMaxAdd()) {
                RecyclerEntity entity = new RecyclerEntity(null);
                optionalList.add(entity);
            }
        }
        mView.setOptionalList(optionalList);
    }

    /**
     * Only the plan id and gid are set, which are the fields this repository query is given to
     * find the order's extra photos.
     */
    private CarOrder getSimulateOrder() {
        CarOrder order = new CarOrder();
        order.setPlanid(speedOrderDetail.getFull_shotplanid());
        order.setGid(speedOrderDetail.getGid());
        return order;
    }

    private void initMustPic() {
        List<ShotPlanItem> shotPlanItems = shotPlanDatabase.getMustPictures(shotPlan);
        ArrayList<RecyclerEntity> shotList = getPicList(shotPlanItems);
        mView.setMustList(shotList);


    }


    /**
     * Pairs each plan item with the task file stored for this gid and the item's sn. A null lookup
     * leaves the slot in the not-yet-shot state that startShot tests for. A null or empty input
     * gives an empty list.
     */
    private ArrayList<RecyclerEntity> getPicList(List<ShotPlanItem> carFile) {
        ArrayList<RecyclerEntity> shotList = new ArrayList<>();
        if (carFile != null && carFile.size() > 0) {
            for (ShotPlanItem item : carFile) {
                RecyclerEntity entity = new RecyclerEntity(
                        new PicEntity().setShotPlanItem(item).setTaskFile(
                                taskFileDatabase.getEntityBySn(speedOrderDetail.getGid(), item.getSn())));
                shotList.add(entity);
            }
        }
        return shotList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes the countdown so no tick updates the view after it is destroyed.
        mCompositeDisposable.clear();
    }
}
