/*
 * Tests the home screen after a login set up by MainLogin, each test against a backend server
 * started for it and stopped after it. Most tests build MainActivity, let its start-up requests
 * return with settle or waitFor, and then read the view tree as text or read the intents
 * Robolectric recorded. The helpers button and badge find a home cell by its label and read the
 * badge state kept in private fields of NotifyImageView. Orders are inserted into the local
 * database; the rejected one is also registered with the server so that the screen can fetch its
 * state.
 */
package com.calvitia.ecar.module.main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.module.changephone.ChangePhoneActivity;
import com.calvitia.ecar.module.edittask.EditTaskActivity;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.module.notice.NoticeActivity;
import com.calvitia.ecar.module.ordercloud.OrderCloudActivity;
import com.calvitia.ecar.http.HttpMap;
import com.calvitia.ecar.module.speedevaluate.newly.SpeedInfoActivity;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.db.DbUtils;
import com.calvitia.ecar.view.NewTaskSelectDialog;
import com.calvitia.ecar.view.NotifyImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Login must come before building the activity so the screen starts with the account in place;
     * settle then waits a fixed time for its start-up requests.
     */
    private MainActivity open(String user, String tel) {
        MainLogin.login(user, tel);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLogin.settle();
        return a;
    }

    /** The grid cell of a home button (first match), found by its label. */
    private static View button(View root, String label) {
        // Matches only a TextView with id func_tv and exactly this label, and returns its parent,
        // the grid cell, so other text with the same words is not taken.
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText()) && root.getId() == R.id.func_tv)
            return (View) root.getParent();
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = button(((android.view.ViewGroup) root).getChildAt(i), label);
                if (v != null) return v;
            }
        return null;
    }

    /**
     * Joins the cell image's private mNotifyVisible and mNotifyContent as visible:content, for
     * example true:1 for a badge showing 1 and false:null for no badge.
     */
    private static String badge(MainActivity a, String label) {
        NotifyImageView img = button(a.getWindow().getDecorView(), label).findViewById(R.id.func_img);
        return ReflectionHelpers.getField(img, "mNotifyVisible") + ":" + ReflectionHelpers.getField(img, "mNotifyContent");
    }

    @Test
    public void homeShowsTheAccountsBlocksAndItsButtonsOpenTheirScreens() {
        MainActivity a = open("demo", "13800000001");
        String texts = MainLogin.texts(a.getWindow().getDecorView());
        // The expected prefix fixes the order of the account line and the home buttons; the later
        // blocks are checked with contains.
        assertTrue(texts, texts.startsWith("示例二手车行(张三)\n编辑订单\n提交订单\n正在评估\n评估完成\n驳回订单\n拒评订单\n订单云服务\n预评估完成\n"));
        assertTrue(texts, texts.contains("增值服务\n车辆定型\n快速估值\n历史车况查询\n历史碰撞查询\n专属服务\n小桔加油\n"));
        // the daily message of the company, once a day
        assertTrue(MainLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请在订单有效期内完成提交。"));
        // The key joins 1001 with the phone number; a stored time under a minute old shows the
        // daily message was recorded as shown during this open.
        long shown = PreferencesUtils.getLong(a, "1001" + "13800000001");
        assertTrue(System.currentTimeMillis() - shown < 60000);
        // services started with the home screen
        assertEquals(LoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Started services are read in start order, so LoadService must come before
        // LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        MainLogin.click(button(a.getWindow().getDecorView(), "编辑订单"));
        assertEquals(EditTaskActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        MainLogin.click(a.findViewById(R.id.notification_img));
        assertEquals(NoticeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyTheFlaggedButtonsShowAndAnEmptyBlockIsLeftOut() {
        Account account = MainLogin.login("demo", "13800000001");
        // Only the flagged keys make buttons: the unknown key adds nothing, and the expected texts
        // follow the order of this list.
        account.setShowHome(new ArrayList<>(Arrays.asList("is_offline", "no_such_button", "is_EditOrder")));
        account.setShowAccretion(new ArrayList<>());
        account.setShowExclusive(new ArrayList<>(Collections.singletonList("is_job_time")));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLogin.settle();
        assertEquals("线下检测\n编辑订单\n", MainLogin.texts(a.findViewById(R.id.fl_mainBtn)));
        // An empty list leaves the whole block without visible text, its title included, since
        // texts returns an empty string for a view that is not visible.
        assertEquals("", MainLogin.texts(a.findViewById(R.id.block_2_container)));
        assertEquals("专属服务\n作业时间\n", MainLogin.texts(a.findViewById(R.id.block_3_container)));
    }

    /**
     * Builds an order owned by user 1001 with its cache and task states zeroed, so only istate and
     * endTime differ between the orders.
     */
    private static CarOrder order(String gid, int istate, long end) {
        CarOrder o = new CarOrder();
        o.setGid(gid);
        o.setUserId(1001L);
        o.setIstate(istate);
        o.setCacheState(0);
        o.setTaskState(0);
        o.setEndTime(end);
        return o;
    }

    @Test
    public void badgesCountTheUsersValidLocalOrdersAfterTakingTheServersStates() {
        MainLogin.login("demo", "13800000001");
        DbUtils.getDaoSession().getCarOrderDao().insert(order("g1", 0, System.currentTimeMillis() + 3600000));
        // This editing order ended a second ago, so it must not be counted.
        DbUtils.getDaoSession().getCarOrderDao().insert(order("g2", 0, System.currentTimeMillis() - 1000));
        // a submitted order the back office has since rejected
        CarOrder submitted = order("g3", 5, System.currentTimeMillis() + 3600000);
        // The server creates the trade and replies with text holding its id; stripping every
        // non-digit keeps the id, which setOrderState then marks as rejected, with a reason.
        submitted.setTradeId(Injector.provideApiAgent().getApi().request("CarTrade.Add_350",
                new HttpMap<String, Object>().add("gid", "g3")).blockingFirst().getData().replaceAll("\\D", ""));
        DbUtils.getDaoSession().getCarOrderDao().insert(submitted);
        server.setOrderState(submitted.getTradeId(), -1, "照片不清晰");

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLogin.settle();
        // one editing order of two is still valid; the expired one is not counted
        assertEquals("true:1", badge(a, "编辑订单"));
        assertEquals("false:null", badge(a, "提交订单"));
        assertEquals("true:1", badge(a, "驳回订单"));
    }

    @Test
    public void noticeDotShowsOnlyWhenTheServerNoticeTimeIsLater() {
        // server's latest notice: 2023-11-06 09:30:00 (stubs/server/accounts.json)
        PreferencesUtils.putString(app, "1001notification_time", "2023-11-06 09:30:00");
        // The stored time equals the server's latest notice time, so the dot stays hidden: the
        // server's time must be strictly later to show it.
        NotifyImageView dot = open("demo", "13800000001").findViewById(R.id.notification_img);
        assertFalse(ReflectionHelpers.<Boolean>getField(dot, "mNotifyVisible"));

        // Storing a time one second earlier makes the server's time later; the new screen is
        // waited on until its dot turns on.
        PreferencesUtils.putString(app, "1001notification_time", "2023-11-06 09:29:59");
        NotifyImageView later = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.notification_img);
        MainLogin.waitFor(() -> ReflectionHelpers.<Boolean>getField(later, "mNotifyVisible"));
        assertTrue(ReflectionHelpers.<Boolean>getField(later, "mNotifyVisible"));
    }

    @Test
    public void newEvaluationPicksTheOrderTypeFromTheAccount() {
        MainActivity a = open("demo", "13800000001");
        MainLogin.click(a.findViewById(R.id.btn_create_evaluation));
        NewTaskSelectDialog d = (NewTaskSelectDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.recyclerView_NewTask);
        // The dialog offers three order types for this account; row 1 starts InputBaseInfoActivity
        // with type 2, and row 2 starts SpeedInfoActivity.
        assertEquals("正常订单\n预审订单\nAI订单\n", MainLogin.texts(list));
        MainLogin.click(list.getChildAt(1).findViewById(R.id.textView_Btn));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InputBaseInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));

        MainLogin.click(a.findViewById(R.id.btn_create_evaluation));
        list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_NewTask);
        MainLogin.click(list.getChildAt(2).findViewById(R.id.textView_Btn));
        assertEquals(SpeedInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderStoredInTheCloudIsRemindedOnce() {
        MainLogin.login("demo", "13800000001");
        // Saving gid G1 to the server's cloud store before home opens gives the reminder something
        // to report.
        Injector.provideApiAgent().getApi().request("CarTrade_YunStore.Save", new HttpMap<String, Object>().add("gid", "G1")).blockingFirst();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainLogin.waitFor(() -> MainLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("云端有暂存的订单"));
        MainLogin.click(ShadowDialog.getLatestDialog().findViewById(R.id.ecar_dialog_btn1));
        Intent cloud = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderCloudActivity.class.getName(), cloud.getComponent().getClassName());

        // After the recorded dialogs are cleared, home is opened again; no dialog at all means the
        // reminder is not repeated for the same order.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        MainLogin.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerShowsTheAccountsEntriesAndLogsOut() {
        MainActivity a = open("demo", "13800000001");
        // The demo account sees change password but not account manager; the admin account opened
        // at the end shows the manager entry.
        assertEquals(View.VISIBLE, a.findViewById(R.id.change_password_tv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.account_manager).getVisibility());
        MainLogin.click(a.findViewById(R.id.change_bind_tv));
        assertEquals(ChangePhoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        MainLogin.click(a.findViewById(R.id.logout_tv));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(MainLogin.texts(dialog).contains("确定退出当前账号？"));
        // Confirming logout clears the current account and starts Login from the application, so
        // the intent is read from the application's shadow, not the activity's.
        MainLogin.click(dialog.findViewById(R.id.ecar_dialog_btn1));
        assertNull(com.calvitia.ecar.manager.AccountManager.getAccount());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MainActivity admin = open("admin", "13800000005");
        assertEquals(View.VISIBLE, admin.findViewById(R.id.account_manager).getVisibility());
    }

    @Test
    public void withStoragePermissionTheDailyLogFileIsSetUp() {
        // Storage permission is granted before home opens; the log4j line written afterwards must
        // land in today's yyyyMMdd.log file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        open("demo", "13800000001");
        org.apache.log4j.Logger.getLogger(MainActivityTest.class).info("home opened");
        File log = new File(AppConfig.getLogDir(), new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log");
        assertTrue(log.getPath(), log.length() > 0);
    }

    @Test
    public void backTwiceExits() {
        MainActivity a = open("demo", "13800000001");
        // The first back press only shows a toast and keeps the activity; the second press
        // finishes it.
        a.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
