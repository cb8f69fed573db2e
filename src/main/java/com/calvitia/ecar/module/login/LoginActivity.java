/*
 * Login screen acting as the LoginContract view. It hands the presenter the username, the
 * password, the online radio state and the acceptance checkbox, and it shows whatever the
 * presenter decides: loading and download-progress dialogs, the legend preload prompt, the
 * saved-account popup, and navigation to the online or offline main screen or to phone binding.
 * Clicks go through one NoDoubleClickListener that sends login to the presenter or opens password
 * recovery or the agreement and policy pages. The floating-window flow spans several callbacks:
 * the permission dialog sets a flag on EMUI, onStart checks that flag on return, and
 * onActivityResult handles the permission request code.
 */
package com.calvitia.ecar.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.AccountAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.manager.FloatingWindowManager;
import com.calvitia.ecar.module.bindphone.PhoneBindActivity;
import com.calvitia.ecar.module.forgetpassword.ForgetPasswordActivity;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.module.main.offline.OfflineMainActivity;
import com.calvitia.ecar.module.web.WebViewActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.app.RomUtils;
import com.calvitia.ecar.utils.view.DensityUtils;
import com.calvitia.ecar.view.ClearEdittext;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.ProgressDialog;

import java.util.List;

/**
 * Describe: 登录界面
 */

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    @BindView(R.id.clearEdittext_UserName)
    ClearEdittext clearEdittext_UserName;
    @BindView(R.id.clearEdittext_PassWord)
    ClearEdittext clearEdittext_PassWord;
    @BindView(R.id.tv_forgetpassword)
    TextView tv_forgetpassword;
    @BindView(R.id.textView_Login)
    TextView textView_Login;
    @BindView(R.id.cb_Accept)
    CheckBox cb_Accept;
    @BindView(R.id.tv_userAgreement)
    TextView tv_userAgreement;
    @BindView(R.id.tv_privatePolicy)
    TextView tv_privatePolicy;
    @BindView(R.id.radio_online)
    RadioButton radio_online;
    /**
     * Created only in setDownMax and null until then, which is why setDownPorgress and
     * disDownDialog check it before use.
     */
    private ProgressDialog progressDialog;

    /**
     * Set when the permission dialog is confirmed on an EMUI device;
     * checkFloatingWindowPermissionForHuaWei, run from onStart, reads it and clears it on the
     * user's return.
     */
    private boolean mIsHuaWeiRequestingPermission = false;

    /**
     * Tapping the username field's right icon asks the presenter for saved accounts, which come
     * back through showHistory.
     */
    ClearEdittext.RightClickListener rightClickListener = view -> mPresenter.showHistory();

    /**
     * Shared by the login button and three text links (see initListener); it dispatches by view id
     * and ignores any id not listed.
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.textView_Login:
                    mPresenter.login();
                    break;
                case R.id.tv_forgetpassword:
                    //忘记密码
                    ForgetPasswordActivity.inTo(activity);
                    break;
                case R.id.tv_userAgreement:
                    // Both web links open WebViewActivity and differ only in the "type" extra that
                    // picks which H5 page is shown.
                    Intent intent1 = new Intent(activity, WebViewActivity.class);
                    intent1.putExtra("type", AppConstant.H5Type.AGREEMENT);
                    startActivity(intent1);
                    break;
                case R.id.tv_privatePolicy:
                    Intent intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("type", AppConstant.H5Type.POLICY);
                    startActivity(intent);
                    break;
            }

        }
    };

    @Override
    protected Integer getContentId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Translucent status and navigation bars let the login layout draw behind the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    /**
     * show floating Window if has permission ; else request permission
     */
    @Override
    public void showFloatingWindowOrRequestPermission() {

        FloatingWindowManager floatingWindowManager = Injector.provideFloatingWindowManager();

        // With the permission held, the window is created only when the service is not already
        // running; without it, a dialog explains the need and starts the request.
        if (floatingWindowManager.hasPermission(this)) {

            //判断是否已启动服务
            if (!floatingWindowManager.isServiceIsCreate(this)) floatingWindowManager.create(this);

        } else {

            //通过dialog 申请悬浮窗权限
            new EcarDialog(this)
                    .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                    .setTextFirst(getString(R.string.floating_window_permission_hint))
                    .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                    .setBtnName(new String[]{getString(R.string.launch_now)})
                    .setBtnListener((dialog, which) -> {
                        //如果是华为设备
                        if (RomUtils.isEmui()) {
                            // Marks this request so the window can be created in onStart once the
                            // user comes back from the settings screen.
                            mIsHuaWeiRequestingPermission = true;
                        }
                        Injector.provideFloatingWindowManager().requestPermission(this);
                        dialog.dismiss();
                    })
                    .setBtnListener((dialog, which) ->
                            dialog.dismiss()
                    ).show(true);
        }
    }

    //是否接受隐私政策
    @Override
    public boolean isAccept() {
        return cb_Accept.isChecked();
    }

    @Override
    public void checked(boolean b) {
        cb_Accept.setChecked(b);
    }

    /**
     * 显示下载对话框
     */
    @Override
    public void showDownLoadDialog() {
        // Legend preload prompt: the first button asks the presenter for storage permission to
        // download legends, and the second continues straight into the main flow through
        // loginInmain.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("友情提示")
                .setTextSecond("是否提前预载App内拍摄图例，预载后可以在使用时快速加载图片，无需等待。（若选择是，则需要本地储存权限进行下载）")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{"是", "否"})
                .setBtnListener((dialog, which) -> {
                    //下载图例
                    mPresenter.requestPermission();
                    dialog.dismiss();
                })
                .setBtnListener((dialog, which) -> {
                    mPresenter.loginInmain();
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        checkFloatingWindowPermissionForHuaWei();

    }

    /**
     * 华为设备申请悬浮窗权限返回后，若已获得权限则创建悬浮窗
     */
    private void checkFloatingWindowPermissionForHuaWei() {
        // Acts at most once per request, because the flag is reset whether or not the permission
        // was granted.
        if (mIsHuaWeiRequestingPermission) {
            FloatingWindowManager floatingWindowManager = Injector.provideFloatingWindowManager();

            if (floatingWindowManager.hasPermission(this)) {
                floatingWindowManager.create(this);
            }

            mIsHuaWeiRequestingPermission = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the floating-window request code is handled here, creating the window if permission
        // is now held; every other code goes to the superclass.
        if (requestCode == FloatingWindowManager.REQUEST_CODE_PERMISSION) {
            FloatingWindowManager floatingWindowManager = Injector.provideFloatingWindowManager();
            if (floatingWindowManager.hasPermission(this)) {
                floatingWindowManager.create(this);
            }

        } else {

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app through AppManager instead of returning to an earlier screen.
        AppManager.appExit(this);
    }

    @Override
    protected void initListener() {
        // Only the username field gets a right-icon listener, so only it opens the account
        // history.
        textView_Login.setOnClickListener(listener);
        clearEdittext_UserName.setRightClickListener(rightClickListener);
        tv_privatePolicy.setOnClickListener(listener);
        tv_userAgreement.setOnClickListener(listener);
        tv_forgetpassword.setOnClickListener(listener);
    }

    @Override
    protected boolean getFullFlag() {
        return false;
    }

    @Override
    public String getUserName() {
        // Both inputs are trimmed, so leading or trailing spaces in a password are dropped before
        // the presenter sees it.
        return clearEdittext_UserName.getText().toString().trim();
    }

    @Override
    public String getPassWord() {
        return clearEdittext_PassWord.getText().toString().trim();
    }

    @Override
    public boolean checkLoginModel() {
        // true selects online login; any state with this radio unchecked is treated as offline.
        return radio_online.isChecked();
    }

    @Override
    public void setFocusInPassWord(boolean hasFous) {
        if (hasFous) clearEdittext_PassWord.getFocus();
        else clearEdittext_UserName.getFocus();
    }

    @Override
    public void setDownPorgress(int porgress) {
        if (progressDialog != null)
            progressDialog.setProgress(porgress);
    }

    @Override
    public void setDownMax(int max) {
        // Each call builds and shows a new dialog and replaces the reference to any earlier one;
        // it must run before setDownPorgress, or progress updates are skipped.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMax(max);
    }

    @Override
    public void intoHome() {
        MainActivity.goTo(this);
        // Finishing removes login from the back stack; intoOffMain does the same, while
        // intoBindPhone leaves login beneath phone binding.
        finish();
    }

    @Override
    public void intoBindPhone() {
        PhoneBindActivity.inTo(activity);
    }

    @Override
    public void showLoadDialog(String content) {
        LoadingDialogUtils.show(this, content);
    }

    @Override
    public void disLoadDialog() {
        LoadingDialogUtils.dismiss(this);
    }


    @Override
    public void disDownDialog() {
        // Dismisses only a dialog that is showing and only while the activity is still alive and
        // not finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (activity != null && !activity.isFinishing()) progressDialog.dismiss();
        }
    }

    @Override
    public void setUserInput(String name, String password) {
        clearEdittext_UserName.setText(name);
        clearEdittext_PassWord.setText(password);
    }

    @Override
    public void setHistoryBtnVisiable(boolean visiable) {
        // Passing null removes the right icon from the username field.
        clearEdittext_UserName.setRightIcon(visiable ? R.mipmap.icon_down : null);
    }

    @Override
    public void showHistory(List<Account> nativeAccounts) {
        // Builds a full-width popup listing saved accounts, in which rows can be chosen to fill
        // the form or deleted after confirmation.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_account_list, null, false);

        RecyclerView rvAccountlist = contentView.findViewById(R.id.rv_accountlist);

        rvAccountlist.setLayoutManager(new LinearLayoutManager(this));

        AccountAdapter accountAdapter = new AccountAdapter(nativeAccounts);

        accountAdapter.bindToRecyclerView(rvAccountlist);

        // Posted so the first row is laid out and has a height. With 5 or more accounts the list
        // is capped at 4.5 rows (rows of 100 px give 450 px), showing half a row as a scroll hint;
        // with fewer it wraps its content.
        rvAccountlist.post(() -> {
            if (accountAdapter.getData() == null || accountAdapter.getData().size() < 5)
                return;
            //确保此时滚动条可以显示4.5个条目
            int itemHeight = rvAccountlist.getChildAt(0).getHeight();
            ViewGroup.LayoutParams layoutParams = rvAccountlist.getLayoutParams();
            layoutParams.height = (int) (itemHeight * 4.5);
            rvAccountlist.setLayoutParams(layoutParams);
        });

        PopupWindow pw_popupMenu = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pw_popupMenu.setAnimationStyle(R.style.popwin_rightanim_style);

        pw_popupMenu.setFocusable(true);
        // A background drawable together with focusable lets touches outside the popup close it.
        pw_popupMenu.setBackgroundDrawable(new BitmapDrawable());

        /**
         * 清空账号 设置 item children click listener
         */

        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The account is looked up at click time from the adapter's current list, so
                // positions stay valid after earlier deletions.
                Account account = (Account) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // 如果是删除 显示删除dialog 且更新适配器里的数据
                        new EcarDialog(activity)
                                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                                .setTextFirst("确定删除账号" + account.getLoginname())
                                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                                .setBtnName(new String[]{"取消", "确定"})
                                .setBtnListener((dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .setBtnListener((dialog, which) -> {
                                    // Deletes the stored record first, then removes the row from
                                    // the adapter list and refreshes the list.
                                    account.delete();
                                    adapter.remove(position);
                                    adapter.notifyDataSetChanged();
                                    dialog.dismiss();
                                })
                                .show();
                        break;
                    case R.id.root:
                        //点击item区域 填充账号密码信息 且关闭弹窗
                        clearEdittext_UserName.setText(account.getLoginname());
                        clearEdittext_PassWord.setText(account.getUserpass());
                        pw_popupMenu.dismiss();
                        break;
                }
            }
        });

        // 在控件下方显示
        clearEdittext_UserName.post(() -> {

            // Posted so the field has its laid-out position; the popup sits at the field's y plus
            // 70 dp, spanning the width from the left edge.
            pw_popupMenu.showAtLocation(clearEdittext_UserName, Gravity.NO_GRAVITY, 0, (int) clearEdittext_UserName.getY() + DensityUtils.dp2px(activity, 70));

        });
    }


    @Override
    public void clearPassWordEditText() {
        // The null check makes this a no-op if views are not bound.
        if (clearEdittext_PassWord != null)
            clearEdittext_PassWord.setText("");
    }


    //进入离线模块
    @Override
    public void intoOffMain() {
        OfflineMainActivity.into(this);
        finish();
    }

    /**
     * 入口
     *
     * @param activity
     * @param type
     */
    public static void into(Activity activity, int type) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // The entry type travels under "ENTRANCE" for whatever code reads this screen's launch
        // intent.
        intent.putExtra("ENTRANCE", type);
        activity.startActivity(intent);
    }
}
