/*
 * Drives the accident-detail form. It keeps a list of photo entries stored under a random gid made
 * in onStart, checks the contact fields, uploads each photo whose local file exists through
 * LoadService, then sends the contact data, order id and photo list to ReconsiderRepository.
 * refreshPic rebuilds the list from TaskFileDatabase and appends a null add tile while fewer than
 * five files are stored. Upload results reach handler, which counts successes and failures against
 * uploadCount and calls callService only when all have finished without error.
 */
package com.calvitia.ecar.module.reconsider.accident.detail;

import android.os.Handler;
import android.os.Message;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.repository.ReconsiderRepository;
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

public class AccidentDetailPresenter extends AccidentDetailContract.Presenter{

    private ReconsiderRepository reconsiderRepository;
    private TaskFileDatabase taskFileDatabase;
    /**
     * Random for each presenter instance. It is the key for saving and querying this screen's
     * photos, so a new screen starts with none.
     */
    private String gid;
    private ReconsiderEntity reconsiderEntity;
    /**
     * Rebuilt by checkPicture: photo entries first, then at most one trailing entry with t == null
     * for the add tile. takePicture and callService remove that tile in place.
     */
    private ArrayList<RecyclerEntity> recyclerEntities;

    @Override
    protected void onStart() {

        taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);
        reconsiderRepository = Injector.provideRepository(ReconsiderRepository.class);

