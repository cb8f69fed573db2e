package com.calvitia.ecar.repository;

import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.aboutus.AboutusActivity;
import com.calvitia.ecar.module.uploadtask.Orders;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.PreferencesUtils;
import com.calvitia.ecar.utils.app.DateUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The rules the order lists rest on: the two-step status query (CarTrade.GetStatusbyIDs, then
 * CarTrade.GetData for the orders the first answer lacks) and how a server state maps onto the local order.
 */
@RunWith(RobolectricTestRunner.class)
public class CarOrderRepositoryTest {

    /** The stand-in leaves rejected orders out of GetStatusbyIDs: their state and reject time come from GetData. */
    @Test
    public void ordersMissingFromTheStatusAnswerAreAskedAgainByGetData() throws Exception {
        BackendServer server = Orders.login();
        CarOrder rejected = Orders.order(1), reviewed = Orders.order(1);
        Orders.submit(rejected);
        Orders.submit(reviewed);
        server.setOrderState(rejected.getTradeId(), -1, "照片1模糊");
        server.setOrderState(reviewed.getTradeId(), 8, null);

        refresh();
        CarOrder r = CarOrder.getEntityByTradeId(rejected.getTradeId());
        assertEquals(-1, r.getIstate().intValue());
        assertEquals(time(server.order(rejected.getTradeId()), "reject_time"), r.getRejectTime().longValue());
        assertEquals(8, CarOrder.getEntityByTradeId(reviewed.getTradeId()).getIstate().intValue());
        server.stop();
    }

    /**
     * An order the background submission left in state 4 that the server has in review: its files count as uploaded,
     * its expected time is the server's expect time; a refusal brings its reason and time and is counted unread once,
     * as is a finished order.
     */
    @Test
    public void serverStatesMapOntoTheLocalOrder() throws Exception {
        BackendServer server = Orders.login();
        Robolectric.buildActivity(AboutusActivity.class).setup();   // the screen in front (the counters are kept through it)
        CarOrder order = Orders.order(1, 2), finished = Orders.order(1);
        Orders.submit(finished);
        // what SumbitTaskService leaves when the app stops after CarTrade.CreateSubmit_350 succeeded
        CarOrderRepository repository = new CarOrderRepository();
        boolean[] sent = {false, false};
        repository.addCarOrder350(order, new EmptyDataCallback<CarOrder>() {
            @Override
            public void onSuccess(CarOrder data) {
                repository.createSubmit(order.getTradeId(), "[]", new EmptyDataCallback<Long>() {
                    @Override
                    public void onSuccess(Long data) {
                        sent[0] = true;
                    }
                });
            }
        });
        Orders.await(() -> sent[0]);
        order.setIstate(4);
        order.insertOrReplace();

        refresh();
        CarOrder o = CarOrder.getEntityByTradeId(order.getTradeId());
        assertEquals(5, o.getIstate().intValue());
        assertEquals(OrderState.TaskState.SUBMIT_STATE_LOAD_END, o.getTaskState());
        assertEquals(time(server.order(order.getTradeId()), "expect_time"), o.getExpectedTime().longValue());
        for (TaskFile f : TaskFile.getEntitys(order.getGid()))
            assertEquals(TaskFile.State.UPLOAD_STATE_TO_SERVICE, f.getState());

        server.setOrderState(order.getTradeId(), -2, "车辆信息不符");
        server.setOrderState(finished.getTradeId(), 10, null);
        refresh();
        refresh();
        o = CarOrder.getEntityByTradeId(order.getTradeId());
        assertEquals(-2, o.getIstate().intValue());
        assertEquals("车辆信息不符", o.getRefusereason());
        assertEquals(server.order(order.getTradeId()).get("refuse_time").getAsString(), o.getRefuseDate());
        assertEquals(10, CarOrder.getEntityByTradeId(finished.getTradeId()).getIstate().intValue());
        assertEquals(1, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), AccountManager.getUserId() + "refuse", 0));
        assertEquals(1, PreferencesUtils.getInt(RuntimeEnvironment.getApplication(), AccountManager.getUserId() + "history", 0));
        server.stop();
    }

    private static void refresh() {
        boolean[] done = {false};
        new CarOrderRepository().refreshOrderState(new EmptyDataCallback() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }
        });
        Orders.await(() -> done[0]);
    }

    private static long time(JsonObject order, String key) {
        return DateUtils.string2long(order.get(key).getAsString(), "yyyy-MM-dd HH:mm:ss");
    }
}
