/*
 * Base class for the app's screens. onCreate first checks the app status and may close the screen
 * at once. Otherwise it sets the layout from getContentView or getContentId, registers with
 * AppManager, binds views, stores a presenter, and then calls initPresenter, initView, initData
 * and initListener in that order. Between onStart and onStop a local broadcast receiver listens
 * for the customer-service click action and opens the chat. Permission results go through
 * EasyPermissions and are pushed to an optional Subject that callers supply with setSubject.
 */
package com.calvitia.ecar.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.ecar.AppApplication;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.AppState;
import com.calvitia.ecar.constant.ActivityNameMap;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.module.privacy.PrivacyActivity;
import com.calvitia.ecar.module.splash.SplashActivity;
import com.calvitia.ecar.utils.StatusBarUtil;
import com.calvitia.ecar.utils.app.TUtils;
import com.calvitia.ecar.utils.im.KFUtils;
import com.calvitia.ecar.utils.view.ToastUtils;

import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, BaseView {

    /**
     * Created per instance from the runtime subclass, so log lines carry the concrete screen's
     * class name.
     */
    public Logger logger = Logger.getLogger(getClass());
    public T mPresenter;
    public Activity activity;
    /**
     * Stays null unless setSubject is called; while null, permission outcomes are not forwarded
     * anywhere.
     */
    protected Subject<List<String>> subject;
    /**
     * Created lazily on the first onStart and reused across later start/stop cycles.
     */
    private FloatingWindowClickReceiver mFloatingWindowClickReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginActivity sets status 1 so later screens pass the check below; Splash and Privacy
        // are exempt and open in any status.
        if (getClass().equals(LoginActivity.class)) {
            AppState.getInstance().setAppStatus(1);
        } else if (!getClass().equals(SplashActivity.class) && !getClass().equals(PrivacyActivity.class)) {
            // 判断app 状态，如果是退出的话，就不让进入其他页面了，跳到登陆界面
            if (AppState.getInstance().getAppStatus() == -1) {
                // Returning right after finish() skips the layout, AppManager registration, view
                // binding and all init hooks for a screen that is closed at once.
                AccountManager.outLogin();
                finish();
                return;
            }
        }

        // A view from getContentView takes precedence over a layout id, so a subclass must
        // override one of the two.
        if (getContentView() != null) {
            setContentView(getContentView());
        } else {
            setContentView(getContentId());
        }


        activity = this;
        AppManager.addActivity(this);
        // Binding must follow setContentView because the bound views come from that layout.
        ButterKnife.bind(this);

        // The result is cast unchecked to T and may be null; onDestroy checks for that.
        mPresenter = (T) TUtils.getT(this, 0);

        // getFullFlag returns true by default, which makes the status bar transparent; override it
        // to return false to keep the normal bar.
        if (getFullFlag())
            StatusBarUtil.transparencyBar(this);

        // The hooks run only after the views and presenter exist: initPresenter first, then views,
        // data and listeners.
        initPresenter();

        initView();
        initData();
        initListener();
    }

    protected void initPresenter() {

    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected Integer getContentId() {
        return null;
    }

    protected View getContentView(){

        return null;
    }

    /**
     * 窗口获焦，注册客服点击广播
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerFloatingWindowClickReceiver();

    }

    /**
     * 窗口失焦，注销客服点击广播
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterFloatingWindowClickReceiver();

    }

    @Override
    protected void onDestroy() {

        // The presenter is torn down and nulled before super.onDestroy, so nothing on this
        // activity reaches it afterwards.
        AppManager.removeActivity(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }

    public void setSubject(Subject<List<String>> subject) {
        this.subject = subject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions splits the result into granted and denied lists and calls
        // onPermissionsGranted and/or onPermissionsDenied; a mixed result reaches both.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // Emits the granted list once per callback.
        if (subject != null)
            subject.onNext(perms);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // onError terminates an RxJava Subject, so it delivers nothing further; set a new subject
        // before the next request.
        if (subject != null)
            subject.onError(new Throwable());

        // 如果权限被拒绝，则需要跳转到app的权限设置页面，用户自己手动打开
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
            // Shown only when at least one permission was permanently denied, because the system
            // prompt no longer appears for it.
            new AppSettingsDialog.Builder(this).setRationale("请授予app相关权限").setTitle("未获取权限").build().show();
        }
    }

    @Override
    public BaseActivity getMyActivity() {

        return this;
    }

    @Override
    public void showToast(String msg, int imgId) {
        ToastUtils.showShort(this, msg, imgId);
    }

    protected View getEmptyView(int imgId, String text) {
        // Inflating with a null root ignores the layout root's layout_* attributes; the caller
        // attaches the view. This relies on activity, which onCreate sets.
        View floatView = LayoutInflater.from(activity).inflate(R.layout.empty_layout, null, false);

        ((ImageView) floatView.findViewById(R.id.imageView)).setImageResource(imgId);
        ((TextView) floatView.findViewById(R.id.textView_Pro)).setText(text);

        return floatView;
    }

    protected View getEmptyView() {
        return LayoutInflater.from(activity).inflate(R.layout.empty2_layout, null, false);
    }

    /**
     * Does nothing on null; otherwise it makes v focusable, focuses it and asks the input method
     * to show the soft keyboard for it.
     */
    protected void requestFocus(View v) {

        if (v != null) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            v.findFocus();

            InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(v, 0);
        }
    }

    @Override
    public AppApplication getMyApplication() {
        // The cast assumes the application class is AppApplication.
        return (AppApplication) getApplication();
    }


    /**
     * An inner class, so it can read the enclosing screen's class and override hooks.
     */
    private class FloatingWindowClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the custom click action opens the chat; a null intent, null action or other
            // action is ignored.
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.calvitia.ecar.onclick")) {
                // 客服对话的自定义数据，含当前页面位置
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("客户咨询模块", ActivityNameMap.getName(BaseActivity.this.getClass().getName()));
                Map<String, String> otherMap = getCustomerServiceSendData();

                if (otherMap != null)
                    dataMap.putAll(otherMap);

                KFUtils.entryChat();
            }
        }
    }

    /**
     * 注册点击事件广播监听
     */
    protected void registerFloatingWindowClickReceiver() {
        // The same instance is reused so that onStop unregisters exactly what onStart registered.
        if (mFloatingWindowClickReceiver == null) {
            mFloatingWindowClickReceiver = new FloatingWindowClickReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.calvitia.ecar.onclick");

        // Failures are only printed, and the screen continues without the click listener.
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(mFloatingWindowClickReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注销点击事件广播监听
     */
    protected void unregisterFloatingWindowClickReceiver() {

        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mFloatingWindowClickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 各个页面需要发送的页面，页面将覆写此方法来实现数据下发
     */
    protected Map<String, String> getCustomerServiceSendData() {

        // Null is allowed, and the receiver skips it.
        return null;
    }

    protected boolean getFullFlag() {

        return true;
    }
}
