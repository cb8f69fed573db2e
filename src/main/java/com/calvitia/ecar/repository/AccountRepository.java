/*
 * Performs online login and then fetches, in a fixed order, the reference data the account needs
 * before it is published. login posts credentials, records any warning message and parses the
 * Account into the shared account field. startUpdata then chains seven token-authenticated
 * requests, processing each response before building the next request. Every later request reads
 * account.getToken, so processAccount must run first, and processCalendar creates the
 * AboutWorkTime that the service-parameter steps fill in. Only after the final shot-plan response
 * is the account stored through AccountManager and the plans passed to the callback.
 */
package com.calvitia.ecar.repository;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.auxiliary.ErrorMsg;
import com.calvitia.ecar.auxiliary.OfflineTestUtils;
import com.calvitia.ecar.auxiliary.Relationship;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.AIConfigEntity;
import com.calvitia.ecar.entity.AboutWorkTime;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.AliYunAccessKey;
import com.calvitia.ecar.entity.ConfigEntity;
import com.calvitia.ecar.entity.H5Url;
import com.calvitia.ecar.entity.LegendVideoEntity;
import com.calvitia.ecar.entity.Loantype;
import com.calvitia.ecar.entity.SLRelationship;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.entity.WorkTime;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.repository.listener.DataCallback;
import com.calvitia.ecar.utils.GsonUtils;
import com.calvitia.ecar.utils.app.DeviceUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.RxUtils;
import com.calvitia.ecar.utils.app.SpeedOrderUtils;

