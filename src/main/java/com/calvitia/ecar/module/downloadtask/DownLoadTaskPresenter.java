/*
 * Runs one download attempt for a CarOrder. It reads the order's file records from the cloud
 * repository and turns each one into a DownLoadFileItem, whose completion callback renames the
 * file, stores its size and MD5, and posts 1 or -1 to the handler. The handler counts successes
 * and failures. When these add up to the file count, any failure shows the retry button; otherwise
 * the server is told the download is over, the local order and file records are updated, and the
 * success screen replaces this one. A loop started in onStart pushes the shared counters to the
 * view on its own schedule.
 */
package com.calvitia.ecar.module.downloadtask;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.LoadRecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedFactory;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.CloudOrderRespository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.LoadService.download.DownLoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadFileItem;
import com.calvitia.ecar.service.LoadService.item.LoadMessage;
import com.calvitia.ecar.service.LoadService.item.LoadTask;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.LoopUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadTaskPresenter extends DownloadTaskContract.Presenter {
    private CarOrder carOrder;
    private CloudOrderRespository cloudOrderRespository;
    private CarOrderRepository carOrderRepository;


    private int totalPrgress  = 0;
    private int totalCount = 0;
    private int errorCount = 0;


    @Override
    protected void onStart() {
        cloudOrderRespository = Injector.provideRepository(CloudOrderRespository.class);
        carOrderRepository = Injector.provideRepository(CarOrderRepository.class);
        startRefresh();
    }
    //定时刷新列表和总进度
    private void startRefresh() {
        // Repeatedly redraws the list and the total progress from the shared counters, skipping
        // the redraw while no view is attached. Before a task is set up totalCount is 0, so 0f/0
        // is NaN and the int cast gives 0 percent. With 3 of 4 files saved the loop shows
        // (int)(0.75*100) = 75.
        LoopUtils.loop2Main(0, 1, ()->{
            if(mView != null){
                mView.notifyAdapter();
                mView.updateTotalProgress(totalPrgress,  (int)((totalPrgress*1f/totalCount) * 100));
            }
        });
    }

    @Override
    public void handleIntent(Intent intent) {
        carOrder = (CarOrder) intent.getSerializableExtra("carOrder");
        // The order must arrive under "carOrder". A missing extra gives a null order and fails at
        // this call.
        mView.setNumber(carOrder.getTradeId());
        startDownLoadTask();
    }

    /**
     * 重试入口
     */
    @Override
    public void startDownLoadTask() {
        if(carOrder != null) {
            mView.setBtnVisible(View.GONE);
            LoadService instance = LoadService.getInstance();
            // Tries again later until the service instance is available.
            if(instance != null){
                startDownLoad(instance);
            }else {
                // The Handler belongs to the calling thread, so the check repeats every 500 ms on
                // that thread. The retry button stays hidden while it waits.
                new Handler().postDelayed(this::startDownLoadTask, 500);
            }
        }
    }
    private void startDownLoad(LoadService downLoadService){
        // 初始化任务
        LoadTask<DownLoadFileItem> task = buildTask(carOrder);

        // Files are queued only if the order's directory exists or can be created. If makeDirs
        // fails, nothing starts and the counters and list keep their previous values.
        if( FileUtils.makeDirs(AppConfig.getCarTradeFileDir(task.getGid()))){
            downLoadService.startLoad(task);
            buildRecyclerEntity(task);
            //视图
            AsyncView(task);
        }
    }
    private void AsyncView(LoadTask<DownLoadFileItem> task){
        totalPrgress = 0;
        errorCount = 0;
        // Resetting both counters makes a retry count from zero. totalCount covers the whole item
        // list, including items that start at 100.
        totalCount = task.getFileItems().size();
        //数据
        mView.setTotalMaxCount(task.getFileItems().size());
    }

    /**
     * 任务构建
     */
    private LoadTask buildTask(CarOrder carOrder) {
        List<TaskFile> taskFiles = cloudOrderRespository.getTaskFiles(carOrder.getGid());
        //数据填充
        LoadTask<DownLoadFileItem> task = new LoadTask<>();
        task.setGid(carOrder.getGid());
        DownLoadFileItem item;
        for(TaskFile taskFile : taskFiles){
            // initloaditme
            item = new DownLoadFileItem();
            item.setName(taskFile.getName());
            item.setUrl(taskFile.getServicePath());
            //查询数据库是否下载过.
            TaskFile entity =  TaskFile.getEntity(taskFile.getGid(), taskFile.getSn());
            // A stored record for this gid and sn means the file was saved before, so the item
            // starts at 100 instead of 0.
            if(entity != null)
                item.setProgress(100);
            else
                item.setProgress(0);

            //初始化路径
            taskFile.setFilePath(FileConfig.getFilePath(taskFile.getGid(), taskFile.getType(), taskFile.getSn()));
            //加载中任务
            item.setPath(taskFile.getFilePath()).sendMessage( new LoadMessage(){
                @Override
                public void run(boolean b, LoadFileItem loadFileItem) {
                    if (mView != null) {
                        // While a view is attached, each reported item produces one message:
                        // saveDB sends 1 or -1 itself, and the other branches send -1. This lets
                        // the handler's sum reach totalCount.
                        if (b) {
                            //文件下载成功，重命名后写入数据库
                            String path = fileReName((TaskFile)getObj());
                            if (!StringUtils.isBlank(path)) {
                                saveDB((TaskFile)getObj(), path);
                            } else {
                                handler.sendEmptyMessage(-1);
                            }
                        } else {
                            handler.sendEmptyMessage(-1);
                        }
                    }
                }
            }.setObj(taskFile));

            //加入到任务上去
            task.getFileItems().add(item);
        }
        return task;
    }

    /**
     * 下载完成后重命名文件，失败时返回空串
     */
    private String fileReName(TaskFile taskFile){
        // The download is written to getFilePath and moved to the getNativePath name only after it
        // succeeds. The caller's isBlank check treats the empty return as a failure.
        String nativePath = FileConfig.getNativePath(taskFile.getFilePath());
        boolean rename = com.calvitia.ecar.utils.app.FileUtils.rename(taskFile.getFilePath(), nativePath);
        if(!rename)
            return "";
        else
            return nativePath;
    }

    /**
     * Counts results on the thread that built the presenter: what == 1 is a success and any other
     * value is a failure. With 5 files, 4 successes and 1 failure reach 5 and call downFail, while
     * 5 successes call downComplete. A message that pushes the sum past the total matches neither
     * branch.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                totalPrgress++;
            } else {
                errorCount++;
            }
            if (totalPrgress + errorCount == totalCount) {
                if (errorCount > 0) {
                    downFail();
                } else {
                    downComplete();
                }
            }
        }
    };
    //保存文件信息到数据库
    private void saveDB(final TaskFile t, final String path) {
        // Path, size and MD5 are set on the TaskFile before insertOrReplace, so the stored row
        // describes the renamed file. An exception from hashing or from the database counts as a
        // failure.
        try {
            t.setFilePath(path);
            File file = new File(path);
            t.setFileSize(file.length());
            t.setMd5(MD5.md5(file));
            t.insertOrReplace();
            //成功次数
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        }
    }
    private void downFail() {
        mView.setBtnVisible(View.VISIBLE);
    }

    private void downComplete() {
        if (carOrder != null) {
            refreshDownOver(carOrder);
        }
    }

    private void refreshDownOver(final CarOrder carTrade) {
        cloudOrderRespository.downOver(carTrade, new EmptyDataCallback<String>() {
            @Override
            public void onStart() {
                // The loading dialog appears when the server call starts and is dismissed in
                // onSuccess below.
                LoadingDialogUtils.show(mView.getMyActivity());
            }

            @Override
            public void onSuccess(String data) {
                // If the view has gone, no local order or file update is made.
                if (mView == null)
                    return;
                //更新完成本地订单数据和文件数据
                updataCarOrder();
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                UploadSucceedActivity.into(mView.getMyActivity(), SubmitSucceedFactory.TYPE_DOWN_LOAD, carOrder.getTradeId());
                mView.getMyActivity().finish();
            }
        });
    }

    /**
     * 更新完成本地订单数据
     */
    private void updataCarOrder(){
        carOrder.setDownloadState(OrderState.DownState.YUN_DOWNLOAD_COMPLETE);
        carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_CACHE_END);

        // An istate from 1 to 4 marks the order as not allowed to upload. Any other value, such as
        // 0 or 5, marks it as loaded.
        int intValue = carOrder.getIstate();
        if (intValue >= 1 && intValue <= 4) {
            carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_NOTALLOW_UPLOAD);
        } else {
            carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_LOAD_END);
        }
        // The price is saved divided by 10000, so "125000" becomes "12.5".
        carOrder.setTradeprice(changePrice(carOrder.getTradeprice()));
        //更新订单
        cloudOrderRespository.saveCarOrder(carOrder);
        //更新文件
        updataTaskFile();
    }

    /**
     * 更新文件
     */
    private void updataTaskFile() {
        // After the downloads, the file records are read again from the cloud repository and saved
        // into the local CarOrderRepository.
        List<TaskFile> taskFiles = cloudOrderRespository.getTaskFiles(carOrder.getGid());
        carOrderRepository.saveTaskFiles(taskFiles);
    }

    //价格除以10000
    private String changePrice(String trade) {
        // Float.valueOf throws NumberFormatException for text that is not a number and
        // NullPointerException for null. Either one stops updataCarOrder before it saves.
        float tradeprice = Float.valueOf(trade);
        return (tradeprice / 10000) + "";
    }

    /**
     * 刷新视图
     */
    public void buildRecyclerEntity(LoadTask<DownLoadFileItem> task){
        List<DownLoadFileItem> fileItems = task.getFileItems();
        // A null or empty item list never calls setAdapter, so the previous list data stays on
        // screen.
        if(fileItems != null && fileItems.size() > 0) {
            ArrayList<LoadRecyclerEntity> list = new ArrayList<>();
            LoadRecyclerEntity entity;
            for(DownLoadFileItem item : fileItems){
                entity = new LoadRecyclerEntity();
                entity.setObj(item);
                entity.setTitle(item.getName());
                list.add(entity);
            }
            //更新adapter数据
            mView.setAdapter(list);
        }
    }
}
