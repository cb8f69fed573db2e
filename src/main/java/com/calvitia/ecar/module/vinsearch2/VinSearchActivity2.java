/*
 * Screen for looking up a vehicle by its VIN. The user types the VIN on a custom keyboard or fills
 * it from a scan, while a photo from the gallery or camera is shown in a zoomable view that can be
 * turned in 90-degree steps. The activity only wires views, permissions and platform calls. Every
 * decision is delegated to VinSearchPresenter2, which the activity calls on clicks and in
 * onActivityResult, and which calls back through the VinsearchContract2.View methods implemented
 * here.
 */
package com.calvitia.ecar.module.vinsearch2;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.module.vinsearchresult.VinSearchResultActivity;
import com.calvitia.ecar.module.vlc.scan.VlcScanActivity;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.InputMethodUtils;
import com.calvitia.ecar.utils.KeyboardUtil;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.utils.view.ToastUtils;
import com.calvitia.ecar.view.BottomDialog;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.PinchImageView;
import com.calvitia.ecar.view.TitleBar;

import java.lang.reflect.Method;

import butterknife.BindView;
import butterknife.OnClick;

import org.apache.commons.lang3.StringUtils;

public class VinSearchActivity2 extends BaseActivity<VinSearchPresenter2> implements VinsearchContract2.View {


    @BindView(R.id.editText_InputVIn)
    DiyEditText editTextInputVIn;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.iv_pre_vinsearch)
    PinchImageView ivPreVinsearch;

    /**
     * Custom keyboard bound to the VIN field. It stays null until the field's focus first changes,
     * and each later focus change replaces it with a new instance.
     */
    private KeyboardUtil keyboardUtil;
    @Override
    protected Integer getContentId() {
        return R.layout.activity_vinsearch2;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Dropping focus and hiding the system input method lets the screen open with no keyboard
        // showing.
        editTextInputVIn.clearFocus();
        InputMethodUtils.hideSoftInput(editTextInputVIn);
    }

    @Override
    protected void initData() {
        mPresenter.initPager(getIntent());
    }

    @Override
    protected void initListener() {

        // On gaining focus, the system input method is hidden and setShowSoftInputOnFocus(false)
        // is invoked by reflection, so that only the custom keyboard appears. Any reflection
        // exception is printed and the custom keyboard is shown anyway.
        this.editTextInputVIn.setOnFocusChangeListener((v, hasFocus) -> {
            keyboardUtil = new KeyboardUtil(this, editTextInputVIn);
            if (hasFocus) {
                InputMethodUtils.hideSoftInput(editTextInputVIn);
                try {
                    Method setShowSoftInputOnFocus = EditText.class.getMethod(
                            "setShowSoftInputOnFocus", boolean.class);
                    setShowSoftInputOnFocus.setAccessible(false);
                    setShowSoftInputOnFocus.invoke(editTextInputVIn, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                keyboardUtil.showKeyboard();
            } else {
                keyboardUtil.hideKeyboard();
            }
        });
    }

    private void showPictureSelectDialog() {
        // Each of the three options first requests its permissions, and the presenter action runs
        // only in onGranted. Scanning and taking a photo also need CAMERA, while picking from the
        // gallery needs only the storage permissions.
        new BottomDialog(activity, true).setDialogClicklisenter(new BottomDialog.DialogClicklisenter() {
            @Override
            public void choosePhoto() {
                PermissionsUtils.requestPermission(getMyActivity(), "系统需要读取储存卡权限，是否开启。", new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        mPresenter.onClickChoicePicture();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void takePhoto() {
                PermissionsUtils.requestPermission(getMyActivity(), "系统需要拍摄权限，是否开启。", new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        mPresenter.onCilckTakePicture();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }

            @Override
            public void scan() {
                PermissionsUtils.requestPermission(getMyActivity(), "系统需要拍摄权限，是否开启。", new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        mPresenter.onClickVlcShot();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whether from the camera, the gallery or the scan. The
        // presenter filters on both request code and result code and ignores the rest.
        mPresenter.processPicture(requestCode, resultCode, data);


    }

    @OnClick({R.id.editText_InputVIn, R.id.tvSearch_vinsSearch, R.id.ivLeft_vinsearch, R.id.ivRight_vinsearch, R.id.ivTake_vinSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTake_vinSearch:
                showPictureSelectDialog();
                break;
            case R.id.editText_InputVIn:
                // Tapping a field that already has focus causes no focus change, so this branch
                // reopens a hidden custom keyboard. Before the first focus change keyboardUtil is
                // null and nothing happens.
                if (keyboardUtil != null) {
                    if(!keyboardUtil.isShow()) {
                        keyboardUtil.showKeyboard();
                    }
                }
                break;
            case R.id.tvSearch_vinsSearch:
                mPresenter.vin2Model();
                break;
            case R.id.ivLeft_vinsearch:
                mPresenter.rightRotate();
                break;
            case R.id.ivRight_vinsearch:
                mPresenter.leftRotate();
                break;
        }
    }

    @Override
    public void startTakePictureForSystem(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void setPicture(String text) {
        GlideUtils.loadImg(text, ivPreVinsearch);
    }

    @Override
    public void selectPicture(int requestCode) {
        // The picker returns a content URI in the result intent, which the presenter resolves to a
        // file path.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }


    @Override
    public void showToast(String text) {
        // A null or blank text shows nothing. Any other text always appears with the fail icon.
        if (!StringUtils.isBlank(text)) {
            ToastUtils.showShort(getMyActivity(), text, R.mipmap.icon_fail);
        }
    }

    @Override
    public void showLoadDialog(String content) {

    }

    @Override
    public void dismissLoadDialog() {

    }

    @Override
    public void toVlcShot() {
        // The scan screen reports back with REQUESTCODE_TO_VLCSHOT, which processPicture in the
        // presenter matches.
        VlcScanActivity.into(activity,"",AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT,1);
    }

    @Override
    public void setVin(String vinCode) {
        editTextInputVIn.setText(vinCode);
    }

    @Override
    public String getVinCode() {
        // Returns the raw field text without trimming; the presenter does the emptiness and length
        // checks.
        return this.editTextInputVIn.getText().toString();
    }

    @Override
    public void toShowSearchResult(VinSearchBean vinSearchBean) {
        Intent intent = new Intent(activity, VinSearchResultActivity.class);
        // putExtra accepts the bean only because it is Parcelable or Serializable. The result
        // screen must read it under the same "VIN_RESULT" key.
        intent.putExtra("VIN_RESULT", vinSearchBean);
        startActivity(intent);
    }

    @Override
    public void startRotate(float start, float end) {
        // Animates the view's absolute rotation property from start to end over 100 ms at constant
        // speed. For example, calls with (0, 90) and then (90, 180) leave the image turned upside
        // down, each step continuing from where the last one stopped.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(ivPreVinsearch, "rotation", start, end);
        animatorSet.playTogether(rotation);
        animatorSet.setDuration(100);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }
}
