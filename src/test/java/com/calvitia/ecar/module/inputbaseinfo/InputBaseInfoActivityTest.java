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
        Activity next = NewOrderSupport.baseInfoDone();
        assertTrue(next instanceof TireInfoActivity);
        CarOrder order = new OrderDatabase().getEntityByGid(next.getIntent().getStringExtra("gid"));
        assertEquals(NewOrderSupport.VIN, order.getVin());
        assertEquals("大众朗逸", order.getCarType());
        assertEquals("12.5", order.getTradeprice());
        assertEquals(Integer.valueOf(3), order.getLoantypeId());
    }
}
