/*
 * Walks the accident reconsideration flow against the demo stub backend. The claim test opens an
 * order from the list and checks that a missing contact is refused. It then shoots a photo through
 * Camera, fills the contact fields, submits, and inspects what the stub server received and
 * stored. The search test types a model keyword and fires the search action, expecting one hit.
 */
package com.calvitia.ecar.module.reconsider.accident;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.AccidentAdapter;
import com.calvitia.ecar.module.Session;
import com.calvitia.ecar.module.reconsider.Camera;
import com.calvitia.ecar.module.reconsider.accident.detail.AccidentDetailActivity;
import com.calvitia.ecar.module.reconsider.accident.search.AccidentSearchActivity;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.view.ClearEdittext;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;
import stubs.server.StoreProbe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class AccidentTest {
    private BackendServer server;

    @Before
    public void login() {
        server = Session.login("demo");
    }

    @After
    public void stop() {
        Session.end(server);
    }

    /** The list, an order's detail, contact details and a photo; the photo is uploaded, then the claim sent. */
    @Test
    public void claimIsUploadedAndSubmitted() throws Exception {
        AccidentActivity list = Session.open(AccidentActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerView_Accident);
        // The demo data lists two orders; the first row's submit button opens its detail.
        Session.waitFor(() -> rv.getChildCount() == 2);
        rv.getChildAt(0).findViewById(R.id.textView_Submit).performClick();
        AccidentDetailActivity detail = (AccidentDetailActivity) Session.next(list);

        // Tapped before any contact is filled, the button only shows a toast; the sleep further
        // down keeps the later tap outside the guard window.
        detail.findViewById(R.id.tvNext_addTask).performClick();
        assertEquals("请填写联系人", Session.toast());

        RecyclerView pics = detail.findViewById(R.id.recyProductType_addTask);
        // The photo grid starts with one cell. Its image sends the screen to the camera, played by
        // Camera.shoot, and the grid grows to two cells once the photo row exists.
        Session.waitFor(() -> pics.getChildCount() == 1);
        pics.getChildAt(0).findViewById(R.id.imageView_Pic).performClick();
        Camera.shoot(detail);
        Session.back(detail);
        Session.waitFor(() -> pics.getChildCount() == 2);

        ((EditText) detail.findViewById(R.id.editText_Name)).setText("张三");
        ((EditText) detail.findViewById(R.id.editText_Tel)).setText("13900000000");
        ((EditText) detail.findViewById(R.id.editText_Addr)).setText("上海市浦东新区");
        Thread.sleep(1100);   // past the button's double-tap guard
        detail.findViewById(R.id.tvNext_addTask).performClick();
        assertEquals(UploadSucceedActivity.class, Session.next(detail).getClass());
        // The stored claim for 201900031 holds the contact name and its files as one
        // semicolon-separated string.
        JsonObject sent = StoreProbe.submitted(server, "accident", "201900031");
        assertEquals("张三", sent.get("contact_name").getAsString());
        String[] files = sent.get("files").getAsString().split(";");
        assertEquals(1, files.length);
        // The object key starts at the order number, so a/b/201900031/p.jpg gives 201900031/p.jpg;
        // the stub store holding that key shows the photo was uploaded.
        String key = files[0].substring(files[0].indexOf("201900031/"));
        assertNotNull(server.object(key));
    }

    /** The search screen lists the orders whose model holds the keyword. */
    @Test
    public void searchFindsByModel() {
        AccidentActivity list = Session.open(AccidentActivity.class);
        list.findViewById(R.id.title_right).performClick();
        AccidentSearchActivity search = (AccidentSearchActivity) Session.next(list);
        ClearEdittext edit = search.findViewById(R.id.search_edit);
        edit.setText("宝马");
        // Fires the search action directly on the field, with no view and no key event.
        edit.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        RecyclerView rv = search.findViewById(R.id.order_recycler);
        // A set adapter is taken as the search answer having arrived; one order, 201900032, must
        // match.
        Session.waitFor(() -> rv.getAdapter() != null);
        assertEquals(1, ((AccidentAdapter) rv.getAdapter()).getData().size());
        assertEquals("201900032", ((AccidentAdapter) rv.getAdapter()).getData().get(0).getOrderId());
    }
}
