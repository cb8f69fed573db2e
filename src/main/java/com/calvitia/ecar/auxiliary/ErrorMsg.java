/*
 * Keeps a first-in, first-out queue of error texts. `addMsg` adds to the queue, `getMsg` reads the
 * oldest text without removing it, and `showMsg` shows the oldest text in a one-button dialog over
 * the current activity and then removes it.
 */
package com.calvitia.ecar.auxiliary;

import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.view.EcarDialog;

import java.util.ArrayList;

/**
 * @description  错误提示类--待输出
 */
public class ErrorMsg {

    /**
     * The list is created lazily on the first `addMsg`, so the readers treat null the same as an
     * empty queue.
     */
    private static ArrayList<String> msgList;

    public static void addMsg(String msg) {
        if (msgList == null) msgList = new ArrayList<>();
        // Blank messages are dropped, so `getMsg` never returns a queued blank entry.
        if (!StringUtils.isBlank(msg)) msgList.add(msg);
    }

    public static String getMsg() {
        if (msgList != null && msgList.size() > 0) {
            return msgList.get(0);
        }
        return "";
    }

    /**
     * Each call shows at most one message. Several queued messages need several calls, and an
     * empty queue shows nothing.
     */
    public static void showMsg() {
        if (msgList != null && msgList.size() > 0) {
            String msg = msgList.get(0);
            new EcarDialog(AppManager.currentActivity())
                    .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                    .setTextFirst(msg)
                    .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                    .setBtnListener((dialog, which) -> dialog.dismiss())
                    .show();
            // The message is removed right after the dialog is shown and does not wait for it to
            // be dismissed.
            msgList.remove(0);
        }
    }

}
