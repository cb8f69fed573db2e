/*
 * Checks that the VIN history screen lists only the logged-in user's rows and that tapping a row
 * searches again. Rows are inserted directly through the DAO for users 7 and 8 before the search
 * screen opens. After the tap, user 7 still has a single row, whose model name and date now come
 * from the fresh search.
 */
package com.calvitia.ecar.module.vinsearchhistory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.VinSearchHistoryBean;
import com.calvitia.ecar.module.valuation.Run;
import com.calvitia.ecar.module.vinsearch.VinSearchActivity;
import com.calvitia.ecar.module.vinsearchresult.VinSearchResultActivity;
import com.calvitia.ecar.utils.db.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VinSearchHistoryActivityTest {

    /** The user's own past VINs are listed; a tap searches again and refreshes that row instead of adding one. */
    @Test
    public void tapSearchesAgain() {
        BackendServer server = Run.loggedIn(7);
        // Saved before the activity opens so the history screen loads them.
        save(7, "LFMAPE2C5K0123456");
        save(8, "LHGCV1658J8000001");

        VinSearchActivity search = Run.open(VinSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), VinSearchActivity.class));
        Run.tap(search.findViewById(R.id.title_right));
        final VinSearchHistoryActivity history = Run.next(search, VinSearchHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recy_history);
        // Only user 7's row is listed, and user 8's is left out.
        assertEquals(1, list.getAdapter().getItemCount());

        // Taps the first row.
        Run.tapRow(list, 0, 0);
        Run.waitUntil(() -> shadowOf(history).peekNextStartedActivity() != null);
        Run.next(history, VinSearchResultActivity.class);
        List<VinSearchHistoryBean> rows = VinSearchHistoryBean.getDatas(7L);
        // Still one row: the old row was updated rather than a second one added.
        assertEquals(1, rows.size());
        assertEquals("卡罗拉 2019款 1.2T S-CVT GL先锋版", rows.get(0).getModelname());
        // A date later than the saved 1000 ms shows that the row's time was refreshed.
        assertTrue(rows.get(0).getDate().getTime() > 1000L);
        server.stop();
    }

    /**
     * Inserts a history row straight through the DAO with a placeholder model name and a fixed
     * date of 1000 ms, so a refresh of either is visible.
     */
    private static void save(long userId, String vin) {
        VinSearchHistoryBean bean = new VinSearchHistoryBean().setUserId(userId);
        bean.setVin(vin);
        bean.setModelname("旧记录");
        bean.setDate(new Date(1000L));
        DbUtils.getDaoSession().getVinSearchHistoryBeanDao().insert(bean);
    }
}
