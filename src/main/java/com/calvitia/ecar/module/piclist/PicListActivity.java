/*
 * Screen for the order given by the GID extra, listing photo slots, video slots and car option
 * checks, with two remark fields and an accident-type selector. It is a passive view: lifecycle
 * steps and user events go to mPresenter (a PicListPresenter), which pushes data back through the
 * PicListContract.View methods and asks the view to open camera, browse, upload and dialog
 * screens. initData requests location permission and starts the location listener, then delegates
 * to the presenter. onResume asks the presenter to refresh each time the screen returns. Back
 * presses and the title's left icon both end in the presenter's onFinish.
 */
package com.calvitia.ecar.module.piclist;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.CarOptionAdapter;
import com.calvitia.ecar.adapter.PicListAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.browse.pic.BrowsePicActivity;
import com.calvitia.ecar.module.browse.video.BrowseVideoActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.camera.take.five.VideoCameraActivity;
import com.calvitia.ecar.module.legend.LegendCheckActivity;
import com.calvitia.ecar.module.uploadtask.upload.UploadTaskActivity;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.dialog.OptionDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.BindView;

public class PicListActivity extends BaseActivity<PicListPresenter> implements PicListContract.View {

    @BindView(R.id.recyclerView_PicList)
    RecyclerView recyclerView_PicList;
    @BindView(R.id.recyclerView_Video)
    RecyclerView recyclerView_Video;
    @BindView(R.id.textView_Submit)
    TextView textView_Submit;
    @BindView(R.id.editText_Remark)
    EditText editText_Remark;
    @BindView(R.id.et_carSituation)
    EditText et_carSituation;
    @BindView(R.id.tv_optionState)
    TextView tv_optionState;
    @BindView(R.id.tv_accidentType)
    TextView tv_accidentType;
    @BindView(R.id.v_accidentType)
    View v_accidentType;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.ry_caroption)
    RecyclerView ry_caroption;
    @BindView(R.id.group_Remark)
    Group group_Remark;
    @BindView(R.id.gp_carSituation)
    Group gp_carSituation;

    /**
     * Created on the first setPicData call and bound to its RecyclerView; later calls only swap
     * data with setNewData. videoAdapter follows the same pattern in setVideoData.
     */
    private PicListAdapter picAdapter;
    private PicListAdapter videoAdapter;
    /**
     * Null until setOptions first runs, so refreshOption does nothing before then.
     */
    private CarOptionAdapter carOptionAdapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_piclist;
    }

    @Override
    protected void initPresenter() {
        // Gives the presenter this view so its callbacks can update the screen.
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Photos are laid out as a three-column grid; videos and options as vertical lists.
        recyclerView_PicList.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView_Video.setLayoutManager(new LinearLayoutManager(this));
        ry_caroption.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // On grant, location starts at once if the GPS or network provider is enabled. Otherwise a
        // non-cancelable dialog lets the user either dismiss it, which still starts the listener,
        // or open the system location settings, whose return is handled in onActivityResult under
        // REQUEST_CODE_LOCATION.
        PermissionsUtils.requestPermission(this, "系统需要定位权限，是否允许。", new PermissionCallback() {
            @Override
            public void onGranted() {
                // 当前设备的位置系统服务
                LocationManager locationManager = (LocationManager) getMyActivity().getSystemService(Context.LOCATION_SERVICE);
                // 判断当前系统是否打开定位系统
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    LocationService.getInstance().startLocationListener();
                } else {
                    // 打开弹窗提示用户去打开
                    new AlertDialog.Builder(getMyActivity()).setTitle("提示").setMessage("当前应用需要打开定位功能。\n\n请点击\"设置\"-\"定位服务\"-打开定位功能。")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    // Started even when the user declines, so the listener is
                                    // registered whatever the provider state.
                                    LocationService.getInstance().startLocationListener();
                                }
                            })
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // 跳转到手机原生设置页面
                                            Intent intent = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            // Started for a result so onActivityResult can start
                                            // the listener once the user comes back from settings.
                                            startActivityForResult(intent, PicListPresenter.REQUEST_CODE_LOCATION);
                                            dialog.dismiss();
                                        }
                                    }
                            ).setCancelable(false).show();
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Runs as soon as requestPermission returns and is not placed inside onGranted, so
        // presenter setup does not wait for the permission answer.
        mPresenter.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground, including after returning
        // from the camera or browse screens opened here.
        mPresenter.refresh();
    }

    @Override
    protected void initListener() {
        title_bar.setLeftIconListener(listener);
        textView_Submit.setOnClickListener(listener);
        // One listener serves all three lists and tells them apart by the id of the clicked child
        // view.
        recyclerView_PicList.addOnItemTouchListener(itemChildClickListener);
        recyclerView_Video.addOnItemTouchListener(itemChildClickListener);
        ry_caroption.addOnItemTouchListener(itemChildClickListener);
        // Filters run in array order, so the special-character check comes before the
        // 250-character cap. et_carSituation below gets the same pair.
        editText_Remark.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(250)});
        editText_Remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Called on every change, including the setText in setRemark, so restoring a
                // remark also triggers a save.
                mPresenter.saveRemark();
            }
        });

        et_carSituation.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(250)});
        et_carSituation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPresenter.saveRemark();
            }
        });

        // The accident label, its row view and the state text all open the option dialog through
        // the presenter.
        tv_accidentType.setOnClickListener(accidentListener);
        v_accidentType.setOnClickListener(accidentListener);
        tv_optionState.setOnClickListener(accidentListener);
    }

    NoDoubleClickListener accidentListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            showOptionDialog();
        }
    };

    public void showOptionDialog() {
        mPresenter.showAccidentDialog();
    }

    /**
     * Shared by the submit button and the title bar; it dispatches on the clicked view's id, and
     * the title's left icon arrives as title_left.
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.textView_Submit:
                    mPresenter.submit();
                    break;
                case R.id.title_left:
                    mPresenter.onFinish();
                    break;
            }
        }
    };


    /**
     * Both into overloads pass the order id as "GID" and the entry point as "entrance"; only this
     * one also passes examplesImgs as "EXAMPLE_LIST".
     */
    public static void into(Activity activity, String gid, int entrance, ArrayList<ExamplesImg> examplesImgs) {
        Intent intent = new Intent(activity, PicListActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra("EXAMPLE_LIST", examplesImgs);
        intent.putExtra("entrance", entrance);
        activity.startActivity(intent);
    }

    public static void into(Activity activity, String gid, int entrance) {
        Intent intent = new Intent(activity, PicListActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra("entrance", entrance);
        activity.startActivity(intent);
    }

    OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.imageView_Pic:
                    // position indexes the clicked adapter's own data, so each cast relies on what
                    // that list holds: RecyclerEntity<PicEntity> for photo and legend taps,
                    // Testing for option rows.
                    mPresenter.startTakePic((RecyclerEntity<PicEntity>) adapter.getData().get(position));
                    break;
                case R.id.cl_root:
                    mPresenter.intoOfflineCheck((Testing) adapter.getData().get(position));
                    break;
                case R.id.textView_CheckLegend:
                    // Opens the legend with the example image taken from the item's shot plan.
                    LegendCheckActivity.into(PicListActivity.this, ((RecyclerEntity<PicEntity>) adapter.getData().get(position)).t.getShotPlanItem().getIexample());
                    break;
            }
        }
    };

    @Override
    public void setPicData(List<RecyclerEntity> recyclerDatas) {
        if (picAdapter == null) {
            picAdapter = new PicListAdapter(recyclerDatas);
            picAdapter.bindToRecyclerView(recyclerView_PicList);
        } else {
            picAdapter.setNewData(recyclerDatas);
        }
        // Hidden when the list is null or has at most one entry, shown otherwise.
        if (recyclerDatas == null || recyclerDatas.size() <= 1) {
            recyclerView_PicList.setVisibility(View.GONE);
        } else {
            recyclerView_PicList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoData(List<RecyclerEntity> videoDatas) {
        if (videoAdapter == null) {
            videoAdapter = new PicListAdapter(videoDatas);
            videoAdapter.bindToRecyclerView(recyclerView_Video);
        } else {
            videoAdapter.setNewData(videoDatas);
        }
        // Same rule as the picture list: null or at most one entry hides it.
        if (videoDatas == null || videoDatas.size() <= 1) {
            recyclerView_Video.setVisibility(View.GONE);
        } else {
            recyclerView_Video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void intoShotPic(ArrayList<RecyclerEntity> picDatas, String gid, int i, ArrayList<ExamplesImg> examplesImgs) {
        CameraActivity.into(this, gid, picDatas, i, examplesImgs);
    }

    @Override
    public void intoShotPic(ArrayList<RecyclerEntity> picDatas, String gid, int i, ArrayList<ExamplesImg> examplesImgs, String lableId) {
        CameraActivity.into(this, gid, picDatas, i, examplesImgs, lableId);
    }

    @Override
    public void refreshOption() {
       if (carOptionAdapter != null) {
           carOptionAdapter.notifyDataSetChanged();
       }
    }

    @Override
    public void setAccidentType(String accidentType) {
        // Blank values are ignored, so the previous text and colour stay. The exact value "正常",
        // compared ignoring case, gets color_14A671, and any other value gets color_FFBA00.
        if (!StringUtils.isBlank(accidentType)) {
            tv_optionState.setText(accidentType);
            if (!"正常".equalsIgnoreCase(accidentType)) {
                tv_optionState.setTextColor(getResources().getColor(R.color.color_FFBA00));
            } else {
                tv_optionState.setTextColor(getResources().getColor(R.color.color_14A671));
            }
        }
    }

    @Override
    public void showOptionDialog(Testing.Item optionItem) {
       // Only confirmation reaches the presenter, which gets the returned item through
       // saveAccidentTypeCarType; the other three callbacks do nothing.
       new OptionDialog(this, optionItem).setListener(new OptionDialog.OnClickBtn() {
           @Override
           public void clickShotPic(Testing.Item item, OptionDialog dialog) {
           }

           @Override
           public void clickCheckPic(Testing.Item item, int item_pos, OptionDialog dialog) {
           }

           @Override
           public void deletePic(Testing.Item item, int item_pos, OptionDialog dialog) {
           }

           @Override
           public void clickConfirm(Testing.Item returnItem, OptionDialog dialog) {
               mPresenter.saveAccidentTypeCarType(returnItem);
           }
       }).show();
    }

    @Override
    public void intoShotVideo(ArrayList<RecyclerEntity> videoDatas, String gid, int mediaType) {
        VideoCameraActivity.intoCamera(this, gid, videoDatas, mediaType);
    }

    @Override
    public void onBack(String validity) {
        // Inserts validity into the message as a number of days; the single button closes the
        // dialog and then the screen.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("该订单已保存至“编辑订单”功能中，您可在" + validity + "天内继续编辑该单")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnName(new String[]{"确定"})
                .setBtnListener(new EcarDialog.OnClickListener() {
                    @Override
                    public void clickConfirm(EcarDialog dialog, View v) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    @Override
    public String getRemark() {
        return editText_Remark.getText().toString();
    }

    @Override
    public void setRemark(String remark) {
        // Blank remarks leave the field unchanged. setText fires the TextWatcher, so saveRemark
        // runs once for the restored text, and setSelection puts the cursor at its end.
        if (!StringUtils.isBlank(remark)) {
            editText_Remark.setText(remark);
            editText_Remark.setSelection(remark.length());
        }
    }

    @Override
    public void showErrorDialog(String msg) {
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(msg)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickListener() {
                    @Override
                    public void clickConfirm(EcarDialog dialog, View v) {
                        // Confirming lets the presenter run checkState and then closes the screen.
                        mPresenter.checkState();
                        finish();

                    }
                }).show();
    }

    @Override
    public void setOptions(ArrayList<Testing> carOptions) {
        if (carOptionAdapter == null) {
            carOptionAdapter = new CarOptionAdapter(carOptions);
            carOptionAdapter.bindToRecyclerView(ry_caroption);
        } else {
            carOptionAdapter.setNewData(carOptions);
        }
    }

    @Override
    public void setOfflineTextVisible(boolean vislble) {
        // GONE rather than INVISIBLE, so the hidden car-situation group takes no space.
        gp_carSituation.setVisibility(vislble ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getCarRemark() {
        return et_carSituation.getText().toString();
    }

    @Override
    public void setRemarkVisible(int visible) {
        // Takes a raw View visibility constant, unlike the boolean taken by setOfflineTextVisible.
        group_Remark.setVisibility(visible);
    }

    @Override
    public void checkPic(ArrayList<RecyclerEntity> datas, String gid, int i, ArrayList<ExamplesImg> examplesImgs) {
        // Opens the picture browser at index i, with the extra numeric argument fixed at 0.
        BrowsePicActivity.into(activity, datas, gid, i, 0, examplesImgs);
    }

    @Override
    public void checkVideo(String gid, RecyclerEntity tRecyclerEntity) {
        BrowseVideoActivity.into(this, gid, tRecyclerEntity, 0);
    }

    @Override
    public void intoUpload(String gid) {
        // Finishes after starting the upload screen, so pressing back there does not return here.
        UploadTaskActivity.into(this, gid);
        finish();
    }

    /**
     * 输入框过滤特殊字符
     */
    InputFilter inputFilter = new InputFilter() {
        // Matches any character outside ASCII letters and digits, CJK U+4E00 to U+9FA5,
        // underscore, comma, period, the ideographic full stop, the full-width question and
        // exclamation marks, and tab. Spaces and line breaks are therefore rejected.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.。？！\\t]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole inserted chunk is tested, so one bad character drops all of it. For
            // example, pasting "ab#c" inserts nothing (returns ""), while "abc" is kept as typed
            // (returns null).
            Matcher matcher = pattern.matcher(source);
            if (!matcher.find()) {
                return null;
            } else {
                return "";
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the location settings screen the listener is started whatever resultCode is. For
        // request code 4370, only resultCode 572662306 is acted on: the "testing" extra is read as
        // a Testing and passed to saveOption.
        switch (requestCode) {
            case PicListPresenter.REQUEST_CODE_LOCATION:
                LocationService.getInstance().startLocationListener();
                break;
            case 4370:
                if (resultCode == 572662306) {
                    Testing testing = (Testing) data.getSerializableExtra("testing");
                    mPresenter.saveOption(testing);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly. It takes the same
        // onFinish path as the title's left icon.
        mPresenter.onFinish();
    }
}
