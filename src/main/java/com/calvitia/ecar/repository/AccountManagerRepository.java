/*
 * Sends account-management requests through the injected ApiAgent and reports results to an
 * EmptyDataCallback. Each public method calls callback.onStart first, builds an HttpMap of
 * parameters and issues a named service request. RxUtils.io2main then switches threads, and the
 * response data is passed to callback.onSuccess. Only getData turns parsing failures into
 * callback.onError. Only logOff overrides onApiError to forward request failures to the callback.
 */
package com.calvitia.ecar.repository;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.entity.UserInfo;
import com.calvitia.ecar.exception.ErrorWrapper;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.JsonUtils;
import com.calvitia.ecar.utils.app.RxUtils;

import java.util.List;

public class AccountManagerRepository {

    private final ApiAgent mApiAgent;

    public AccountManagerRepository() {
        this.mApiAgent = Injector.provideApiAgent();
    }

    /**
     * Searches bound users by searchKey and parses the response data as a JSON list of UserInfo. A
     * NullPointerException is reported as empty returned parameters, and any other exception as a
     * parse error. Because callback.onSuccess sits inside the try block, an exception thrown by
     * the callback itself is also caught and sent to onError.
     */
    public void getData(String txt, EmptyDataCallback<List<UserInfo>> callback) {
        callback.onStart();
        HttpMap<String, Object> param = new HttpMap<>();
        param.add("searchKey", txt);

        mApiAgent.getApi().request("Account.getBindingList", param).compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse response) {
                try
                {
                    List<UserInfo> list = JsonUtils.json2List(response.getData(), UserInfo.class);
                    callback.onSuccess(list);
                }
                catch (NullPointerException np)
                {
                    callback.onError(new ErrorWrapper("返回参数为空"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    callback.onError(new ErrorWrapper("参数解析异常"));
                }
            }
        });
    }

    /**
     * Sends the chosen user's id as bindingId for the alterAdmin service and hands the raw
     * response data to onSuccess.
     */
    public void changeManager(UserInfo item, EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> param = new HttpMap<>();
        param.add("bindingId", item.getId());

        mApiAgent.getApi().request("Account.alterAdmin", param).compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse response) {
                callback.onSuccess(response.getData());
            }
        });
    }

    /**
     * istate is forwarded exactly as given; no range check is made on it here.
     */
    public void switchUserEnable(UserInfo userInfo, int istate, EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> param = new HttpMap<>();
        param.add("bindingId", userInfo.getId());
        param.add("istate", istate);

        mApiAgent.getApi().request("Account.validAccount", param).compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse response) {
                callback.onSuccess(response.getData());
            }
        });
    }

    /**
     * time is sent under validMonth, the same key continueDate uses when extending validity.
     */
    public void addUser(String phone, String mName, String idCard, String time, EmptyDataCallback<String> callback) {
       callback.onStart();
       HttpMap<String, Object> param = new HttpMap<>();
       param.add("newtel", phone);
       param.add("name", mName);
       param.add("validMonth", time);
       param.add("idCardNo", idCard);


        mApiAgent.getApi().request("Account.addAuthTel", param).compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse response) {
                callback.onSuccess(response.getData());
            }
        });
    }

    /**
     * Unlike addUser, the phone number goes under tel rather than newtel, and the record is
     * identified by the numeric id sent as bindingId.
     */
    public void modifiyUser(String phone, String mName, String idCard, int id, EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> param = new HttpMap<>();
        param.add("bindingId", id);
        param.add("name", mName);
        param.add("tel", phone);
        param.add("idCardNo", idCard);

        mApiAgent.getApi().request("Account.editAuthTel", param).compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse response) {
                callback.onSuccess(response.getData());
            }
        });
    }

    /**
     * Extends an existing binding by sending its id with the new validMonth value.
     */
    public void continueDate(UserInfo item, String time, EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> param = new HttpMap<>();
        param.add("bindingId", item.getId());
        param.add("validMonth", time);
        mApiAgent.getApi().request("Account.expandValidTime",param).compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse t) {
                callback.onSuccess(t.getData());
            }
        });
    }

    /**
     * Joins the response's string array with newline separators and no trailing newline. For
     * example, the items a and b become a, newline, b. A single item comes back unchanged, and an
     * empty array yields an empty string.
     */
    public void getHomeMsg(EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> param = new HttpMap<>();
        mApiAgent.getApi().request("Account.getHomeMsg",param).compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse t) {
                List<String> list = JsonUtils.json2arr(t.getData());
                StringBuilder sb = new StringBuilder();
                for(int i = 0; i < list.size(); i++){
                    sb.append(list.get(i));
                    if(i != list.size()-1){
                        sb.append("\n");
                    }
                }
                callback.onSuccess(sb.toString());
            }
        });
    }

    /**
     * The response data is ignored; success always reports the fixed string ok.
     */
    public void logOff(EmptyDataCallback<String> callback) {
        callback.onStart();
        HttpMap<String, Object> param = new HttpMap<>();
        mApiAgent.getApi().request("Account.cancelAccount",param).compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse t) {
                callback.onSuccess("ok");
            }

            @Override
            protected void onApiError(Throwable e) {
                // super.onApiError runs first, then the same throwable is passed to
                // callback.onError.
                super.onApiError(e);
                callback.onError(e);
            }
        });
    }
}
