/*
 * Walks the quick-valuation pickers in order: CarTypeActivity for brand, series and model, then
 * CardTimeActivity for the first-registration month. Both screens are started directly with
 * intents and driven by their visible text through NewOrderSupport helpers. Each is then checked
 * by the result code and extras it sets.
 */
package com.calvitia.ecar.module.valuation.cartype;

import android.app.Activity;
import android.content.Intent;

import com.calvitia.ecar.module.cartime.CardTimeActivity;
import com.calvitia.ecar.module.inputbaseinfo.NewOrderSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarTypeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = NewOrderSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Model picked brand → series → model, then its first-registration month, as quick valuation opens them. */
    @Test
    public void modelThenRegistrationMonth() {
        // car_page_type 0 opens the picker the way quick valuation does.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), CarTypeActivity.class).putExtra("car_page_type", 0);
        CarTypeActivity types = NewOrderSupport.start(CarTypeActivity.class, pick);
        NewOrderSupport.waitFor(() -> NewOrderSupport.find(types.getWindow().getDecorView(), "大众") != null);
        NewOrderSupport.click(types, "大众");
        NewOrderSupport.waitFor(() -> NewOrderSupport.find(types.getWindow().getDecorView(), "朗逸") != null);
        NewOrderSupport.click(types, "朗逸");
        // Model names appear in a dialog, so the wait reads the dialog's text rather than the
        // screen's views.
        NewOrderSupport.waitFor(() -> String.valueOf(NewOrderSupport.dialogText()).contains("2021款 280TSI DSG 舒适版"));
        NewOrderSupport.click(types, "2021款 280TSI DSG 舒适版");
        assertEquals(223, shadowOf(types).getResultCode());
        Intent model = shadowOf(types).getResultIntent();
        // The model id 30102 becomes the extra for the month screen.
        assertEquals("30102", model.getStringExtra("id"));

        // The extra key is cityId, but it carries the model id.
        Intent time = new Intent(RuntimeEnvironment.getApplication(), CardTimeActivity.class).putExtra("cityId", model.getStringExtra("id"));
        Activity months = NewOrderSupport.start(CardTimeActivity.class, time);
        NewOrderSupport.waitFor(() -> NewOrderSupport.find(months.getWindow().getDecorView(), "2021年") != null);
        NewOrderSupport.click(months, "2021年");
        NewOrderSupport.click(months, "6月");
        assertEquals(221, shadowOf(months).getResultCode());
        // Year 2021年 and month 6月 come back as 2021-6 with result code 221.
        assertEquals("2021-6", shadowOf(months).getResultIntent().getStringExtra("data"));
    }
}
