package com.calvitia.ecar.module.speedevaluate;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.SpeedOrder;
import com.calvitia.ecar.module.speedevaluate.newly.SpeedInfoActivity;
import com.calvitia.ecar.module.valuation.cartype.AIVinCarTypeActivity;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;
import com.calvitia.ecar.utils.app.SpeedOrderUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpeedInfoActivityTest {
    static final String VIN = "LSVAL60BXM2123456";   // valid check digit; 朗逸 2021 (one model) in cartypes.json
    private BackendServer server;

    @After
    public void stop() {
        AiSession.end(server);
    }

    static SpeedInfoActivity openNew() {
        return AiSession.open(SpeedInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeedInfoActivity.class).putExtra("GID", ""));
    }

    /** Fills the form as a user does: plan tag (the product comes preselected), VIN + 确认, then the fields the product asks. */
    static void fill(Activity a, int planTag) {
        ((ViewGroup) a.findViewById(R.id.tf_shotplan)).getChildAt(planTag).performClick();
        ((TextView) a.findViewById(R.id.det_VinInput)).setText(VIN);
        a.findViewById(R.id.tv_confirm).performClick();
        AiSession.waitFor(() -> ((TextView) a.findViewById(R.id.tv_choiceCarModel)).getText().length() > 0);
        ((TextView) a.findViewById(R.id.tv_choiceRegisteDate)).setText("2022-03-15");
        ((TextView) a.findViewById(R.id.edt_mileage)).setText("3.5");
        ((TextView) a.findViewById(R.id.tv_province)).setText("粤");
        ((TextView) a.findViewById(R.id.edt_carNum)).setText("B12345");
        AiSession.waitFor(() -> ((TextView) a.findViewById(R.id.tv_choiceCity)).getText().length() > 0);
        ((TextView) a.findViewById(R.id.tv_carColorHint)).setText("白色");
        ((TextView) a.findViewById(R.id.tv_count)).setText("0");
        ((TextView) a.findViewById(R.id.edt_price)).setText("8.8");
    }

    /** A new draft without photos goes to the server (AddAI_355 + SubmitAI) and on to the result screen. */
    @Test
    public void newDraftWithoutPhotosIsSubmitted() {
        server = AiSession.login("demo");
        SpeedOrderUtils.getEntity(9).setIs_nullSel(true);   // the product lets orders go without photos
        SpeedInfoActivity a = openNew();
        fill(a, 0);
        assertEquals("广东-深圳", ((TextView) a.findViewById(R.id.tv_choiceCity)).getText().toString());
        a.findViewById(R.id.tv_next).performClick();
        AiSession.waitFor(() -> AiSession.dialogShows("请确认车架号及车型是否真实"));
        AiSession.clickInDialog("确定");
        AiSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UploadSucceedActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = server.order(next.getStringExtra("tradeId"));
        assertEquals(5, order.get("istate").getAsInt());
        assertEquals("35000", order.get("car_Km").getAsString());
        assertEquals("88000", order.get("tradeprice").getAsString());
        assertEquals("粤B12345", order.get("car_Licences").getAsString());
    }

    /** The 核定载客 picker starts at its lowest value, 2 seats: confirming without turning the wheel shows 2. */
    @Test
    public void seatPickerConfirmedUntouchedGivesTwo() {
        server = AiSession.login("demo");
        SpeedInfoActivity a = openNew();
        a.findViewById(R.id.tv_fare).performClick();
        ShadowLooper.idleMainLooper();                                     // ButterKnife takes the next tap after this
        assertTrue(AiSession.dialogShows("核定载客"));
        AiSession.clickInDialog("确认");
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_fare)).getText().toString());
    }

    /**
     * The rules the form rests on: VIN check digit (CarType.isVinValid), a VIN of several models goes to the choice
     * (diffModelConfigution), mileage at most 30 万km, the product's age limit (carLimitMsg).
     */
    @Test
    public void vinMileageAndProductLimit() throws InterruptedException {
        server = AiSession.login("demo");
        SpeedInfoActivity a = openNew();
        ((TextView) a.findViewById(R.id.det_VinInput)).setText("LSVAL60B0M2123456");   // check digit should be X
        AiSession.waitFor(() -> "车架号错误，请重新输入o(╥﹏╥)o".equals(AiSession.toast()));
        ((TextView) a.findViewById(R.id.det_VinInput)).setText("LFV3A28K1K1234567");   // 奥迪A4L 2019: two models
        a.findViewById(R.id.tv_confirm).performClick();
        AiSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(AIVinCarTypeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TextView mileage = a.findViewById(R.id.edt_mileage);
        mileage.setText("35");
        assertEquals("30", mileage.getText().toString());

        Thread.sleep(1100);   // 确认 takes a second tap only after a second
        fill(a, 0);
        ((TextView) a.findViewById(R.id.tv_choiceRegisteDate)).setText("2005-03-15");   // AI快评 takes cars up to 15 years
        a.findViewById(R.id.tv_next).performClick();
        AiSession.waitFor(() -> "该产品仅支持上牌15年内的车辆".equals(AiSession.toast()));
    }
}
