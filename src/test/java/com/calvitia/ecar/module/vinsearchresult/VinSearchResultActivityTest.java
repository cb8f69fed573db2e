/*
 * Tests the VIN result screen against a server started for user 7, searching from a fresh
 * VinSearchActivity opened in setUp. An exact match shows one model with its new-car price; its
 * deals screen lists one row, and quick valuation finishes the result screen and passes the model
 * on to ValueActivity. The sample VIN shows two models, hides quick valuation, and its deals
 * screen lists two rows. deals taps the history button and counts the rows of the list that opens.
 */
package com.calvitia.ecar.module.vinsearchresult;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.module.valuation.Run;
import com.calvitia.ecar.module.valuation.fastvalue.ValueActivity;
import com.calvitia.ecar.module.valuation.resulthistory.ValueResultHistoryActivity;
import com.calvitia.ecar.module.vinsearch.VinSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VinSearchResultActivityTest {
    private BackendServer server;
    private VinSearchActivity search;

    @Before
    public void setUp() {
        server = Run.loggedIn(7);
        search = Run.open(VinSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), VinSearchActivity.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An exactly matched VIN shows its model; 历史成交 lists the model's deals, 快速估值 hands the model to ValueActivity. */
    @Test
    public void exactModelToDealsAndValuation() {
        Run.typeVin(search, "LFMAPE2C5K0123456");
        Run.tap(search.findViewById(R.id.tvSearch_vinsSearch));
        final VinSearchResultActivity result = resultScreen();
        // The new-car price is shown with the 万 suffix.
        assertEquals("12.98万", text(result, R.id.tvNewCarPrice_resultvin));
        assertEquals(1, ((RecyclerView) result.findViewById(R.id.recy_resultvin)).getAdapter().getItemCount());

        // One deal for the one matched model.
        assertEquals(1, deals(result));

        Run.tap(result.findViewById(R.id.tvQuick_resultvin));
        // Tapping quick valuation finishes the result screen and sets the static
        // AppConfig.THIRD_ID to the model's id.
        assertTrue(result.isFinishing());
        assertEquals("40101", AppConfig.THIRD_ID);
        final ValueActivity value = Run.next(result, ValueActivity.class);
        // ValueActivity fills its series text asynchronously, so the test polls for it.
        Run.waitUntil(() -> "卡罗拉 2019款 1.2T S-CVT GL先锋版".equals(text(value, R.id.tvSeries_value)));
    }

    /** The sample VIN matches two models of one series: titled 查询样例, no 快速估值, 历史成交 covers the series. */
    @Test
    public void sampleVinCoversTheSeries() {
        Run.tap(search.findViewById(R.id.tvExample_vinsearch));
        VinSearchResultActivity result = resultScreen();
        assertEquals(2, ((RecyclerView) result.findViewById(R.id.recy_resultvin)).getAdapter().getItemCount());
        // With two candidate models there is no single model to value, so the button is GONE.
        assertEquals(View.GONE, result.findViewById(R.id.tvQuick_resultvin).getVisibility());
        // Deals for the whole series: one per model, two in all.
        assertEquals(2, deals(result));
    }

    private VinSearchResultActivity resultScreen() {
        // Peeking leaves the start queued for Run.next to take.
        Run.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        return Run.next(search, VinSearchResultActivity.class);
    }

    /** Rows shown by the all-transactions screen 历史成交 opens. */
    private static int deals(final VinSearchResultActivity result) {
        Run.tap(result.findViewById(R.id.tvhistory_resultvin));
        Run.waitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        ValueResultHistoryActivity all = Run.next(result, ValueResultHistoryActivity.class);
        // Counts the adapter items rather than the laid-out child views.
        return ((RecyclerView) all.findViewById(R.id.recyHistory)).getAdapter().getItemCount();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