import io.reactivex.ObservableSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountRepository {

    /**
     * Replaced on each login by processAccount and then mutated by every processing step. It is
     * handed to AccountManager only at the end of a fully successful chain.
     */
    private Account account;
    private final ApiAgent mApiAgent;
    /**
     * Null until the first login, reset to 0 when a login starts, and set from the final shot-plan
     * response's mdate; getShotUpDate maps null to 0.
     */
    private Long shotUpDate;

    public AccountRepository() {
        this.mApiAgent = Injector.provideApiAgent();
    }

    /**
     * 在线登录请求
     */
    public void login(String username, String password, String tel,final DataCallback<List<ShotPlan>> callback) {
        // shotUpDate is reset before the request, so a failed login leaves it at 0 rather than at
        // a previous session's value.
        callback.onStart();
        shotUpDate = 0L;
        HttpMap<String, Object> param = new HttpMap<>();
        param.add("user", username);
        param.add("pass", password);
        param.add("check", "cheegu");
        param.add("version", AppConfig.D_VERSION);
        param.add("device", AppConfig.SYSTEM);
        param.add("phonecode", DeviceUtils.getDeviceNum());
        param.add("tel",tel);
        // 登录接口
        mApiAgent.getApi().request("/Fixed.Login3104", param).compose(RxUtils.io2main()).subscribe(new ApiObserver() {
            @Override
            protected void onSuccess(HttpResponse t) {
                // The warning is recorded before parsing the account, and startUpdata is called
                // only after processAccount has filled the account field its requests depend on.
                checkErrorMsg(t.getData());
                processAccount(t);
                startUpdata(callback);
            }

            @Override
            protected void onApiError(Throwable e) {
                super.onApiError(e);
                callback.onError(e);
            }
        });
    }

    /**
     * Reads warningMsg from the login data and adds it to ErrorMsg only when non-blank. A missing
     * key makes getString throw, which is caught and printed, so login continues either way.
     */
    private void checkErrorMsg(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String warningMsg = jsonObject.getString("warningMsg");
            if (!StringUtils.isBlank(warningMsg))
                ErrorMsg.addMsg(warningMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each flatMap processes the previous response and returns the next request, so the requests
     * run strictly one after another. An exception thrown by any process step ends the chain as an
     * Rx error, and the remaining requests are never sent. The loan-type ids from the first step
     * become the ids parameter of the second request.
     */
    private void startUpdata(final DataCallback<List<ShotPlan>> callback) {
        mApiAgent.getApi()
                .request("/Fixed.GetLoantype", new HttpMap<>().add("token", account.getToken()).add("mdate", "0"))
                .flatMap(response -> {
                    String loantypeIds = processLoanType(response);
                    return getShotByLoantype(loantypeIds);
                })
                .flatMap(response -> {
                    processShotByLoantype(response);
                    return getCalendar();
                })  //节假日
                .flatMap(response -> {
                    processCalendar(response);
                    return getOfflineConfig();
                })
                .flatMap(response -> {
                    processOfflineConfig(response);
                    return getAiconfig();
                })
                .flatMap(response -> {
                    processGetAiconfig(response);
                    return getServiceParams();
                })
                .flatMap(response -> {
                    processGetServiceParams(response);
                    return getTireInfo();
                })
                .flatMap(response -> {
                    processTireInfo(response);
                    return getShotPlan();
                })
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver() {
                    @Override
                    protected void onSuccess(HttpResponse httpResponse) {
                        // The account is stored only here, after every step has succeeded, so a
                        // partial chain never publishes a half-filled account.
                        AccountManager.setAccount(account, AppApplication.getInstance());
                        List<ShotPlan> data = processGetShot(httpResponse);
                        shotUpDate = httpResponse.getMdate();
                        callback.onSuccess(data);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        super.onApiError(e);
                        callback.onError(e);
                    }
                });
    }

    /**
     * Parses the response data as a list of TireInfo and stores it on the account.
     */
    private void processTireInfo(HttpResponse httpResponse) {
        List<TireInfo> tireInfos = GsonUtils.getInstance().fromJson(httpResponse.getData(), new TypeToken<List<TireInfo>>() {
        }.getType());
        account.setTireInfos(tireInfos);
    }

    private ObservableSource<HttpResponse> getTireInfo() {
        return getObservableSource("Config.getFieldExhibition", new HttpMap<>().add("token", account.getToken()));
    }

    /**
     * Parses the AI configuration list and hands it to SpeedOrderUtils.
     */
    private void processGetAiconfig(HttpResponse httpResponse) {
        List<AIConfigEntity> aiConfigEntityList = GsonUtils.getInstance().fromJson(httpResponse.getData(), new TypeToken<List<AIConfigEntity>>() {
        }.getType());
        SpeedOrderUtils.addData(aiConfigEntityList);
    }

    /**
     * A null result from Gson is replaced with an empty list, so the callback always receives a
     * list.
     */
    private List<ShotPlan> processGetShot(HttpResponse httpResponse) {
        List<ShotPlan> list = GsonUtils.getInstance().fromJson(httpResponse.getData(), new TypeToken<List<ShotPlan>>() {
        }.getType());
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    /**
     * Sorts holiday entries by their type field into three lists: type 0 goes to xiuList, 1 to
     * banList and 2 to zhiList, and any other type is dropped. For example, an entry with type 1
     * and holidaydate d adds d to banList. It installs a new AboutWorkTime, which
     * processGetServiceParams later needs for the notice and work times.
     */
    private void processCalendar(HttpResponse httpResponse) throws JSONException {
        JSONArray jsonArray = new JSONArray(httpResponse.getData());
        List<String> xiuList = new ArrayList<>();
        List<String> banList = new ArrayList<>();
        List<String> zhiList = new ArrayList<>();
        for (int i = 0, size = jsonArray.length(); i < size; ++i) {
            JSONObject obj = jsonArray.getJSONObject(i);
            int holidaytype = obj.getInt("type");
            if (holidaytype == 0) {
                String day = obj.getString("holidaydate");
                xiuList.add(day);
            } else if (holidaytype == 1) {
                String day = obj.getString("holidaydate");
                banList.add(day);
            } else if (holidaytype == 2) {
                String day = obj.getString("holidaydate");
                zhiList.add(day);
            }
        }
        AboutWorkTime aboutWorkTime = new AboutWorkTime();
        aboutWorkTime.setXiuList(xiuList).setBanList(banList).setZhiList(zhiList);
        account.setAboutWorkTime(aboutWorkTime);
    }

    private void processOfflineConfig(HttpResponse httpResponse) {
        OfflineTestUtils.setData(httpResponse.getData());
    }

    /**
     * getJSONObject, getJSONArray and getString throw when a key is missing, so each of these nine
     * sections is required and a missing one aborts the chain. processH5Data must run before
     * processExplain and processXaoju, because it sets the H5 URL map that those two then add to.
     */
    private void processGetServiceParams(HttpResponse httpResponse) throws Exception {
        JSONObject jsonObject = new JSONObject(httpResponse.getData());
        JSONObject aliYunConfig = jsonObject.getJSONObject("OSSConfig");
        processAliyunConfig(aliYunConfig);
        JSONObject apiCartrade = jsonObject.getJSONObject("ApiCartrade");
        processApiHost(apiCartrade);
        processWorkTime(jsonObject.getString("WorkTimes"));
        processLegendVideoInfo(jsonObject.getJSONArray("ExampleVideo"));
        processPreNotice(jsonObject.getJSONObject("Notice"));
        processH5Data(jsonObject.getString("H5ByCompany"));
        processExplain(jsonObject.getString("H5"));
        // 客服电话
        processKftel(jsonObject.getString("kftel"));
        processXaoju(jsonObject.getString("ThirdServiceConfig"));
    }

    /**
     * Indexes the third-party service entries by itype; when two entries share an itype, the later
     * one wins in the map. The result is merged into the account's H5 URLs rather than replacing
     * them.
     */
    private void processXaoju(String thirdServiceConfig) {
        List<H5Url> h5Urls = GsonUtils.getInstance().fromJson(thirdServiceConfig, new TypeToken<List<H5Url>>() {
        }.getType());
        Map<Integer, H5Url> h5UrlMap = new HashMap<>();
        for (H5Url url : h5Urls) {
            h5UrlMap.put(url.getItype(), url);
        }
        account.addH5Urls(h5UrlMap);
    }

    private void processKftel(String kftel) {
        // Writes the customer service phone number into a static AppConfig field, so it is global
        // rather than per account.
        AppConfig.CONTACT_PHONE = kftel;
    }

    /**
     * Same itype-keyed parsing as processXaoju, also merged with addH5Urls.
     */
    private void processExplain(String explainJson) {
        List<H5Url> h5Urls = GsonUtils.getInstance().fromJson(explainJson, new TypeToken<List<H5Url>>() {
        }.getType());
        Map<Integer, H5Url> h5UrlMap = new HashMap<>();
        for (H5Url url : h5Urls) {
            h5UrlMap.put(url.getItype(), url);
        }
        account.addH5Urls(h5UrlMap);
    }

    /**
     * Uses setH5Urls, so this call replaces the account's H5 URL map that the following steps add
     * to.
     */
    private void processH5Data(String h5ByCompanyJson) {
        List<H5Url> h5Urls = GsonUtils.getInstance().fromJson(h5ByCompanyJson, new TypeToken<List<H5Url>>() {
        }.getType());
        Map<Integer, H5Url> h5UrlMap = new HashMap<>();
        for (H5Url url : h5Urls) {
            h5UrlMap.put(url.getItype(), url);
        }
        account.setH5Urls(h5UrlMap);
    }

    private void processValidate(String rsultData) {
        account.setOrderValidTime(rsultData);
    }


    /**
     * Copies every key of the Notice object, as a string, into the AboutWorkTime created by
     * processCalendar.
     */
    private void processPreNotice(JSONObject notice) throws Exception {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = notice.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, notice.getString(key));
        }
        account.getAboutWorkTime().setNotice(map);
    }

    /**
     * Indexes example videos by companycode, with later duplicates winning. The account's company
     * entry is used, falling back to the normal entry, and requireNonNull throws when neither
     * exists. Without a stored entity, the native path is derived, leftover files are deleted and
     * the entity is saved. With one, both _mtime values are parsed with the yyyy-MM-dd HH:mm:ss
     * pattern. A strictly newer server time deletes the old files and saves the new entity.
     * Otherwise, including equal times, the stored native path is reused.
     */
    private void processLegendVideoInfo(JSONArray jsonArray) throws Exception {
        Map<String, LegendVideoEntity> map = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject obj = jsonArray.getJSONObject(i);
            LegendVideoEntity entity = GsonUtils.getInstance().fromJson(obj.toString(), LegendVideoEntity.class);
            entity.set_mtime(obj.getString("_mtime"));
            String key = obj.getString("companycode");
            map.put(key, entity);
        }
        LegendVideoEntity entity = map.get(account.getCompanycode());
        if (entity == null)
            entity = map.get("normal");
        Objects.requireNonNull(entity, "不存在示例视频对象");
        LegendVideoEntity nativeLegendEntity = LegendVideoEntity.getEntity(account.getCompanycode());
        if (nativeLegendEntity == null) {
            entity.setNativeurl(AppConfig.getLegendVideoNativeUrl(entity.getUrl()));
            FileUtils.deleteFile(AppConfig.getLegendVideoPDL(entity.getUrl()));
            FileUtils.deleteFile(entity.getNativeurl());
            entity.insertOrReplace();
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (simpleDateFormat.parse(entity.get_mtime()).after(simpleDateFormat.parse(nativeLegendEntity.get_mtime()))) {
                FileUtils.deleteFile(AppConfig.getLegendVideoPDL(nativeLegendEntity.getUrl()));
                FileUtils.deleteFile(nativeLegendEntity.getNativeurl());
                entity.setNativeurl(AppConfig.getLegendVideoNativeUrl(entity.getUrl()));
                entity.insertOrReplace();
            } else
                entity.setNativeurl(nativeLegendEntity.getNativeurl());
        }
        account.setLegendVideoEntity(entity);
    }

    /**
     * Maps each work time to its list position, so a list of two yields keys 0 and 1. A null parse
     * result leaves the existing map untouched.
     */
    private void processWorkTime(String workTimesJsonStr) {
        List<WorkTime> list = GsonUtils.getInstance().fromJson(workTimesJsonStr, new TypeToken<List<WorkTime>>() {
        }.getType());
        if (list != null) {
            Map<Integer, WorkTime> map = new HashMap<>();
            for (int i = 0, size = list.size(); i < size; ++i) {
                map.put(i, list.get(i));
            }
            account.getAboutWorkTime().setWorkTimeMap(map);
        }
    }

    private void processAliyunConfig(JSONObject aliYunConfig) throws Exception {
        AliYunAccessKey aliYunAccessKey = GsonUtils.getInstance().fromJson(aliYunConfig.toString(), AliYunAccessKey.class);
        String host = aliYunAccessKey.getHost();
        host.substring(0, host.indexOf("//") + 2);
        aliYunAccessKey.setImageAcessUrl("http://" + aliYunAccessKey.getBucketName() + "." + aliYunAccessKey.getHost());
        FileConfig.setAliYunAccessKey(aliYunAccessKey);
    }

    /**
     * A blank url throws JSONException, which aborts the login chain before the service host is
     * set.
     */
    private void processApiHost(JSONObject apiCartrade) throws Exception {
        String ip = apiCartrade.getString("url");
        if (StringUtils.isBlank(ip)) {
            throw new JSONException("ip地址返回值为空");
        }
        account.setServiceHost(ip);
    }

    /**
     * Parses the shot-plan-by-loan-type relations and adds them to Relationship.
     */
    private void processShotByLoantype(HttpResponse response) {
        List<SLRelationship> list = GsonUtils.getInstance().fromJson(response.getData(), new TypeToken<List<SLRelationship>>() {
        }.getType());
        Relationship.addItem(list);
    }

    /**
     * 处理贷款类型
     *
     * @param httpResponse
     */
    private String processLoanType(HttpResponse httpResponse) {
        String responseMsg = httpResponse.getData();
        List<Loantype> loantypes = GsonUtils.getInstance().fromJson(responseMsg, new TypeToken<List<Loantype>>() {
        }.getType());
        StringBuilder loantypeIds = new StringBuilder();
        for (int i = 0; i < loantypes.size(); ++i) {
            Loantype bean = loantypes.get(i);
            bean.setUserId(account.getUserId());
            bean.insertOrReplace();
            if (i == loantypes.size() - 1) {
                loantypeIds.append(bean.getId());
            } else {
                loantypeIds.append(bean.getId());
                loantypeIds.append(",");
            }
        }
        return loantypeIds.toString();
    }

    /**
     * Gson fills most fields, and two more are read directly from the JSON. If preOrNormal is
     * missing, the JSONException skips is_updatePwd as well. The online login model is set in
     * every case.
     */
    private void processAccount(HttpResponse response) {
        account = GsonUtils.getInstance().fromJson(response.getData(), Account.class);
        try {
            JSONObject data = new JSONObject(response.getData());
            String preOrNormal = data.getString("preOrNormal");
            account.setPreOrNormalStr(preOrNormal.toString());
            account.setIs_updatePwd(data.getInt("is_updatePwd"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        account.setLoginModel(Account.LOGIN_MODEL_ONLINE);
    }


    /**
     * Builds a request without subscribing, so the flatMap chain decides when each request runs.
     */
    private ObservableSource<HttpResponse> getObservableSource(String service, HttpMap map) {
        return mApiAgent.getApi().request(service, map);
    }

    private ObservableSource<HttpResponse> getShotByLoantype(String loantypeIds) {
        return getObservableSource("/Fixed.GetShotplanByLoantype", new HttpMap<>().add("token", account.getToken()).add("ids", loantypeIds));
    }

    private ObservableSource<HttpResponse> getServiceParams() {
        return getObservableSource("/Fixed.GetParams", new HttpMap<>().add("token", account.getToken()));
    }

    private ObservableSource<HttpResponse> getAiconfig() {
        return getObservableSource("CarTrade.GetAIConfig_355", new HttpMap<>().add("token", account.getToken()));
    }

    private ObservableSource<HttpResponse> getOfflineConfig() {
        return getObservableSource("Config.GetOfflineConfig", new HttpMap<>().add("token", account.getToken()));
    }

    /**
     * When the stored record_version is blank or differs from AppConfig.getVersion, the new
     * version is saved and mdate is forced to 0, requesting a full shot-plan fetch. Otherwise the
     * stored shotplan_last_update_time is sent.
     */
    private ObservableSource<HttpResponse> getShotPlan() {
        String last_version = getConfig("record_version", account.getUserId());
        String mdate = getConfig("shotplan_last_update_time", account.getUserId());
        if (StringUtils.isBlank(last_version) || !last_version.equalsIgnoreCase(AppConfig.getVersion())) {
            saveConfig(account.getUserId(), "record_version", AppConfig.getVersion());
            mdate = "0";
        }
        return getObservableSource("/Fixed.GetShotplan", new HttpMap<>().add("token", account.getToken()).add("mdate", mdate));
    }

    /**
     * Sends the stored getholiday_last_update_time as mdate.
     */
    private ObservableSource<HttpResponse> getCalendar() {
        String last_version = getConfig("getholiday_last_update_time", account.getUserId());
        return getObservableSource("/Fixed.GetHoliday", new HttpMap<>().add("token", account.getToken()).add("mdate", last_version));
    }

    public List<Account> getNativeAccounts() {
        return Account.getEntitys();
    }

    /**
     * The parameter shadows the field, so only the passed account is stamped with the current time
     * and saved.
     */
    public void saveAccount(Account account) {
        account.setLoginTime(System.currentTimeMillis());
        account.insertOrReplace();
    }

    /**
     * Returns 0 instead of null when no login has started.
     */
    public Long getShotUpDate() {
        return shotUpDate == null ? 0L : shotUpDate;
    }

    public String getConfigOrNull(String key, Long userId) {
        return ConfigEntity.getConfigValueOrNull(key, userId);
    }

    public String getConfig(String key, Long userId) {
        return ConfigEntity.getConfigValue(key, userId);
    }

    public void saveConfig(Long userId, String configKey, String configValue) {
        ConfigEntity.save(userId, configKey, configValue);
    }

    public Account getNativeAccount(String userName) {
        return Account.getEntity(userName);
    }
}
