/*
 * Checks the valuation history list and reopening a stored result without a server. save writes
 * history rows straight to the DAO. ValueActivity's title-bar button then opens
 * ValueHistoryActivity, and tapping a row opens ValueResultActivity, which must build its prices
 * from the row's stored JSON.
 */
package com.calvitia.ecar.module.valuation.history;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.ValueHistoryBean;
import com.calvitia.ecar.module.valuation.Run;
import com.calvitia.ecar.module.valuation.fastvalue.ValueActivity;
import com.calvitia.ecar.module.valuation.result.ValueResultActivity;
import com.calvitia.ecar.utils.db.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ValueHistoryActivityTest {

    /** Only this user's valuations are listed, newest first; a tap reopens the stored result with the server gone, its prices per condition. */
    @Test
    public void listsOwnValuationsAndReopensOffline() {
        // Sets up the login state for user 7, then stops the backend at once so no request can be
        // answered.
        Run.loggedIn(7).stop();
        // Two rows belong to user 7 and one to user 8; mdate sets their order.
        save(7, "轩逸 2020款 1.6L XL CVT 悦享版", 1000L, "8.10");
        save(8, "雅阁 2018款 260TURBO 精英版", 2000L, "10.20");
        save(7, "朗逸 2017款 1.6L 自动舒适版", 3000L, "4.30");

        ValueActivity value = Run.open(ValueActivity.class, new Intent(RuntimeEnvironment.getApplication(), ValueActivity.class));
        Run.tap(value.findViewById(R.id.title_right));
        ValueHistoryActivity history = Run.next(value, ValueHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.rly_his);
        // User 8's row is left out, leaving two.
        assertEquals(2, list.getAdapter().getItemCount());

        // Newest first puts mdate 3000 at row 0 and the 轩逸 row, with mdate 1000, at row 1.
        Run.tapRow(list, 1, 0);
        ValueResultActivity result = Run.next(history, ValueResultActivity.class);
        assertEquals("轩逸 2020款 1.6L XL CVT 悦享版", ((TextView) result.findViewById(R.id.fullname_tv)).getText().toString());
        assertEquals("8.10万", ((TextView) result.findViewById(R.id.personal_tv)).getText().toString());
        assertEquals("广东-广州", ((TextView) result.findViewById(R.id.province)).getText().toString());
        // The excellent condition switches to its own block in the form JSON, so personal becomes
        // 9.99.
        Run.tap(result.findViewById(R.id.excellent_btn));
        assertEquals("9.99万", ((TextView) result.findViewById(R.id.personal_tv)).getText().toString());
    }

    /**
     * Stores a history row with a fixed area, month and mileage; personal fills the buy and sale
     * prices and the normal and good price blocks, while the excellent block always has fixed
     * prices.
     */
    private static void save(long userId, String fullname, long mdate, String personal) {
        ValueHistoryBean bean = new ValueHistoryBean().setUserId(userId);
        bean.setMdate(mdate);
        bean.setFullname(fullname);
        bean.setArea("广东-广州");
        bean.setFirstregtime("2021-6");
        bean.setMiles("6");
        bean.setBuyPrice(personal);
        bean.setSalePrice(personal);
        String prices = "{\"personal\":\"" + personal + "\",\"purchase\":\"" + personal + "\",\"retail\":\"" + personal + "\"}";
        String excellent = "{\"personal\":\"9.99\",\"purchase\":\"9.29\",\"retail\":\"10.49\"}";
        bean.setFormJson("{\"normal\":" + prices + ",\"good\":" + prices + ",\"excellent\":" + excellent + "}");
        // The car detail JSON carries the same full name as the row.
        bean.setCarDetailJson("{\"fullname\":\"" + fullname + "\",\"referprice_new\":\"12.49\",\"Engine_EnvirStandard\":\"国VI\"}");
        bean.setHisJson("[]");
        DbUtils.getDaoSession().getValueHistoryBeanDao().save(bean);
    }
}
