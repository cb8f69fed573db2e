/*
 * Walks the owner-details step of a new order, reached after the base info, for a company whose
 * vehicle-condition page is off. Tapping the blacklist agreement opens its web page. The owner
 * name and phone are then entered, the agreement is ticked and 下一步 leads to the shot list. The
 * order saved in the local database under the screen's GID is checked for owner, phone and
 * blacklist flag.
 */
package com.calvitia.ecar.module.completemessage;

import android.app.Activity;
import android.widget.EditText;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.inputbaseinfo.NewOrderSupport;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.repository.database.OrderDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CompleteMessageActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Logs in through NewOrderSupport and returns the started backend, stopped in tearDown.
        server = NewOrderSupport.login();
        AccountManager.getAccount().setIs_carInfoPage(false);   // a company without the vehicle-condition page
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Owner details are asked after the base info, the blacklist agreement opens, then the shot list. */
    @Test
    public void ownerDetailsAgreementThenShotList() {
        CompleteMessageActivity c = (CompleteMessageActivity) NewOrderSupport.baseInfoDone();
        // The GID extra is the key used to read the order back from OrderDatabase at the end.
        String gid = c.getIntent().getStringExtra("GID");
        c.findViewById(R.id.tvBlacName_comlete).performClick();
        // NewOrderSupport.next gives the activity that c started, here the agreement page.
        Activity web = NewOrderSupport.next(c);
        assertTrue(web instanceof MessageWebActivity);

        ((EditText) c.findViewById(R.id.tvName_complete)).setText("李四");
        ((EditText) c.findViewById(R.id.tvPhone_complete)).setText("13900000009");
        // Clicks go by visible text; ticking this is what the blacklist flag asserted below
        // reflects.
        NewOrderSupport.click(c, "我已阅读并同意");
        NewOrderSupport.click(c, "下一步");
        assertTrue(NewOrderSupport.next(c) instanceof PicListActivity);
        CarOrder order = new OrderDatabase().getEntityByGid(gid);
        assertEquals("李四", order.getOrderOwner());
        assertEquals("13900000009", order.getOrderTel());
        assertTrue(order.getIsCheckBlackList());
    }
}
