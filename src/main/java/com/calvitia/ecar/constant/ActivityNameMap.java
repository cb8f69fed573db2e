/*
 * Holds a fixed lookup from an activity's fully qualified class name to a display label. The map
 * is filled once, when this class is initialized. BaseActivity's receiver passes its own runtime
 * class name here when the customer-service click action arrives. getName never returns null:
 * unmapped names, null, and names mapped to an empty label all yield an empty string. Several
 * pages share a label, so a label alone does not identify one class.
 */
package com.calvitia.ecar.constant;

import com.calvitia.ecar.module.bindphone.PhoneBindActivity;
import com.calvitia.ecar.module.calender.CalendarActivity;
import com.calvitia.ecar.module.camera.preview.pic.PreviewPicActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.cartime.CardTimeActivity;
import com.calvitia.ecar.module.changephone.ChangePhoneActivity;
import com.calvitia.ecar.module.changepwd.ChangePwdActivity;
import com.calvitia.ecar.module.completemessage.CompleteMessageActivity;
import com.calvitia.ecar.module.completemessage.MessageWebActivity;
import com.calvitia.ecar.module.downloadtask.DownLoadTaskActivity;
import com.calvitia.ecar.module.edittask.EditTaskActivity;
import com.calvitia.ecar.module.evaluationcomplete.EvaluationCompleteActivity;
import com.calvitia.ecar.module.inevaluation.InEvaluationActivity;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.module.insurance.InsuranceActivity;
import com.calvitia.ecar.module.insurance.RegionActivity;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.module.main.offline.OfflineMainActivity;
import com.calvitia.ecar.module.maintenance.ExampleActivity;
import com.calvitia.ecar.module.maintenance.MaintenanceActivity;
import com.calvitia.ecar.module.maintenance.PaySucessActivity;
import com.calvitia.ecar.module.maintenancehis.MaintenanceHisActivity;
import com.calvitia.ecar.module.notice.NoticeActivity;
import com.calvitia.ecar.module.ordercloud.OrderCloudActivity;
import com.calvitia.ecar.module.orderdetail.OrderPhotoActivity;
import com.calvitia.ecar.module.orderdetail.completeorderdetail.CompleteOrderDetailActivity;
import com.calvitia.ecar.module.orderdetail.localorderdetail.LocalOrderDetailActivity;
import com.calvitia.ecar.module.orderdetail.preevaluationdetail.PreCompleteOrderDetailActivity;
import com.calvitia.ecar.module.ordersearch.OrderSearchActivity;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.module.preevaluation.PreEvaluationActivity;
import com.calvitia.ecar.module.preevaluation.download.PreEvaluationDownloadActivity;
import com.calvitia.ecar.module.preevaluation.result.PreEvaluationResultActivity;
import com.calvitia.ecar.module.refuseorder.RefuseOrderActivity;
import com.calvitia.ecar.module.reject.RejectActivity;
import com.calvitia.ecar.module.reject.detail.ExamplePreviewActivity;
import com.calvitia.ecar.module.reject.detail.RejectDetailActivity;
import com.calvitia.ecar.module.splash.SplashActivity;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.module.uploadtask.tasklist.TaskListActivity;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.module.uploadtask.uploadyun.UploadYunTaskActivity;
import com.calvitia.ecar.module.valuation.carcity.CarCityActivity;
import com.calvitia.ecar.module.valuation.cartype.CarTypeActivity;
import com.calvitia.ecar.module.valuation.fastvalue.ValueActivity;
import com.calvitia.ecar.module.valuation.history.ValueHistoryActivity;
import com.calvitia.ecar.module.valuation.result.ValueResultActivity;
import com.calvitia.ecar.module.valuation.resulthistory.ValueResultHistoryActivity;
import com.calvitia.ecar.module.vinsearch.ExplainActivity;
import com.calvitia.ecar.module.vinsearch.VinSearchActivity;
import com.calvitia.ecar.module.vinsearch2.VinSearchActivity2;
import com.calvitia.ecar.module.vinsearchhistory.VinSearchHistoryActivity;
import com.calvitia.ecar.module.vinsearchresult.VinSearchResultActivity;
import com.calvitia.ecar.module.vlc.info.VlcResultActivity;
import com.calvitia.ecar.module.vlc.scan.VlcScanActivity;
import com.calvitia.ecar.module.web.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

public final class ActivityNameMap {

    /**
     * Written only during class initialization and read afterwards. The JVM completes the static
     * initializer before any thread can call getName, so the plain HashMap needs no locking.
     */
    private static Map<String, String> sActivityNameMap;

    static {
        // Runs once, when the class is first used, for example on the first getName call.
        init();
    }

