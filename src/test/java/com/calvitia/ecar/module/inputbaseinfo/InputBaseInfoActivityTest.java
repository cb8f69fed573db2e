package com.calvitia.ecar.module.inputbaseinfo;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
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
    private BackendServer server;

    @Before
    public void setUp() {
        server = NewOrderSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job a: a new order's base info is saved as a CarOrder, then the vehicle-condition screen follows. */
    @Test
    public void newOrderSavedThenTireInfo() {
        InputBaseInfoActivity a = NewOrderSupport.newOrder(1);
        ((ViewGroup) a.findViewById(R.id.tf_loanType)).getChildAt(0).performClick();      // A贷
        ((ViewGroup) a.findViewById(R.id.tf_shotplan)).getChildAt(0).performClick();      // 标准拍摄方案
        ((EditText) a.findViewById(R.id.editText_InputVIn)).setText("LFV2A21K2F3012345");
        NewOrderSupport.waitFor(() -> ((TextView) a.findViewById(R.id.tv_selectCarType)).getText().toString().equals("大众朗逸"));
        ((EditText) a.findViewById(R.id.tvCount_addtask)).setText("12.5");
        ((TextView) a.findViewById(R.id.tvCity_addtask)).setText("北京");
        ((TextView) a.findViewById(R.id.tv_checkAcceptInsurance)).setText("是");
        a.findViewById(R.id.tvNext_addTask).performClick();
        NewOrderSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Activity next = NewOrderSupport.next(a);
        assertTrue(next instanceof TireInfoActivity);
        CarOrder order = new OrderDatabase().getEntityByGid(next.getIntent().getStringExtra("gid"));
        assertEquals("LFV2A21K2F3012345", order.getVin());
        assertEquals("大众朗逸", order.getCarType());
        assertEquals("12.5", order.getTradeprice());
    }
}
