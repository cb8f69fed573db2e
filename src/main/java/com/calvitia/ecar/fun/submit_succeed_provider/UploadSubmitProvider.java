/*
 * Success-screen content after order materials are uploaded. setData takes a trade id, looks up
 * the stored order and picks a hint that getMarkedWords later hands back, so setData has to run
 * first or the callback receives null.
 */
package com.calvitia.ecar.fun.submit_succeed_provider;

import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.completemessage.CompleteMessageActivity;
import com.calvitia.ecar.module.edittask.EditTaskActivity;
import com.calvitia.ecar.module.preevaluation.PreEvaluationActivity;
import com.calvitia.ecar.module.uploadtask.tasklist.TaskListActivity;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.app.AppUtils;

public class UploadSubmitProvider extends SubmitSucceedProvider {
    /**
     * Null until setData receives a String; a null or non-String argument leaves the current value
     * unchanged.
     */
    private String hint;

    @Override
    public void getMarkedWords(DataCallback<String> callback) {
        callback.onSuccess(hint);
    }

    @Override
    public void finishTargetAct() {
        // Closes the task list, edit, pre-evaluation and complete-message screens of the upload
        // flow.
        AppManager.finishActivity(TaskListActivity.class);
        AppManager.finishActivity(EditTaskActivity.class);
        AppManager.finishActivity(PreEvaluationActivity.class);
        AppManager.finishActivity(CompleteMessageActivity.class);
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        // Example: setData("T1") with a stored order and the account's accident-check flag true
        // picks the fixed text; with the flag null or false it uses the notice for that order's
        // trade type; with no stored order it uses the account's general notice.
        if (data != null && data instanceof String) {
            CarOrder entityByTradeId = CarOrder.getEntityByTradeId((String) data);
            if (entityByTradeId != null) {
                // Checks for null before the flag is unboxed to boolean, because a null Boolean
                // would throw there.
                if (AccountManager.getAccount().getIs_accidentCheck() != null && AccountManager.getAccount().getIs_accidentCheck()) {
                    hint = "<font color='#000000'>资料已上传完成。"
                            + "如果拍摄资料不合格，我们系统将驳回，您可在“驳回订单”查看需要重拍的部位。</font>"
                            + "<br/><font color='#000000'>如有其它问题，请咨询在线客服！</font>";
                } else {
                    // The empty-string concatenation turns the trade type into the String the
                    // notice lookup takes.
                    hint = AppUtils.getSubmitOrderNotice(AccountManager.getAccount(), "" + entityByTradeId.getTradeType());
                }
            } else {
                hint = AppUtils.getSubmitOrderNotice(AccountManager.getAccount());
            }
        }
    }

    @Override
    public String getTipsTitle() {
        return "所有资料已上传成功";
    }

    @Override
    public String getTitle() {
        return "上传成功";
    }
}