    private static void init(){

        // An existing map is reused, and put overwrites equal keys, so running init again would
        // leave the same contents.
        if (sActivityNameMap == null) {
            sActivityNameMap = new HashMap<>();
        }

        // Keys come from Class.getName(), the same form as getClass().getName() in BaseActivity,
        // so a lookup matches only the exact runtime class. A subclass of a listed activity that
        // is not listed itself gets an empty string. Using class literals here does not initialize
        // those activity classes. SplashActivity, like PreviewPicActivity below, maps to an empty
        // label, which getName returns just as it does for an unknown class.
        sActivityNameMap.put(SplashActivity.class.getName(), "");
        // MainActivity and OfflineMainActivity share this label.
        sActivityNameMap.put(MainActivity.class.getName(), "主页");
        sActivityNameMap.put(LoginActivity.class.getName(), "登录页面");
        sActivityNameMap.put(EditTaskActivity.class.getName(), "编辑任务");
        sActivityNameMap.put(InputBaseInfoActivity.class.getName(), "新建任务");
        sActivityNameMap.put(OrderCloudActivity.class.getName(), "订单云服务");
        sActivityNameMap.put(UploadSucceedActivity.class.getName(), "上传成功");
        // UploadTaskActivity and PreEvaluationDownloadActivity reuse this label, so these pages
        // cannot be told apart by label.
        sActivityNameMap.put(UploadYunTaskActivity.class.getName(), "正在上传");
        sActivityNameMap.put(DownLoadTaskActivity.class.getName(), "正在下载");
        // VinSearchActivity and VinSearchActivity2 share this label.
        sActivityNameMap.put(VinSearchActivity.class.getName(), "车辆定型");
        sActivityNameMap.put(MaintenanceActivity.class.getName(), "历史车况查询");
        sActivityNameMap.put(VlcScanActivity.class.getName(), "驾驶证扫描页面");
        sActivityNameMap.put(ValueActivity.class.getName(), "快速估值");
        sActivityNameMap.put(CarTypeActivity.class.getName(), "品牌车型选择");
        sActivityNameMap.put(CarCityActivity.class.getName(), "选择城市");
        // ValueHistoryActivity and VinSearchHistoryActivity share this label.
        sActivityNameMap.put(ValueHistoryActivity.class.getName(), "历史记录");
        sActivityNameMap.put(ValueResultHistoryActivity.class.getName(), "历史评估记录");
        sActivityNameMap.put(NoticeActivity.class.getName(), "系统通知");
        sActivityNameMap.put(ValueResultActivity.class.getName(), "估值结果");
        sActivityNameMap.put(CardTimeActivity.class.getName(), "选择日期");
        sActivityNameMap.put(ExplainActivity.class.getName(), "解释说明");
        sActivityNameMap.put(VinSearchHistoryActivity.class.getName(), "历史记录");
        sActivityNameMap.put(MaintenanceHisActivity.class.getName(), "查询记录");
        sActivityNameMap.put(ExampleActivity.class.getName(), "样例页面");
        sActivityNameMap.put(InsuranceActivity.class.getName(), "出险查询");
        sActivityNameMap.put(RegionActivity.class.getName(), "选择出险地");
        sActivityNameMap.put(CalendarActivity.class.getName(), "放假通知");
        sActivityNameMap.put(ChangePhoneActivity.class.getName(), "重新认证");
        sActivityNameMap.put(PhoneBindActivity.class.getName(), "安全认证");
        sActivityNameMap.put(ChangePwdActivity.class.getName(), "修改密码");
        sActivityNameMap.put(WebViewActivity.class.getName(), "H5");
        sActivityNameMap.put(VinSearchActivity2.class.getName(), "车辆定型");
        sActivityNameMap.put(VinSearchResultActivity.class.getName(), "查询结果");
        sActivityNameMap.put(PaySucessActivity.class.getName(), "支付成功");
        sActivityNameMap.put(CompleteMessageActivity.class.getName(), "填写信息");
        sActivityNameMap.put(VlcResultActivity.class.getName(), "行驶证信息");
        sActivityNameMap.put(EvaluationCompleteActivity.class.getName(), "评估完成");
        // CompleteOrderDetailActivity, LocalOrderDetailActivity and PreCompleteOrderDetailActivity
        // all share this label.
        sActivityNameMap.put(CompleteOrderDetailActivity.class.getName(), "订单详情");
        sActivityNameMap.put(OrderPhotoActivity.class.getName(), "查看评估照片页面");
        sActivityNameMap.put(UploadTaskActivity.class.getName(), "正在上传");
        sActivityNameMap.put(RefuseOrderActivity.class.getName(), "拒评订单");
        sActivityNameMap.put(InEvaluationActivity.class.getName(), "正在评估");
        sActivityNameMap.put(LocalOrderDetailActivity.class.getName(), "订单详情");
        sActivityNameMap.put(MessageWebActivity.class.getName(), "黑名单查询协议");
        sActivityNameMap.put(PicListActivity.class.getName(), "拍摄列表");
        sActivityNameMap.put(PreEvaluationActivity.class.getName(), "预评估完成");
        sActivityNameMap.put(PreCompleteOrderDetailActivity.class.getName(), "订单详情");
        sActivityNameMap.put(RejectActivity.class.getName(), "驳回订单");
        sActivityNameMap.put(CameraActivity.class.getName(), "相机拍摄页面");
        // Maps to an empty label, the same result getName gives for an unmapped class.
        sActivityNameMap.put(PreviewPicActivity.class.getName(), "");
        sActivityNameMap.put(OrderSearchActivity.class.getName(), "订单搜索页面");
        sActivityNameMap.put(TaskListActivity.class.getName(), "提交任务");
        // Shares its label with UploadSucceedActivity.
        sActivityNameMap.put(PreEvaluationResultActivity.class.getName(), "上传成功");
        sActivityNameMap.put(PreEvaluationDownloadActivity.class.getName(), "正在上传");
        sActivityNameMap.put(RejectDetailActivity.class.getName(), "驳回订单详情");
        sActivityNameMap.put(ExamplePreviewActivity.class.getName(), "驳回详情里查看图例");
        sActivityNameMap.put(OfflineMainActivity.class.getName(), "主页");
    }

    /**
     * Checks containment first, so an absent key returns the empty fallback instead of null.
     */
    public static String getName(String activityClassName){
        // For example, getName(MainActivity.class.getName()) returns MainActivity's label.
        // getName(null) or an unknown class name fails containsKey, because no such key was put,
        // and returns the empty string.
        if (sActivityNameMap != null && sActivityNameMap.containsKey(activityClassName)) {
            return sActivityNameMap.get(activityClassName);
        }

        // Callers can display or concatenate the result without a null check.
        return "";
    }

}
