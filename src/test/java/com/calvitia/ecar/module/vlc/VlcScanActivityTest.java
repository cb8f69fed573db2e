/*
 * Tests the vehicle-licence flow from an order's base-info screen. @Config installs PictureCamera
 * as a Robolectric shadow so that VlcCameraView can take a picture without hardware. The shot goes
 * to recognition, and VlcScanActivity finishes with result code 1 and a VlcScanInfo whose owner is
 * empty. The test then opens VlcResultActivity with that info, fills owner, plate and VIN, and
 * confirms. It checks that PicListActivity starts next and that the order read back from
 * OrderDatabase holds the entered owner and plate.
 */
package com.calvitia.ecar.module.vlc;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.VlcScanInfo;
import com.calvitia.ecar.module.camera.PictureCamera;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.module.inputbaseinfo.NewOrderSupport;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.module.vlc.info.VlcResultActivity;
import com.calvitia.ecar.module.vlc.scan.VlcScanActivity;
import com.calvitia.ecar.module.vlc.shot.VlcCameraView;
import com.calvitia.ecar.repository.database.OrderDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PictureCamera.class)
public class VlcScanActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        // Starts the backend and logs in; tearDown stops it.
        server = NewOrderSupport.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * From an order's base info the licence is shot and sent to the recognition; the stand-in reads nothing
     * from a plain photo, so the user completes the fields in VlcResult, which saves them on the order.
     */
    @Test
    public void shotRecognisedCompletedAndSaved() {
        // The new order's id is read from the "gid" extra and passed on under the key "GID", as
        // each screen expects.
        String gid = NewOrderSupport.baseInfoDone().getIntent().getStringExtra("gid");
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), InputBaseInfoActivity.class)
                .putExtra("GID", gid).putExtra("type", 1).putExtra("entrance", 1);
        InputBaseInfoActivity base = NewOrderSupport.start(InputBaseInfoActivity.class, edit);
        base.findViewById(R.id.iv_vlc).performClick();
        VlcScanActivity scan = (VlcScanActivity) NewOrderSupport.next(base);
        // Takes the picture through the camera view found inside the scan screen.
        NewOrderSupport.viewOf(scan, VlcCameraView.class).takePicture();
        // Recognition is asynchronous, so the test waits until the scan screen finishes itself.
        NewOrderSupport.waitFor(scan::isFinishing);
        assertEquals(1, shadowOf(scan).getResultCode());
        VlcScanInfo info = (VlcScanInfo) shadowOf(scan).getResultIntent().getSerializableExtra("EXTRA_KEY_RESULT");
        assertEquals("", info.getOwner());
        // The shot was stored as a TaskFile of this order under index 0.
        assertEquals(gid, TaskFile.getEntity(gid, 0).getGid());

        // Starts the result screen from the base-info screen with the scanned info and mode 1.
        VlcResultActivity.into(base, info, 1);
        VlcResultActivity result = (VlcResultActivity) NewOrderSupport.next(base);
        ((EditText) result.findViewById(R.id.editText_Owner)).setText("张三");
        ((EditText) result.findViewById(R.id.editText_CarNum)).setText("京A12345");
        ((EditText) result.findViewById(R.id.editText_Vin)).setText(NewOrderSupport.VIN);
        result.findViewById(R.id.btn_ok).performClick();
        Activity next = NewOrderSupport.next(result);
        assertTrue(next instanceof PicListActivity);
        // Reads the order back from the database to check that confirming persisted the fields.
        CarOrder order = new OrderDatabase().getEntityByGid(gid);
        assertEquals("张三", order.getOwner());
        assertEquals("京A12345", order.getPlateno());
    }
}
