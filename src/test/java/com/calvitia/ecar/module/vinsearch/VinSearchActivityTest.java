/*
 * Robolectric tests of the VIN search screen, run against a backend server started with user 7
 * logged in. Each test gets its own server and a freshly opened VinSearchActivity from setUp, and
 * tearDown stops that server. The tests act through the Run helpers (typing, tapping, waiting) and
 * then check three things: the next started activity, the latest toast, and user 7's rows in
 * VinSearchHistoryBean.
 */
package com.calvitia.ecar.module.vinsearch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.VinSearchHistoryBean;
import com.calvitia.ecar.entity.VlcScanInfo;
import com.calvitia.ecar.module.valuation.Run;
import com.calvitia.ecar.view.BottomDialog;
import com.calvitia.ecar.module.vinsearchresult.VinSearchResultActivity;
import com.calvitia.ecar.module.vlc.scan.VlcScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VinSearchActivityTest {
    private BackendServer server;
    private VinSearchActivity search;

    @Before
    public void setUp() {
        // The user id given here must match the 7L passed to VinSearchHistoryBean.getDatas below,
        // or the history counts would be read for another user.
        server = Run.loggedIn(7);
        search = Run.open(VinSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), VinSearchActivity.class));
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failed one, so the next setUp starts its own server.
        server.stop();
    }

    /** A VIN typed on the VIN keyboard is searchable at 17 characters, found and kept in history; the sample VIN is not kept. */
    @Test
    public void searchesTypedVinAndSample() {
        // Only 16 characters, so the VIN keyboard is up but search stays disabled.
        Run.typeVin(search, "LFMAPE2C5K012345");
        assertTrue(search.findViewById(R.id.keyboard_view).isShown());
        assertFalse(search.findViewById(R.id.tv_search).isEnabled());
        // The 17th character enables search (16 + 1 = 17).
        Run.typeVin(search, "6");
        assertTrue(search.findViewById(R.id.tv_search).isEnabled());

        Run.tap(search.findViewById(R.id.tvSearch_vinsSearch));
        // Waits for the asynchronous search to start the result screen, then takes it.
        VinSearchResultActivity result = nextResult();
        assertEquals("卡罗拉 2019款 1.2T S-CVT GL先锋版", text(result, R.id.tvSeries_resultvin));
        assertEquals(1, VinSearchHistoryBean.getDatas(7L).size());

        Run.tap(search.findViewById(R.id.tvExample_vinsearch));
        VinSearchResultActivity sample = nextResult();
        assertEquals("LGBG12E288Y591959的查询结果如下", text(sample, R.id.tvVin_resultvin));
        assertEquals("查询样例", text(sample, R.id.title_middle));
        // Still one row, so the sample search adds nothing to history.
        assertEquals(1, VinSearchHistoryBean.getDatas(7L).size());
    }

    /** A VIN the catalogue does not know: the server's message, no result screen, nothing kept. */
    @Test
    public void unknownVinIsReported() {
        Run.typeVin(search, "WDD2050421F123456");
        Run.tap(search.findViewById(R.id.tvSearch_vinsSearch));
        // The answer arrives asynchronously, so the test polls for the toast. Only after it
        // appears does the empty started-activity queue prove that no result screen opened.
        Run.waitUntil(() -> "该VIN码暂无查询结果。".equals(Run.lastToast()));
        assertEquals(null, shadowOf(search).getNextStartedActivity());
        assertEquals(0, VinSearchHistoryBean.getDatas(7L).size());
    }

    /** Licence scan fills the VIN from the scan screen's answer; 说明 opens the explanation. */
    @Test
    public void scanFillsVinAndExplainOpens() {
        // Grants camera and storage permissions before the tap, so the shadow application reports
        // them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Run.tap(search.findViewById(R.id.ivTake_vinSearch));
        Run.tap(Run.dialog(BottomDialog.class).findViewById(R.id.scan));
        // Pops the startActivityForResult record and keeps its intent so a result can be sent back
        // to it.
        Intent scan = shadowOf(search).getNextStartedActivityForResult().intent;
        assertEquals(VlcScanActivity.class.getName(), scan.getComponent().getClassName());
        // Drains the same start from the plain started-activity queue, so later peeks and next
        // calls see only new starts.
        shadowOf(search).getNextStartedActivity();
        VlcScanInfo info = new VlcScanInfo();
        info.setVin("LGBG12E288Y591959");
        // Result code 1 with a VlcScanInfo under EXTRA_KEY_RESULT is the same code and key that
        // VlcScanActivity sets in VlcScanActivityTest.
        shadowOf(search).receiveResult(scan, 1, new Intent().putExtra("EXTRA_KEY_RESULT", info));
        assertEquals("LGBG12E288Y591959", text(search, R.id.editText_InputVIn));

        Run.tap(search.findViewById(R.id.tvExplain_vinsearch));
        Run.next(search, ExplainActivity.class);
    }

    /**
     * Peeking leaves the start in the queue, so Run.next can still take it as a
     * VinSearchResultActivity.
     */
    private VinSearchResultActivity nextResult() {
        Run.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        return Run.next(search, VinSearchResultActivity.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
