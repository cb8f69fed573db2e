/*
 * Lists the files in AppConfig.getLogDir() whose names start with "crash", newest first. Tapping a
 * child view of a row opens LogsDetailActivity with that file's absolute path. logsAdapter is
 * created in initData and used in initListener, so initData must run first.
 */
package com.calvitia.ecar.module.logs.list;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.LogsAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.module.logs.detail.LogsDetailActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LogsListActivity extends BaseActivity {

    /**
     * Assigned by LogsListActivity_ViewBinding before initView sets its layout manager.
     */
    RecyclerView ry_logsList;


    private LogsAdapter logsAdapter;


    @Override
    protected Integer getContentId() {
        return R.layout.activity_logslist;
    }

    @Override
    protected void initView() {
        ry_logsList.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void initData() {
        File d = new File(AppConfig.getLogDir());
        List<File> files = new ArrayList<>();
        // A missing log directory leaves the list empty, and the adapter then shows the empty
        // view.
        if (d.exists()) {
            files.addAll(Arrays.asList(d.listFiles()));
        }
        // Filtering goes through the Iterator's remove, because removing from the list inside a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<File> iterator = files.iterator();
        while (iterator.hasNext()) {
            File file = iterator.next();
            if (!file.getName().startsWith("crash")) {
                iterator.remove();
            }
        }
        //排序文件
        Collections.sort(files, (f1, f2) -> {
            long d1 = f1.lastModified();
            long d2 = f2.lastModified();
            if (d2 > d1) {
                return 1;
            } else if (d2 < d1) {
                return -1;
            } else {
                return 0;
            }
        });

        logsAdapter = new LogsAdapter(files);
        logsAdapter.setEmptyView(getEmptyView(R.mipmap.icon_edittask_empty, "当前没有异常日志"));
        logsAdapter.bindToRecyclerView(ry_logsList);
    }

    @Override
    protected void initListener() {
        logsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's own data list, which is the filtered and sorted
                // files list.
                File file = (File) adapter.getData().get(position);
                LogsDetailActivity.into(activity, file.getAbsolutePath());
            }
        });
    }

    public static void into(Activity activity) {
        activity.startActivity(new Intent(activity, LogsListActivity.class));
    }
}
