/*
 * Shows the upload tasks held by the application as a list, one row per task. loadData turns each
 * TaskUpload in the application's task map into a key-value row built from its CarMainInfo, and
 * adds a thumbnail looked up in the local database. The same tasks list object is shared with the
 * adapter and refilled in place, so the adapter is notified rather than replaced. Tapping a row
 * passes that row's carId to UploadFileListActivity.
 */
package com.synedex.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.synedex.entity.CarMainInfo;
import com.synedex.entity.ImageFile;
import com.synedex.entity.TaskUpload;
import com.synedex.utils.AppConfig;
import com.synedex.view.adapter.TaskUploadListAdapter;
import com.calvitia.ecar.R;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskUploadListActivity extends Activity {

    @ViewInject(R.id.list_upload_tasklist)
    private ListView listView;

    private TaskUploadListAdapter taskUploadListAdapter;

    /**
     * Row data shared with the adapter; it is cleared and refilled, never reassigned, so the
     * adapter always sees the current rows.
     */
    private List<Map<String, Object>> tasks = new ArrayList<Map<String, Object>>();

    private BitmapUtils bitmapUtils;
    @ViewInject(R.id.top_center_text)
    TextView top_title;

    private DbUtils dbUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taskuploadlist);
        ViewUtils.inject(this);
        AppApplication.getInstance().pushActivity(this);

        top_title.setText("上传任务列表");

        dbUtils = AppConfig.getDbUtils(getBaseContext());

        bitmapUtils= AppConfig.getBitmapUtils();
        // init must run after dbUtils is set, because loadData queries the database for each row's
        // image.
        init();
    }

    @SuppressWarnings("unchecked")
    private void init() {
        loadData();

        // From-keys and view ids pair by index, so "regDate" fills txt_createDate and "img" fills
        // R.id.img; the row's "carId" key has no view and is read only by the click handler.
        taskUploadListAdapter = new TaskUploadListAdapter(this, tasks, R.layout.taskupload_item, new String[] { "img","applyNo", "storeAddress","undertakeCompany","secondhandPrice","regDate" },
                new int[] { R.id.img, R.id.txt_applyNo, R.id.txt_storeAddress,R.id.txt_undertakeCompany,R.id.txt_secondhandPrice,R.id.txt_createDate },bitmapUtils);


        listView.setAdapter(taskUploadListAdapter);

        listView.setEmptyView(findViewById(R.id.empty_view));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes tasks directly because the list has no header rows; carId is
                // stored as an Object, so it is read back through toString and parseInt.
                int carId = Integer.parseInt(tasks.get(position).get("carId").toString());
                Intent intent = new Intent(TaskUploadListActivity.this, UploadFileListActivity.class);
                intent.putExtra("carId", carId);
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        // Clearing first keeps repeated loads, such as the one in onResume, from duplicating rows.
        tasks.clear();
        AppApplication app=(AppApplication)getApplicationContext();
        Map<Integer, TaskUpload> uploadDatas=app.getTasksData();
        // Rows follow the iteration order of the map the application returns.
        for (Map.Entry<Integer, TaskUpload> entry : uploadDatas.entrySet()) {
            CarMainInfo carMainInfo = entry.getValue().getMainInfo();

            Map<String, Object> data = new HashMap<String, Object>();
            data.put("img", getCarFirstImagePath(carMainInfo.getCarId()));
            data.put("carId", carMainInfo.getCarId());
            data.put("applyNo", carMainInfo.getApplyNo());
            data.put("storeAddress", carMainInfo.getStockArea());
            data.put("undertakeCompany", carMainInfo.getUndertakeCompany());
            data.put("secondhandPrice", carMainInfo.getSecondhandPrice());
            data.put("regDate", carMainInfo.getRegDate());

            tasks.add(data);
        }
    }

    /**
     * Returns either the url String of the car's first image or, when none is found or the query
     * fails, the int resource id of the placeholder drawable, hence the Object return type.
     */
    private Object getCarFirstImagePath(int carId) {
        Object url = null;

        ImageFile imageFile = null;
        try {
            // findFirst with an ascending orderBy on seq picks this car's lowest-seq image whose
            // url is not empty; images with an empty url are skipped.
            imageFile = dbUtils.findFirst(Selector.from(ImageFile.class)
                    .where("carId", "=", carId)
                    .and("url", "<>", "")
                    .orderBy("seq"));
            if (imageFile != null) {
                url = imageFile.getUrl();
            }
        } catch (DbException e) {
            // A database error is only logged; the row then falls back to the placeholder below.
            e.printStackTrace();
        }

        // Also covers a found image whose getUrl returns null.
        if (url == null) {
            url = R.drawable.nocarimage;
        }
        return url;

    }

    @OnClick(R.id.top_back_button)
    public void onBackClick(View view){
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Tasks may have changed while another screen was in front; because the list is refilled
        // in place, notifyDataSetChanged is what makes the ListView redraw.
        loadData();
        taskUploadListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        AppApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
