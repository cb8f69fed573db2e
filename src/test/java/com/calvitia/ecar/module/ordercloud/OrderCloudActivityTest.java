/*
 * Tests the cloud store of orders end to end against a local server. The first test saves a local
 * order with its files through the cloud screen's upload page and waits until every file is marked
 * as in the cloud store. It then deletes the local order, downloads it from the download page, and
 * compares the price and each file's bytes. The second test saves two orders directly through
 * CloudOrderRespository and clears them and all tyre rows. It then lists the cloud orders to check
 * that each order gets back its own mileage. The helpers open the screen on a page, find its
 * single row, follow a button to the next screen and read the result kind.
 */
package com.calvitia.ecar.module.ordercloud;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.db.TireInfoDao;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.module.ordercloud.down.DownFragment;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.module.uploadtask.Orders;
import com.calvitia.ecar.repository.CloudOrderRespository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.repository.database.TaskFileDatabase;
import com.calvitia.ecar.utils.db.DbUtils;

import org.greenrobot.greendao.query.WhereCondition;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderCloudActivityTest {
    /**
     * Matches tyre rows for the car_km field. Combined with a gid condition, it reads the mileage
     * of one order.
     */
    private static final WhereCondition KM = TireInfoDao.Properties.Submit_field.eq("car_km");

    /** A local order saved to the cloud store with its files, then downloaded again as a local order. */
    @Test
    public void savedOrderComesBackWithTheSameFiles() throws Exception {
        BackendServer server = Orders.login();
        CarOrder order = Orders.order(1, 2, 4);
        order.setTradeprice("1.13");
        order.insertOrReplace();
        // File contents are stored by sn before the upload, so the downloaded files can be
        // compared byte for byte.
        Map<Integer, byte[]> bytes = new HashMap<>();
        for (TaskFile f : new TaskFileDatabase().getFilesByGid(order.getGid()))
            bytes.put(f.getSn(), Files.readAllBytes(new File(f.getFilePath()).toPath()));
        Orders.throughMain();

        Activity yun = open(clickFirstRow(0), R.id.bottom_right_btn);
        // The upload's result screen reports kind 4, and the local order's istate then reads 3.
        assertEquals(4, finishedWith(yun));
        assertEquals(3, new OrderDatabase().getEntityByGid(order.getGid()).getIstate().intValue());
        // The result shows before CarTrade_YunStore.AddFile answers; each answer marks its file as in the cloud store.
        Orders.await(() -> new TaskFileDatabase().getFilesByGid(order.getGid()).stream()
                .allMatch(f -> TaskFile.State.UPLOAD_STATE_TOYUN_STORE.equals(f.getState())));

        order.delete();   // as on another phone: the order is only in the cloud store
        Activity down = open(clickFirstRow(1), R.id.bottom_right_btn);
        // The download's result screen reports kind 6, and the order is back in the local database
        // under the same gid.
        assertEquals(6, finishedWith(down));
        CarOrder back = new OrderDatabase().getEntityByGid(order.getGid());
        assertEquals("1.13", back.getTradeprice());   // sent as 11300 yuan, shown again in 万元
        List<TaskFile> files = new TaskFileDatabase().getFilesByGid(order.getGid());
        // Three files come back, and each one must match the bytes saved for its sn.
        assertEquals(3, files.size());
        for (TaskFile f : files)
            assertArrayEquals(bytes.get(f.getSn()), Files.readAllBytes(new File(f.getFilePath()).toPath()));
        server.stop();
    }

    /** Two orders in the cloud store, listed for download as on another phone: each keeps its own tyre answer. */
    @Test
    public void listedOrdersKeepTheirOwnTyreAnswers() throws Exception {
        BackendServer server = Orders.login();
        CarOrder first = Orders.order(1), second = Orders.order(1);
        // Only the second order gets its own mileage row here. The first order's mileage is later
        // expected to be 35000.
        new TireInfo(null, second.getGid(), "50000", "car_km", false, 0, "表显里程(km)").insertOrReplace();
        // A one-element array lets the anonymous callbacks count. It reaches 2 after both saves
        // and 4 after the download lists the two orders.
        int[] done = {0};
        for (CarOrder o : new CarOrder[]{first, second})
            new CloudOrderRespository().save(o, new EmptyDataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    done[0]++;
                }
            });
        Orders.await(() -> done[0] == 2);
        first.delete();
        second.delete();
        // Deleting both orders and every tyre row means the mileage read below can only come from
        // the download.
        DbUtils.getDaoSession().getTireInfoDao().deleteAll();
        new CloudOrderRespository().getCloudOrder(new EmptyDataCallback<List<CarOrder>>() {
            @Override
            public void onSuccess(List<CarOrder> data) {
                // Adds the number of listed orders, so two orders take the count from 2 to 4.
                done[0] += data.size();
            }
        });
        Orders.await(() -> done[0] == 4);
        assertEquals("35000", TireInfo.getEntity(TireInfoDao.Properties.Gid.eq(first.getGid()), KM).getContent());
        // Each order's mileage comes back under its own gid, which shows the answers were not
        // swapped or merged.
        assertEquals("50000", TireInfo.getEntity(TireInfoDao.Properties.Gid.eq(second.getGid()), KM).getContent());
        server.stop();
    }

    /** Opens the cloud screen on the page, waits for its list and returns the first row. */
    private static View clickFirstRow(int page) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderCloudActivity.class).putExtra("toPage", page);
        OrderCloudActivity a = Robolectric.buildActivity(OrderCloudActivity.class, i).setup().get();
        // The fragment fills its list after the server answers, so the test polls until the row
        // exists.
        Orders.await(() -> row(a, page) != null);
        return row(a, page);
    }

    private static View row(OrderCloudActivity a, int page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if ((f instanceof DownFragment) == (page == 1) && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.order_recycler);
                // Only a list with exactly one row that contains the button counts. Any other
                // state returns null, which keeps the caller waiting.
                if (rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.bottom_right_btn) != null)
                    return rv.getChildAt(0);
            }
        return null;
    }

    /** Clicks the row's button and starts the screen the app opens. */
    private static Activity open(View row, int button) throws Exception {
        Activity host = (Activity) row.getContext();
        row.findViewById(button).performClick();
        // peek leaves the intent in place for the get that follows it.
        Orders.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        // The class named in the started intent is built as a real activity with that same intent,
        // so the next screen actually runs.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Waits for the transfer screen to open the result screen; returns the result's kind. */
    private static int finishedWith(Activity a) {
        Orders.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadSucceedActivity.class.getName(), done.getComponent().getClassName());
        // Returns -1 when the kind extra is missing, which fails the callers' asserts.
        return done.getIntExtra(UploadSucceedActivity.PARAMS_TYPE, -1);
    }
}
