/*
 * Lists the files of one car's upload task and keeps that list current while uploads run. The car
 * id arrives as the "carId" intent extra, and loadData fetches that task from the application's
 * task map and copies its files into the list the adapter displays. init registers an upload-state
 * callback on the application that reloads the list and refreshes the adapter; onDestroy removes
 * it again.
 */
package com.synedex.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.synedex.entity.TaskUpload;
import com.synedex.entity.UploadFile;
import com.synedex.utils.AppConfig;
import com.synedex.view.adapter.FileUploadListAdapter;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class UploadFileListActivity extends Activity {
    @ViewInject(R.id.list_upload_filelist)
    ListView listview;

    private int carId;

   private List<UploadFile> uploadFiles = new ArrayList<UploadFile>();

    private FileUploadListAdapter fileUploadListAdapter;

    private BitmapUtils bitmapUtils;

    @ViewInject(R.id.top_center_text)
    TextView top_title;

    private TaskUpload taskUpload=null;
    AppApplication appApplication;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploadfilelist);
        ViewUtils.inject(this);
        AppApplication.getInstance().pushActivity(this);

        top_title.setText("文件上传");

        bitmapUtils = AppConfig.getBitmapUtils();
        // Sets the default decode size of the BitmapUtils from AppConfig to at most 100 by 100
        // before the adapter receives it.
        bitmapUtils.configDefaultBitmapMaxSize(100,100);

        // -1 when the extra is absent; the value is used only as a key into the task map.
        carId = getIntent().getIntExtra("carId", -1);
        appApplication=(AppApplication)getApplication();
        init();
    }

    public void init() {
        // The adapter does not exist yet on this first load, so no title rows are inserted here.
        loadData();

        fileUploadListAdapter=new FileUploadListAdapter(this,taskUpload, uploadFiles, bitmapUtils);

        listview.setEmptyView(findViewById(R.id.empty_view));

        listview.setAdapter(fileUploadListAdapter);
        // The application keeps this callback until onDestroy sets it to null; each state change
        // reloads the list in place and redraws it.
        appApplication.setUploadEvent(new AppApplication.IUploadEvent() {
            @Override
            public void onUploadStateChange() {
                loadData();
                fileUploadListAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.top_back_button)
    public void onBackClick(View view){
        finish();
    }

    /**
     * Looks up the task by carId and copies its file list into the existing list. Later changes to
     * the task's own list therefore do not show up in this field.
     */
    public void loadData() {
        AppApplication application=(AppApplication)getApplication();
        taskUpload=application.getTasksData().get(carId);
        // Cleared and refilled rather than reassigned, because the adapter holds this same list
        // object.
        uploadFiles.clear();
        uploadFiles.addAll(taskUpload.getFiles());
        // The adapter's two title rows (states -1 and 4) live in this list, so a reload puts them back.
        if (fileUploadListAdapter != null) {
            uploadFiles.add(0, new UploadFile(null, -1));
            uploadFiles.add(new UploadFile(null, 4));
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the callback stops the application from reloading into this activity after it
        // is destroyed.
        appApplication.setUploadEvent(null);
        AppApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
