/*
 * Screen for looking a vehicle up by its 17-character VIN. The user types on a custom keyboard,
 * fills in the example VIN, or gets a VIN from a camera photo, a gallery picture or a scan. It
 * acts as the contract's view for VinSearchPresenter: clicks and permission grants call presenter
 * methods, and the presenter calls back here to start the camera, gallery or scan activities.
 * Every activity result is forwarded to the presenter for routing. A successful lookup opens the
 * result screen with the returned bean, and a picture path opens the picture recognition screen.
 */
package com.calvitia.ecar.module.vinsearch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.module.vinsearch2.VinSearchActivity2;
import com.calvitia.ecar.module.vinsearchhistory.VinSearchHistoryActivity;
import com.calvitia.ecar.module.vinsearchresult.VinSearchResultActivity;
import com.calvitia.ecar.module.vlc.scan.VlcScanActivity;
import com.calvitia.ecar.utils.InputMethodUtils;
import com.calvitia.ecar.utils.KeyboardUtil;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.view.BottomDialog;
import com.calvitia.ecar.view.DiyEditText;
import com.calvitia.ecar.view.TitleBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * VIN码查车
 */
public class VinSearchActivity extends BaseActivity<VinSearchPresenter> implements VinsearchContract.View {

    @BindView(R.id.editText_InputVIn)
    DiyEditText editTextInputVIn;
    @BindView(R.id.tvExample_vinsearch)
    TextView tvExample;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Created anew on each focus change of the VIN field, so it stays null until that field first
     * gains or loses focus; the click handler checks for null for this reason.
     */
    private KeyboardUtil keyboardUtil;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_vinsearch;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        InputMethodUtils.hideSoftInput(editTextInputVIn);
        // Search starts disabled until the text watcher sees a full-length VIN.
        tv_search.setEnabled(false);
        titleBar.setRightIcon(R.mipmap.icon_history).setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VinSearchHistoryActivity.inTo(activity);
            }
        });
        // The field starts without focus, so the custom keyboard opens only once the user focuses
        // it.
        editTextInputVIn.clearFocus();
    }

    @Override
    protected void initListener() {
        editTextInputVIn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                keyboardUtil = new KeyboardUtil(VinSearchActivity.this, editTextInputVIn);
                // On focus the system keyboard is hidden and the app's own keyboard is shown in
                // its place.
                if (hasFocus) {
                    InputMethodUtils.hideSoftInput(editTextInputVIn);
                    try {
                        // Calling setShowSoftInputOnFocus(false) by reflection keeps the system
                        // keyboard from reappearing on focus. Any failure is only logged, and the
                        // custom keyboard is still shown.
                        Method method = EditText.class.getMethod(
                                "setShowSoftInputOnFocus",
                                boolean.class);
                        method.setAccessible(false);
                        method.invoke(editTextInputVIn, false);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.hideKeyboard();
                }
            }
        });
        editTextInputVIn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a length of exactly 17 enables search; for example, 16 or 18 characters
                // keep the button disabled.
                tv_search.setEnabled(editable.length() == 17);
            }
        });
    }

    /**
     * Starts this screen from any activity with a plain intent and no extras.
     */
    public static void goTo(Activity activity) {
        Intent intent = new Intent(activity, VinSearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The input field is also a click target, so a tap reopens the custom keyboard after it was
     * hidden while the field kept focus.
     */
    @OnClick({R.id.ivTake_vinSearch, R.id.tvExplain_vinsearch, R.id.tvExample_vinsearch, R.id.tvSearch_vinsSearch, R.id.editText_InputVIn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivTake_vinSearch:
                showPictureSelectDialog();
                break;
            case R.id.tvExplain_vinsearch:
                ExplainActivity.goTo(activity);
                break;
            case R.id.tvExample_vinsearch:
                // Copies the sample VIN, moves the cursor to its end and searches at once;
                // vin2Model reads the text back through getVinCode.
                CharSequence charSequence = tvExample.getText();
                editTextInputVIn.setText(charSequence);
                editTextInputVIn.setSelection(charSequence.length());
                mPresenter.vin2Model();
                break;
            case R.id.tvSearch_vinsSearch:
                // Emptiness is checked by the presenter.
                mPresenter.vin2Model();
                break;
            case R.id.editText_InputVIn:
                if (keyboardUtil != null && !keyboardUtil.isShow()) {
                    keyboardUtil.showKeyboard();
                }
                break;
        }
    }

    /**
     * Bottom sheet with gallery, camera and scan actions. Each action runs only after its runtime
     * permissions are granted: storage for the gallery, and storage plus camera for photo and
     * scan.
     */
    private void showPictureSelectDialog() {
        new BottomDialog(activity, true).setDialogClicklisenter(new BottomDialog.DialogClicklisenter() {
            @Override
            public void choosePhoto() {
                PermissionsUtils.requestPermission(getMyActivity(), "系统需要读取储存卡权限，是否开启。",
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                mPresenter.onClickChoicePicture();
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            @Override
            public void takePhoto() {
                PermissionsUtils.requestPermission(getMyActivity(), "系统需要拍摄权限，是否开启。",
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                mPresenter.onCilckTakePicture();
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }

            @Override
            public void scan() {
                PermissionsUtils.requestPermission(getMyActivity(), "系统需要拍摄权限，是否开启。",
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                mPresenter.onClickVlcShot();
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }

        }).show();
    }

    @Override
    public void startTakePictureForSystem(Intent intent, int requestCode) {
        // The request code comes from the presenter so processPicture can match the result.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void selectPicture(int requestCode) {
        // Opens an image picker over external images; the returned data URI is resolved to a file
        // path by the presenter.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public String getVinCode() {
        return editTextInputVIn.getText().toString();
    }

    @Override
    public void toShowSearchResult(VinSearchBean info) {
        Intent intent = new Intent(activity, VinSearchResultActivity.class);
        intent.putExtra("VIN_RESULT", info);
        startActivity(intent);
    }

    @Override
    public void toPictureVinCheck(String picPath) {
        Intent intent = new Intent(activity, VinSearchActivity2.class);
        intent.putExtra("path", picPath);
        startActivity(intent);
    }

    @Override
    public void vlcScan() {
        // Uses REQUESTCODE_TO_VLCSHOT so processPicture can recognise the scan result and copy its
        // VIN into the field.
        VlcScanActivity.into(activity, "", AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT, 1);
    }

    @Override
    public void setVin(String vinCode) {
        // Replacing the text triggers the text watcher, so a 17-character scanned VIN enables
        // search.
        editTextInputVIn.setText(vinCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All results, including cancellations, go to the presenter, which ignores combinations it
        // does not handle.
        mPresenter.processPicture(requestCode, resultCode, data);
    }
}