        gid = UUIDUtils.uuid();
        recyclerEntities = new ArrayList<>();

    }

    @Override
    public void initData() {

        // Must run before submit, since buildTask and callService read the order id from this
        // entity.
        reconsiderEntity = (ReconsiderEntity) mView.getMyActivity().getIntent().getSerializableExtra("ReconsiderEntity");

    }

    @Override
    public void submit() {

        // A failed check only shows a toast, so no loading dialog is left open.
        if(checkInput()){
            showLoadDialog();
            //调用接口
            if(recyclerEntities!=null && recyclerEntities.size()>0){
                startUpLoad();
            }else{
                callService();
            }
        }

    }

    private boolean checkInput(){

        // Checks name, phone and address in that order and reports only the first blank one; an
        // empty name and phone give just the name toast.
        if(StringUtils.isBlank(mView.getName())){
            mView.showToast("请填写联系人", R.mipmap.icon_fail);
            return false;
        }
        if(StringUtils.isBlank(mView.getTel())){
            mView.showToast("请填写联系方式", R.mipmap.icon_fail);
            return false;
        }
        if(StringUtils.isBlank(mView.getAddr())){
            mView.showToast("请填写联系地址", R.mipmap.icon_fail);
            return false;
        }
        return true;

    }

    private void showLoadDialog(){
        LoadingDialogUtils.show(mView.getMyActivity(),"提交中...");
    }

    private void callService(){

        if(recyclerEntities!=null && recyclerEntities.size()>0){
            // Drops the add tile so only photo entries are sent. A list of five or more photos has
            // no tile and is left as it is.
            if(recyclerEntities.get(recyclerEntities.size()-1).t == null){
                recyclerEntities.remove(recyclerEntities.size()-1);
            }
        }

        // Reached either directly from submit or after every upload succeeded. In the second case
        // the entries' TaskFiles carry the upload gid and the service path set by buildTask and
        // saveDB.
        reconsiderRepository.submitAccident(mView.getName(), mView.getTel(), mView.getAddr(), reconsiderEntity.getOrderId(), recyclerEntities, new DataCallback<Boolean>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean data) {
                disLoadDialog();
                // A false result only dismisses the dialog, and the user stays on the form.
                if(data){
                    mView.intoSuccess();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                disLoadDialog();
                mView.showToast(throwable.getMessage(), R.mipmap.icon_fail);

            }
        });

    }

    private void disLoadDialog(){
        LoadingDialogUtils.dismiss(mView.getMyActivity());
    }

    private void startUpLoad(){
        // No retry limit: this polls every 200 ms for as long as getInstance returns null.
        LoadService loadService = LoadService.getInstance();
        if(loadService!=null){
            upload(loadService);
        }else {
            // The service is being started: try again once the main thread has created it.
            handler.postDelayed(this::startUpLoad, 200);
        }
    }

    /**
     * Upload counters. AsyncView resets them before any file is queued, and only handler changes
     * them afterwards.
     */
    private int errorCount;
    private int totalPrgress;
    private int uploadCount;
    private void upload(LoadService loadService) {

        LoadTask<UploadFileItem> loadTask = buildTask();
        if (loadTask != null && loadTask.getFileItems().size() > 0) {

            // The counters are set before queuing so that each completion is counted against this
            // task's total.
            AsyncView(loadTask);
            for (UploadFileItem item : loadTask.getFileItems()) {
                loadService.loadFile(item);
            }

        } else {
            //执行下一步
            callService();

        }

    }

    private void AsyncView(LoadTask<UploadFileItem> loadTask) {

        totalPrgress=0;
        errorCount=0;
        uploadCount=loadTask.getFileItems().size();

    }

    /**
     * Builds one upload item for each photo whose local file exists. Entries whose file is missing
     * are skipped and are not counted in uploadCount, and the add tile is ignored.
     */
    private LoadTask<UploadFileItem> buildTask(){

        LoadTask<UploadFileItem> loadTask = new LoadTask<>();
        loadTask.setGid(gid);

        for(RecyclerEntity entity:recyclerEntities){
            if(entity.t !=null){

                TaskFile taskFile = ((PicEntity)entity.t).getTaskFile();
                //本地文件是否存在
                if(FileUtils.isFileExist(taskFile.getFilePath())){

                    // The upload gid is the prefix followed by the shot time formatted to the
                    // second. Two photos shot in the same second get the same gid, so their urls
                    // differ only by type and sn.
                    taskFile.setGid("fuyi_accident_"+DateUtils.long2String(taskFile.getShottime(),"yyyyMMddHHmmss"));

                    UploadFileItem fileItem = new UploadFileItem();
                    fileItem.setPath(taskFile.getFilePath());
                    fileItem.setName(taskFile.getName());
                    fileItem.setUrl(FileConfig.getFileUploadFileName(reconsiderEntity.getOrderId(), taskFile.getGid(), taskFile.getType(), taskFile.getSn()));
                    // Files already stored or complete start at progress 100 and others at 0; both
                    // kinds are still queued and counted.
                    if (taskFile.getState().equals(TaskFile.State.UPLOAD_STATE_TOYUN_STORE) || taskFile.getState().equals(TaskFile.State.UPLOAD_STATE_COMPLETE)) {
                        fileItem.setProgress(100);
                    } else {
                        fileItem.setProgress(0);
                    }
                    // The TaskFile travels as the message object. On success it is saved and
                    // handler gets 1; on failure handler gets -1.
                    fileItem.sendMessage(new LoadMessage() {
                        @Override
                        public void run(boolean isSuc, LoadFileItem fileItem) {
                            if(isSuc){
                                TaskFile taskFile = (TaskFile)getObj();
                                //更新任务文件
                                saveDB(taskFile,fileItem);
                                handler.sendEmptyMessage(1);
                            }else{
                                handler.sendEmptyMessage(-1);
                            }
                        }
                    }.setObj(taskFile));
                    loadTask.getFileItems().add(fileItem);

                }

            }
        }

        return loadTask;
    }


    private void saveDB(TaskFile taskFile,LoadFileItem fileItem){
        // Records where the file now lives and marks it complete, so a later buildTask starts it
        // at progress 100.
        taskFile.setServicePath(FileConfig.getAliyunFileAssessUrl(fileItem.getUrl()));
        taskFile.setState(TaskFile.State.UPLOAD_STATE_COMPLETE);
        // Stored under this screen's gid, so refreshPic still lists it. The copy in memory keeps
        // the upload gid, from which submitAccident builds the file's url.
        String uploadGid = taskFile.getGid();
        taskFile.setGid(gid);
        taskFile.insertOrReplace();
        taskFile.setGid(uploadGid);
    }

    /**
     * Handler() binds to the looper of the thread that creates the presenter, so the counters
     * change one message at a time on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 处理消息
            int flag = msg.what;
            if(flag==1){
                totalPrgress++;
            }else{
                errorCount++;
            }
            // Fires once, when the last result arrives. For example, with uploadCount 3, two
            // successes and one failure reach 3 on the third message, and the whole submit fails.
            if(totalPrgress+errorCount == uploadCount){

                if(errorCount>0){
                    uploadFail();
                }else{
                    callService();
                }

            }

        }
    };




    /**
     * Nothing is sent to the repository. A new submit builds the task again and requeues every
     * photo whose local file exists.
     */
    private void uploadFail(){
        disLoadDialog();
        mView.showToast("上传失败，请检查网络设置", R.mipmap.icon_fail);
    }

    @Override
    public void refreshPic() {

        // Rebuilding from the database also restores the add tile that takePicture or callService
        // may have removed.
        checkPicture();
        mView.setData(recyclerEntities);
    }


    @Override
    public void takePicture(int position, RecyclerEntity recyclerEntity) {

        if (recyclerEntity.t == null) {
            //去拍照页面
            toTakeAddPic();
        } else {

            // Removes the add tile so the browser gets only photos; position still matches because
            // the tile is always last.
            if(recyclerEntities.get(recyclerEntities.size()-1).t == null){
                recyclerEntities.remove(recyclerEntities.size()-1);
            }

            mView.checkPic(recyclerEntities,gid,position);
        }

    }

    private void toTakeAddPic(){

        // Sends a one-item list at position 0 that describes the next photo slot.
        PicEntity picEntity = new PicEntity();
        ShotPlanItem shotPlanItem = getTakeShotItem();
        RecyclerEntity recyclerEntity = new RecyclerEntity(picEntity.setShotPlanItem(shotPlanItem));
        ArrayList<RecyclerEntity> list = new ArrayList<>();
        list.add(recyclerEntity);
        mView.shotPic(list,gid,0);

    }

    private ShotPlanItem getTakeShotItem(){

        TaskFile taskFile = new TaskFile();
        taskFile.setNeed(0);
        // At this point size still counts the add tile, so two photos plus the tile give a name
        // ending in 3 and sn 3.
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

        // Cleared and refilled on every call, so the list holds only files stored under gid plus
        // the tile.
        recyclerEntities.clear();

        List<TaskFile> taskFileList = taskFileDatabase.getFilesByGid(gid);
        if(taskFileList!=null && taskFileList.size()>0){

            for(TaskFile taskFile:taskFileList){
                PicEntity picEntity = new PicEntity();
                ShotPlanItem shotPlanItem = getAddItemShotPlanItem(taskFile);
                picEntity.setShotPlanItem(shotPlanItem);
                picEntity.setTaskFile(taskFile);
                RecyclerEntity recyclerEntity = new RecyclerEntity(picEntity);
                recyclerEntities.add(recyclerEntity);
            }

        }

        // Stored files at five or more get no add tile. Four stored files give five entries with
        // the tile last, and five stored files give five photos.
        if(taskFileList==null || taskFileList.size()<5){
            //多一个添加图片
            RecyclerEntity recyclerEntity = new RecyclerEntity(null);
            recyclerEntities.add(recyclerEntity);
        }
    }
}
