/*
 * Checks how the VIN-based model picker hands a model back to the screen that opened it, on
 * Robolectric against a backend logged in as user 7. A plain Activity acts as the caller:
 * AIVinCarTypeActivity.into starts the picker from it, and Run.next opens the started screen after
 * asserting its class. One path picks from the VIN's candidate list. The other goes through
 * SSCarTypeActivity, and Run.returnResult passes that screen's result back to the picker before
 * the picker's own result is checked.
 */
package com.calvitia.ecar.module.valuation.cartype;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calvitia.ecar.R;
import com.calvitia.ecar.module.valuation.Run;
import com.calvitia.ecar.view.CarTypeDialog;
import com.calvitia.ecar.module.valuation.sscartype.SSCarTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AIVinCarTypeActivityTest {
    private BackendServer server;
    /**
     * Bare Activity used only as the starting point, so the started intent can be read from its
     * shadow.
     */
    private Activity caller;

    @Before
    public void setUp() {
        server = Run.loggedIn(7);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The VIN's candidate models, highlighted by a chosen feature; the pick goes back with its flags. */
    @Test
    public void picksAmongVinCandidates() {
        // Same VIN as the hand-pick test; only the last argument differs, true here.
        AIVinCarTypeActivity.into(caller, null, "LGBG12E288Y591959", "", true);
        AIVinCarTypeActivity ai = Run.next(caller, AIVinCarTypeActivity.class);
        final RecyclerView list = ai.findViewById(R.id.recy_aidraft);
        // Two candidates come back for this VIN; the adapter is set only once the request
        // finishes, hence the null check.
        Run.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, ai.findViewById(R.id.has_config_rv).getVisibility());

        // Tapping the third feature chip leaves only the second candidate row selected.
        Run.tap(((ViewGroup) ai.findViewById(R.id.has_config_rv)).getChildAt(2));   // 电动天窗
        assertFalse(Run.row(list, 0).isSelected());
        assertTrue(Run.row(list, 1).isSelected());

        Run.tapRow(list, 1, R.id.car_type_name_tv);
        // Picking a row closes the picker with result code 229, the candidate's id and its flags;
        // isSelectCartype is 0 here against 1 for a hand pick.
        assertEquals(229, shadowOf(ai).getResultCode());
        Intent r = shadowOf(ai).getResultIntent();
        assertEquals("50102", r.getStringExtra("id"));
        assertEquals(0, r.getIntExtra("isSelectCartype", -1));
        assertTrue(r.getBooleanExtra("isMultiple", false) && r.getBooleanExtra("isMultipleHight", false));
    }

    /** Without VIN candidates the user picks in SSCarTypeActivity, and that pick goes back marked as chosen by hand. */
    @Test
    public void picksByHandInSsCarType() {
        AIVinCarTypeActivity.into(caller, null, "LGBG12E288Y591959", "", false);
        AIVinCarTypeActivity ai = Run.next(caller, AIVinCarTypeActivity.class);
        Run.tap(ai.findViewById(R.id.choise_carType_tv));
        SSCarTypeActivity ss = Run.next(ai, SSCarTypeActivity.class);
        final RecyclerView brands = ss.findViewById(R.id.first_rly);
        // The brand list holds five entries; row 1 is the brand tapped, and its series list then
        // holds one entry.
        Run.waitUntil(() -> brands.getAdapter() != null && brands.getAdapter().getItemCount() == 5);
        Run.tapRow(brands, 1, R.id.text_tv);                                   // 本田
        final RecyclerView serials = ss.findViewById(R.id.second_rly);
        Run.waitUntil(() -> serials.getAdapter() != null && serials.getAdapter().getItemCount() == 1);
        Run.tapRow(serials, 0, 0);                                             // 雅阁
        // Tapping a series opens CarTypeDialog, whose list holds the models; Run.dialog waits
        // until it shows.
        final RecyclerView models = Run.dialog(CarTypeDialog.class).findViewById(R.id.third_rly);
        Run.waitUntil(() -> models.getAdapter().getItemCount() == 2);
        Run.tapRow(models, 1, R.id.text_tv);                                   // 2018款
        // The picker sets its own result only after SSCarTypeActivity's result is passed back.
        Run.returnResult(ai, ss);

        assertEquals(229, shadowOf(ai).getResultCode());
        Intent r = shadowOf(ai).getResultIntent();
        assertEquals("雅阁 2018款 260TURBO 精英版", r.getStringExtra("name"));
        assertEquals(1, r.getIntExtra("isSelectCartype", -1));
        // The hand-picked model travels as JSON in ssCarTypes, with thirdID holding the model's id
        // 20101.
        assertTrue(r.getStringExtra("ssCarTypes").contains("\"thirdID\":\"20101\""));
    }
}
