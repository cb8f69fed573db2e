/*
 * Home screen of the app: it builds up to three grids of function buttons from the logged-in
 * account, maps each grid's button labels to the screens they open, and hosts a side drawer with
 * account actions and a step-by-step guide overlay. The paired MainPresenter handles the data:
 * this activity calls it to load counts, check for updates and choose an order type, and the
 * presenter answers through the MainContract.MainView methods at the bottom to show user info,
 * badges, dialogs and navigation. Setup runs as initView (layout sizes, fragments), then initData
 * (startup checks), then initListener, whose one-shot layout callback attaches the click handlers
 * and asks for the first counts. onResume repeats the refreshes each time the screen comes back
 * into view.
 */
package com.calvitia.ecar.module.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.BtnList;
import com.calvitia.ecar.auxiliary.ErrorMsg;
import com.calvitia.ecar.auxiliary.LogUpload;
import com.calvitia.ecar.auxiliary.OfflineOrderLink;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.HomeFuncWrapper;
import com.calvitia.ecar.entity.PreOrNormal;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.aboutus.AboutusActivity;
import com.calvitia.ecar.module.accountmanager.list.UserListActivity;
import com.calvitia.ecar.module.artificial.detail.ArtificialDetailActivity;
import com.calvitia.ecar.module.artificial.list.ArtificialListActivity;
import com.calvitia.ecar.module.calender.CalendarActivity;
import com.calvitia.ecar.module.changephone.ChangePhoneActivity;
import com.calvitia.ecar.module.changepwd.ChangePwdActivity;
import com.calvitia.ecar.module.changepwd2.ChangePwd2Activity;
import com.calvitia.ecar.module.edittask.EditTaskActivity;
import com.calvitia.ecar.module.evaluationcomplete.EvaluationCompleteActivity;
import com.calvitia.ecar.module.inevaluation.InEvaluationActivity;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.module.insurance.InsuranceActivity;
import com.calvitia.ecar.module.logs.list.LogsListActivity;
import com.calvitia.ecar.module.maintenance.MaintenanceActivity;
import com.calvitia.ecar.module.notice.NoticeActivity;
import com.calvitia.ecar.module.ordercloud.OrderCloudActivity;
import com.calvitia.ecar.module.preevaluation.PreEvaluationActivity;
import com.calvitia.ecar.module.reconsider.ReconsiderMainActivity;
import com.calvitia.ecar.module.refuseorder.RefuseOrderActivity;
import com.calvitia.ecar.module.reject.RejectActivity;
import com.calvitia.ecar.module.speedevaluate.draft.DraftActivity;
import com.calvitia.ecar.module.speedevaluate.main.AIEvaluationActivity;
import com.calvitia.ecar.module.speedevaluate.newly.SpeedInfoActivity;
import com.calvitia.ecar.module.uploadtask.tasklist.TaskListActivity;
import com.calvitia.ecar.module.valuation.fastvalue.ValueActivity;
import com.calvitia.ecar.module.vinsearch.VinSearchActivity;
import com.calvitia.ecar.module.web.WebViewActivity;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.ImageLoader;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.TToast;
import com.calvitia.ecar.utils.app.FragmentHelper;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.utils.floatingwindow.FloatingWindowHelper;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.utils.push.PushHelper;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.NewTaskSelectDialog;
import com.calvitia.ecar.view.NotifyImageView;
import com.calvitia.ecar.view.RecentOrderDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * View fields are used as already bound. The presenter type parameter ties mPresenter to
 * MainPresenter, whose results come back through the MainView overrides below.
 */
public class MainActivity extends BaseActivity<MainPresenter> implements MainContract.MainView {


    DrawerLayout mRootLayout;
    ConstraintLayout mNavigationLayout;
    NotifyImageView imageView_Kefu;
    NotifyImageView mNotificationImg;
    ImageView mAvatarImg;
    TextView mUsernameTv;
    TextView tv_checkLog;
    TextView mDrawerDesTv;
    TextView mChangePasswordTv;
    TextView tv_logOff;
    TextView account_manager;

    TextView mVersionTv;
    ImageView mDrawerAvatarImg;
    TextView mDrawerNameTv;
    TextView mDrawerSubNameTv;
    RelativeLayout base_orser;
    TextView base_xinjianpingu;

