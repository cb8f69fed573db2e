/*
 * Builds the photo and video lists for a speed-evaluation order's shooting screen and routes taps
 * to capture, viewing or adding extra photos. onStart fetches the repositories, and initData loads
 * the order from the intent's "GID" extra and starts an expiry countdown. refresh then rebuilds
 * all four lists from the order's shot plan and stored task files and passes them to the view. The
 * required and attached lists back the index lookups used when an existing photo is viewed, while
 * picDatas is the flat header-plus-item list shown on screen. submit sends the order and opens the
 * upload screen on success.
 */
package com.calvitia.ecar.module.speedevaluate.maplist;

import android.view.View;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.OrderStateCheck;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.app.DownUtils;

import java.util.ArrayList;
import java.util.List;

public class MapListPresenter extends MapListContract.Presenter {

    private SpeedCarOrderRepository speedCarOrderRepository;

    private ShotPlanDatabase shotPlanDatabase;
    private SpeedOrder speedOrder;

    /**
     * Flat list shown in the picture grid: header rows, required items, attached items,
     * extra-photo items and possibly a trailing null-content add row.
     */
    private ArrayList<RecyclerEntity> picDatas;
    // 必添图片
    private ArrayList<RecyclerEntity> mustPicDatas;
    /**
     * Attached plan items plus the extra photos appended by addHideItem; used for viewer positions
     * when a task file's need is not 1.
     */
    private ArrayList<RecyclerEntity> attachPicDatas;

    /**
     * One header row followed by the plan's video items.
     */
    private ArrayList<RecyclerEntity> videoDatas;

    @Override
    protected void onStart() {
        // Must run before initData and refresh, which both use these repositories.
        shotPlanDatabase = Injector.provideRepository(ShotPlanDatabase.class);
        speedCarOrderRepository = Injector.provideRepository(SpeedCarOrderRepository.class);
    }

    @Override
    public void initData() {
        // The lists are created here, so refresh must come after initData or its clear() calls
        // have no lists to work on.
        picDatas = new ArrayList<>();
        mustPicDatas = new ArrayList<>();
        attachPicDatas = new ArrayList<>();
        videoDatas = new ArrayList<>();

        String gid = mView.getMyActivity().getIntent().getStringExtra("GID");

        speedOrder = speedCarOrderRepository.getOrder(gid);

        // Milliseconds left until the order's end time; this is zero or negative if the end has
        // passed, and it is handed to the countdown as is.
        long time =  speedOrder.getEndTime() - System.currentTimeMillis();

        DownUtils.startDownCount(time, new DownUtils.CountDownListener() {
            @Override
            public void complete() {
                // The view may already be detached when the countdown ends.
                if (mView == null) return;
                mView.showErrorDialog("该订单已过期，请重新创建");
            }
        });
    }

    private void checkView(ShotPlan shotPlan) {
        if(!shotPlan.getIsRemark()) {
            mView.setRemarkVisible(View.GONE);
        } else {
            mView.setRemarkVisible(View.GONE);
        }
    }

    @Override
    public void refresh() {
        // Clearing first keeps repeated refreshes from duplicating rows.
        picDatas.clear();
        mustPicDatas.clear();
        attachPicDatas.clear();
        videoDatas.clear();

        ShotPlan shotPlan = shotPlanDatabase.getShotPlansById(speedOrder.getUserId(), speedOrder.getPlanid());
        if(shotPlan == null) {
            mView.showErrorDialog("您所选中的方案不存在");
            return;
        }

        // Required section header shows the count of image task files with flag 1 against the
        // number of required items; the whole section is skipped when the plan has none.
        addList(R.string.file_list_must_image_tip,
                speedCarOrderRepository.getTaskFileNum(speedOrder.getGid(), TaskFile.Type.FILE_TYPE_IMAGE, 1),
                shotPlanDatabase.getMustPictures(shotPlan), 0);
        mustPicDatas.addAll(getPicList(shotPlanDatabase.getMustPictures(shotPlan)));

        // The attached header total also includes extras already taken, e.g. 3 plan items and 2
        // extras give a total of 5.
        addList(R.string.file_list_attach_image_tip,
                speedCarOrderRepository.getTaskFileNum(speedOrder.getGid(), TaskFile.Type.FILE_TYPE_IMAGE, 0),
                shotPlanDatabase.getAttachPictures(shotPlan), getAddItemSize());
        attachPicDatas.addAll(getPicList(shotPlanDatabase.getAttachPictures(shotPlan)));

        // Only plan items are in attachPicDatas at this point, so with no attached plan items but
        // extras allowed, a lone header is added whose two numbers both come from the extra-photo
        // count.
        if(attachPicDatas.size() <= 0 && speedOrder.getMaxAdd() > 0) {
            picDatas.add(new RecyclerEntity(true,
                    getPicCount(R.string.file_list_attach_image_tip, getAddItemSize(), getAddItemSize())));
        }

        // Added after the sections so extras and the add row follow the attached items.
        addHideItem();
        mView.setPicData(picDatas);

        addVideos(shotPlan);
        mView.setVideoData(videoDatas);

        checkView(shotPlan);

        mView.setRemark(speedOrder.getShot_remark());
    }

