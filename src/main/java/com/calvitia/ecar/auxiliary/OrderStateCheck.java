/*
 * Decides whether a locally saved order may be submitted, stores the result as its task state, and
 * tells the user what is missing. checkNewOrder runs four checks on a CarOrder still before its
 * end time (stock place, required shot-plan photos and videos, required tire fields, accident
 * items), each adding the names of missing items to one list shown as a single toast.
 * checkSpeedOrder checks a SpeedOrder against its loan-type configuration: required base fields,
 * then shot files only when the configuration asks for shooting. Repositories are cached in static
 * fields by getRepository, which both entry points call first; checkTaskFiles is also public and
 * needs it to have run.
 */
package com.calvitia.ecar.auxiliary;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.db.TireInfoDao;
import com.calvitia.ecar.entity.AIConfigEntity;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.utils.app.SpeedOrderUtils;
import com.calvitia.ecar.utils.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OrderStateCheck {

    private static OrderDatabase orderDatabase;

    private static TaskFileDatabase taskFileDatabase;

    private static ShotPlanDatabase shotPlanDatabase;

    /**
     * Returns true only when all four checks pass; each check runs on its own line, so the toast
     * lists every gap rather than just the first.
     */
    public static boolean checkNewOrder(BaseActivity activity, CarOrder carOrder, boolean isShowToast) {
        boolean allowNewOrder = false;

        getRepository();

        List<String> errorItem = new ArrayList<>();

        // An order past its end time is neither given a new state nor saved; the user only sees
        // the deadline toast.
        if (carOrder.getEndTime() > System.currentTimeMillis()) {
            Account account = AccountManager.getAccount();
            boolean baseInfoOk = checkBaseInfo(errorItem, carOrder, account);
            boolean taskFilesOk = checkTaskFiles(errorItem, carOrder.getGid(), carOrder.getPlanid(), account);
            boolean tireInfoOk = checkTireInfo(errorItem, carOrder.getGid());
            boolean accidentTypeOk = checkAccidentType(errorItem, carOrder);

            if (baseInfoOk && taskFilesOk && accidentTypeOk && tireInfoOk) {
                allowNewOrder = true;
                carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_UNLOAD);
            } else {
                carOrder.setTaskState(OrderState.TaskState.SUBMIT_STATE_NOTALLOW_UPLOAD);
                if (isShowToast) {
                    showErrorMsg(activity, errorItem);
                }
            }
            // Saved in both outcomes, so the chosen task state is kept.
            orderDatabase.saveCarOrder(carOrder);

        } else if (isShowToast) {
            String content = "已超过提交截止时间，无法继续提交该单，请重新创建";
            ToastUtils.showShort(activity, content, R.mipmap.icon_fail);
        }
        return allowNewOrder;
    }

    /**
     * Only entries whose value_required is TRUE and whose content is blank fail; a null flag
     * counts as not required. Example: a required entry with content "  " adds its item_name.
     */
    private static boolean checkTireInfo(List<String> errorItem, String gid) {
        boolean flag = true;
        List<TireInfo> list = TireInfo.getEntitys(TireInfoDao.Properties.Gid.eq(gid));
        for (TireInfo tireInfo : list) {
            Boolean value_required = tireInfo.getValue_required();
            if (value_required != null && value_required
                    && StringUtils.isBlank(tireInfo.getContent())){
                errorItem.add(tireInfo.getItem_name());
                flag = false;
            }
        }

        return flag;
    }

    /**
     * Applies only when the account flag is TRUE: each Testing whose isCheck is false adds its
     * stype, and a blank accident type adds "事故类型".
     */
    public static boolean checkAccidentType(List<String> errorItem, CarOrder carOrder) {
        boolean flag = true;
        Boolean is_accidentCheck = AccountManager.getAccount().getIs_accidentCheck();
        if (is_accidentCheck != null && AccountManager.getAccount().getIs_accidentCheck()) {
            List<Testing> testings = OfflineTestUtils.processDataforCarOrder(carOrder.getNewOfflineConfigContent());
            if (testings != null && testings.size() > 0) {
                for (Testing testing : testings) {
                    if (!testing.isCheck()) {
                        flag = false;
                        errorItem.add(testing.getStype());
                    }
                }
            }
            if (StringUtils.isBlank(carOrder.getAccidentType())) {
                flag = false;
                errorItem.add("事故类型");
            }
        }
        return flag;
    }

    private static boolean checkVlcFiles(List<String> errorItem, String gid) {
        boolean flag = checkVlcFile(gid);
        if (!flag) {
            errorItem.add("行驶证");
        }
        return flag;
    }

    /**
     * Names are joined by a full-width comma with none after the last; for ["库存地", "必拍视频"] the
     * toast ends "库存地，必拍视频".
     */
    private static void showErrorMsg(BaseActivity activity, List<String> errorItem) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("咕咕鸽提醒您，您还有以下资料未完善哦~请完善后再提交: ");
        for (int i = 0; i < errorItem.size(); i++) {
            buffer.append(errorItem.get(i));
            if (i < errorItem.size() - 1) {
                buffer.append("，");
            }
        }
        String content = buffer.toString();
        ToastUtils.showShort(activity, content, R.mipmap.icon_fail);
    }

    /**
     * When no shot plan is found for the user and id, the check passes. Photos and videos are
     * checked separately, so both labels can be added.
     */
    public static boolean checkTaskFiles(List<String> errorItem, String gid, Integer shotPlanId, Account account) {
        boolean flag = true;
        ShotPlan shotPlan = shotPlanDatabase.getShotPlansById(account.getUserId(), shotPlanId);
        if (shotPlan != null) {
            boolean check = checkMustPic(gid, shotPlan);
            if (!check) {
                errorItem.add("必拍照片");
                flag = false;
            }
            check = checkVideo(gid, shotPlan);
            if (!check) {
                errorItem.add("必拍视频");
                flag = false;
            }
        }
        return flag;
    }

    /**
     * A file stored at serial number 0 for the gid counts as present.
     */
    private static boolean checkVlcFile(String gid) {
        TaskFile taskFile = taskFileDatabase.getEntityBySn(gid, 0);
        return taskFile != null;
    }

    private static boolean checkVideo(String gid, ShotPlan shotPlan) {
        List<ShotPlanItem> videos = shotPlanDatabase.getVideos(shotPlan);
        return hasTaskFile(gid, videos);
    }

    private static boolean checkMustPic(String gid, ShotPlan shotPlan) {
        List<ShotPlanItem> pictures = shotPlanDatabase.getMustPictures(shotPlan);
        return hasTaskFile(gid, pictures);
    }

    /**
     * Only items with ineed equal to 1 need a file, and the loop stops at the first one missing;
     * an empty list passes. Example: items with ineed 0 and 1, and only the first having a file,
     * give false.
     */
    private static boolean hasTaskFile(String gid, List<ShotPlanItem> items) {
        boolean flag = true;
        if (items.size() > 0) {
            for (ShotPlanItem item : items) {
                TaskFile taskFile = taskFileDatabase.getEntityBySn(gid, item.getSn());
                if (item.getIneed() == 1 && taskFile == null) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Each repository is fetched once and kept in the static fields for later calls.
     */
    public static void getRepository() {
        if (orderDatabase == null) {
            orderDatabase = Injector.provideRepository(OrderDatabase.class);
        }
        if (taskFileDatabase == null) {
            taskFileDatabase = Injector.provideRepository(TaskFileDatabase.class);
        }
        if (shotPlanDatabase == null) {
            shotPlanDatabase = Injector.provideRepository(ShotPlanDatabase.class);
        }
    }


    private static boolean checkBaseInfo(List<String> errorItem, CarOrder carOrder, Account account) {
        boolean flag = true;
        // The stock place is required only when the account enables showing it.
        if (account.getShowStockplace() && StringUtils.isBlank(carOrder.getStockplace())) {
            flag = false;
            errorItem.add("库存地");
        }
        return flag;
    }

    /**
     * Fails with one generic toast when the loan type is missing, base info is incomplete, or shot
     * files are missing. In the last case the task state is not changed here, while the other
     * failure sets NOTALLOW_UPLOAD.
     */
    public static boolean checkSpeedOrder(SpeedOrder order, BaseActivity activity) {
        getRepository();

        Integer loantypeId = order.getLoantypeId();
        List<String> errorItem = new ArrayList<>();
        boolean submitFlag = false;

        // Same as loantypeId != null && baseInfoComplete(order); the order of operands keeps
        // baseInfoComplete from seeing a null id.
        if (!(loantypeId == null || !baseInfoComplete(order))) {
            AIConfigEntity cfg = SpeedOrderUtils.getEntity(order.getLoantypeId());

            if (cfg.isIs_shot()) {
                if (checkTaskFiles(errorItem, order.getGid(), order.getPlanid(), AccountManager.getAccount())) {
                    submitFlag = true;
                    order.setTaskState(OrderState.TaskState.SUBMIT_STATE_UNLOAD);
                }
            } else {
                submitFlag = true;
                order.setTaskState(OrderState.TaskState.SUBMIT_STATE_UNLOAD);
            }
        } else {
            order.setTaskState(OrderState.TaskState.SUBMIT_STATE_NOTALLOW_UPLOAD);
        }

        // Saved in every branch, whether or not submission is allowed.
        order.insertOrReplace();

        if (!submitFlag) {
            String errorMsg = "请检查所填信息是否完整";
            ToastUtils.showShort(activity, errorMsg, R.mipmap.icon_fail);
        }

        return submitFlag;
    }

    private static boolean baseInfoComplete(SpeedOrder order) {
        AIConfigEntity cfg = SpeedOrderUtils.getEntity(order.getLoantypeId());
        // Each field is required only if the configuration shows it, and evaluation stops at the
        // first missing one.
        return isOk(order.getCar_vin(), cfg.isIs_car_Vin())
                && isOk(order.getRegisterDate(), cfg.isIs_car_RegDate())
                && isOk(order.getCar_km(), cfg.isIs_car_Km())
                && isOk(order.getCar_Licences(), cfg.isIs_car_Licences())
                && isOk(order.getCar_Licences_area(), cfg.isIs_car_Licences_area())
                && isOk(order.getCar_Owner(), cfg.isIs_car_Owner())
                && isOk(order.getCar_FactoryDate(), cfg.isIs_car_FactoryDate())
                && isOk(order.getCar_EngineNo(), cfg.isIs_car_EngineNo())
                && isOk(order.getCar_Color(), cfg.isIs_car_Color())
                && isOk(order.getCar_TransferNumber(), cfg.isIs_car_TransferNumber());
    }

    /**
     * Example: show false gives true for any value; show true with "  " or null gives false.
     */
    private static boolean isOk(String value, boolean show) {
        if (!show) return true;
        if (!StringUtils.isBlank(value)) {
            return true;
        }
        return false;
    }
}
