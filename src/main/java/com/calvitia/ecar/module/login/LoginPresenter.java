/*
 * Drives the login screen: it prefills credentials from locally stored accounts, validates input,
 * then logs in online through the account repository or offline against a stored account. An
 * online login returns shot plans. When write-storage permission is granted, their example,
 * background and outline images and the account logo are downloaded first, and the plans are
 * rewritten to point at local paths. Otherwise the plans are saved with their remote URLs and an
 * update time of zero. Saving the plans, the account and a phone number then leads to phone
 * binding, a password change, a phone change or home. The field account is set in the online
 * success callback or the offline check, and must be set before saveData, loadComplete,
 * saveShotPlan or saveAccount run.
 */
package com.calvitia.ecar.module.login;

import android.Manifest;

import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.ErrorMsg;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.MapDownEntity;
import com.calvitia.ecar.entity.ShotPlan;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.manager.FloatingWindowManager;
import com.calvitia.ecar.module.changephone.ChangePhoneActivity;
import com.calvitia.ecar.module.changepwd.ChangePwdActivity;
import com.calvitia.ecar.module.changepwd2.ChangePwd2Activity;
import com.calvitia.ecar.repository.AccountRepository;
import com.calvitia.ecar.repository.MapRepository;
import com.calvitia.ecar.repository.database.ShotPlanDatabase;
import com.calvitia.ecar.repository.listener.DownLoadCallback;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.app.DeviceUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.app.MemoryUtils;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class LoginPresenter extends LoginContract.Presenter {

    private AccountRepository accountRepository;
    private MapRepository mapRepository;
    private ShotPlanDatabase shotPlanDatabase;
    private Account account;
    /**
     * Counts finished downloads for the progress bar; reset in the download's onStart and raised
     * once per onNext.
     */
    private int completeNum = 0;

    @Override
    protected void onStart() {
        // Every other method uses these repositories, so onStart must run before any of them;
        // until then the fields are null.
        accountRepository = Injector.provideRepository(AccountRepository.class);
        mapRepository = Injector.provideRepository(MapRepository.class);
        shotPlanDatabase = Injector.provideRepository(ShotPlanDatabase.class);
    }

    @Override
    public void login() {
        // Acceptance of the privacy policy and user agreement is checked before input, memory or
        // permissions, so nothing else runs without it.
        if (!mView.isAccept()) {
            mView.showToast("请阅读并勾选隐私政策及用户协议", R.mipmap.icon_fail);
            return;
        }
        if (checkInput()) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // If either storage permission is missing, the view's download dialog is shown and
            // login does not go on from here.
            if (!PermissionsUtils.isGrantedAll(mView.getMyActivity(), permissions)) {
                mView.showDownLoadDialog();
            } else {
                loginInmain();
            }
        }
    }


    @Override
    public void loginInmain() {
        // A true login model selects the online path; false uses only locally stored accounts.
        if (mView.checkLoginModel()) {
            loginOnLine();
        } else {
            loginOffLine();
        }
    }

    @Override
    public void requestPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionsUtils.requestPermission(mView.getMyActivity(),
                "系统需要储存权限，用于存储图片。",
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // On grant the device number is ensured first, so the online request and
                        // saveAccount can read it.
                        checkDeviceNum();
                        loginInmain();
                    }

                    @Override
                    public void onDenied() {
                        super.onDenied();
                        // Login still proceeds when storage is denied; checkPermission then
                        // returns false after an online login, so plans are saved without
                        // downloading images.
                        loginInmain();
                    }
                }, permissions);
    }

    @Override
    public void initData() {
        // Order matters: the inputs are prefilled first, because checkEntrance may auto-login and
        // checkInput reads the user name and password back from the view.
        List<Account> accountList = accountRepository.getNativeAccounts();
        setInput(accountList);
        setHistory(accountList);
        checkEntrance(accountList);

    }

    @Override
    public void showHistory() {
        List<Account> accountList = accountRepository.getNativeAccounts();
        mView.showHistory(accountList);
    }

    @Override
    public void checkDeviceNum() {
        // A device number is generated only when none is stored, so an existing one is kept across
        // logins.
        if (StringUtils.isBlank(DeviceUtils.getDeviceNum())) {
            DeviceUtils.saveDeviceNum();
        }
    }


    private void checkEntrance(List<Account> accountList) {
        // The default of 0 means a normal launch. Only ENTRANCE 1, with at least one stored
        // account and valid prefilled input, triggers the automatic online login.
        int intExtra = mView.getMyActivity().getIntent().getIntExtra("ENTRANCE", 0);
        if (intExtra == 1 && accountList != null && accountList.size() > 0 && checkInput()) {
            mView.checked(true);
            FloatingWindowManager floatingWindowManager = Injector.provideFloatingWindowManager();
            // The floating window is created only when its permission is already held; it is never
            // requested on this path.
            if (floatingWindowManager.hasPermission(mView.getMyActivity())) {
                floatingWindowManager.create(mView.getMyActivity());
            }
            loginOnLine();
        } else {
            mView.showFloatingWindowOrRequestPermission();
        }
    }

    private void setHistory(List<Account> accountList) {
        // The history button appears only with two or more stored accounts; with exactly one, that
        // account is already prefilled by setInput.
        if (accountList != null && accountList.size() > 1) {
            mView.setHistoryBtnVisiable(true);
        } else {
            mView.setHistoryBtnVisiable(false);
        }
    }

    private void setInput(List<Account> accountList) {
        if (accountList != null && accountList.size() > 0) {
            // The first account in the repository's list becomes the prefill, so the repository's
            // ordering decides which user appears.
            Account account = accountList.get(0);
            mView.setUserInput(account.getLoginname(), account.getUserpass());
        }
    }

    @Override
    public void loginOnLine() {
        // The device's phone number is sent along with the credentials typed into the view.
        accountRepository.login(mView.getUserName(), mView.getPassWord(), DeviceUtils.getTelNum(), new EmptyDataCallback<List<ShotPlan>>() {

            @Override
            public void onError(Throwable exception) {
                exception.printStackTrace();
                if (mView != null) {
                    // On failure nothing is saved; the loading dialog closes and the
                    // floating-window flow is offered again.
                    mView.disLoadDialog();
                    mView.showFloatingWindowOrRequestPermission();
                }
            }

            @Override
            public void onStart() {
                mView.showLoadDialog("登录中");
            }

            @Override
            public void onSuccess(final List<ShotPlan> data) {
                // The logged-in account is read from AccountManager, and later steps use its user
                // id, logo URL and service host.
                account = AccountManager.getAccount();
                boolean checkPermission = checkPermission();
                if (checkPermission) {
                    startLoadMap(data);
                } else {
                    saveData(data);
                }

            }
        });

    }

    private void saveData(List<ShotPlan> data) {
        saveShotPlan(data);
        // No images were downloaded on this path, so the update time is stored as 0 instead of the
        // repository's shot update date used in loadComplete.
        shotPlanDatabase.upDataTime(account.getUserId(), 0L);
        saveAccount();
    }

    private void startLoadMap(final List<ShotPlan> data) {
        List<MapDownEntity> loadList = processLoadList(data);
        // The logo is queued only when it has a URL and its local file is missing. getLogos also
        // rewrites the account's logo URL to the local path, so the saved account points at the
        // file.
        if (!StringUtils.isBlank(account.getLogourl())) {
            MapDownEntity mapDownEntity = getLogos(account);
            if (!FileUtils.isFileExist(mapDownEntity.getNativePath())) {
                loadList.add(mapDownEntity);
            }
        }

        // When nothing needs downloading, the plans are saved at once through loadComplete without
        // showing progress.
        if (loadList != null && loadList.size() > 0) {
            mapRepository.loadShotItem(loadList, new DownLoadCallback<MapDownEntity>() {
                @Override
                public void onNext(MapDownEntity mapDownEntity) {
                    completeNum++;
                    // For example, with 5 entities the maximum is set to 5 in onStart, and
                    // progress then goes 1 through 5.
                    mView.setDownPorgress(completeNum);
                }

                @Override
                public void onSuccess(List<MapDownEntity> mapDownEntityList) {
                    loadComplete(data);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed download saves neither plans nor account; the user must log in
                    // again to retry.
                    mView.disDownDialog();
                    mView.showToast("网络异常，请重试!", R.mipmap.icon_fail);
                }

                @Override
                public void onStart(List<MapDownEntity> mapDownEntityList) {
                    // Reset here so a repeated login does not continue counting from the previous
                    // attempt.
                    completeNum = 0;
                    if (mView != null) {
                        mView.disLoadDialog();
                        mView.setDownMax(mapDownEntityList.size());
                    }
                }
            });
        } else {
            loadComplete(data);
        }
    }

    private MapDownEntity getLogos(Account account) {
        MapDownEntity entity = new MapDownEntity();
        entity.setUrl(account.getLogourl());
        entity.setName(getShotItemName(account.getLogourl()));

        // The local path is built from the URL's last segment; for example, ".../img/logo.png"
        // gives AppConfig.getShotItemPath("logo.png").
        String shotItemPath = AppConfig.getShotItemPath(getShotItemName(account.getLogourl()));
        entity.setNativePath(shotItemPath);
        account.setLogourl(shotItemPath);
        return entity;
    }

    private void loadComplete(List<ShotPlan> data) {
        saveShotPlan(data);
        // The repository's shot update date is stored only after a completed download, marking the
        // local images as current.
        shotPlanDatabase.upDataTime(account.getUserId(), accountRepository.getShotUpDate());
        mView.disLoadDialog();
        mView.disDownDialog();
        saveAccount();
    }


    private void saveShotPlan(List<ShotPlan> data) {
        // An empty or null plan list changes nothing, so in that case no local plan is disabled
        // either.
        if (data != null && data.size() > 0) {
            // Local plans are read before the inserts below, so the list reflects the state before
            // this login.
            List<ShotPlan> localShotPlans = shotPlanDatabase.getShotPlans(account.getUserId());
            Map<Integer, ShotPlan> listMap = processShotPlan(data);
            for (ShotPlan shotPlan : data) {
                shotPlan.setUserId(account.getUserId());
                // The cover sn is recomputed from the items each time rather than taken from the
                // server's plan.
                int i = checkConverSn(shotPlan);
                shotPlan.setCoverSn(i);
                shotPlanDatabase.insertOrReplace(shotPlan);
            }

            // Local plans no longer returned by the server are disabled
            for (ShotPlan item : localShotPlans) {
                // The map's keys are the ids the server returned. For example, local plans {1, 2,
                // 3} with server plans {1, 3} leave plan 2 stored with istate 0.
                if (!listMap.containsKey(item.getId())) {
                    item.setIstate(0);
                    shotPlanDatabase.insertOrReplace(item);
                }
            }


        }

    }

    /**
     * Returns the sn of the first item whose iscover is 1, or 0 when there is none. For example,
     * items (sn 1, iscover 0), (sn 2, iscover 1), (sn 3, iscover 1) give 2.
     */
    private int checkConverSn(ShotPlan shotPlan) {
        List<ShotPlanItem> shotPlanItems = shotPlan.getData();
        if (shotPlanItems != null && shotPlanItems.size() > 0) {
            for (ShotPlanItem shotPlanItem : shotPlanItems) {
                if (shotPlanItem.getIscover() == 1) {
                    return shotPlanItem.getSn();

                }
            }
        }
        return 0;
    }

    private Map<Integer, ShotPlan> processShotPlan(List<ShotPlan> data) {
        Map<Integer, ShotPlan> maps = new HashMap<>();
        if (data != null && data.size() > 0) {
            for (ShotPlan shotPlan : data) {
                // With duplicate ids the later plan replaces the earlier one; only the keys are
                // used, for membership tests.
                maps.put(shotPlan.getId(), shotPlan);
            }
        }
        return maps;
    }


    private void saveAccount() {
        account.setDeviceNum(DeviceUtils.getDeviceNum());
        // The number is trimmed, so a number made only of spaces counts as blank and triggers the
        // fallback below.
        String telNum = DeviceUtils.getTelNum().trim();
        // The agreement checkbox state is stored under "isaccept".
        PreferencesUtils.putBoolean(mView.getMyActivity(), "isaccept", mView.isAccept());
        if (StringUtils.isBlank(telNum)) {
            // Fall back to the first phone number stored with any local account
            List<Account> accounts = accountRepository.getNativeAccounts();
            String tel = "";
            if (accounts != null && accounts.size() > 0) {
                for (Account item : accounts) {
                    if (!StringUtils.isBlank(item.getUser_tel())) {
                        tel = item.getUser_tel();
                        break;
                    }
                }
            }
            if (StringUtils.isBlank(tel)) {
                // With no phone number anywhere, the account is saved and the user is sent to
                // phone binding; the API agent is not initialised on this path.
                accountRepository.saveAccount(account);
                AccountManager.setAccount(account, mView.getMyApplication());
                mView.intoBindPhone();
            } else {
                DeviceUtils.saveTelNum(tel);
                account.setUser_tel(tel);
                // The found number is written to every stored account as well as the current one,
                // so all local accounts share it.
                for (Account item : accounts) {
                    item.setUser_tel(tel);
                    accountRepository.saveAccount(item);
                }
                accountRepository.saveAccount(account);
                // The API agent is pointed at the account's service host before
                // checkPhoneIsEmpower can lead to home or a password screen.
                Injector.provideApiAgent().init(account.getServiceHost());
                AccountManager.setAccount(account, mView.getMyApplication());
                checkPhoneIsEmpower();
            }
        } else {
            account.setUser_tel(telNum);
            accountRepository.saveAccount(account);
            Injector.provideApiAgent().init(account.getServiceHost());
            AccountManager.setAccount(account, mView.getMyApplication());
            checkPhoneIsEmpower();
        }

    }

    private void checkPhoneIsEmpower() {
        // A phone without empowerment goes to the phone-change screen. An empowered phone goes
        // home unless a password update is required.
        if (account.isEmpower()) {
            if (account.isUpdatePWD()) {
                if (account.isIs_password()) {
                    AccountManager.setAccount(account, AppManager.getApplication());
                    // Update types 1 and 2 choose between the two password screens; any other type
                    // opens nothing.
                    if (account.getUpdatePwd_type() == 1) {
                        ChangePwdActivity.inTo(AppManager.currentActivity(), true);
                    } else if (account.getUpdatePwd_type() == 2) {
                        ChangePwd2Activity.inTo(AppManager.currentActivity(), true);
                    }
                } else {
                    ErrorMsg.showMsg();
                }
            } else {
                mView.intoHome();
            }
        } else {
            ChangePhoneActivity.inTo(AppManager.currentActivity());
        }
    }

    /**
     * Collects each distinct image across all plan items, keyed by file name. It also rewrites
     * each item's URL field in place to its local path, and those rewritten items are what
     * loadComplete saves.
     */
    private List<MapDownEntity> processLoadList(List<ShotPlan> data) {
        List<MapDownEntity> entityList = new ArrayList<>();
        Map<String, String> urlList = new HashMap<>();
        for (ShotPlan shotPlan : data) {
            List<ShotPlanItem> shotPlanItems = shotPlan.getData();
            if (shotPlanItems == null) {
                continue;
            }
            for (ShotPlanItem item : shotPlanItems) {
                if (!StringUtils.isBlank(item.getIexample())) {
                    // Keying by the last path segment removes duplicates. Two URLs ending in the
                    // same file name map to one download, and the later URL wins.
                    urlList.put(getShotItemName(item.getIexample()), item.getIexample());
                    item.setIexample(AppConfig.getShotItemPath(getShotItemName(item.getIexample())));
                }
                if (!StringUtils.isBlank(item.getIbackground())) {
                    urlList.put(getShotItemName(item.getIbackground()), item.getIbackground());
                    item.setIbackground(AppConfig.getShotItemPath(getShotItemName(item.getIbackground())));
                }
                if (!StringUtils.isBlank(item.getOutline_url())) {
                    urlList.put(getShotItemName(item.getOutline_url()), item.getOutline_url());
                    item.setOutline_url(AppConfig.getShotItemPath(getShotItemName(item.getOutline_url())));
                }
            }
        }
        Set<Map.Entry<String, String>> entrySet = urlList.entrySet();
        for (Map.Entry<String, String> item : entrySet) {
            MapDownEntity mapDownEntity = new MapDownEntity();
            mapDownEntity.setName(item.getKey());
            mapDownEntity.setUrl(item.getValue());
            mapDownEntity.setNativePath(AppConfig.getShotItemPath(item.getKey()));
            entityList.add(mapDownEntity);
        }
        return entityList;
    }


    private String getShotItemName(String url) {
        String[] strings = url.split("/");
        if (strings != null) {
            return strings[strings.length - 1];
        }
        return "";
    }

    private void loginOffLine() {
        loginOffLineCheck();
    }

    private void loginOffLineCheck() {
        String userName;
        // A blank user name is looked up as an empty string.
        if (StringUtils.isBlank(mView.getUserName())) {
            userName = "";
        } else {
            userName = mView.getUserName();
        }
        Account account = accountRepository.getNativeAccount(userName);
        if (account != null) {
            // The password must not be blank and is compared with the stored one ignoring case.
            if (!StringUtils.isBlank(mView.getPassWord()) && mView.getPassWord().equalsIgnoreCase(account.getUserpass())) {
                this.account = account;
                // Login time is stored in seconds and saved before the offline model and device
                // number are set on the same object, which is then passed to AccountManager.
                account.setLoginTime(System.currentTimeMillis() / 1000);
                accountRepository.saveAccount(this.account);
                this.account.setLoginModel(Account.LOGIN_MODEL_OFFLINE);
                AppApplication appApplication = (AppApplication) mView.getMyActivity().getApplication();
                this.account.setDeviceNum(DeviceUtils.getDeviceNum());
                AccountManager.setAccount(this.account, appApplication);
                mView.intoOffMain();
            } else {
                mView.showToast("密码错误！", R.mipmap.icon_fail);
            }
        } else {
            mView.showToast("该用户信息不存在或为首次登陆用户，请检查用户名或选择在线模式登陆！", R.mipmap.icon_fail);
        }
    }


    private boolean checkInput() {
        // The result depends only on the user input; the memory step can show a dialog but returns
        // true.
        return checkMemory() && checkUserInput();
    }

    /**
     * Only write permission decides here whether images are downloaded, while login checks both
     * read and write.
     */
    private boolean checkPermission() {
        return PermissionsUtils.isGrantedAll(mView.getMyActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // Low storage only shows a warning; login is never blocked
    private boolean checkMemory() {
        long remainMem = MemoryUtils.getSaveMemory(mView.getMyActivity());
        // The remaining storage is compared with 100 in whatever unit MemoryUtils reports.
        if (remainMem < 100L) {
            MemoryUtils.showDialog(100L,
                    mView.getMyActivity());
        }

        return true;
    }


    private boolean checkUserInput() {
        // The user name is checked before the password. A missing name puts focus on the name
        // field, and a missing password puts it on the password field.
        if (StringUtils.isBlank(mView.getUserName())) {
            mView.showToast("请输入用户名！", R.mipmap.icon_fail);
            mView.setFocusInPassWord(false);

        } else if (StringUtils.isBlank(mView.getPassWord())) {
            mView.showToast("请输入密码！", R.mipmap.icon_fail);
            mView.setFocusInPassWord(true);

        } else {
            return true;
        }
        return false;
    }
}