    //添加附加隐藏项
    private void addHideItem() {

        // Extras only exist when the order allows some; each saved extra then becomes a row in
        // both picDatas and attachPicDatas.
        if(speedOrder.getMaxAdd() > 0) {
            List<TaskFile> taskFiles = speedCarOrderRepository.getExtraSelectPhotoList(AccountManager.getUserId(), speedOrder);

            if(taskFiles != null && taskFiles.size() > 0) {
                for(TaskFile taskFile : taskFiles) {

                    RecyclerEntity pic = new RecyclerEntity(new PicEntity().setShotPlanItem(getAddItemShotPlanItem(taskFile)).setTaskFile(taskFile));
                    picDatas.add(pic);
                    attachPicDatas.add(pic);
                }
            }
            // A null-content row acts as the add button and appears while fewer extras than
            // getMaxAdd exist, e.g. max 3 with 2 taken adds it, and 3 taken does not.
            if(taskFiles == null || taskFiles.size() < speedOrder.getMaxAdd()) {
                picDatas.add(new RecyclerEntity(null));
            }
        }
    }

    private void addVideos(ShotPlan shotPlan) {
        //视频
        List<RecyclerEntity> videos = getPicList(shotPlanDatabase.getVideos(shotPlan));

        // Header counts video task files with flag 1 against all video items, and it is added even
        // when the plan has no videos.
        videoDatas.add(new RecyclerEntity(true,
                getPicCount(R.string.file_list_video_tip, speedCarOrderRepository.getTaskFileNum(speedOrder.getGid(), TaskFile.Type.FILE_TYPE_VIDEO.intValue(), 1),
                        videos.size())));
        videoDatas.addAll(videos);
    }

    @Override
    public void submit() {
        // Nothing is sent unless the order passes the state check.
        if(OrderStateCheck.checkSpeedOrder(speedOrder, mView.getMyActivity())) {
            LoadingDialogUtils.show(mView.getMyActivity(), "提交中...");

            // The loading dialog is dismissed on both outcomes; success opens upload with the
            // returned gid and trade id.
            speedCarOrderRepository.createOrderAI(speedOrder, new EmptyDataCallback<SpeedOrder>() {
                @Override
                public void onSuccess(SpeedOrder data) {
                    if(mView == null)
                        return;

                    LoadingDialogUtils.dismiss(mView.getMyActivity());
                    mView.intoUpload(data.getGid(), data.getTradeId());
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if(mView == null)
                        return;

                    LoadingDialogUtils.dismiss(mView.getMyActivity());
                }
            });
        }
    }

    @Override
    public void startTakePic(RecyclerEntity recyclerEntity) {

        // Taps on header rows do nothing.
        if(!recyclerEntity.isHeader) {

            // 添加附加照片
            if(recyclerEntity.t == null) {
                // Null content is the add row created by addHideItem.
                toTakeAddPic();
            } else if(recyclerEntity.t != null) {
                PicEntity picEntity = (PicEntity) recyclerEntity.t;
                TaskFile taskFile = picEntity.getTaskFile();
                ShotPlanItem shotPlanItem = picEntity.getShotPlanItem();
                // No task file means the item is not shot yet: itype 2 opens video capture over
                // the video list, and anything else opens photo capture over the picture list, at
                // the tapped row's last position.
                if(taskFile == null) {
                    if(shotPlanItem.getItype().intValue() == 2) {
                        mView.intoShotVideo(videoDatas, speedOrder.getGid(), videoDatas.lastIndexOf(recyclerEntity));
                    } else
                        mView.intoShotPic(picDatas, speedOrder.getGid(), picDatas.lastIndexOf(recyclerEntity));

                } else {
                    // An existing file opens a viewer: type 2 shows the video alone, and photos
                    // open within the required or attached list chosen by need, at the matching sn
                    // position.
                    if(taskFile.getType().intValue() == 2) {
                        mView.checkVideo(speedOrder.getGid(), recyclerEntity);
                    } else {
                        mView.checkPic(selectPicList(taskFile), speedOrder.getGid(), getIndex(taskFile));
                    }
                }
            }
        }

    }

    @Override
    public void onFinish() {
        mView.getMyActivity().finish();
    }

    @Override
    public void saveRemark() {

    }

    private void toTakeAddPic() {
        // The new extra item is shot alone, in a one-item list at index 0.
        List<TaskFile> taskFileAddList = speedCarOrderRepository.getExtraSelectPhotoList(AccountManager.getUserId(), speedOrder);

        ShotPlanItem addPicItem = (taskFileAddList != null && taskFileAddList.size() > 0) ? getTakeShotItem(taskFileAddList) :
                getTakeShotItem(new ArrayList<TaskFile>());
        RecyclerEntity recyclerEntity = new RecyclerEntity(new PicEntity().setShotPlanItem(addPicItem));
        ArrayList<RecyclerEntity> list = new ArrayList<>();
        list.add(recyclerEntity);
        mView.intoShotPic(list, speedOrder.getGid(), 0);
    }

