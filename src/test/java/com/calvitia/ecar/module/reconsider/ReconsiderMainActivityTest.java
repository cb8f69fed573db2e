/*
 * Checks the reconsideration menu against the demo account's flags, with a stub backend logged in
 * before each test and ended after it. The button titles come, in order, from the menu adapter's
 * data. The first test taps each button by position and expects its flow screen. The second clears
 * flags on the account and reopens the menu to see buttons drop out.
 */
package com.calvitia.ecar.module.reconsider;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ReconsiderAdapter;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.ReconsiderBtnItem;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.module.reconsider.accident.AccidentActivity;
import com.calvitia.ecar.module.reconsider.feedback.DockingFeedbackListActivity;
import com.calvitia.ecar.module.reconsider.price.PriceReconsiderListActivity;
import com.calvitia.ecar.module.reconsider.special.SpecialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReconsiderMainActivityTest {
    private BackendServer server;

    @Before
    public void login() {
        server = Session.login("demo");
    }

    @After
    public void stop() {
        Session.end(server);
    }

    /** Every flag of the account gives its button, and each button opens its flow. */
    @Test
    public void buttonsOpenTheirFlows() {
        // flows follows the order of the titles asserted below, so index i pairs a button with the
        // screen it must open.
        List<Class<?>> flows = Arrays.asList(PriceReconsiderListActivity.class, SpecialActivity.class, AccidentActivity.class,
                DockingFeedbackListActivity.class);
        ReconsiderMainActivity main = Session.open(ReconsiderMainActivity.class);
        assertEquals(Arrays.asList("价格复议", "特批申请", "事故复议", "对接反馈"), titles(main));
        RecyclerView rv = main.findViewById(R.id.recyclerView_Reconsider);
        for (int i = 0; i < flows.size(); i++) {
            // Buttons are clicked by position on the same menu instance; Session.next(main)
            // returns the screen that each click started.
            rv.getChildAt(i).findViewById(R.id.imageView_BtnPic).performClick();
            Activity flow = Session.next(main);
            assertEquals(flows.get(i), flow.getClass());
        }
    }

    /** The grid shows only the flows the account's flags allow, none without flags. */
    @Test
    public void flagsChooseTheButtons() {
        // The flags are changed on the object AccountManager returns, and the test relies on the
        // next menu open reading these changes.
        Account account = AccountManager.getAccount();
        // Clearing the price and report flags removes 价格复议 and 对接反馈 and leaves the other two in
        // their order.
        account.setIs_fy_price(0);
        account.setIs_fy_report(0);
        assertEquals(Arrays.asList("特批申请", "事故复议"), titles(Session.open(ReconsiderMainActivity.class)));
        account.setIs_fy_tepi(0);
        account.setIs_fy_accident(0);
        // With all four flags cleared, the adapter holds no items at all.
        assertEquals(0, titles(Session.open(ReconsiderMainActivity.class)).size());
    }

    /**
     * Reads the titles in adapter order, casting each item to ReconsiderBtnItem.
     */
    private static List<String> titles(ReconsiderMainActivity main) {
        RecyclerView rv = main.findViewById(R.id.recyclerView_Reconsider);
        List<String> out = new ArrayList<>();
        for (Object o : ((ReconsiderAdapter) rv.getAdapter()).getData())
            out.add(((ReconsiderBtnItem) o).getTitle());
        return out;
    }
}
