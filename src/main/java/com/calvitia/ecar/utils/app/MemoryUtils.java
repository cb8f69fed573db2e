/*
 * Checks free space on external storage in MB and shows a notice when it is too low.
 */
package com.calvitia.ecar.utils.app;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.calvitia.ecar.view.EcarDialog;

/**
 * 手机存储剩余空间检查（单位 MB）。
 */
public class MemoryUtils {

    /**
     * 外部存储（/sdcard）剩余可用空间，MB
     */
    public static long getSaveMemory(Context context) {
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Integer division rounds down, so 1.5 MB available reports 1. Any failure returns 0,
            // which reads the same as a full disk.
            return statFs.getAvailableBytes() / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 提示剩余空间不足 minMemory MB
     */
    public static void showDialog(long minMemory, Activity activity) {
        // A one-button dialog whose message includes minMemory; tapping the button only closes it.
        new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setTextFirst("温馨提示")
                .setTextSecond("手机存储空间不足" + minMemory + "M，请清理后再使用，以免照片、视频保存失败")
                .setBtnName(new String[]{"知道了"})
                .setBtnListener((dialog, v) -> dialog.dismiss())
                .show();
    }
}
