/*
 * Checks the three pickers InputBaseInfoActivity launches: stock city, car dealer search and car
 * type. Each step taps a field, starts the launched activity with NewOrderSupport.next, clicks
 * rows by their text once they have loaded, hands the picker's result back with returnResult, and
 * checks the field's text. The result is delivered to the caller by hand through receiveResult.
 */
package com.calvitia.ecar.module.inputbaseinfo;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputBaseInfoPickersTest {
    /**
     * Started by NewOrderSupport.login in setUp and stopped in tearDown.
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

    /** Stock city (province → city), car dealer search and car type (brand → series) picked for the base info. */
    @Test
    public void cityDealerAndCarTypePicked() {
        InputBaseInfoActivity a = NewOrderSupport.newOrder(1);
        ((ViewGroup) a.findViewById(R.id.tf_shotplan)).getChildAt(0).performClick();   // plan showing the dealer field

        // The first tap can be a plain performClick. Later taps go through tapLater so the
        // double-click guard does not drop them.
        a.findViewById(R.id.tvCity_addtask).performClick();
        Activity city = NewOrderSupport.next(a);
        NewOrderSupport.waitFor(() -> NewOrderSupport.find(city.getWindow().getDecorView(), "广东") != null);
        NewOrderSupport.click(city, "广东");
        NewOrderSupport.click(city, "深圳");
        // After a province and then a city are chosen, the field shows only the city name.
        returnResult(a, city);
        assertEquals("深圳", ((TextView) a.findViewById(R.id.tvCity_addtask)).getText().toString());

        NewOrderSupport.tapLater(a.findViewById(R.id.det_carshopName));
        Activity shops = NewOrderSupport.next(a);
        EditText search = NewOrderSupport.viewOf(shops, EditText.class);
        search.setText("北京");
        // Fires the keyboard's search action, which runs the dealer query. Setting the text alone
        // does not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        NewOrderSupport.waitFor(() -> NewOrderSupport.find(shops.getWindow().getDecorView(), "北京花乡二手车市场") != null);
        NewOrderSupport.click(shops, "北京花乡二手车市场");
        returnResult(a, shops);
        assertEquals("北京花乡二手车市场", ((TextView) a.findViewById(R.id.det_carshopName)).getText().toString());

        NewOrderSupport.tapLater(a.findViewById(R.id.tv_selectCarType));
        Activity types = NewOrderSupport.next(a);
        // Series rows appear only after a brand is chosen, so each level is awaited on its own.
        NewOrderSupport.waitFor(() -> NewOrderSupport.find(types.getWindow().getDecorView(), "丰田") != null);
        NewOrderSupport.click(types, "丰田");
        NewOrderSupport.waitFor(() -> NewOrderSupport.find(types.getWindow().getDecorView(), "卡罗拉") != null);
        NewOrderSupport.click(types, "卡罗拉");
        returnResult(a, types);
        // Brand and series are joined with no separator.
        assertEquals("丰田卡罗拉", ((TextView) a.findViewById(R.id.tv_selectCarType)).getText().toString());
    }

    /**
     * Fails unless the picker has called finish. Otherwise it passes the picker's result code and
     * intent to the caller's onActivityResult, matched by the intent the picker was started with.
     */
    private static void returnResult(Activity to, Activity picker) {
        assertEquals(true, picker.isFinishing());
        shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
