package com.calvitia.ecar.fun.submit_succeed_provider;

import com.calvitia.ecar.repository.listener.DataCallback;

/**
 * Contract for a success screen: subclasses must supply the hint, the titles and the screens to
 * close. Hint visibility, the button label and setData have defaults of true, a fixed label and no
 * action.
 */
public abstract class SubmitSucceedProvider {
    public abstract void getMarkedWords(DataCallback<String> callback);

    public boolean isShowHint() {
        return true;
    }

    public void setData(Object data) {
    }

    public String getBtnName() {
        return "返回首页";
    }

    public abstract String getTipsTitle();

    public abstract void finishTargetAct();

    public abstract String getTitle();
}
