/*
 * Shows the car inspection tasks for one order status and lets the user open, edit, upload or
 * delete each task. The order status comes from the launching intent in onCreate, and init wires
 * the swipe list to an adapter. loadData then reads the matching CarMainInfo rows into carInfos
 * and builds one display map per row in tasks, keeping both lists in the same order so a list
 * position indexes either. Row buttons route through buttonOnClickEvent. For status 5, a
 * pull-to-refresh or the refresh icon fetches rejected tasks through UpdateTask and reloads the
 * list.
 */
package com.synedex.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synedex.dao.UpdateTask;
import com.synedex.entity.CarMainInfo;
import com.synedex.entity.ImageFile;
import com.synedex.entity.TaskUpload;
import com.synedex.entity.VideoFile;
import com.synedex.utils.AppConfig;
import com.synedex.utils.DateUtils;
import com.synedex.utils.FileUtils;
import com.synedex.utils.PreferencesUtils;
import com.synedex.utils.StringUtils;
import com.synedex.view.adapter.CarTaskListAdapter;
import com.synedex.widget.AlertTextDialog;
import com.synedex.widget.ProgressBarDialog;
import com.synedex.widget.pulltorefresh.PullToRefreshBase;
import com.synedex.widget.swipelistview.BaseSwipeListViewListener;
import com.synedex.widget.swipelistview.PullToRefreshSwipeListView;
import com.synedex.widget.swipelistview.SwipeListView;
import com.calvitia.ecar.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTaskListActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance; onCreate sets it before init uses it to size the
     * swipe offset.
     */
    public static int deviceWidth;

    @ViewInject(R.id.top_center_text)
    TextView top_title;
    @ViewInject(R.id.list_cartask)
    PullToRefreshSwipeListView refreshSwipeListView;
    @ViewInject(R.id.top_icon_uploadlist)
    ImageView btn_uploadlist;
    @ViewInject(R.id.top_icon_refush)
    ImageView btn_overrule_refush;
    @ViewInject(R.id.top_icon_back)
    ImageView btn_back;
    SwipeListView listView;

    CarTaskListAdapter carTaskListAdapter;

    public ProgressBarDialog progressBarDialog;

    /**
     * This list is the adapter's backing data, handed to it in init, so loadData changes what the
     * list shows once notifyDataSetChanged is called.
     */
    private List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();
    private List<CarMainInfo> carInfos = null;
    /**
     * Overwritten in onCreate from the intent extra; the branches below use 3, 4 and 5 to choose
     * the upload and refresh behaviour.
     */
    private int orderStatus = 1;
    /**
     * Shared by the upload reminder and upload confirmation paths; only the first construction
     * receives a title, and later uses only change the text.
     */
    AlertTextDialog alertTextDialog = null;

    /**
     * Indexed by orderStatus - 1, so status 5 selects entry 4 as the screen title.
     */
    private String[] orderStatusText = {"", "待完成", "待上传", "已完成", "被驳回"};

    /**
     * Receives row button taps from the adapter; position indexes carInfos directly, unlike
     * updateCarTask, which subtracts one.
     */
    public CarTaskListAdapter.IButtonOnClickEvent buttonOnClickEvent = new CarTaskListAdapter.IButtonOnClickEvent() {
        @Override
        public void onClick(View v, final int position) {
            Map<String, Object> map = tasks.get(position);
            switch (v.getId()) {
                case R.id.img:
                case R.id.list_photo:
                    Intent intent = new Intent(CarTaskListActivity.this, ImageListActivity.class);
                    intent.putExtra("carId", carInfos.get(position).getCarId());
                    intent.putExtra("orderStatus", carInfos.get(position).getOrderStatusValue());
                    intent.putExtra("data", (Serializable)carInfos.get(position));
                    startActivity(intent);
                    break;
                case R.id.list_video:
                    Intent intent_video = new Intent(CarTaskListActivity.this, VideoView.class);
                    intent_video.putExtra("data", getVideoFile(carInfos.get(position).getCarId()));
                    intent_video.putExtra("orderStatus", carInfos.get(position).getOrderStatusValue());
                    startActivity(intent_video);
                    break;
                case R.id.btn_changeApplyNo:
                    UpdateApplyNo updateApplyNo = new UpdateApplyNo(CarTaskListActivity.this, carInfos.get(position));
                    updateApplyNo.show();
                    updateApplyNo.setUploadApplyChangeEvent(new UpdateApplyNo.IUploadApplyChangeEvent() {
                        @Override
                        public void onApplyChangeSuccess() {
                            changeUploadBtnBg();
                        }
                    });
                    break;
                case R.id.list_upload:
                    // Upload is refused for status 4 and for any record whose needUpdate is 2,
                    // before any dialog is shown.
                    if (orderStatus == 4 || carInfos.get(position).getNeedUpdate() == 2) {
                        Toast.makeText(CarTaskListActivity.this, "订单已经上传完成无法上传", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Statuses 1 and 2 only get a reminder dialog whose OK closes it, so upload
                    // starts only from status 3.
                    if (orderStatus < 3) {
                        String msg1 = "请拍设完成所有图片后上传！";
                        if (alertTextDialog == null) {
                            alertTextDialog = new AlertTextDialog(CarTaskListActivity.this, "上传提醒", msg1);
                        } else {
                            alertTextDialog.setTextInfo(msg1);
                        }
                        alertTextDialog.setOnOkClickListener(new AlertTextDialog.OnOkClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertTextDialog.dismiss();
                            }
                        });
                        alertTextDialog.show();
                        return;
                    }

                    String msg = String.format("确定要上传文件至-->%s-->吗？", appApplication.getUserInfo().getCompanyname());
                    if (alertTextDialog == null) {
                        alertTextDialog = new AlertTextDialog(CarTaskListActivity.this, "文件上传至" + appApplication.getUserInfo().getCompanyname(), msg);
                    } else {
                        alertTextDialog.setTextInfo(msg);
                    }
                    // The listener is replaced on each tap, so OK uploads the record at the
                    // position tapped most recently, using a file list built from its carId.
                    alertTextDialog.setOnOkClickListener(new AlertTextDialog.OnOkClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadFiles(carInfos.get(position), buildUploadFiles(carInfos.get(position).getCarId()));
                            alertTextDialog.dismiss();
                        }
                    });
                    alertTextDialog.show();
                    break;
                case R.id.list_delete:
                    deleteCarInfo(position);
                    break;
            }
        }
    };

    /**
     * Returning false leaves the long press unconsumed after opening the edit screen.
     */
    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            updateCarTask(position);
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_tasklist);
        // Must run before any view field is used, because it fills the @ViewInject fields.
        ViewUtils.inject(this);
        AppApplication.getInstance().pushActivity(this);
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        btn_back.setVisibility(View.GONE);
        btn_uploadlist.setVisibility(View.VISIBLE);
        top_title.setText(orderStatusText[orderStatus - 1]);

        appApplication = (AppApplication) getApplication();
        deviceWidth = getDeviceWidth();
        init();
    }

    public void init() {
        listView = (SwipeListView) refreshSwipeListView.getRefreshableView();
        carTaskListAdapter = new CarTaskListAdapter(getBaseContext(), tasks, R.layout.list_task_item,
                new String[]{"img", "applyNo", "storeAddress", "undertakeCompany", "secondhandPrice", "regDate", "overruleMsg"},
                new int[]{R.id.img, R.id.txt_applyNo, R.id.txt_storeAddress, R.id.txt_undertakeCompany, R.id.txt_secondhandPrice, R.id.txt_createDate, R.id.overruleMsg}, bitmapUtils);

        listView.setAdapter(carTaskListAdapter);

        listView.setSwipeListViewListener(new TestBaseSwipeListViewListener());
        listView.setOnItemLongClickListener(onItemLongClickListener);
        listView.setOnScrollListener(listView.getTouchListener().makeScrollListener());
        carTaskListAdapter.setButtonOnClickEvent(buttonOnClickEvent);

        // The left offset leaves the row's button strip visible when a row is swiped; for example,
        // a 1080 px screen with 300 px of buttons gives 780.
        listView.setOffsetLeft(deviceWidth - getResources().getDimensionPixelSize(R.dimen.task_item_buttons_width));

        listView.setAnimationTime(0);
        refreshSwipeListView.setEmptyView(findViewById(R.id.empty_view));
        // Pull-to-refresh is off for every status except 5, which switches it on below together
        // with the adapter's rejected-task mode.
        refreshSwipeListView.setMode(PullToRefreshBase.Mode.DISABLED);

        if (orderStatus == 5) {
            carTaskListAdapter.setOverrule(true);
            refreshSwipeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        refreshSwipeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdateTime());
                updateOverruleTask();
            }
        });
    }

    /**
     * Rebuilds tasks from the database; callers must call notifyDataSetChanged afterwards for the
     * list to redraw.
     */
    public void loadData() {
        tasks.clear();

        try {
            // Filters on the current status and user and sorts by lastupdatetime with the
            // descending flag set, so the most recently updated task comes first.
            carInfos = dbUtils.findAll(Selector.from(CarMainInfo.class)
                    .where("orderStatusValue", "=", orderStatus)
                    .and("userId", "=", appApplication.getUserId_2())
                    .orderBy("lastupdatetime", true));
        } catch (DbException e) {
            e.printStackTrace();
            // On a query failure carInfos becomes null, the loop is skipped and the list is left
            // empty.
            carInfos = null;
        }
        Map<String, Object> taskType = null;
        if (carInfos != null) {
            for (CarMainInfo carMainInfo : carInfos) {
                // The keys match the adapter's from array in init; carId and oldApplyNo are
                // carried in the map but not bound to a view.
                taskType = new HashMap<String, Object>();
                taskType.put("img", getCarFirstImagePath(carMainInfo.getCarId()));
                taskType.put("carId", carMainInfo.getCarId());
                taskType.put("applyNo", carMainInfo.getApplyNo());
                taskType.put("storeAddress", carMainInfo.getStockArea());
                taskType.put("undertakeCompany", carMainInfo.getUndertakeCompany());
                taskType.put("secondhandPrice", carMainInfo.getSecondhandPrice() + "");
                taskType.put("regDate", carMainInfo.getRegDate());
                taskType.put("overruleMsg", carMainInfo.getOverruleMsg());
                taskType.put("oldApplyNo", carMainInfo.getOldAppNo());
                tasks.add(taskType);
            }
        }
    }

    private int getDeviceWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Turns two taps on the same row within 3000 ms into an edit. For example, taps on row 2 at 0
     * ms and 1500 ms open the editor, while a tap on row 3 in between restarts the timing.
     */
    class TestBaseSwipeListViewListener extends BaseSwipeListViewListener {

        int lastClickPosition = -1;
        long lastClickTime = -1;

        @Override
        public void onClickFrontView(int position) {
            super.onClickFrontView(position);
            if (lastClickPosition == position && (System.currentTimeMillis() - lastClickTime) < 3000) {
                // lastClickTime is not reset here, so a third tap within the same 3000 ms opens
                // the editor again.
                updateCarTask(position);
            } else {
                lastClickPosition = position;
                lastClickTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) {
            for (int position : reverseSortedPositions) {
            }
            carTaskListAdapter.notifyDataSetChanged();
        }

    }

    public void updateCarTask(int position) {
        Intent intent = new Intent(getBaseContext(), NewTaskActivity.class);
        // Indexes carInfos at position - 1, so list position 1 maps to the first record.
        intent.putExtra("carId", carInfos.get(position - 1).getCarId());
        startActivity(intent);
    }

    /**
     * Returns either a String path or an Integer drawable id, and the adapter's img slot accepts
     * both.
     */
    private Object getCarFirstImagePath(int carId) {
        String path = null;
        try {
            // A local image with a non-empty url is preferred, taking the lowest seq first.
            ImageFile imageFile = dbUtils.findFirst(Selector.from(ImageFile.class).where("carId", "=", carId).and("url", "<>", "").orderBy("seq"));
            if (imageFile != null) {
                path = imageFile.getUrl();
            }
            if (path == null) {
                // Falls back to the first image that has a server url and converts it into a
                // thumbnail path through AppConfig.
                imageFile = dbUtils.findFirst(Selector.from(ImageFile.class).where("carId", "=", carId).and("serverurl", "<>", "").orderBy("seq"));
                if (imageFile != null) {
                    path = AppConfig.getServerThumbImagePath(imageFile.getServerUrl());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // If no image is found, or a query throws, the placeholder drawable id is returned.
        return path == null ? R.drawable.nocarimage : path;
    }

    private VideoFile getVideoFile(int carId) {
        VideoFile video = null;
        try {
            // Returns the lowest-seq video for the car, or an unsaved VideoFile with this carId
            // and seq 1 when there is none. If findAll throws, video stays null and null is
            // returned.
            List<VideoFile> listVideos = dbUtils.findAll(Selector.from(VideoFile.class).where("carId", "=", carId).orderBy("seq"));
            if (listVideos != null && listVideos.size() > 0) {
                video = listVideos.get(0);
            } else {
                video = new VideoFile();
                try {
                    video.setCarId(carId);
                    video.setSeq(1);
                } catch (Exception e) {}
            }
        } catch (Exception e) {}
        return video;
    }

    private void deleteCarInfo(final int position) {
        // A new dialog is built for each delete, separate from the shared alertTextDialog field.
        final AlertTextDialog alertTextDialog = new AlertTextDialog(this, "删除提醒", "删除后将无法恢复，是否继续删除？");
        alertTextDialog.setOnOkClickListener(new AlertTextDialog.OnOkClickListener() {
            @Override
            public void onClick(View v) {
                // delete runs on the UI thread inside this click, so the message changes before
                // cancel closes the dialog.
                alertTextDialog.setTextInfo("数据删除中,请稍后. . .");
                delete(position);
                alertTextDialog.cancel();
            }
        });
        alertTextDialog.show();
    }

    private void delete(int position) {
        try {
            // Files and rows are deleted before the in-memory lists change, so a failure there
            // leaves both lists and the visible row as they were. On any exception the user is told.
            deleteCarInfoFiles(carInfos.get(position));
            tasks.remove(position);
            carInfos.remove(position);
            // close the swiped-open row before dismissing it
            listView.closeAnimate(position);
            listView.dismiss(position);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(CarTaskListActivity.this, "删除失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes images, then videos, then the task row. The two helpers catch their own exceptions
     * and their results are ignored, so only a failure deleting the CarMainInfo row reaches
     * delete.
     */
    public void deleteCarInfoFiles(CarMainInfo carInfo) throws DbException {
        deleteImages(carInfo.getCarId());
        deleteVideos(carInfo.getCarId());
        dbUtils.delete(carInfo);
    }

    private boolean deleteImages(int carId) {
        try {
            // For each image, the file on disk is deleted before its row; a null result from
            // findAll throws inside the try and returns false.
            List<ImageFile> listImages = dbUtils.findAll(Selector.from(ImageFile.class).where("carId", "=", carId).orderBy("seq"));
            for (ImageFile imageFile : listImages) {
                FileUtils.deleteFile(imageFile.getUrl());
                dbUtils.delete(imageFile);
            }
            return true;
        } catch (Exception ex) {}
        return false;
    }

    private boolean deleteVideos(int carId) {
        try {
            // Same order as deleteImages: file first, then the VideoFile row; any exception
            // returns false and stops later items.
            List<VideoFile> listVideos = dbUtils.findAll(Selector.from(VideoFile.class).where("carId", "=", carId).orderBy("seq"));
            for (VideoFile videoFile : listVideos) {
                FileUtils.deleteFile(videoFile.getUrl());
                dbUtils.delete(videoFile);
            }
            return true;
        } catch (Exception e) {}
        return false;
    }

    @OnClick(R.id.top_icon_uploadlist)
    public void onUploadListClick(View v) {
        Intent intent = new Intent(CarTaskListActivity.this, TaskUploadListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.top_icon_refush)
    public void onRefushBtnClick(View v) {
        updateOverruleTask();
    }

    private String getLastUpdateTime() {
        // Assigns a static field, so every later PreferencesUtils call in the process also reads
        // the appsetting preferences.
        PreferencesUtils.PREFERENCE_NAME = "appsetting";
        String lastUpdateTime = PreferencesUtils.getString(this, "lastUpateTime");
        if (lastUpdateTime == null || StringUtils.isBlank(lastUpdateTime)) {
            // When no time is stored, the default is the date that getDateBefore computes from now
            // and 10, formatted as a date only.
            lastUpdateTime = DateUtils.date2String(DateUtils.getDateBefore(new Date(), 10), DateUtils.DATE_FORMAT_DATE);
        }
        return lastUpdateTime;
    }

    /**
     * Fetches rejected tasks since getLastUpdateTime, then reloads the list if the fetch succeeds.
     */
    public void updateOverruleTask() {
        if (progressBarDialog == null) {
            progressBarDialog = new ProgressBarDialog(CarTaskListActivity.this, "更新驳回数据中，请稍后...");
        } else {
            progressBarDialog.setMessageText("更新驳回数据中，请稍后...");
        }
        progressBarDialog.setCancelable(true);
        // The blocking progress dialog appears only when no records are loaded; with rows already
        // showing, only the pull indicator shows progress.
        if (carInfos == null || carInfos.size() == 0) {
            progressBarDialog.show();
        }

        UpdateTask.updateOverruleTask(this, appApplication.getLoginName(), getLastUpdateTime(), new UpdateTask.IUpdateNewOverruleTask() {
            @Override
            public void onUpdateOverruleTask(boolean success, String msg) {
                // Runs whether or not the fetch succeeded: it clears the main screen's rejected
                // icon and closes the dialog.
                Main.mainView.setOverruleIcon(false);
                progressBarDialog.dismiss();
                progressBarDialog.cancel();
                if (!success) {
                    Toast.makeText(CarTaskListActivity.this, msg, Toast.LENGTH_LONG).show();
                } else {
                    loadData();
                    // The pending rejected count is zeroed only after a successful reload, so
                    // onResume does not fetch again.
                    appApplication.setOverruleCount(0);
                    carTaskListAdapter.notifyDataSetChanged();
                }
                // Always called, so the pull-to-refresh header is released even after a failure.
                refreshSwipeListView.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeUploadBtnBg();
        // Registered here and removed in onStop, so upload events update the icon only while the
        // screen is visible.
        appApplication.addTaskUploadEvent(taskUploadEvent);
        // Fetches from the server only on the rejected list while the application reports pending
        // rejections; otherwise the list reloads from the local database. changeUploadBtnBg has
        // already loaded it once above.
        if (appApplication.getOverruleCount() != null
                && appApplication.getOverruleCount() > 0
                && this.orderStatus == 5) {
            updateOverruleTask();
            refreshSwipeListView.setRefreshing(false);
        } else {
            loadData();
            carTaskListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onStop() {
        appApplication.removeTaskUploadEvent(taskUploadEvent);
        super.onStop();
    }

    AppApplication.ITaskUploadEvent taskUploadEvent = new AppApplication.ITaskUploadEvent() {
        @Override
        public void onUploadedTask(TaskUpload taskUpload) {
            changeUploadBtnBg();
        }

        @Override
        public void onAddTaskToUpload(TaskUpload taskUpload) {
            // A newly queued upload always shows the pending icon, without checking the queue.
            btn_uploadlist.setImageResource(R.drawable.top_upload1);
        }
    };

    /**
     * Picks the upload icon from hasTaskUploadComplete and reloads the list, so each upload event
     * also refreshes row states.
     */
    private void changeUploadBtnBg() {
        if (appApplication.hasTaskUploadComplete()) {
            btn_uploadlist.setImageResource(R.drawable.top_upload);
        } else {
            btn_uploadlist.setImageResource(R.drawable.top_upload1);
        }
        loadData();
        carTaskListAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the time of the last back press, -1 until the first press.
     */
    long lastclick_time = -1;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press, or one more than 2000 ms after the previous one, only records
            // the time and shows a hint; a second press within 2000 ms ends the process.
            if ((System.currentTimeMillis() - lastclick_time) > 2000) {
                Toast.makeText(this, "再点击一次退出系统", Toast.LENGTH_SHORT).show();
                lastclick_time = System.currentTimeMillis();
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
                System.exit(0);
            }
        }
        // Returns false for every key, including back, so the key is reported as not handled.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pairs with pushActivity in onCreate, removing this activity from the application's list.
        AppApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
