/*
 * Sends list and submit requests for price, report and accident reconsider records, plus a special
 * submission, through one injected ApiAgent. Each public method first calls the callback's
 * onStart, then builds an HttpMap, requests a named server action, applies RxUtils.io2main and
 * subscribes with an ApiObserver that forwards the outcome to the DataCallback. List calls parse
 * the response data as a JSON array of ReconsiderEntity. Submit calls turn the data into a
 * Boolean, either by exact text comparison or by Gson parsing. The two submits that carry pictures
 * share getFiles to turn picture items into URL strings.
 */
package com.calvitia.ecar.repository;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.app.RxUtils;

import java.util.ArrayList;
import java.util.List;

public class ReconsiderRepository {

    /**
     * Obtained once when the repository is constructed; every request in this class goes through
     * this same agent.
     */
    private final ApiAgent mApiAgent = Injector.provideApiAgent();

    /**
     * Fetches price reconsider records matching the key; the parsed list, or the failure, reaches
     * the callback.
     */
    public void getPriceReconsiderList(String key, final DataCallback<List<ReconsiderEntity>> callback) {
        // Fires before the request is built, so the callback sees a start even when the request
        // later fails.
        callback.onStart();

        // user_tel is read from AccountManager at call time, so each request carries whichever
        // user is current when the method runs.
        final HttpMap httpMap = new HttpMap()
                .add("keycode", key)
                .add("user_tel", AccountManager.getUser_tel());

        mApiAgent.getApi().request("CarTrade.Fy_Price_List", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        // The anonymous TypeToken subclass keeps the generic
                        // List<ReconsiderEntity> type, which Gson needs because Java erases
                        // generics at runtime; null data makes Gson return null, which is then
                        // passed on.
                        final List<ReconsiderEntity> reconsiderList =
                                GsonUtils.getInstance().fromJson(httpResponse.getData(), new TypeToken<List<ReconsiderEntity>>() {
                                }.getType());
                        callback.onSuccess(reconsiderList);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        // The base ApiObserver handling runs first, and only then is the caller's
                        // error callback invoked.
                        super.onApiError(t);
                        callback.onError(t);
                    }
                });

    }


    public void submitPriceReconsider(String id, String price, String markno, String remark, final DataCallback<Boolean> callback) {
        callback.onStart();
        final HttpMap httpMap = new HttpMap()
                .add("user_tel", AccountManager.getUser_tel())
                .add("id", id)
                .add("price", price)
                .add("markno", markno)
                .add("remark", remark);


        mApiAgent.getApi().request("CarTrade.Fy_Price_Submit", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        final String data = httpResponse.getData();
                        // Only the exact text "true" yields true; "True", "1" or null data all
                        // report false rather than an error.
                        callback.onSuccess("true".equals(data));
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        super.onApiError(t);
                        callback.onError(t);
                    }
                });
    }

    /**
     * Same request and parsing shape as the price list, but against the report list action.
     */
    public void getDokckingFeedBackList(String key, final DataCallback<List<ReconsiderEntity>> callback) {
        callback.onStart();
        final HttpMap httpMap = new HttpMap()
                .add("keycode", key)
                .add("user_tel", AccountManager.getUser_tel());

        mApiAgent.getApi().request("CarTrade.Fy_Report_List", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        final List<ReconsiderEntity> reconsiderList =
                                GsonUtils.getInstance().fromJson(httpResponse.getData(), new TypeToken<List<ReconsiderEntity>>() {
                                }.getType());
                        callback.onSuccess(reconsiderList);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        super.onApiError(t);
                        callback.onError(t);
                    }
                });
    }

    /**
     * Sends only the record id and remark with the current user; success is judged by the same
     * exact "true" text check.
     */
    public void submitDokckingFeedBack(String id, String remark, final DataCallback<Boolean> callback) {
        callback.onStart();
        final HttpMap httpMap = new HttpMap()
                .add("user_tel", AccountManager.getUser_tel())
                .add("id", id)
                .add("remark", remark);

        mApiAgent.getApi().request("CarTrade.Fy_Report_Submit", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        final String data = httpResponse.getData();
                        callback.onSuccess("true".equals(data));
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        super.onApiError(t);
                        callback.onError(t);
                    }
                });
    }

    /**
     * The parameter is sent as keycode, just like the key of the other list calls.
     */
    public void getAccidentList(String value, final DataCallback<List<ReconsiderEntity>> callback) {
        callback.onStart();
        final HttpMap httpMap = new HttpMap()
                .add("keycode", value)
                .add("user_tel", AccountManager.getUser_tel());

        mApiAgent.getApi().request("CarTrade.Fy_Accident_List", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        final List<ReconsiderEntity> reconsiderList =
                                GsonUtils.getInstance().fromJson(httpResponse.getData(), new TypeToken<List<ReconsiderEntity>>() {
                                }.getType());
                        callback.onSuccess(reconsiderList);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        super.onApiError(t);
                        callback.onError(t);
                    }
                });

    }

    /**
     * Unlike the other submits, no user_tel is sent; the pictures go as one files string built
     * from the items.
     */
    public void submitSpecial(String remark, String tradeId, ArrayList<RecyclerEntity> items, final DataCallback<Boolean> callback) {
        callback.onStart();
        // getFiles runs while the map is built, so an exception from it escapes this method after
        // onStart has already fired and before any request is sent.
        final HttpMap httpMap = new HttpMap()
                .add("id", tradeId)
                .add("remark", remark)
                .add("files", getFiles(tradeId, items));

        mApiAgent.getApi().request("CarTrade.Fy_Tepi_Submit", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        // Parsed by Gson rather than compared as text, so JSON true or false map
                        // directly, and null data gives a null Boolean to the callback.
                        final Boolean data = GsonUtils.getInstance().fromJson(httpResponse.getData(), Boolean.class);
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        super.onApiError(t);
                        callback.onError(t);
                    }
                });
    }

    /**
     * Builds a ";"-terminated list of the upload URLs of the given pictures.
     */
    private String getFiles(String tradeId, ArrayList<RecyclerEntity> items) {
        final StringBuilder files = new StringBuilder();
        // A null or empty list skips the loop and yields an empty string.
        if (items != null && items.size() > 0) {
            for (RecyclerEntity item : items) {
                // Each item's t must hold a PicEntity; any other type throws ClassCastException
                // here.
                final PicEntity picEntity = (PicEntity) item.t;
                final TaskFile taskFile = picEntity.getTaskFile();
                // The upload name is derived from the trade id and the task file's gid, type and
                // sn, then turned into its access URL.
                final String file_name = FileConfig.getFileUploadFileName(tradeId, taskFile.getGid(), taskFile.getType(), taskFile.getSn());
                files.append(FileConfig.getAliyunFileAssessUrl(file_name));
                // Every URL is followed by a separator, so two pictures give "url1;url2;" with a
                // trailing semicolon.
                files.append(";");
            }
        }

        return files.toString();
    }

    /**
     * Sends contact name, phone and address together with the picture URLs; like submitSpecial it
     * omits user_tel and parses the reply with Gson.
     */
    public void submitAccident(String name, String tel, String addr, String tradeId, ArrayList<RecyclerEntity> items, final DataCallback<Boolean> callback) {
        callback.onStart();

        final HttpMap httpMap = new HttpMap()
                .add("id", tradeId)
                .add("contact_name", name)
                .add("contact_tel", tel)
                .add("contact_address", addr)
                .add("files", getFiles(tradeId, items));

        mApiAgent.getApi().request("CarTrade.Fy_Accident_Submit", httpMap)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        final Boolean data = GsonUtils.getInstance().fromJson(httpResponse.getData(), Boolean.class);
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable t) {
                        super.onApiError(t);
                        callback.onError(t);
                    }
                });
    }
}
