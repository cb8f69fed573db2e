/*
 * Shows the fields read from a vehicle licence scan in editable boxes, along with the captured
 * image, and lets the user pick a registration date, retake, go back or continue. The screen only
 * passes events on: every click and the back key go to VlcResultPresenter. The presenter pushes
 * values in through the setters and reads the edited text back through the getters when it saves.
 * The screen is opened through into(), whose two extras the presenter reads in initData. Results
 * from the scan and shoot screens come back through onActivityResult to the presenter.
 */
package com.calvitia.ecar.module.vlc.info;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.VlcScanInfo;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.module.piclist.PicListActivity;
import com.calvitia.ecar.module.vlc.scan.VlcScanActivity;
import com.calvitia.ecar.module.vlc.shot.VlcShotActivity;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.Calendar;

/**
 * @Description: VlcResultActivity
 */
public class VlcResultActivity extends BaseActivity<VlcResultPresenter> implements VlcResultContract.View {

    /**
     * The view fields are assigned by VlcResultActivity_ViewBinding from the layout, so they are
     * null before binding and after unbind.
     */
    TitleBar title_bar;
    EditText editText_CarNum;
    EditText editText_Owner;
    EditText editText_Model;
    EditText editText_Vin;
    EditText editText_EngineNo;
    TextView textView_Registe;
    ImageView imageView_VLCpic;
    Button btn_ok;

    /**
     * One shared listener serves all four clickable views and dispatches on the view id. The date
     * text opens the picker locally, while the title icons and the ok button are handed to the
     * presenter.
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.textView_Registe:
                    showChooseCalendarDialog();
                    break;
                case R.id.title_left:
                    mPresenter.onBack();
                    break;
                case R.id.btn_ok:
                    mPresenter.next();
                    break;
                case R.id.title_right:
                    mPresenter.reTake();
                    break;
            }
        }
    };

    @Override
    protected Integer getContentId() {
        // This layout must contain every id that VlcResultActivity_ViewBinding looks up, or
        // binding throws.
        return R.layout.activity_vlcresult;
    }


    @Override
    protected void initPresenter() {
        // The presenter reaches this screen only through mView, so this wiring has to happen
        // before initData runs.
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The presenter reads the intent extras, loads the order and fills every field through the
        // setters below.
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        textView_Registe.setOnClickListener(listener);
        title_bar.setLeftIconListener(listener);
        btn_ok.setOnClickListener(listener);
        // The right title icon triggers a retake; hideReTake may hide it for orders that can no
        // longer be edited.
        title_bar.setRightIconListener(listener);
    }

    /**
     * Opens a date picker preset to today. On confirm, the chosen date is written as text into
     * textView_Registe, and that text is what getRegisterDate returns when the presenter saves the
     * order.
     */
    private void showChooseCalendarDialog() {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getMyActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month,
                                  int dayOfMonth) {
                // Calendar and DatePicker both count months from 0, so the month passes through
                // unchanged; picking March gives month 2 in both.
                calendar.set(year, month, dayOfMonth);
                textView_Registe.setText(DateFormat.format("yyy-MM-dd", calendar));
            }
        },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The extra keys "vlcScanInfo" and "entrance" must match the ones VlcResultPresenter.initData
     * reads; the scan info travels as a Serializable.
     */
    public static void into(Activity activity, VlcScanInfo scanInfo, int entrance) {
        Intent intent = new Intent(activity, VlcResultActivity.class);
        intent.putExtra("vlcScanInfo", scanInfo);
        intent.putExtra("entrance", entrance);
        activity.startActivity(intent);
    }

    @Override
    public void hideReTake(int visibility) {
        // The presenter passes 8 (View.GONE) or 0 (View.VISIBLE). The text is cleared so only the
        // icon acts as the retake button.
        title_bar.setRightIconVisibility(visibility);
        title_bar.setRightText("");
    }

    @Override
    public void setInputEnable(boolean enable) {
        // Locks or unlocks all six inputs, including the date text so the picker cannot open. The
        // presenter only ever calls this with false.
        editText_CarNum.setEnabled(enable);
        editText_CarNum.setClickable(enable);
        editText_EngineNo.setEnabled(enable);
        editText_EngineNo.setClickable(enable);
        editText_Model.setEnabled(enable);
        editText_Model.setClickable(enable);
        editText_Owner.setEnabled(enable);
        editText_Owner.setClickable(enable);
        editText_Vin.setEnabled(enable);
        editText_Vin.setClickable(enable);
        textView_Registe.setEnabled(enable);
        textView_Registe.setClickable(enable);
    }

    @Override
    public void setPlateNo(String plateNo) {
        editText_CarNum.setText(plateNo);
    }

    @Override
    public void setOwner(String owner) {
        editText_Owner.setText(owner);
    }

    @Override
    public void setModel(String model) {
        editText_Model.setText(model);
    }

    @Override
    public void setVin(String vin) {
        editText_Vin.setText(vin);
    }

    @Override
    public void setEngineNo(String engineNo) {
        editText_EngineNo.setText(engineNo);
    }

    @Override
    public void setRegisterDate(String dateString) {
        textView_Registe.setText(dateString);
    }

    @Override
    public String getPlateNo() {
        // These getters return the current text, including any user edits. The presenter compares
        // them with the stored order and saves them into it.
        return editText_CarNum.getText().toString();
    }

    @Override
    public String getOwner() {
        return editText_Owner.getText().toString();
    }

    @Override
    public String getModel() {
        return editText_Model.getText().toString();
    }

    @Override
    public String getVin() {
        return editText_Vin.getText().toString();
    }

    @Override
    public String getEngineNo() {
        return editText_EngineNo.getText().toString();
    }

    @Override
    public String getRegisterDate() {
        return textView_Registe.getText().toString();
    }

    @Override
    public void intoShotList(String gId, int entrance) {
        // Opens the picture list for the order's gid, passing on the entrance value this screen
        // was started with.
        PicListActivity.into(this, gId, entrance);
    }

    @Override
    public void loadImg(String imgPath) {
        GlideUtils.loadImgNoCache(imgPath, imageView_VLCpic);
    }

    @Override
    public void scanVLC(String orderId) {
        // Uses REQUESTCODE_TO_VLCSHOT so the scan result comes back through onActivityResult into
        // processResult.
        VlcScanActivity.into(this, orderId, AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT, 1);
    }

    @Override
    public void onBackPressed() {
        // The back key is routed to the presenter, which may show a confirmation dialog instead of
        // closing at once.
        mPresenter.onBack();
    }

    @Override
    public void showErrorDialog(String msg) {
        // Used when the order's countdown completes. The dialog's single button closes this
        // screen.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(msg)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dlg, View v) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void showBackDailog(String orderValidTime) {
        // Tells the user the order was kept for editing within the given number of days.
        // Confirming dismisses the dialog, closes InputBaseInfoActivity and then this screen.
        new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("该订单已保存至“编辑订单”功能中，您可在" + orderValidTime + "天内继续编辑该单")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{"确定"})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dlg, View v) {
                        dlg.dismiss();
                        AppManager.finishActivity(InputBaseInfoActivity.class);
                        activity.finish();
                    }
                })
                .show();
    }

    @Override
    public void shotVLC(String orderId) {
        // Shares the request code with scanVLC, so processResult handles results from either path
        // the same way.
        VlcShotActivity.into(this, AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT, orderId, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the presenter decides by request code and result code whether
        // to act.
        mPresenter.processResult(requestCode, resultCode, data);
    }
}