    // 获取下一个拍摄项
    private ShotPlanItem getTakeShotItem(List<TaskFile> taskFileAddList) {

        // Built as a non-required, non-local image item named by its ordinal, e.g. with two extras
        // taken it is named 附图3.
        ShotPlanItem shotPlanItem = new ShotPlanItem();
        shotPlanItem.setIneed(0);
        shotPlanItem.setName("附图" + (taskFileAddList.size() + 1));
        shotPlanItem.setIslocal(0);
        shotPlanItem.setItype(1);
        // sn follows the last extra's sn, and the first extra continues after the plan's highest
        // sn, e.g. a maximum of 12 gives 13.
        if(taskFileAddList.size() > 0) {
            shotPlanItem.setSn(taskFileAddList.get(taskFileAddList.size() - 1).getSn() + 1);
        } else {
            shotPlanItem.setSn(shotPlanDatabase.getShotPlanMaxSnById(AccountManager.getUserId(),
                    speedOrder.getPlanid()) + 1);
        }
        return shotPlanItem;
    }

    // 添加项对应的shotPlanItem
    private ShotPlanItem getAddItemShotPlanItem(TaskFile data) {
        // Rebuilds a plan item from a saved extra photo so the extra can sit in the lists like a
        // plan row.
        ShotPlanItem shotPlanItem = new ShotPlanItem();
        shotPlanItem.setIneed(data.getNeed());
        shotPlanItem.setName(data.getName());
        shotPlanItem.setIslocal(0);
        shotPlanItem.setItype(data.getType());
        shotPlanItem.setSn(data.getSn());
        return shotPlanItem;
    }

    private int getIndex(TaskFile data) {

        // need 1 selects the required list and any other value the attached list, matching
        // selectPicList so the index fits the list passed to the viewer.
        return getPosition(data, data.getNeed().equals(Integer.valueOf(1)) ? mustPicDatas : attachPicDatas);
    }

    // 添加项的位置
    private int getPosition(TaskFile taskFile, ArrayList<RecyclerEntity> recyclerEntities) {
        // Returns the last row whose task file sn matches, or 0 when nothing matches or the list
        // is empty.
        int result = 0;
        if(recyclerEntities != null && recyclerEntities.size() > 0) {
            for(int i = 0; i < recyclerEntities.size(); i ++) {
                // Both candidate lists hold only PicEntity rows, so the cast applies to every
                // entry; rows not yet shot have no task file and are passed over.
                TaskFile taskFile1 = ((PicEntity) recyclerEntities.get(i).t).getTaskFile();
                if(taskFile1 != null && taskFile.getSn().equals(taskFile1.getSn())) {
                    result = i;
                }
            }
        }

        return result;
    }

    private ArrayList<RecyclerEntity> selectPicList(TaskFile data) {
        return data.getNeed().equals(Integer.valueOf(1)) ? mustPicDatas : attachPicDatas;
    }

    private void addList(int title, int num, List<ShotPlanItem> shotPlanItems, int count) {
        List<RecyclerEntity> mustList = getPicList(shotPlanItems);

        if(mustList != null && mustList.size() > 0) {
            // Header total is the plan items plus count; the section, header included, is dropped
            // when the plan gives no items.
            picDatas.add(new RecyclerEntity(true, getPicCount(title, num, mustList.size() + count)));
            picDatas.addAll(mustList);
        }
    }

    private String getPicCount(int title, int num, int count) {
        // The title resource is a format string that takes the taken count and then the total.
        return String.format(mView.getMyActivity().getString(title), num, count);
    }

    private List<RecyclerEntity> getPicList(List<ShotPlanItem> shotPlanItems) {
        List<RecyclerEntity> recyclerEntities = new ArrayList<>();

        if(shotPlanItems.size() > 0) {
            for(ShotPlanItem shotPlanItem : shotPlanItems) {
                // Each plan item is paired with the order's task file of the same sn; a null file
                // marks the item as not yet shot, which is how startTakePic treats it.
                TaskFile taskFile = speedCarOrderRepository.getTaskFile(speedOrder.getGid(), shotPlanItem.getSn());
                recyclerEntities.add(new RecyclerEntity(new PicEntity().setShotPlanItem(shotPlanItem).setTaskFile(taskFile)));
            }
        }

        return recyclerEntities;
    }

    /**
     * Counts saved extra photos for this order on each call, or 0 when the repository returns
     * null.
     */
    public int getAddItemSize() {
        List<TaskFile> taskFiles = speedCarOrderRepository.getExtraSelectPhotoList(AccountManager.getUserId(), speedOrder);

        return taskFiles != null ? taskFiles.size() : 0;
    }

    public final static int REQUEST_CODE_LOCATION = 0x1111;
}
