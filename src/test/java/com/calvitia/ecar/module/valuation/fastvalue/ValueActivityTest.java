/*
 * Exercises the quick valuation form on Robolectric, logged in as user 7 against a local backend.
 * Each field opens its picker screen, and the test drives that picker's lists. Run.returnResult
 * then passes the picker's result back so the form shows the choice. With all four fields filled,
 * the valuation request stores a history row and opens ValueResultActivity. A second test checks
 * the form's validation toasts and its mileage input filtering.
 */
package com.calvitia.ecar.module.valuation.fastvalue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.module.cartime.CardTimeActivity;
import com.calvitia.ecar.module.valuation.Run;
import com.calvitia.ecar.view.CarTypeDialog;
import com.calvitia.ecar.module.valuation.carcity.CarCityActivity;
import com.calvitia.ecar.module.valuation.cartype.CarTypeActivity;
import com.calvitia.ecar.module.valuation.result.ValueResultActivity;
import com.calvitia.ecar.utils.db.DbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ValueActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = Run.loggedIn(7);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Model, month, city and mileage picked; 估值 shows the stand-in's prices and keeps a history row. */
    @Test
    public void valuesAPickedCar() {
        final ValueActivity value = Run.open(ValueActivity.class, new Intent(RuntimeEnvironment.getApplication(), ValueActivity.class));

        Run.tap(value.findViewById(R.id.viewSeries_value));
        final CarTypeActivity carType = Run.next(value, CarTypeActivity.class);
        final RecyclerView brands = carType.findViewById(R.id.first_rly);
        // The brand list is filled by a request, so the test waits for the adapter before tapping.
        Run.waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 5);
        Run.tapRow(brands, 4, R.id.text_tv);                                   // 日产
        final RecyclerView serials = carType.findViewById(R.id.second_rly);
        Run.waitUntil(() -> serials.getAdapter() != null && serials.getAdapter().getItemCount() == 1);
        Run.tapRow(serials, 0, 0);                                             // 轩逸
        // The series tap opens the model dialog; its three models are listed newest first, so row
        // 0 is the 2020 model.
        final RecyclerView models = Run.dialog(CarTypeDialog.class).findViewById(R.id.third_rly);
        Run.waitUntil(() -> models.getAdapter().getItemCount() == 3);
        Run.tapRow(models, 0, R.id.text_tv);                                   // 2020款, newest first
        Run.returnResult(value, carType);
        // The form shows the model's full name once the picker's result is handed back.
        assertEquals("轩逸 2020款 1.6L XL CVT 悦享版", text(value, R.id.tvSeries_value));

        Run.tap(value.findViewById(R.id.viewDate_value));
        CardTimeActivity cardTime = Run.next(value, CardTimeActivity.class);
        final RecyclerView years = cardTime.findViewById(R.id.first_rly);
        Run.waitUntil(() -> years.getAdapter() != null && years.getAdapter().getItemCount() > 0);
        Run.tapRow(years, 1, 0);                                               // 2021
        // Rows are zero-based, so index 5 in the month list is June, giving 2021-6.
        Run.tapRow((RecyclerView) cardTime.findViewById(R.id.second_rly), 5, 0); // 6月
        Run.returnResult(value, cardTime);
        assertEquals("2021-6", text(value, R.id.tvDate_value));

        Run.tap(value.findViewById(R.id.viewCity_value));
        CarCityActivity city = Run.next(value, CarCityActivity.class);
        final RecyclerView provinces = city.findViewById(R.id.first_rly);
        Run.waitUntil(() -> provinces.getAdapter() != null && provinces.getAdapter().getItemCount() > 0);
        Run.tapRow(provinces, 1, R.id.text_tv);                                // 广东
        Run.tapRow((RecyclerView) city.findViewById(R.id.second_rly), 0, R.id.text_tv); // 广州
        Run.returnResult(value, city);
        // Province and city are joined with a hyphen.
        assertEquals("广东-广州", text(value, R.id.tvCiyt_value));

        ((TextView) value.findViewById(R.id.tvMile_value)).setText("6");
        Run.tap(value.findViewById(R.id.tvFast_value));
        // The history row shows the valuation request has finished; only then is the started
        // result screen taken.
        Run.waitUntil(() -> DbUtils.getDaoSession().getValueHistoryBeanDao().count() == 1);
        ValueResultActivity result = Run.next(value, ValueResultActivity.class);
        assertEquals("轩逸 2020款 1.6L XL CVT 悦享版", text(result, R.id.fullname_tv));
        assertEquals("6万公里", text(result, R.id.miles));
    }

    /** The form's rules: month only after a model, fields checked in order, mileage text kept tidy. */
    @Test
    public void formRules() {
        ValueActivity value = Run.open(ValueActivity.class, new Intent(RuntimeEnvironment.getApplication(), ValueActivity.class));
        // Picking a month before a model is refused with a toast.
        Run.tap(value.findViewById(R.id.viewDate_value));
        assertEquals("请选择车型", Run.lastToast());
        // With the form empty, the model check comes first, so its message is the one shown.
        Run.tap(value.findViewById(R.id.tvFast_value));
        assertEquals("请选择品牌车型", Run.lastToast());

        TextView mileage = value.findViewById(R.id.tvMile_value);
        // A leading zero is stripped: 07 becomes 7.
        mileage.setText("07");
        assertEquals("7", mileage.getText().toString());
        // Input is cut to four characters: 12345 becomes 1234.
        mileage.setText("12345");
        assertEquals("1234", mileage.getText().toString());
    }

    /**
     * Reads the text of a TextView by id from any screen.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