    FrameLayout fl_mainBtn;
    ImageView btn_step1;
    ConstraintLayout viewGuide;
    ImageView step1BuideIv;
    TextView step1Buide;
    TextView step2_tv;
    TextView step2_tv2;
    ImageView step2_btn;
    ImageView step2_iv;
    ImageView step3_iv;
    ImageView step3_btn;
    ImageView step3_bird;

    /**
     * The first back press sets this flag and a timer clears it two seconds later. A second press
     * while it is true exits the app.
     */
    private boolean isExit = false;

    /**
     * Created once in initView and reused each time the bottom hint is tapped.
     */
    private RecentOrderDialog mRecentOrderDialog;

    /**
     * Static entry point that other screens use to open the home screen.
     */
    public static void goTo(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    @Override
    protected void initPresenter() {
        // Gives the presenter this activity as the target for its MainView callbacks.
        mPresenter.setView(this);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Push setup waits for the stored privacy consent flag. The flag defaults to false, so
        // without a stored true this screen does no push initialization.
        if (PreferencesUtils.getBoolean(activity, "privacy_accept", false)) {
            // 推送初始化
            PushHelper.init(activity);
        }

        // Called before any of the getBlock*FuncList lookups below, which read their button lists
        // through BtnList.
        BtnList.init();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mUsernameTv.getLayoutParams();
        // The username label takes half the screen width, for example 540 px on a 1080 px wide
        // screen.
        layoutParams.width = ScreenUtils.getScreenWidth(this) / 2;
        mUsernameTv.setLayoutParams(layoutParams);
        DrawerLayout.LayoutParams drawerLayoutParams = (DrawerLayout.LayoutParams) mNavigationLayout.getLayoutParams();
        // The drawer panel is 70 % of the screen width, truncated to int, so a 1080 px screen
        // gives 756 px.
        double width = ScreenUtils.getScreenWidth(this);
        drawerLayoutParams.width = (int) (width * 0.7);
        mNavigationLayout.setLayoutParams(drawerLayoutParams);

        // Each block is added only if its list is non-empty, so an account with nothing enabled
        // for a block leaves that container without a fragment. Each list is built twice per
        // block: once for the size check and once for the fragment.
        if (getBlock1FuncList().size() > 0) {
            FragmentHelper.addFragment(this, R.id.fl_mainBtn, FourFuncPagerFragment.newInstance(getBlock1FuncList()), null, 0, 0);
        }
        if (getBlock2FuncList().size() > 0) {
            // Blocks two and three pass a title string to the fragment; block one is created
            // without one.
            FragmentHelper.addFragment(this, R.id.block_2_container,
                    FourFuncPagerFragment.newInstance(getString(R.string.increase_service), getBlock2FuncList()), null, 0, 0);
        }
        if (getBlock3FuncList().size() > 0) {
            FragmentHelper.addFragment(this, R.id.block_3_container,
                    FourFuncPagerFragment.newInstance(getString(R.string.exclusive_service), getBlock3FuncList()), null, 0, 0);
        }

        mRecentOrderDialog = new RecentOrderDialog(this);

        // Only an account with exactly one order type can relabel the new-order button here. With
        // zero types or several, the label keeps its layout text.
        List<PreOrNormal> preOrNormals = AccountManager.getAccount().getPreOrNormals();
        if (preOrNormals.size() > 0) {
            if (preOrNormals.size() == 1) {
                PreOrNormal preOrNormal = preOrNormals.get(0);
                // The default of 1 means an unparsable key leaves the label unchanged. Key "3"
                // parses to 3 and sets the AI label; a non-numeric key throws, is logged, and key
                // stays 1.
                int key = 1;
                try {
                    key = Integer.parseInt(preOrNormal.getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 3代表AI任务
                if (key == 3) {
                    setNewOrderTxt("新建AI订单");
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Startup checks run in this order: a pending offline order link, error-log upload, stored
        // error messages, home messages from the presenter, then the version label and the
        // cloud-order switch check.
        checkOfflineOrder();
        checkLog();
        ErrorMsg.showMsg();
        mPresenter.checkHomeMsg();
        mVersionTv.setText(String.format("版本：%s", "3.12.7.NB07"));
        mPresenter.switchOrder();

        // The logout entry in the drawer is hidden on this screen.
        tv_logOff.setVisibility(View.GONE);
    }

    /**
     * Opens the detail screen for an externally linked order only when it belongs to the current
     * user. Otherwise the dialog names the owning account, and its single button logs out.
     */
    private void checkOfflineOrder() {
        OfflineOrderLink.Entity order = OfflineOrderLink.get();
        if (order != null) {
            String username = order.getUserid();
            // The numeric user id is turned into a string for a case-insensitive compare. A null
            // user id on the order compares false and takes the dialog branch.
            String currentUsername = AccountManager.getUserId() + "";
            if (currentUsername.equalsIgnoreCase(username)) {
                ArtificialDetailActivity.into(activity, order.getId());
            } else {
                EcarDialog ecarDialog = new EcarDialog(activity);
                ecarDialog
                        .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                        .setTextFirst("无法找到订单")
                        .setTextSecond("请切换到登录账号" + order.getUsername() + "，查看订单")
                        .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                        .setBtnName(new String[]{"重新登录"})
                        .setBtnListener((dialog, v) -> AccountManager.outLogin())
                        .show();
            }
        }
    }

    /**
     * Log configuration and error-log upload run only when both storage permissions are already
     * granted. This method never requests them.
     */
    private void checkLog() {
        if (PermissionsUtils.isGrantedAll(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            getMyApplication().initLogConfig();
            LogUpload.checkErrorLog();
        }
    }

    /**
     * Each of these getters rebuilds its list from the current account's visibility setting on
     * every call.
     */
    private ArrayList<HomeFuncWrapper> getBlock1FuncList() {
        return BtnList.getHomeBtn(AccountManager.getAccount().getShowHome());
    }

    private ArrayList<HomeFuncWrapper> getBlock2FuncList() {
        return BtnList.getAccretion(AccountManager.getAccount().getShowAccretion());
    }

    private ArrayList<HomeFuncWrapper> getBlock3FuncList() {
        return BtnList.getExclusiveBtn(AccountManager.getAccount().getShowExclusive());
    }

    @Override
    protected void initListener() {
        // Looking up the button fragments is deferred to the first global layout pass instead of
        // running directly here.
        mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Fragment fragment = FragmentHelper.getFragment(MainActivity.this, R.id.fl_mainBtn);
                // Block-one labels are matched as exact strings against those BtnList produces. An
                // unmatched label falls to default and does nothing.
                if (null != fragment && fragment instanceof FourFuncPagerFragment) {
                    ((FourFuncPagerFragment) fragment).setListener((label, wrapper) -> {
                        switch (label) {
                            case "预评估完成":
                                PreEvaluationActivity.into(MainActivity.this);
                                break;
                            case "AI快评":
                                AIEvaluationActivity.into(MainActivity.this);
                                break;
                            case "快评草稿":
                                DraftActivity.into(activity);
                                break;
                            case "提交订单":
                                TaskListActivity.into(activity);
                                break;
                            case "线下检测":
                                ArtificialListActivity.into(activity);
                                break;
                            case "编辑订单":
                                EditTaskActivity.into(activity);
                                break;
                            case "拒评订单":
                                // Entries with isAi equal to 1 open AIEvaluationActivity with an
                                // integer argument instead of the manual-order screen. Across this
                                // switch, each of the arguments 1 to 6 is used by exactly one
                                // label.
                                if (1 == wrapper.getIsAi()) {
                                    AIEvaluationActivity.into(MainActivity.this, 5);
                                } else {
                                    RefuseOrderActivity.into(MainActivity.this);
                                }
                                break;
                            case "驳回订单":
                                if (1 == wrapper.getIsAi()) {
                                    AIEvaluationActivity.into(MainActivity.this, 4);
                                } else {
                                    RejectActivity.into(MainActivity.this);
                                }
                                break;
                            case "正在评估":
                                InEvaluationActivity.into(MainActivity.this);
                                break;
                            case "评估完成":
                                if (1 == wrapper.getIsAi()) {
                                    AIEvaluationActivity.into(MainActivity.this, 3);
                                } else {
                                    EvaluationCompleteActivity.into(MainActivity.this);
                                }
                                break;

                            case "预评中":
                                // 快评-预评中
                                AIEvaluationActivity.into(MainActivity.this, 1);
                                break;

                            case "精评中":
                                // 快评-精评中
                                AIEvaluationActivity.into(MainActivity.this, 2);
                                break;

                            case "订单云服务":
                                // 快评-订单云服务
                                PermissionsUtils.requestPermission(getMyActivity(), "系统需要储存权限，用于读写照片。", new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        OrderCloudActivity.inTo(activity);
                                    }
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                break;

                            case "全部订单":
                                // 快评-全部订单
                                AIEvaluationActivity.into(MainActivity.this, 6);
                                break;

                            default:
                                break;
                        }
                    });
                }

                Fragment fragment2 = FragmentHelper.getFragment(MainActivity.this, R.id.block_2_container);
                if (null != fragment2 && fragment2 instanceof FourFuncPagerFragment) {
                    ((FourFuncPagerFragment) fragment2).setListener((label, wrapper) -> {
                        switch (label) {
                            case "车辆定型":
                                // Block-two buttons open query and valuation screens with no extra
                                // arguments.
                                VinSearchActivity.goTo(activity);
                                break;
                            case "历史碰撞查询":
                                InsuranceActivity.inTo(activity);
                                break;
                            case "历史车况查询":
                                MaintenanceActivity.inTo(activity);
                                break;
                            case "快速估值":
                                ValueActivity.inTo(activity);
                                break;
                            default:
                                break;
                        }
                    });
                }

                Fragment fragment3 = FragmentHelper.getFragment(MainActivity.this, R.id.block_3_container);
                if (null != fragment3 && fragment3 instanceof FourFuncPagerFragment) {
                    ((FourFuncPagerFragment) fragment3).setListener((label, wrapper) -> {
                        switch (label) {
                            case "作业时间":
                                CalendarActivity.goInto(activity);
                                break;
                            case "复议":
                                ReconsiderMainActivity.into(activity);
                                break;
                            case "小桔加油":
                                // Both fuel entries go through the location check. The code passed
                                // in decides which web page opens once location is usable.
                                checkLocationPermission(1994);
                                break;
                            case "光汇云油":
                                checkLocationPermission(1995);
                                break;
                            case "操作手册":
                                // Each help page first gives the presenter its own function id (7,
                                // 8 or 9), then opens WebViewActivity with the matching page type
                                // extra.
                                mPresenter.refreshFuncLocalUpdateTime(7);

                                Intent intent = new Intent(activity, WebViewActivity.class);
                                intent.putExtra("type", AppConstant.H5Type.OPERATION);
                                startActivity(intent);
                                break;
                            case "拍摄指引":
                                mPresenter.refreshFuncLocalUpdateTime(8);

                                Intent intent2 = new Intent(activity, WebViewActivity.class);
                                intent2.putExtra("type", AppConstant.H5Type.GUIDE_URL);
                                startActivity(intent2);
                                break;
                            case "拒评规则":
                                mPresenter.refreshFuncLocalUpdateTime(9);

                                Intent intent3 = new Intent(activity, WebViewActivity.class);
                                intent3.putExtra("type", AppConstant.H5Type.RULE_URL);
                                startActivity(intent3);
                                break;
                            default:
                                break;
                        }
                    });
                }

                // Removing the listener makes this block run only once. Without it, every later
                // layout pass would reattach the handlers and repeat the presenter queries. The
                // older method name is used below API 16.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mRootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // These two presenter calls also run in onResume, so on first start each of them
                // runs twice.
                mPresenter.queryFuncInfoIsUpdate();

                // 刷新订单数
                mPresenter.refreshOrderCount();
            }
        });
    }

    /**
     * Requests fine and coarse location, then checks whether GPS or network location is enabled.
     * With a provider on, it starts the location listener and opens the page for the code: 1994
     * goes to intoXiaojie, 1995 to intoGuanghui, and any other code opens nothing.
     */
    final void checkLocationPermission(int code2) {
        PermissionsUtils.requestPermission(getMyActivity(), "系统需要定位权限，是否允许。", new PermissionCallback() {
            @Override
            public void onGranted() {
                LocationManager locationManager = (LocationManager) getMyActivity().getSystemService(Context.LOCATION_SERVICE);
                //判断定位服务是否开启
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    LocationService.getInstance().startLocationListener();
                    if (code2 == 1994) {
                        intoXiaojie();
                    } else if (code2 == 1995) {
                        intoGuanghui();
                    }
                } else {
                    //弹出Dialog引导用户去设置
                    new AlertDialog.Builder(getMyActivity())
                            .setTitle("提示")
                            .setMessage("当前应用需要打开定位功能。\n\n请点击\"设置\"-\"定位服务\"-打开定位功能。")
                            .setNegativeButton("取消", (dialog, which) -> {
                                // Choosing cancel still starts the listener and opens the page,
                                // even though every location provider is off.
                                dialog.dismiss();

                                LocationService.getInstance().startLocationListener();
                                if (code2 == 1994) {
                                    intoXiaojie();
                                } else if (code2 == 1995) {
                                    intoGuanghui();
                                }
                            })
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //跳转GPS设置界面
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // The settings screen is started for a result so
                                    // onActivityResult can react when the user returns. The chosen
                                    // code is not passed along.
                                    startActivityForResult(intent, AppConstant.REQUEST_CODE_LOCATION);
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the location settings screen starts the listener, whatever the
        // resultCode. The toast asks the user to tap again because the page choice was not kept.
        if (requestCode == AppConstant.REQUEST_CODE_LOCATION) {
            LocationService.getInstance().startLocationListener();

            ToastUtils.showShort(activity, "GPS已开启请重新点击按钮进入相关页面", R.mipmap.icon_success);
        }
    }

    /**
     * intoXiaojie and intoGuanghui both open WebViewActivity and differ only in the page type
     * extra.
     */
    private void intoXiaojie() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("type", AppConstant.H5Type.XIAOJIE);
        startActivity(intent);
    }

    private void intoGuanghui() {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("type", AppConstant.H5Type.GUANGHUI);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, so order counts, shortcut updates, notification and
        // insurance badges, the timestamp check, the side button and the offline-order dot are all
        // refreshed after any child screen closes.
        super.onResume();
        // 刷新订单数
        mPresenter.refreshOrderCount();
        // 快捷键是否更新
        mPresenter.queryFuncInfoIsUpdate();
        // 系统通知是否更新
        mPresenter.refreshSystemNotifyIsUpdate();
        mPresenter.refreshInSuranceCount();
        // 检测时间戳
        mPresenter.checkTimestamp();
        mPresenter.isShowSidBtn();
        // 检查线下订单
        mPresenter.refreshOfflineOrderRed();
    }

    /**
     * Single click handler for the screen, dispatched on view id. Ids not listed here are ignored.
     */
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.notification_img:
                NoticeActivity.inTo(activity);
                break;
            case R.id.username_tv:
            case R.id.avatar_img:
                onUserClick();
                break;
            case R.id.change_bind_tv:
                onChangeBindClick();
                break;
            case R.id.change_password_tv:
                onChangePasswordClick();
                break;
            case R.id.logout_tv:
                onLogoutClick();
                break;
            case R.id.btn_create_evaluation:
                onCreateEvaluationClick();
                break;
            case R.id.main_bottom_hint_tv:
                onMainBottomHintClick();
                break;
            case R.id.privacy_policy_tv:
                onPrivacyPolicyClick();
                break;
            case R.id.account_manager:
                UserListActivity.into(activity);
                break;

            case R.id.tv_checkLog:
                PermissionsUtils.requestPermission(getMyActivity(), "系统需要储存权限，用于读取日志。", new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        LogsListActivity.into(activity);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;

            case R.id.btn_step1:
                // The guide moves from step 1 to step 2 to step 3. Both the step-three button and
                // the skip view end it.
                hideStep1ShowStep2();
                break;
            case R.id.step2_btn:
                hideStep2ShowStep3();
                break;
            case R.id.step3_btn:
            case R.id.iv_jump:
                jumpGuide();
                break;
            // The customer-service icon only sends a broadcast through FloatingWindowHelper.
            case R.id.imageView_Kefu:
                FloatingWindowHelper.sendBroadcast(this);
                break;
            default:
                break;
        }
    }

    /**
     * Ends the guide: stores false under "newGuide", hides the overlay, and makes both highlighted
     * home elements visible again.
     */
    private void jumpGuide() {
        PreferencesUtils.putBoolean(this, "newGuide", false);
        viewGuide.setVisibility(View.GONE);

        base_orser.setVisibility(View.VISIBLE);
        base_xinjianpingu.setVisibility(View.VISIBLE);
    }

    private void hideStep2ShowStep3() {
        // INVISIBLE hides the step-two views but keeps their layout space; only the button is
        // removed with GONE.
        step2_iv.setVisibility(View.INVISIBLE);
        step2_btn.setVisibility(View.GONE);
        step2_tv.setVisibility(View.INVISIBLE);
        step2_tv2.setVisibility(View.INVISIBLE);

        base_orser.setVisibility(View.VISIBLE);
        step3_bird.setVisibility(View.VISIBLE);
        step3_iv.setVisibility(View.VISIBLE);
        step3_btn.setVisibility(View.VISIBLE);
    }

    private void hideStep1ShowStep2() {
        step1Buide.setVisibility(View.INVISIBLE);
        step1BuideIv.setVisibility(View.INVISIBLE);

        // Step two highlights the new-evaluation label and hides the order area, which step three
        // shows again.
        base_xinjianpingu.setVisibility(View.VISIBLE);

        btn_step1.setVisibility(View.INVISIBLE);

        step2_iv.setVisibility(View.VISIBLE);
        step2_btn.setVisibility(View.VISIBLE);
        step2_tv.setVisibility(View.VISIBLE);
        step2_tv2.setVisibility(View.VISIBLE);

        base_orser.setVisibility(View.INVISIBLE);
    }

    void onUserClick() {
        mRootLayout.openDrawer(mNavigationLayout);
    }

    void onChangeBindClick() {
        ChangePhoneActivity.inTo(activity);
    }

    void onChangePasswordClick() {
        // Password type 1 opens ChangePwdActivity and type 2 opens ChangePwd2Activity. Any other
        // value makes the tap do nothing.
        int updatePwd_type = AccountManager.getAccount().getUpdatePwd_type();
        switch (updatePwd_type) {
            case 1:
                ChangePwdActivity.inTo(activity, false);
                break;
            case 2:
                ChangePwd2Activity.inTo(activity, false);
                break;
            default:
                break;
        }
    }

    void onLogoutClick() {
        // The two button listeners are registered in the same order as the button names. On the
        // confirm path, the floating window is hidden before logging out.
        new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("确定退出当前账号？")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{"确定", "取消"})
                .setBtnListener((dialog, v) -> {
                    dialog.dismiss();
                    Injector.provideFloatingWindowManager().hide(this);

                    AccountManager.outLogin();
                })
                .setBtnListener((dialog, v) -> dialog.dismiss()).show();
    }

    void onCreateEvaluationClick() {
        // Choosing the order type is left to the presenter.
        mPresenter.checkOrderType();
    }

    void onMainBottomHintClick() {
        // Shows the recent-order dialog empty and lets it load its own data.
        mRecentOrderDialog.showNullDataAndStartGetData();
    }

    void onPrivacyPolicyClick() {
        AboutusActivity.into(activity);
        // The drawer closes 300 ms after the about screen is started, through a Handler created on
        // the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRootLayout.closeDrawers();
            }
        }, 300);
    }

    @Override
    public void onBackPressed() {

        // For example, a press at 0 s shows the hint and sets the flag, and a press at 1.5 s
        // exits. A press at 2.5 s finds the flag cleared and shows the hint again.
        if (!isExit) {
            isExit = true;
            TToast.showShort(getMyActivity(), "再按一次退出应用");
            // The TimerTask runs on the Timer's own thread, not the main thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2 * 1000);
        } else {
            AppManager.appExit(activity);
        }
    }

    @Override
    public void intoNewTask(int type) {
        // Type 3 opens the standalone speed-evaluation screen with an empty string. Every other
        // type opens InputBaseInfoActivity with null and the type.
        if (3 == type) {
            // 单独的快评
            SpeedInfoActivity.into(MainActivity.this, "");
        } else {
            InputBaseInfoActivity.into(activity, null, type);
        }
    }

    @Override
    public void showNewTaskSelect(List<PreOrNormal> preOrNormalList) {
        // Only the tapped position goes back to the presenter, not the list item itself.
        new NewTaskSelectDialog(this, preOrNormalList).setOnClickItemListener((dialog, data, position) -> {
            dialog.dismiss();
            mPresenter.selectType(position);
        }).show();
    }

    @Override
    public void showUserInfo(Account account) {
        // A null account leaves the header and drawer unchanged.
        if (null == account) {
            return;
        }
        // isBlank treats null, empty and whitespace-only URLs alike, so each of them shows the
        // default logo in both avatar views.
        if (!StringUtils.isBlank(account.getLogourl())) {
            ImageLoader.loadCircle(this, account.getLogourl(), mAvatarImg);
            ImageLoader.loadCircle(this, account.getLogourl(), mDrawerAvatarImg);
        } else {
            mAvatarImg.setImageResource(R.mipmap.defult_logo);
            mDrawerAvatarImg.setImageResource(R.mipmap.defult_logo);
        }

        // The header shows the company followed by the name in parentheses, so company "A" and
        // name "B" give "A(B)".
        mUsernameTv.setText(String.format("%s(%s)", account.getCompanyname(), account.getName()));
        mDrawerNameTv.setText(account.getCompanyname());
        mDrawerSubNameTv.setText(account.getSpcode());
        mDrawerDesTv.setText(account.getName());
    }

    @Override
    public void setNotifyFirst(String funcName, int cnt, boolean isAdd, boolean isRed) {
        // The three setNotify variants target the three block containers in order: fl_mainBtn,
        // block_2_container and block_3_container.
        setNotify(FragmentHelper.getFragment(this, R.id.fl_mainBtn), funcName, cnt, isAdd, isRed);
    }

    @Override
    public void setNotifySecond(String funcName, int cnt, boolean isAdd, boolean isRed) {
        setNotify(FragmentHelper.getFragment(this, R.id.block_2_container), funcName, cnt, isAdd, isRed);
    }

    @Override
    public void setNotifyThree(String funcName, int cnt, boolean isAdd, boolean isRed) {
        setNotify(FragmentHelper.getFragment(this, R.id.block_3_container), funcName, cnt, isAdd, isRed);
    }

    @Override
    public void setNotify(Fragment fragment, String funcName, int cnt, boolean isAdd, boolean isRed) {
        // The null and type check makes the call do nothing when the container holds no
        // FourFuncPagerFragment, as happens when initView skipped an empty block.
        if (null != fragment && fragment instanceof FourFuncPagerFragment) {
            ((FourFuncPagerFragment) fragment).setNotify(funcName, cnt, isAdd, isRed);
        }
    }

    @Override
    public void showErrorDialog(String content) {
        // Single-button error dialog; the button only dismisses it.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(content)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showSwitchOrderReminder() {
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("您好，检测到云端有暂存的订单，可下载到本地哦~")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{"确认", "跳过"})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View v) {
                        dialog.dismiss();
                        // Confirm opens the order cloud screen with argument 1; skip only
                        // dismisses the dialog.
                        OrderCloudActivity.inTo(activity, 1);
                    }
                })
                .setBtnListener((dialog, v) -> {
                    dialog.dismiss();
                }).show();

    }

    @Override
    public void setChangePasswordBtn(int visible) {
        // Takes a View visibility constant such as VISIBLE or GONE, not a boolean.
        mChangePasswordTv.setVisibility(visible);
    }

    @Override
    public void setAccountManagerBtn(int visible) {
        account_manager.setVisibility(visible);
    }

    @Override
    public void setNewOrderTxt(String txt) {
        // Also called from initView when the account's single order type has key 3.
        base_xinjianpingu.setText(txt);
    }

    @Override
    public void setSystemNotifyVisible(boolean hasNew) {
        // Toggles the new-notification marker on the bell icon.
        mNotificationImg.setNotifyVisible(hasNew);
    }
}
