/*
 * Drives InputBaseInfoActivity under Robolectric against a local BackendServer that
 * NewOrderSupport.login starts before each test and that is stopped after it. Each test opens a
 * new order screen of type 1, fills it through filled or NewOrderSupport.baseInfoDone, taps the
 * next button, then checks a toast, the saved CarOrder or the screen started next. Work that
 * finishes off the main thread, such as the VIN lookup, is awaited with NewOrderSupport.waitFor,
 * which idles the main looper until its condition holds.
 */
package com.calvitia.ecar.module.inputbaseinfo;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.module.tireinfo.TireInfoActivity;
import com.calvitia.ecar.repository.database.OrderDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InputBaseInfoActivityTest {
    /**
     * Replaced in setUp and stopped in tearDown, so every test runs against its own server and a
     * fresh sign-in.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = NewOrderSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A new order's base info is saved as a CarOrder, then the vehicle-condition screen follows. */
    @Test
    public void newOrderSavedThenTireInfo() {
        // baseInfoDone waits until the VIN lookup fills the car type, enters price 12.5 and a
        // city, taps next, and returns the activity that tap started.
        Activity next = NewOrderSupport.baseInfoDone();
        assertTrue(next instanceof TireInfoActivity);
        // Reads the order back from the local database by the gid extra the next screen received,
        // so this checks what was persisted and not what the form shows.
        CarOrder order = new OrderDatabase().getEntityByGid(next.getIntent().getStringExtra("gid"));
        assertEquals(NewOrderSupport.VIN, order.getVin());
        assertEquals("大众朗逸", order.getCarType());
        assertEquals("12.5", order.getTradeprice());
        // Expected id for the first loan type child, the one clicked in baseInfoDone.
        assertEquals(Integer.valueOf(3), order.getLoantypeId());
    }

    /** VIN rules: 17 characters before going on; the server's check-digit test while typing. */
    @Test
    public void vinChecks() {
        InputBaseInfoActivity a = filled(NewOrderSupport.newOrder(1));
        ((EditText) a.findViewById(R.id.editText_InputVIn)).setText("LSVAL60B2H212345");
        // The VIN above has 16 characters, one short of 17, so the tap is refused with the VIN
        // toast.
        a.findViewById(R.id.tvNext_addTask).performClick();
        assertEquals("请填写正确的vin码", NewOrderSupport.lastToast());

        ((EditText) a.findViewById(R.id.editText_InputVIn)).setText("LSVAL60B0H2123456");   // wrong check digit
        // This VIN differs from NewOrderSupport.VIN only in the ninth character, the check digit.
        // The rejection comes from the server, so the toast is polled for and not asserted at
        // once.
        NewOrderSupport.waitFor(() -> "车架号错误，请重新输入o(╥﹏╥)o".equals(NewOrderSupport.lastToast()));
        // An empty car type shows that the rejected VIN filled nothing in.
        assertEquals("", ((TextView) a.findViewById(R.id.tv_selectCarType)).getText().toString());
    }

    /** Price rules: at most 4 decimals (万元), below 10000. */
    @Test
    public void priceChecks() {
        InputBaseInfoActivity a = filled(NewOrderSupport.newOrder(1));
        ((EditText) a.findViewById(R.id.editText_InputVIn)).setText(NewOrderSupport.VIN);
        ((EditText) a.findViewById(R.id.tvCount_addtask)).setText("12.34567");
        // 12.34567 has five decimals, one more than allowed.
        a.findViewById(R.id.tvNext_addTask).performClick();
        assertEquals("成交价最多输入4位小数", NewOrderSupport.lastToast());
        ((EditText) a.findViewById(R.id.tvCount_addtask)).setText("10000");
        // tapLater waits past the one-second double-click guard. An immediate second performClick
        // would be ignored and the decimals toast would still be the latest.
        NewOrderSupport.tapLater(a.findViewById(R.id.tvNext_addTask));
        // 10000 itself is refused, so the upper bound is exclusive.
        assertEquals("成交价必须为0~10000内的数值", NewOrderSupport.lastToast());
    }

    /** Which screen follows the base info: without the vehicle-condition page and owner details, the shot list. */
    @Test
    public void shotListFollowsWithoutConditionAndOwnerPages() {
        // These account flags are set before the screen opens, and together they choose which
        // screen follows the base info.
        Account account = AccountManager.getAccount();
        account.setIs_carInfoPage(false);
        account.setIs_owner(false);
        account.setIs_tel(false);
        account.setIs_cardNo(false);
        InputBaseInfoActivity a = filled(NewOrderSupport.newOrder(1));
        ((EditText) a.findViewById(R.id.editText_InputVIn)).setText(NewOrderSupport.VIN);
        // Lets the VIN lookup fill the car type before the tap.
        NewOrderSupport.waitFor(() -> ((TextView) a.findViewById(R.id.tv_selectCarType)).getText().length() > 0);
        a.findViewById(R.id.tvNext_addTask).performClick();
        // Every poll first clicks through the lighting hint or the shooting-tips dialog if one is
        // showing, then stops once an activity has been started.
        NewOrderSupport.waitFor(() -> {
            NewOrderSupport.continueIfLightingHint(a);
            if (String.valueOf(NewOrderSupport.dialogText()).contains("请按示例图拍摄"))
                NewOrderSupport.click(a, "确定");   // the plan's shooting tips
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        assertTrue(NewOrderSupport.next(a) instanceof PicListActivity);
    }

    /**
     * Fills everything except the VIN and price: the first loan type and shot plan, a city typed
     * straight into the field instead of picked, and the insurance answer. It returns the same
     * activity so calls can be chained.
     */
    private static InputBaseInfoActivity filled(InputBaseInfoActivity a) {
        ((ViewGroup) a.findViewById(R.id.tf_loanType)).getChildAt(0).performClick();
        ((ViewGroup) a.findViewById(R.id.tf_shotplan)).getChildAt(0).performClick();
        ((TextView) a.findViewById(R.id.tvCity_addtask)).setText("北京");
        ((TextView) a.findViewById(R.id.tv_checkAcceptInsurance)).setText("是");
        return a;
    }
}
