/*
 * Holds three ordered tables that map home-screen function keys to an icon and a label: main
 * functions, value-added services and exclusive entries. `init` fills the tables. The three
 * getters turn a list of keys into the matching buttons. `init` must run before any getter,
 * because until then the tables are empty and every getter returns an empty list.
 */
package com.calvitia.ecar.auxiliary;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.HomeFuncWrapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class BtnList {

    /**
     * Keys are the strings that `getHomeBtn` looks up; the values are shared wrapper instances, so
     * every lookup of a key returns the same object.
     */
    public final static LinkedHashMap<String, HomeFuncWrapper> mainBtnRes = new LinkedHashMap<>();// 主页功能按钮
    /**
     * Read only by `getAccretion`.
     */
    public final static LinkedHashMap<String, HomeFuncWrapper> mainAccretionRes = new LinkedHashMap<>();   // 主页增值服务按钮
    /**
     * Read only by `getExclusiveBtn`.
     */
    public final static LinkedHashMap<String, HomeFuncWrapper> mainExclRes = new LinkedHashMap<>();   // 主页专属按钮

    /**
     * Calling this more than once puts the same keys again. Each value is replaced with a new
     * wrapper, but the insertion order of a `LinkedHashMap` stays the same.
     */
    public static void init() {
        mainBtnRes.put("is_EditOrder", new HomeFuncWrapper(R.mipmap.icon_edit_task_online, "编辑订单"));
        mainBtnRes.put("is_SubmitOrder", new HomeFuncWrapper(R.mipmap.icon_commit_order_online, "提交订单"));
        mainBtnRes.put("is_BegingAssess", new HomeFuncWrapper(R.mipmap.icon_under_evaluation, "正在评估"));
        mainBtnRes.put("is_Evaluation_on", new HomeFuncWrapper(R.mipmap.icon_complete_evaluation, "评估完成"));
        mainBtnRes.put("is_RejectOrder", new HomeFuncWrapper(R.mipmap.icon_reject_order, "驳回订单"));
        mainBtnRes.put("is_RefuseOrder", new HomeFuncWrapper(R.mipmap.icon_refuse_comment_order, "拒评订单"));
        mainBtnRes.put("is_CloudServices", new HomeFuncWrapper(R.mipmap.icon_cloud_order, "订单云服务"));
        mainBtnRes.put("showPreCartrade", new HomeFuncWrapper(R.mipmap.icon_pre_complete, "预评估完成"));
        mainBtnRes.put("is_AiMain", new HomeFuncWrapper(R.mipmap.icon_ai_evaluation, "AI快评"));
        // The entries from here to `is_RefuseOrder_Ai` pass an extra argument of 1 to the wrapper
        // constructor, unlike the other entries.
        mainBtnRes.put("is_Ai_draft", new HomeFuncWrapper(R.mipmap.icon_ai_btn_editor, "快评草稿", 1));
        mainBtnRes.put("is_AiAll", new HomeFuncWrapper(R.mipmap.icon_ai_btn_all, "全部订单", 1));
        mainBtnRes.put("is_pre_Ai", new HomeFuncWrapper(R.mipmap.icon_ai_btn_pre, "预评中", 1));
        mainBtnRes.put("is_Normal_Ai", new HomeFuncWrapper(R.mipmap.icon_ai_btn_accurate, "精评中", 1));
        mainBtnRes.put("is_EvaluationAi", new HomeFuncWrapper(R.mipmap.icon_ai_btn_complete, "评估完成", 1));
        mainBtnRes.put("is_RejectOrder_Ai", new HomeFuncWrapper(R.mipmap.icon_ai_btn_reject, "驳回订单", 1));
        mainBtnRes.put("is_RefuseOrder_Ai", new HomeFuncWrapper(R.mipmap.icon_ai_btn_refuse, "拒评订单", 1));
        mainBtnRes.put("is_offline", new HomeFuncWrapper(R.mipmap.icon_check_btn, "线下检测"));

        mainAccretionRes.put("is_VehicleType", new HomeFuncWrapper(R.mipmap.icon_car_model, "车辆定型"));
        mainAccretionRes.put("is_Rapid_valuation", new HomeFuncWrapper(R.mipmap.icon_fast_value, "快速估值"));
        mainAccretionRes.put("is_History_Condition", new HomeFuncWrapper(R.mipmap.icon_query_maintenance, "历史车况查询"));
        mainAccretionRes.put("is_History_crash", new HomeFuncWrapper(R.mipmap.icon_query_insurance, "历史碰撞查询"));

        mainExclRes.put("is_third_xiaojiejiayou", new HomeFuncWrapper(R.mipmap.icon_xiaojie, "小桔加油"));
        mainExclRes.put("is_third_guanghuiyunyou", new HomeFuncWrapper(R.mipmap.icon_guanghuiyunyou, "光汇云油"));
        mainExclRes.put("is_reconsider", new HomeFuncWrapper(R.mipmap.icon_review_btn, "复议"));
        mainExclRes.put("is_operation_manual", new HomeFuncWrapper(R.mipmap.icon_operation_manual, "操作手册"));
        mainExclRes.put("is_Shooting_guide", new HomeFuncWrapper(R.mipmap.icon_camera_guide, "拍摄指引"));
        mainExclRes.put("is_Refuse_Rule", new HomeFuncWrapper(R.mipmap.icon_refuse_comment_rule, "拒评规则"));
        mainExclRes.put("is_job_time", new HomeFuncWrapper(R.mipmap.icon_working_time, "作业时间"));

    }

    /**
     * The result follows the order of the input list, not the table order. Unknown keys are
     * skipped and a repeated key gives a repeated button. For example ["is_History_crash", "x",
     * "is_VehicleType"] gives the collision query button first and then the vehicle type button. A
     * null or empty input gives an empty list.
     */
    public static ArrayList<HomeFuncWrapper> getAccretion(ArrayList<String> accretion) {
        ArrayList<HomeFuncWrapper> btn = new ArrayList<>();
        if (accretion != null && accretion.size() > 0) {
            for (String res: accretion) {
                HomeFuncWrapper wrapper = mainAccretionRes.get(res);
                if (wrapper != null) {
                    btn.add(wrapper);
                }
            }
        }
        return btn;
    }

    /**
     * Works the same way as `getAccretion`, but looks keys up in the main function table.
     */
    public static ArrayList<HomeFuncWrapper> getHomeBtn(ArrayList<String> showHome) {
        ArrayList<HomeFuncWrapper> btn = new ArrayList<>();
        if (showHome != null && showHome.size() > 0) {
            for (String res: showHome) {
                HomeFuncWrapper wrapper = mainBtnRes.get(res);
                if (wrapper != null) {
                    btn.add(wrapper);
                }
            }
        }
        return btn;
    }

    /**
     * Works the same way as `getAccretion`, but looks keys up in the exclusive table.
     */
    public static ArrayList<HomeFuncWrapper> getExclusiveBtn(ArrayList<String> exclRes) {
        ArrayList<HomeFuncWrapper> btn = new ArrayList<>();
        if (exclRes != null && exclRes.size() > 0) {
            for (String res: exclRes) {
                HomeFuncWrapper wrapper = mainExclRes.get(res);
                if (wrapper != null) {
                    btn.add(wrapper);
                }
            }
        }
        return btn;
    }
}
