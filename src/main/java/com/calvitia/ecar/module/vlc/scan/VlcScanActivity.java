package com.calvitia.ecar.module.vlc.scan;

import android.app.Activity;
import android.content.Intent;

import com.calvitia.ecar.R;
import com.calvitia.ecar.module.vlc.shot.VlcShotActivity;

/**
 * 行驶证扫描：拍摄行驶证照片并识别，与 VlcShotActivity 相同的拍摄、识别流程。
 * 结果按 requestCode 返回：1 + "EXTRA_KEY_RESULT"(VlcScanInfo) 为识别完成，2 为跳过。
 */
public class VlcScanActivity extends VlcShotActivity {

    /**
     * @param type 0 新建订单时扫描，可跳过；1 仅识别，不显示跳过
     */
    public static void into(Activity activity, String gid, int requestCode, int type) {
        into(activity, gid, requestCode, type, null);
    }

    /**
     * @param endTime 订单的编辑截止时间，过期由调用页自己的倒计时处理
     */
    public static void into(Activity activity, String gid, int requestCode, int type, Long endTime) {
        Intent intent = new Intent(activity, VlcScanActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra(SKIP_IS_SHOWBTN, type == 0);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.enter_translate, R.anim.exit_scale);
    }
}
