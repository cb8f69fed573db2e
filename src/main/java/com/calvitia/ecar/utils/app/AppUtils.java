/*
 * Shared app-level helpers: checking whether an Intent has a handler, picking the submit notice
 * for the current day type and time of day from the account's work-time data, building a reject
 * deadline from two date strings, and reacting when an upload order finishes or fails. The
 * completion and error paths all read the top activity from AppManager. The two dialog helpers
 * return silently when that activity is missing, finishing, or one of the three upload task
 * screens, so no popup covers an active upload.
 */
package com.calvitia.ecar.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.entity.AboutWorkTime;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.RejectOrder;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.module.uploadtask.speedupload.UploadSpeedTaskActivity;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.module.uploadtask.uploadyun.UploadYunTaskActivity;
import com.calvitia.ecar.view.EcarDialog;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Returns the application singleton typed as Context, for callers without an activity at hand.
     */
    public static Context getApplication() {
        return AppApplication.getInstance();
    }

    /**
     * 判断intent是否可以显示
     *
     * @param intent
     * @return
     */
    public static boolean isIntentAvailable(Intent intent, Context context) {
        // Asks the package manager for activities that accept the intent with the default
        // category; true when at least one does, so callers can check before starting it.
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static String getSubmitOrderNotice(Account account) {
        return getSubmitOrderNotice(account, "1");
    }

    public static String getSubmitOrderNotice(Account account, String orderType) {

        // Day type codes: "0" for dates in the xiu list, "1" for the ban list or a date in none of
        // the lists, "2" for the zhi list. The xiu list is checked first, so a date listed twice
        // takes the earlier match.
        AboutWorkTime workTime = account.getAboutWorkTime();
        String today = DateUtils.long2String(System.currentTimeMillis(), "yyyy-MM-dd");
        String dayType = "1";
        if (workTime.getXiuList().contains(today)) {
            dayType = "0";
        } else if (workTime.getBanList().contains(today)) {
            dayType = "1";
        } else if (workTime.getZhiList().contains(today)) {
            dayType = "2";
        }
        // Returned when no schedule entry matches or when reading the schedule fails.
        String notice = "资料未预审，现在非工作时间，上班后第一时间帮您预审，请谅解。";
        if (TextUtils.isEmpty(dayType)) {
            return notice;
        }
        try {
            // The Pging entry holds a JSON array of objects with holidayType, orderType,
            // begin_Time, end_Time and content; a missing key or invalid JSON throws into the
            // catch, keeping the default.
            String scheduleJson = workTime.getNotice().get("Pging");
            JSONArray schedules = new JSONArray(scheduleJson);
            for (int i = 0; i < schedules.length(); i++) {
                JSONObject schedule = schedules.getJSONObject(i);
                String holidayType = schedule.getString("holidayType");
                String entryOrderType = schedule.getString("orderType");
                // Both codes are compared ignoring case; the first entry whose window holds the
                // current time supplies the notice and ends the loop.
                if (holidayType.equalsIgnoreCase(dayType) && entryOrderType.equalsIgnoreCase(orderType)) {
                    String begin_Time = schedule.getString("begin_Time");
                    String end_Time = schedule.getString("end_Time");
                    long begin_Long = DateUtils.string2long(begin_Time, "HH:mm");
                    long end_Long = DateUtils.string2long(end_Time, "HH:mm");
                    long current_Long = 0;
                    Calendar calendar = Calendar.getInstance();
                    // Keeps the current time of day but moves the date to the fixed day set here,
                    // so comparing against begin and end, parsed from HH:mm with no date, depends
                    // only on clock time.
                    calendar.set(1970, 0, 1);
                    current_Long = calendar.getTimeInMillis();
                    // Both bounds are inclusive: a time equal to begin or end counts as inside.
                    if (current_Long < begin_Long || current_Long > end_Long) {

                    } else {
                        notice = schedule.getString("content");
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notice;
    }


    /**
     * 获取驳回订单结束时间
     *
     * @param rejectOrder
     * @return
     */
    public static Long getRejectEndTime(RejectOrder rejectOrder) {
        // Joins the end date with the time of day from the reject time: a reject time ending in
        // 14:30:00 gives the end date at 14:30:00, while a reject time with no space gives the end
        // date at the start of the day.
        String rejectTime = rejectOrder.getRejectTime();
        String rejectEndTime = rejectOrder.getRejectEndTime();
        String[] split = rejectTime.split(" ");
        if (split.length > 1) {
            return DateUtils.string2long(rejectEndTime + " " + split[1], "yyyy-MM-dd HH:mm:ss");
        } else {
            return DateUtils.string2long(rejectEndTime, "yyyy-MM-dd");
        }
    }

    /**
     * 全部任务完成
     *
     * @param uploadActivity
     * @param orderType
     * @param orderId        系统单号
     */

    public static void uploadTaskComplete(Class uploadActivity, int orderType, String orderId) {

        //当前activity 处于前台， 跳转然后销毁current activity
        if (AppManager.isForeground(uploadActivity)) {
            // Starts the success screen from the current activity before finishing it.
            UploadSucceedActivity.into(AppManager.currentActivity(), orderType, orderId);
            AppManager.finishCurrentActivity();
        } else {
            //当前activity处于后台，创建一个dialog, 提示用户所有资料已上传成功
            new EcarDialog(AppManager.currentActivity())
                    .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                    .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                    .setTextFirst("温馨提示", "#50B6FF")
                    .setTextSecond("系统单号:" + orderId + "所有资料已上传完毕", "#505050")
                    .setBtnName(new String[]{"知道了", "查看"})
                    .setBtnListener((dialog, v) -> dialog.dismiss())
                    .setBtnListener((dialog, v) -> {
                        // Listeners are passed in the same order as the button names, so this one
                        // belongs to "查看"; it reads the top activity again at click time.
                        dialog.dismiss();
                        UploadSucceedActivity.into(AppManager.currentActivity(), orderType, orderId);
                    })
                    .show();
        }
    }

    /**
     * 显示订单任务完成Dialog
     *
     * @param orderId
     */
    public static void showOrderDailog(String orderId, int orderType) {

        // Shows the same dialog as the background branch of uploadTaskComplete, but "查看" uses the
        // activity captured here, not the one on top at click time.
        Activity currentActivity = AppManager.currentActivity();
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.getClass().equals(UploadTaskActivity.class)
                || currentActivity.getClass().equals(UploadSpeedTaskActivity.class)
                || currentActivity.getClass().equals(UploadYunTaskActivity.class)) {
            return;
        }

        new EcarDialog(currentActivity)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setTextFirst("温馨提示", "#50B6FF")
                .setTextSecond("系统单号:" + orderId + "所有资料已上传完毕", "#505050")
                .setBtnName(new String[]{"知道了", "查看"})
                .setBtnListener((dialog, v) -> dialog.dismiss())
                .setBtnListener((dialog, v) -> {
                    dialog.dismiss();
                    UploadSucceedActivity.into(currentActivity, orderType, orderId);
                })
                .show();
    }

    /**
     * Offers a retry where tag picks the upload screen reopened with the token: 5 for the normal
     * task, 7 for the speed task, which also gets orderId and isReject, 4 for the yun task; any
     * other tag only closes the dialog.
     */
    public static void showErrorDialog(String orderId, String token, int tag, boolean isReject) {
        Activity currentActivity = AppManager.currentActivity();
        if (currentActivity == null || currentActivity.isFinishing()
                || currentActivity.getClass().equals(UploadTaskActivity.class)
                || currentActivity.getClass().equals(UploadSpeedTaskActivity.class)
                || currentActivity.getClass().equals(UploadYunTaskActivity.class)) {
            //当前处于努力上传界面，不再弹窗
            return;
        }
        new EcarDialog(currentActivity)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setTextFirst("温馨提示")
                .setTextSecond("系统单号: " + orderId + " 提交失败，请查看后重试")
                .setBtnName(new String[]{"重新上传", "知道了"})
                .setBtnListener((dialog, v) -> {
                    dialog.dismiss();
                    switch (tag) {
                        case 5:
                            UploadTaskActivity.into(currentActivity, token);
                            break;
                        case 7:
                            UploadSpeedTaskActivity.into(currentActivity, token, orderId, isReject);
                            break;
                        case 4:
                            UploadYunTaskActivity.into(currentActivity, token);
                            break;
                    }
                }).setBtnListener((dialog, v) -> {
            dialog.dismiss();
        }).show();
    }

}
