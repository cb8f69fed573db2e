package com.calvitia.ecar.module.uploadtask;

import com.calvitia.ecar.module.Session;
import android.content.Intent;

import com.calvitia.ecar.Backend;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.ServiceManager;
import com.calvitia.ecar.module.main.MainActivity;
import com.calvitia.ecar.module.main.MainLogin;
import com.calvitia.ecar.repository.CarOrderRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.service.LoadService.LoadService;
import com.calvitia.ecar.service.LoadService.base.BaseLoadService;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.app.UUIDUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the order tests: an online login of "demo" against the stand-in (what login leaves: account,
 * OSS keys, shot plans), local orders as the new-order screens leave them, and the services the app asks Android to
 * start, created as the system would.
 */
public final class Orders {
    private Orders() {
    }

    public static BackendServer login() {
        BackendServer server = Backend.start();
        login("demo");
        return server;
    }

    /** Logs this seeded account in (password 123456) on the running stand-in. */
    public static void login(String user) {
        Session.signIn(user, "");
        // Main starts the background services (MainPresenter: ServiceManager.startAllService).
        ServiceManager.getInstance(RuntimeEnvironment.getApplication()).startAllService();
        await(() -> LoadService.getInstance() != null && ossReady());
    }

    private static boolean ossReady() {
        try {
            Field f = BaseLoadService.class.getDeclaredField("oss");
            f.setAccessible(true);
            return f.get(LoadService.getInstance()) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An order of plan 1 ready to submit (taskState 0) with photos of the given sn (4 = the video). */
    public static CarOrder order(int... sns) throws Exception {
        CarOrder o = new CarOrder();
        o.setUserId(AccountManager.getUserId());
        o.setIstate(1);
        o.setGid(UUIDUtils.uuid());
        o.setCreateTime(System.currentTimeMillis());
        o.setEndTime(o.getCreateTime() + 7 * 24 * 3600 * 1000L);
        o.setTaskState(0);
        o.setCacheState(0);
        o.setTradeType(1);
        o.setPlanid(1);
        o.setLoantypeId(3);
        o.setLoanTypeName("A贷");
        o.setTradeprice("8.5");
        o.setStockplace("北京市");
        o.setVin("LSVAA4182E2123456");
        o.setUser_tel(AccountManager.getUser_tel());
        // The base-info screen's next step asks the order number of the draft (CarTrade.GetOrderId).
        new CarOrderRepository().getTid(o.getGid(), new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String tid) {
                o.setTradeId(tid);
            }
        });
        await(() -> o.getTradeId() != null);
        o.insertOrReplace();
        // the tyre screen's answer to the account's mileage field (Config.getFieldExhibition)
        new TireInfo(null, o.getGid(), "35000", "car_km", false, 0, "表显里程(km)").insertOrReplace();
        Random random = new Random();
        for (int sn : sns) {
            int type = sn == 4 ? 2 : 1;
            File f = new File(FileConfig.getFilePathNotTemp(o.getGid(), type, sn));
            f.getParentFile().mkdirs();
            byte[] b = new byte[1000 + random.nextInt(300000)];
            random.nextBytes(b);
            Files.write(f.toPath(), b);
            TaskFile t = new TaskFile();
            t.setFilePath(f.getPath());
            t.setSn(sn);
            t.setType(type);
            t.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
            t.setGid(o.getGid());
            t.setTradeId(o.getTradeId());
            t.setVideoTime(0);
            t.setName(sn == 4 ? "环车视频" : "照片" + sn);
            t.setNeed(1);
            t.setShottime(System.currentTimeMillis());
            t.setRejectreason("");
            t.setLatitude(39.9);
            t.setLongitude(116.4);
            t.setIsOffLinePic(false);
            t.setFileSize(f.length());
            t.setMd5(MD5.md5(f));
            t.insertOrReplace();
        }
        return o;
    }

    /** Back on Main, as after leaving a draft: its resume refreshes the order states (CarOrderRepository.refreshOrderState). */
    public static void throughMain() {
        Robolectric.buildActivity(MainActivity.class).setup();
        MainLogin.settle();
    }

    /**
     * Submits the order as the shot list does (CarTrade.Add_350, taskState 1), then uploads and submits it on the
     * upload screen; returns the result screen's intent.
     */
    public static Intent submit(CarOrder order) {
        final boolean[] added = {false};
        new CarOrderRepository().addCarOrder350(order, new EmptyDataCallback<CarOrder>() {
            @Override
            public void onSuccess(CarOrder data) {
                added[0] = true;
            }
        });
        await(() -> added[0]);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UploadTaskActivity.class).putExtra("gid", order.getGid());
        UploadTaskActivity a = Robolectric.buildActivity(UploadTaskActivity.class, i).setup().get();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Runs the main looper and the requested services until the condition holds (at most 20 s). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Session.startServices();
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
