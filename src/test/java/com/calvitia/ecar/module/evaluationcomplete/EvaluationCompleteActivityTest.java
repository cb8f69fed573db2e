/*
 * Drives the completed-orders list and the screens it opens, against a local backend that each
 * test starts and stops itself. In each test an order is submitted and the server moves it to
 * state 10. The test then checks the list, the order detail, price feedback, a loan-product change
 * and the photo viewer. The helpers below walk view trees to click or collect text, and send raw
 * touches so list items react as to a finger. Orders.await is used because list loads and server
 * calls finish asynchronously.
 */
package com.calvitia.ecar.module.evaluationcomplete;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.OrderDetail;
import com.calvitia.ecar.module.evaluate.EvaluateActivity;
import com.calvitia.ecar.module.orderdetail.OrderPhotoActivity;
import com.calvitia.ecar.module.orderdetail.completeorderdetail.CompleteOrderDetailActivity;
import com.calvitia.ecar.module.uploadtask.Orders;
import com.calvitia.ecar.repository.OrderCompleteRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.StoreProbe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluationCompleteActivityTest {

    /** An order the evaluators finish is listed among the completed ones (CarTrade.Query_Mine); its row opens the detail with
     * the order's data and photos, whose 评价 sends the user's price feedback. */
    @Test
    public void finishedOrderIsListedAndOpens() throws Exception {
        // Each test starts its own backend here and stops it on its last line, rather than in
        // @Before/@After.
        BackendServer server = Orders.login();
        CarOrder order = Orders.order(1);
        Orders.submit(order);
        // State 10 with no reason is what puts the order in the completed list.
        server.setOrderState(order.getTradeId(), 10, null);

        EvaluationCompleteActivity list = Robolectric.buildActivity(EvaluationCompleteActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.evaluation_recycler);
        // Wait for exactly one child that holds item_layout, so it is the order's row and not some
        // other view.
        Orders.await(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.item_layout) != null);
        // getSystenOrder carries the server's trade id.
        assertEquals(order.getTradeId(), ((OrderDetail) ((BaseQuickAdapter) rv.getAdapter()).getData().get(0)).getSystenOrder());
        // a formal order's row wears no 预评估 badge
        assertNotEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.textView_PreAss).getVisibility());
        // The row is opened by a touch through tap, not performClick, since item clicks depend on
        // where the touch lands.
        tap(rv, rv.getChildAt(0).findViewById(R.id.item_layout));
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CompleteOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        CompleteOrderDetailActivity d = Robolectric.buildActivity(CompleteOrderDetailActivity.class, detail).setup().get();
        // The detail loads asynchronously; it is ready once both the trade id and the first
        // photo's name show.
        Orders.await(() -> texts(d.getWindow().getDecorView()).contains(order.getTradeId()) && texts(d.getWindow().getDecorView()).contains("照片1"));
        assertTrue(texts(d.getWindow().getDecorView()).contains("35000km"));   // the mileage the order was submitted with
        // 评价: the user's price feedback (CarTrade.AddPriceFeedBack) is kept with the order
        d.findViewById(R.id.title_right_text).performClick();
        Intent feedback = shadowOf(d).getNextStartedActivity();
        EvaluateActivity e = Robolectric.buildActivity(EvaluateActivity.class, feedback).setup().get();
        ((EditText) e.findViewById(R.id.et_price)).setText("7.5");
        e.findViewById(R.id.tv_submit).performClick();
        // Feedback is kept on the server's copy of the order under "feedback"; wait for it before
        // reading the price.
        Orders.await(() -> server.order(order.getTradeId()).has("feedback"));
        // The typed text reaches the server unchanged as justifiedPrice.
        assertEquals("7.5", server.order(order.getTradeId()).getAsJsonObject("feedback").get("justifiedPrice").getAsString());
        server.stop();
    }

    /**
     * The back office offers another loan product for a finished order; 修改贷款产品 on its detail asks to confirm,
     * then CarTrade.UpdateLoantype changes it on the server and the detail shows the new product.
     */
    @Test
    public void loanProductIsChanged() throws Exception {
        BackendServer server = Orders.login();
        CarOrder order = Orders.order(1);
        Orders.submit(order);
        server.setOrderState(order.getTradeId(), 10, null);
        // StoreProbe makes the server offer loan type 7 for this order, which is what brings the
        // change button.
        StoreProbe.offerLoantype(server, order.getTradeId(), 7);
        CompleteOrderDetailActivity d = openDetail(order);
        View button = d.findViewById(R.id.modify_loan_product_btn);
        button.performClick();
        // Idling the main looper lets the confirmation dialog appear before it is read.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("贷款产品将由“A贷”修改为“B贷”，确定修改吗？"));
        // click searches the dialog's whole view tree for TextViews with exactly this text.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // After confirming, the button hides and the new product shows once the server call
        // returns.
        Orders.await(() -> button.getVisibility() == View.GONE && texts(d.getWindow().getDecorView()).contains("B贷"));
        assertEquals(7, server.order(order.getTradeId()).get("loantype").getAsInt());
        server.stop();
    }

    /**
     * The change is open to the order's overdate (the profile's orderValidTime days after the report) at the report's
     * clock time: on that last day the list still shows the order as not over, yet past that time the app refuses; and
     * only the back office's offer brings the button.
     */
    @Test
    public void loanProductChangeRules() throws Exception {
        BackendServer server = Orders.login();
        // Two finished orders: late gets an old finish date and an offer, plain gets neither.
        CarOrder late = Orders.order(1), plain = Orders.order(1);
        Orders.submit(late);
        Orders.submit(plain);
        Calendar c = Calendar.getInstance();
        // The finish is put 30 days back at 00:00:00, so whatever the time now, it is past the
        // report's clock time.
        c.add(Calendar.DAY_OF_MONTH, -30);
        server.setOrderState(late.getTradeId(), 10, null);
        StoreProbe.finishedAt(server, late.getTradeId(), new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 00:00:00");
        StoreProbe.offerLoantype(server, late.getTradeId(), 7);
        server.setOrderState(plain.getTradeId(), 10, null);
        List<OrderDetail> all = new ArrayList<>();
        // The repository is queried directly for local completed orders, to get OrderDetail
        // objects the detail screen can be opened with.
        Injector.provideRepository(OrderCompleteRepository.class).queryCompleteOrder(OrderCompleteRepository.OrderType.LOCAL,
                OrderCompleteRepository.CompleteTime.ALL, OrderCompleteRepository.Sort.BY_COMPLETE_TIME, true, new EmptyDataCallback<List<OrderDetail>>() {
                    @Override
                    public void onSuccess(List<OrderDetail> data) {
                        all.addAll(data);
                    }
                });
        // The callback fills the list asynchronously; wait for both orders.
        Orders.await(() -> all.size() == 2);
        for (OrderDetail o : all) {
            // into starts the detail from the application context, so the intent is taken from the
            // application's shadow.
            CompleteOrderDetailActivity.into(RuntimeEnvironment.getApplication(), o);
            Activity d = Robolectric.buildActivity(CompleteOrderDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity()).setup().get();
            View button = d.findViewById(R.id.modify_loan_product_btn);
            // Result order is not relied on; each order is recognised by its trade id.
            if (o.getSystenOrder().equals(plain.getTradeId())) {
                assertEquals(View.GONE, button.getVisibility());
                continue;
            }
            // The list still reports the late order as not over, yet the click below is refused.
            assertFalse(o.isOver());
            button.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单已结束，不允许修改贷款产品"));
        }
        server.stop();
    }

    /**
     * A photo tapped on a completed order's detail opens full screen (OrderPhotoActivity); paged to the next
     * one and downloaded (to ecar2/downmapcache, then into the gallery).
     */
    @Test
    public void photoIsPagedAndDownloaded() throws Exception {
        BackendServer server = Orders.login();
        // Two photos, so paging has a second one to go to.
        CarOrder order = Orders.order(1, 2);
        Orders.submit(order);
        server.setOrderState(order.getTradeId(), 10, null);
        CompleteOrderDetailActivity d = openDetail(order);
        RecyclerView photos = d.findViewById(R.id.photo_recycler);
        Orders.await(() -> photos.getChildCount() == 2);
        tap(photos, photos.getChildAt(0).findViewById(R.id.content_img));
        OrderPhotoActivity p = Robolectric.buildActivity(OrderPhotoActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
        assertEquals("照片1", ((TextView) p.findViewById(R.id.photo_name_tv)).getText().toString());
        p.findViewById(R.id.next_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("照片2", ((TextView) p.findViewById(R.id.photo_name_tv)).getText().toString());
        // On the last photo the next control is hidden but keeps its space.
        assertEquals(View.INVISIBLE, p.findViewById(R.id.next_layout).getVisibility());   // the last photo
        p.findViewById(R.id.download_img).performClick();
        // The path built for any file name gives the download directory as its parent.
        File dir = new File(AppConfig.getDownloadPhotoPath(order.getTradeId(), "x.jpg")).getParentFile();
        // The media-scanner broadcast is taken as the sign that the download has finished.
        Orders.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
        // The file ending _2.jpg belongs to the second photo, the one shown after paging.
        File[] saved = dir.listFiles((f, name) -> name.endsWith("_2.jpg"));
        assertEquals(1, saved.length);
        // The saved bytes must equal the order's local photo file found by gid and the numbers 1
        // and 2.
        assertArrayEquals(Files.readAllBytes(new File(FileConfig.getFilePathNotTemp(order.getGid(), 1, 2)).toPath()), Files.readAllBytes(saved[0].toPath()));
        server.stop();
    }

    /** Opens the finished order's detail from the list of completed orders. */
    private static CompleteOrderDetailActivity openDetail(CarOrder order) {
        // Expects exactly one row in the list; each caller has submitted one finished order.
        EvaluationCompleteActivity list = Robolectric.buildActivity(EvaluationCompleteActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.evaluation_recycler);
        Orders.await(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.item_layout) != null);
        tap(rv, rv.getChildAt(0).findViewById(R.id.item_layout));
        return Robolectric.buildActivity(CompleteOrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static void click(View root, String text) {
        // Depth first, every TextView whose text equals the given one is clicked, not only the
        // first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()))
            root.performClick();
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
        // Runs at the end of every call, so posted work is also drained after each visited view.
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view inside a list as a finger would (item child clicks go by the touch position). */
    public static void tap(RecyclerView rv, View v) {
        // Window coordinates of the view minus those of the list give its position in the list; +1
        // puts the touch just inside its top-left corner.
        int[] at = new int[2], root = new int[2];
        v.getLocationInWindow(at);
        rv.getLocationInWindow(root);
        float x = at[0] - root[0] + 1, y = at[1] - root[1] + 1;
        // DOWN and UP share one down time, with UP 50 ms later, so they form a single tap.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling lets the click handlers and anything they post run before the caller checks
        // results.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Joins the text of every TextView in the tree, one per line and depth first, so callers can
     * test for substrings; other views add nothing.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }
}
