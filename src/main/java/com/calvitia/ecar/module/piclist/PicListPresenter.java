/*
 * Presents one car order's shooting task, loading the order by the GID passed in the launching
 * Intent. It builds a combined picture grid from the shot plan's must and attach items, each
 * paired with its stored task file. Extra photos and an add placeholder are appended to that grid,
 * and videos go in their own list. Taps on items are routed to shooting or viewing, and remarks,
 * offline options and accident type are written onto the in-memory order. The order is persisted
 * only in onFinish. onStart must run before initData, and initData before refresh, since later
 * steps use the repositories and lists these create.
 */
package com.calvitia.ecar.module.piclist;

import android.content.Intent;
import android.view.View;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.OfflineTestUtils;
import com.calvitia.ecar.auxiliary.OrderStateCheck;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.offlineoption.OfflineOptionActivity;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.RejectOrderRepository;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DownUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PicListPresenter extends PicListContract.Presenter {

  @Override
  protected void onStart() {
    // All repositories are fetched here, and every later method depends on them.
    orderDatabase = Injector.provideRepository(OrderDatabase.class);
    shotPlanDatabase = Injector.provideRepository(ShotPlanDatabase.class);
    carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
    rejectOrderRepository = Injector.provideRepository(RejectOrderRepository.class);
  }

  private CarOrder carOrder;
  private OrderDatabase orderDatabase;
  private ShotPlanDatabase shotPlanDatabase;
  private CarOrderRepository carOrderRepository;
  private RejectOrderRepository rejectOrderRepository;
  private int entrance;

  /**
   * picDatas is the grid with header rows mixed in. mustPicDatas and attachPicDatas hold only item
   * entries by category, for index lookups. videoDatas holds one header followed by the videos.
   */
  private ArrayList<RecyclerEntity> picDatas, mustPicDatas, attachPicDatas, videoDatas;//图片列表
  private ArrayList<ExamplesImg> examplesImgs;//示例图数据
  private ArrayList<Testing> optionDatas;//线下检测的配置

  @Override
  public void initData() {
    // Created once per initData call; refresh only clears and refills these same instances.
    picDatas = new ArrayList<>();
    mustPicDatas = new ArrayList<>();
    attachPicDatas = new ArrayList<>();
    videoDatas = new ArrayList<>();
    Intent intent = mView.getMyActivity().getIntent();
    String gid = intent.getStringExtra("GID");
    // Defaults to 0 when absent, and selects which exit path onFinish takes.
    entrance = intent.getIntExtra("entrance", 0);
    examplesImgs = (ArrayList<ExamplesImg>) intent.getSerializableExtra("EXAMPLE_LIST");
    carOrder = orderDatabase.getEntityByGid(gid);
    addOfflineConfig();
    // Delay is end time minus now; an order ending 60000 ms from now shows the expiry dialog after
    // about 60 seconds.
    DownUtils.startDownCount(carOrder.getEndTime() - System.currentTimeMillis(), new DownUtils.CountDownListener() {
      @Override
      public void complete() {
        // The callback can fire after the view is gone, so a null view ends it quietly.
        if (mView == null) return;
        mView.showErrorDialog("该订单已过期，请重新创建");
      }
    });
    mView.setAccidentType(carOrder.getAccidentType());
  }

  /**
   * The shot plan's remark flag alone decides whether the remark group is shown.
   */
  private void checkView(ShotPlan shotPlan) {
    if (!shotPlan.getIsRemark()) mView.setRemarkVisible(View.GONE);
    else mView.setRemarkVisible(View.VISIBLE);
  }

  @Override
  public void refresh() {
    picDatas.clear();
    mustPicDatas.clear();
    attachPicDatas.clear();
    videoDatas.clear();
    ShotPlan shotPlan = shotPlanDatabase.getShotPlansById(carOrder.getUserId(), carOrder.getPlanid());

    // The header shows images already taken with need flag 1 against the plan's must count. For
    // example, 2 taken of 3 items formats as 2 and 3.
    addList(R.string.file_list_must_image_tip, carOrderRepository.getTaskFileNum(carOrder.getGid(), TaskFile.Type.FILE_TYPE_IMAGE, 1),
        shotPlanDatabase.getMustPictures(shotPlan), 0);
    mustPicDatas.addAll(getPicList(shotPlanDatabase.getMustPictures(shotPlan)));

    // The total adds the extra photos to the plan items; 2 attach items plus 1 extra photo gives a
    // total of 3.
    addList(R.string.file_list_attach_image_tip, carOrderRepository.getTaskFileNum(carOrder.getGid(), TaskFile.Type.FILE_TYPE_IMAGE, 0),
        shotPlanDatabase.getAttachPictures(shotPlan), getAddItemSize());
    attachPicDatas.addAll(getPicList(shotPlanDatabase.getAttachPictures(shotPlan)));

    // attachPicDatas holds only plan items at this point. If the plan has none, addList wrote no
    // attach header, so one is added here when extras are allowed.
    if (!(attachPicDatas.size() > 0) && carOrder.getMaxAdd() > 0) {
      picDatas.add(new RecyclerEntity(true, getPicCount(R.string.file_list_attach_image_tip, getAddItemSize(), getAddItemSize())));
    }

    // Extras and the placeholder are added after the headers so they follow the attach section.
    addHideItem();
    mView.setPicData(picDatas);
    addVideos(shotPlan);
    mView.setVideoData(videoDatas);
    checkView(shotPlan);
    mView.setRemark(carOrder.getShot_remark());
    OrderStateCheck.checkNewOrder(mView.getMyActivity(), carOrder, false);
    // Writes the offline options back onto the order, then has the view redraw them.
    updataCheck();
  }

  /**
   * A null account flag counts as false. When it is on, the order's stored JSON is reused;
   * otherwise the service defaults are built and stored on the order so later loads reuse them.
   */
  private void addOfflineConfig() {
    if (AccountManager.getAccount().getIs_accidentCheck() != null && AccountManager.getAccount().getIs_accidentCheck()) {
      if (StringUtils.isBlank(carOrder.getNewOfflineConfigContent())) {//没有离线检测内容
        optionDatas = OfflineTestUtils.processDataForService(OfflineTestUtils.getServiceJson());
        carOrder.setNewOfflineConfigContent(GsonUtils.getInstance().toJson(optionDatas));
      } else {
        optionDatas = OfflineTestUtils.processDataforCarOrder(carOrder.getNewOfflineConfigContent());
      }
      mView.setOfflineTextVisible(true);
    } else {
      mView.setOfflineTextVisible(false);
    }
    // Options go to the view only when some exist.
    if (optionDatas != null && optionDatas.size() > 0) mView.setOptions(optionDatas);
  }

  private void refreshOption() {
    mView.refreshOption();
  }

  /**
   * Each extra photo becomes an attach entry with a ShotPlanItem built from its task file. A
   * null-content entry serves as the add placeholder while extras number fewer than maxAdd. With
   * maxAdd 3, two extras add a placeholder and three do not.
   */
  private void addHideItem() {
    if (carOrder.getMaxAdd() > 0) {
      List<TaskFile> list = rejectOrderRepository.getExtraSelectPhotoList(AccountManager.getUserId(), carOrder);
      if (list != null && list.size() > 0) {
        for (TaskFile taskFile : list) {
          RecyclerEntity recyclerEntity = new RecyclerEntity(new PicEntity().setShotPlanItem(getAddItemShotPlanItem(taskFile)).setTaskFile(taskFile));
          picDatas.add(recyclerEntity);
          attachPicDatas.add(recyclerEntity);
        }
      }
      if (list == null || list.size() < carOrder.getMaxAdd()) {
        picDatas.add(new RecyclerEntity(null));
      }
    }
  }

  /**
   * The video header is added even when the plan has no videos; it shows recorded videos against
   * planned ones.
   */
  private void addVideos(ShotPlan shotPlan) {
    List<RecyclerEntity> videoList = getPicList(shotPlanDatabase.getVideos(shotPlan));
    videoDatas.add(new RecyclerEntity(true, getPicCount(R.string.file_list_video_tip,
        carOrderRepository.getVideoNum(carOrder.getGid(), TaskFile.Type.FILE_TYPE_VIDEO), videoList.size())));
    videoDatas.addAll(videoList);
  }

  @Override
  public void submit() {
    // Submission runs only in online login mode; any other mode just shows a toast.
    if (Account.LOGIN_MODEL_ONLINE.equals(AccountManager.getLoginModel())) {
      submitTask();
    } else {
      mView.showToast("请登录在线模式提交任务", R.mipmap.icon_fail);
    }
  }

  private void submitTask() {
    // Passing true here lets the state check decide whether to submit. The loading dialog is
    // dismissed in both callbacks.
    if (OrderStateCheck.checkNewOrder(mView.getMyActivity(), carOrder, true)) {
      LoadingDialogUtils.show(mView.getMyActivity(), "提交中...");
      carOrderRepository.addCarOrder350(carOrder, new EmptyDataCallback<CarOrder>() {
        @Override
        public void onSuccess(CarOrder carOrder) {
          if (mView == null) return;
          LoadingDialogUtils.dismiss(mView.getMyActivity());
          // This carOrder is the callback's argument, which shadows the field, so the GID comes
          // from the returned order.
          mView.intoUpload(carOrder.getGid());
        }

        @Override
        public void onError(Throwable t) {
          super.onError(t);
          if (mView == null) return;
          LoadingDialogUtils.dismiss(mView.getMyActivity());
        }
      });
    }
  }

  @Override
  public void startTakePic(RecyclerEntity entity) {
    // Headers are ignored. Null content means the add placeholder, and no task file means not yet
    // shot, so shooting opens. Otherwise the existing file opens for viewing.
    if (!entity.isHeader) {
      if (entity.t == null) toTakeAddPic();
      else if (entity.t != null) {
        PicEntity picEntity = (PicEntity) entity.t;
        TaskFile taskFile = picEntity.getTaskFile();
        ShotPlanItem shotPlanItem = picEntity.getShotPlanItem();
        if (taskFile == null) {
          if (shotPlanItem.getItype() == 2) {
            // lastIndexOf finds the entry's position inside the list handed over, so the index
            // matches that list.
            mView.intoShotVideo(videoDatas, carOrder.getGid(), videoDatas.lastIndexOf(entity));
          } else {
            mView.intoShotPic(picDatas, carOrder.getGid(), picDatas.lastIndexOf(entity), examplesImgs);
          }
        } else {
          if (taskFile.getType() == AppConstant.SHOT_TYPE.VIDEO) {//视频
            mView.checkVideo(carOrder.getGid(), entity);
          } else {
            mView.checkPic(selectPicList(taskFile), carOrder.getGid(), getIndex(taskFile), examplesImgs);
          }
        }
      }
    }
  }

  @Override
  public void onFinish() {
    // Remarks, offline options and accident type live only on the in-memory order until this save.
    orderDatabase.saveCarOrder(carOrder);
    if (entrance == 0)
      mView.onBack(AccountManager.getAccount().getOrderValidTime());
    else mView.getMyActivity().finish();
  }

  @Override
  public void saveRemark() {
    // Copies both remark texts onto the order; they are stored only when onFinish saves it.
    carOrder.setShot_remark(mView.getRemark());
    carOrder.setCar_remark(mView.getCarRemark());
  }

  @Override
  public void checkState() {
    // The order is deleted only when it carries a non-blank pre-trade id.
    if (!StringUtils.isBlank(carOrder.getPreTradeId())) {
      carOrderRepository.deleteCarOrder(carOrder);
    }
  }

  @Override
  public void updataCheck() {
    // Saving comes first so the stored JSON matches what the view then redraws.
    saveOfflineOption();
    refreshOption();
  }

  @Override
  public void intoOfflineCheck(Testing testing) {
    OfflineOptionActivity.into(mView.getMyActivity(), testing, 4370, carOrder);
  }

  @Override
  public void saveOption(Testing testing) {
    // Only the first option whose stype matches, ignoring case, is updated in place. With no match
    // nothing changes, but the view still refreshes.
    for (Testing testingLocal : optionDatas) {
      if (testingLocal.getStype().equalsIgnoreCase(testing.getStype())) {
        testingLocal.getList().clear();
        testingLocal.getList().addAll(testing.getList());
        testingLocal.setCheck(testing.isCheck());
        break;
      }
    }
    updataCheck();
  }

  @Override
  public void saveAccidentTypeCarType(Testing.Item item) {
    // Checked options are joined with commas. If options A and C are checked the result is "A,C",
    // and with none checked an empty string is stored.
    ArrayList<Testing.Item.Option> list = item.getOptions();
    StringBuilder choiceText = new StringBuilder();
    for (Testing.Item.Option op : list) {
      if (op.isChecked) {
        choiceText.append(op.option);
        choiceText.append(",");
      }
    }
    // The blank check keeps deleteCharAt from running on an empty builder, where index -1 would
    // throw.
    if (!StringUtils.isBlank(choiceText.toString()))
      choiceText.deleteCharAt(choiceText.length() - 1);
    carOrder.setAccidentType(choiceText.toString());
    mView.setAccidentType(choiceText.toString());
  }

  @Override
  public void showAccidentDialog() {
    mView.showOptionDialog(getOptionItem());
  }

  public static final int REQUEST_CODE_LOCATION = 0x1111;

  /**
   * Four fixed options are built, and any whose text appears in the order's comma-joined accident
   * type is pre-checked. This reverses the joining done in saveAccidentTypeCarType.
   */
  private Testing.Item getOptionItem() {
    Testing.Item item = new Testing.Item();
    item.setScase("事故类型");
    ArrayList<Testing.Item.Option> list = new ArrayList<>();
    Testing.Item.Option op = new Testing.Item.Option();
    op.setOption("正常");
    Testing.Item.Option op2 = new Testing.Item.Option();
    op2.setOption("水泡车");
    Testing.Item.Option op3 = new Testing.Item.Option();
    op3.setOption("火烧车");
    Testing.Item.Option op4 = new Testing.Item.Option();
    op4.setOption("事故车");
    list.add(op);
    list.add(op2);
    list.add(op3);
    list.add(op4);
    item.setOptions(list);
    String text = carOrder.getAccidentType();
    if (!StringUtils.isBlank(text)) {//如果有，就标记选中
      List<String> accidentItems = Arrays.asList(text.split(","));
      for (Testing.Item.Option op5 : list) {
        if (accidentItems.contains(op5.getOption())) {
          op5.setChecked(true);
        }
      }
    }
    return item;
  }


  private void saveOfflineOption() {
    // Uses the same account-flag test as addOfflineConfig, so the JSON is written only when
    // offline checking is on.
    if (AccountManager.getAccount().getIs_accidentCheck() != null && AccountManager.getAccount().getIs_accidentCheck()) {
      carOrder.setNewOfflineConfigContent(GsonUtils.getInstance().toJson(optionDatas));
    }
  }


  /**
   * Opens shooting with a single new item, so index 0 always points at it.
   */
  private void toTakeAddPic() {
    List<TaskFile> list = rejectOrderRepository.getExtraSelectPhotoList(AccountManager.getUserId(), carOrder);
    ShotPlanItem shotPlanItem;
    if (list != null && list.size() > 0) {
      shotPlanItem = getTakeShotItem(list);
    } else {
      shotPlanItem = getTakeShotItem(new ArrayList<>());
    }
    RecyclerEntity entity = new RecyclerEntity(new PicEntity().setShotPlanItem(shotPlanItem));
    ArrayList<RecyclerEntity> list2 = new ArrayList<>();
    list2.add(entity);
    mView.intoShotPic(list2, carOrder.getGid(), 0, examplesImgs);
  }

  /**
   * The name suffix is the extra count plus one. Sn follows the last extra's sn, or the plan's
   * maximum sn when there are no extras. Extras with sn 20 and 21 give sn 22 and suffix 3.
   */
  private ShotPlanItem getTakeShotItem(List<TaskFile> list) {
    ShotPlanItem shotPlanItem = new ShotPlanItem();
    shotPlanItem.setIneed(0);
    shotPlanItem.setName("附图" + (list.size() + 1));
    shotPlanItem.setIslocal(0);
    shotPlanItem.setItype(1);
    if (list.size() > 0) {
      shotPlanItem.setSn(list.get(list.size() - 1).getSn() + 1);
    } else
      shotPlanItem.setSn(shotPlanDatabase.getShotPlanMaxSnById(AccountManager.getUserId(), carOrder.getPlanid()) + 1);
    return shotPlanItem;
  }

  /**
   * Copies the task file's need, name, type and sn, so the extra shows like a plan item.
   */
  private ShotPlanItem getAddItemShotPlanItem(TaskFile taskFile) {
    ShotPlanItem shotPlanItem = new ShotPlanItem();
    shotPlanItem.setIneed(taskFile.getNeed());
    shotPlanItem.setName(taskFile.getName());
    shotPlanItem.setIslocal(0);
    shotPlanItem.setItype(taskFile.getType());
    shotPlanItem.setSn(taskFile.getSn());
    return shotPlanItem;
  }

  /**
   * A need value of 1 selects the must list, and any other value the attach list, matching
   * selectPicList.
   */
  private int getIndex(TaskFile taskFile) {
    return getPosition(taskFile, taskFile.getNeed().equals(1) ? mustPicDatas : attachPicDatas);
  }

  /**
   * Returns the last entry whose task file sn matches, or 0 when none matches or the list is
   * empty.
   */
  private int getPosition(TaskFile taskFile, ArrayList<RecyclerEntity> list) {
    int index = 0;
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        RecyclerEntity entity = list.get(i);
        // The cast holds because these lists receive only PicEntity entries, from getPicList and
        // addHideItem.
        PicEntity picEntity = (PicEntity) entity.t;
        TaskFile taskFile1 = picEntity.getTaskFile();
        if (taskFile1 != null)
          if (taskFile.getSn().equals(taskFile1.getSn())) {
            index = i;
          }
      }
    }
    return index;
  }

  private ArrayList<RecyclerEntity> selectPicList(TaskFile taskFile) {
    return taskFile.getNeed().equals(1) ? mustPicDatas : attachPicDatas;
  }


  /**
   * Adds nothing, not even a header, when the plan list is empty. The header total is the item
   * count plus sizeAdd.
   */
  private void addList(int tipTextId, int hasNum, List<ShotPlanItem> list, int sizeAdd) {//sizeAdd图片总数添加
    List<RecyclerEntity> recyclerList = getPicList(list);
    if (recyclerList != null && recyclerList.size() > 0) {
      picDatas.add(new RecyclerEntity(true, getPicCount(tipTextId, hasNum, recyclerList.size() + sizeAdd)));
      picDatas.addAll(recyclerList);
    }
  }

  /**
   * Fills the two counts, in order, into the localized tip string.
   */
  private String getPicCount(int tipTextId, int num1, int num2) {
    return String.format(mView.getMyActivity().getString(tipTextId), num1, num2);
  }

  /**
   * A plan item with no stored task file gets a null one, which startTakePic reads as not yet
   * shot.
   */
  private List<RecyclerEntity> getPicList(List<ShotPlanItem> list) {
    List<RecyclerEntity> recyclerList = new ArrayList<>();
    if (list.size() > 0) {
      for (ShotPlanItem shotPlanItem : list) {
        TaskFile taskFile = carOrderRepository.getTaskFile(carOrder.getGid(), shotPlanItem.getSn());
        RecyclerEntity recyclerEntity = new RecyclerEntity(new PicEntity()
            .setShotPlanItem(shotPlanItem).setTaskFile(taskFile));
        recyclerList.add(recyclerEntity);
      }
    }
    return recyclerList;
  }

  /**
   * Queries the repository on every call rather than caching; a null result counts as zero.
   */
  public int getAddItemSize() {
    List<TaskFile> list = rejectOrderRepository.getExtraSelectPhotoList(AccountManager.getUserId(), carOrder);
    return list != null ? list.size() : 0;
  }

}
