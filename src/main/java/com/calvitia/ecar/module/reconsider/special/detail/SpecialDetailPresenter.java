/*
 * Drives the special-request detail screen: it loads the refused order, keeps the photos taken for
 * this request, uploads them, and then submits the reason and photo list. Photos are keyed in
 * taskFileDatabase by a fresh gid made in onStart, and that gid is also passed to the camera and
 * browser screens. The order's own gid from the intent is used only to look up carOrder. submit
 * checks the reason, shows a dialog and queues the photo files on LoadService, and handler counts
 * the upload results. Once every file has reported, the presenter either shows a failure or calls
 * submitSpecial.
 */
package com.calvitia.ecar.module.reconsider.special.detail;

import android.os.Handler;
import android.os.Message;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.repository.ReconsiderRepository;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.LoadService.item.LoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadMessage;
import com.calvitia.ecar.service.LoadService.item.LoadTask;
import com.calvitia.ecar.service.LoadService.upload.UploadFileItem;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailPresenter extends SpecialDetailContract.Presenter {

    private CarOrder carOrder;

    /**
     * Photo tiles for the grid, rebuilt by checkPicture; when fewer than five photos are stored,
     * the last entry has a null payload and acts as the add tile.
     */
    private ArrayList<RecyclerEntity> recyclerEntities;

    private String gid;
    private ReconsiderRepository reconsiderRepository;
    private OrderDatabase orderDatabase;
    private TaskFileDatabase taskFileDatabase;

    @Override
    protected void onStart() {
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);
        reconsiderRepository = Injector.provideRepository(ReconsiderRepository.class);
        // A new gid for each presenter, so photos are grouped per presenter instance rather than
        // per order.
        gid = UUIDUtils.uuid();
        recyclerEntities = new ArrayList<>();
    }

    @Override
    public void initData() {
        // This local gid shadows the field: it is the order's gid from the intent, used only to
        // find carOrder.
        String gid = mView.getMyActivity().getIntent().getStringExtra("gid");
        carOrder = orderDatabase.getEntityByGid(gid);
        initView();
    }

    @Override
    public void submit() {
        if (checkInput()){
            showLoadDialog();
            // After checkPicture the list is never empty, so this branch is taken then; upload
            // falls back to callService when no entry has a file on disk.
            if(recyclerEntities!=null&&recyclerEntities.size()>0){
                startUpLoad();
            }else {
                callService();
            }
        }
    }

    private boolean checkInput(){
        if (StringUtils.isBlank(mView.getRemark())){
            mView.showToast("请填写理由", R.mipmap.icon_fail);
            return false;
        }
        return true;
    }

    private void showLoadDialog(){
        LoadingDialogUtils.show(mView.getMyActivity(),"提交中...");
    }

    private void callService(){
        // The add tile is dropped so that only real photos are sent with the reason.
        if(recyclerEntities!=null&&recyclerEntities.size()>0&&recyclerEntities.get(recyclerEntities.size()-1).t==null){
            recyclerEntities.remove(recyclerEntities.size()-1);
        }
        reconsiderRepository.submitSpecial(mView.getRemark(), carOrder.getTradeId(), recyclerEntities, new DataCallback<Boolean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                // Both outcomes close the dialog; a false result closes it without leaving the
                // screen.
                disLoadDialog();
                mView.showToast(e.getMessage(), R.mipmap.icon_fail);
            }

            @Override
            public void onSuccess(Boolean data) {
                disLoadDialog();
                if (data){
                    mView.intoSuccess();
                }
            }
        });
    }

    private void disLoadDialog(){
        LoadingDialogUtils.dismiss(mView.getMyActivity());
    }

    private void startUpLoad(){
        LoadService service = LoadService.getInstance();
        if(service!=null){
            upload(service);
        }else {
            // The service is being started: try again once the main thread has created it.
            handler.postDelayed(this::startUpLoad, 200);
        }
    }

    private void upload(LoadService service) {
        LoadTask loadTask = buildTask();
        // A task without files, for example when every photo file is gone from disk, goes straight
        // to submitSpecial.
        if(loadTask!=null&&loadTask.getFileItems().size()>0){
            // Counters must be reset before any file is queued, because handler compares the
            // results against uploadCount.
            AsyncView(loadTask);
            List<UploadFileItem> fileItems = loadTask.getFileItems();
            for(UploadFileItem item:fileItems){
                service.loadFile(item);
            }
        }else {
            callService();
        }
    }

    private void AsyncView(LoadTask<UploadFileItem> loadTask) {
        totalPrgress = 0;
        errorCount = 0;
        uploadCount = loadTask.getFileItems().size();
    }

    private LoadTask buildTask(){
        LoadTask task = new LoadTask();

        task.setGid(gid);
        for(RecyclerEntity recyclerEntity:recyclerEntities){
            // Entries with a null payload are the add tile and are skipped, as are photos whose
            // file is no longer on disk.
            if(recyclerEntity.t!=null){
                PicEntity picEntity = (PicEntity) recyclerEntity.t;
                TaskFile taskFile = picEntity.getTaskFile();
                if(FileUtils.isFileExist(taskFile.getFilePath())){

                    // The upload gid is the fixed prefix plus the shot time formatted as
                    // yyyyMMddHHmmss, and it becomes part of the upload url.
                    taskFile.setGid("fuyi_tepi_"+DateUtils.long2String(taskFile.getShottime(),"yyyyMMddHHmmss"));

                    UploadFileItem fileItem = new UploadFileItem();
                    fileItem.setPath(taskFile.getFilePath());
                    fileItem.setName(taskFile.getName());
                    fileItem.setUrl(FileConfig.getFileUploadFileName(carOrder.getTradeId(),
                            taskFile.getGid(),taskFile.getType(),taskFile.getSn()));
                    // Files in either of these states start at progress 100; saveDB sets
                    // UPLOAD_STATE_COMPLETE after a successful upload, so a photo sent again is
                    // marked this way.
                    if(taskFile.getState().equals(TaskFile.State.UPLOAD_STATE_TOYUN_STORE)||taskFile.getState().equals(TaskFile.State.UPLOAD_STATE_COMPLETE)){
                        fileItem.setProgress(100);
                    }else {
                        fileItem.setProgress(0);
                    }

                    LoadMessage loadMessage = new LoadMessage() {
                        @Override
                        public void run(boolean isSuccess, LoadFileItem loadFileItem) {
                            // Each result posts 1 for success or -1 for failure to handler, which
                            // tallies them.
                            if(isSuccess){
                                TaskFile taskFile = (TaskFile) getObj();
                                saveDB(taskFile,loadFileItem);

                                handler.sendEmptyMessage(1);
                            }else {
                                handler.sendEmptyMessage(-1);
                            }
                        }
                    };
                    loadMessage.setObj(taskFile);
                    fileItem.sendMessage(loadMessage);
                    task.getFileItems().add(fileItem);
                }
            }
        }

        return task;
    }

    private int  totalPrgress;
    private int errorCount;
    private int uploadCount;
    /**
     * The handler uses the looper of the thread that constructs the presenter, so the counters and
     * the final decision are all updated on that one thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                totalPrgress++;
            }else {
                errorCount++;
            }

            // The batch ends when the last result arrives. For three files with two successes and
            // one failure, the third message makes 2 + 1 = 3 and uploadFail runs; with three
            // successes, callService runs instead.
            if(totalPrgress+errorCount == uploadCount){
                if(errorCount>0){
                    uploadFail();
                }else {
                    callService();
                }
            }
        }
    };

    private void uploadFail(){
        // Only the dialog is closed; photos that did upload keep their complete state, so a retry
        // starts them at progress 100.
        disLoadDialog();
        mView.showToast("上传失败，请检查网络设置", R.mipmap.icon_fail);
    }

    private void saveDB(TaskFile taskFile,LoadFileItem action){
        taskFile.setServicePath(FileConfig.getAliyunFileAssessUrl(action.getUrl()));
        taskFile.setState(TaskFile.State.UPLOAD_STATE_COMPLETE);
        // Stored under this screen's gid, so refreshPic still lists it; submitSpecial builds the
        // url from the upload gid kept in memory.
        String uploadGid = taskFile.getGid();
        taskFile.setGid(gid);
        taskFile.insertOrReplace();
        taskFile.setGid(uploadGid);
    }

    @Override
    public void refreshPic() {
        // Rebuilding from the database first means that photos saved by the camera screen under
        // gid appear, and an add tile removed by takePicture comes back.
        checkPicture();
        mView.setData(recyclerEntities);
    }

    @Override
    public void takePicture(int position, RecyclerEntity entity) {
        // A null payload is the add tile, and it opens the camera for one new photo.
        if(entity.t==null){
            toTakeAddPic();
        }else {
            // Removing the trailing add tile leaves the positions of real photos unchanged, since
            // checkPicture always appends it last; onResume rebuilds it.
            if(recyclerEntities.get(recyclerEntities.size()-1).t==null){
                recyclerEntities.remove(recyclerEntities.size()-1);
            }
            //查看
            mView.checkPic(recyclerEntities,gid,position);
        }

    }

    private void toTakeAddPic(){
        // The camera receives a one-item list built around a fresh plan item, so it starts at
        // position 0.
        RecyclerEntity recyclerEntity = new RecyclerEntity(new PicEntity().setShotPlanItem(getTakeShotItem()));
        ArrayList<RecyclerEntity> list = new ArrayList<>();
        list.add(recyclerEntity);
        //拍摄
        mView.shotPic(list,gid,0);
    }

    private ShotPlanItem getTakeShotItem(){
        TaskFile taskFile = new TaskFile();
        taskFile.setNeed(0);
        // The size includes the add tile: with two stored photos the list has three entries, so
        // the new photo gets sn 3 and that number in its name.
        taskFile.setName("复议"+recyclerEntities.size());
        taskFile.setType(AppConstant.SHOT_TYPE.PICTURE);
        taskFile.setSn(recyclerEntities.size());
        return getAddItemShotPlanItem(taskFile);
    }

    private ShotPlanItem getAddItemShotPlanItem(TaskFile taskFile){
        ShotPlanItem shotPlanItem = new ShotPlanItem();

        shotPlanItem.setIneed(taskFile.getNeed());
        shotPlanItem.setName(taskFile.getName());
        shotPlanItem.setIslocal(1);
        shotPlanItem.setItype(taskFile.getType());
        shotPlanItem.setSn(taskFile.getSn());

        return shotPlanItem;
    }

    private void checkPicture(){
        recyclerEntities.clear();
        List<TaskFile> taskFiles = taskFileDatabase.getFilesByGid(gid);
        if(taskFiles!=null&&taskFiles.size()>0){
            for(TaskFile taskFile:taskFiles){
                RecyclerEntity recyclerEntity = new RecyclerEntity(new PicEntity().setShotPlanItem(getAddItemShotPlanItem(taskFile)).setTaskFile(taskFile));
                recyclerEntities.add(recyclerEntity);
            }
        }

        // The add tile appears only when fewer than five photos are stored, which caps the grid at
        // five photos; with five or more, none is added.
        if(taskFiles==null||taskFiles.size()<5){
            recyclerEntities.add(new RecyclerEntity(null));
        }
    }

    private void initView(){
        mView.setRefuseReason(carOrder.getRefusereason());
    }
}
