/*
 * Shows the photo and video capture slots of one task, plus a remark field, and leaves every
 * decision to a presenter through the contract's View interface. On start it asks for location
 * permission and starts the location listener, first offering the system location settings if no
 * provider is on, then asks the presenter to load data. It asks the presenter to refresh on each
 * resume. Capture taps, title back, system back and submit are forwarded to the presenter. The
 * presenter calls back into the View methods to fill the lists, read or write the remark, show
 * dialogs and open camera, browse or upload screens.
 */
package com.calvitia.ecar.module.speedevaluate.maplist;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.calvitia.ecar.adapter.PicListAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.browse.pic.BrowsePicActivity;
import com.calvitia.ecar.module.browse.video.BrowseVideoActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.camera.take.five.VideoCameraActivity;
import com.calvitia.ecar.module.legend.LegendCheckActivity;
import com.calvitia.ecar.module.speedevaluate.newly.SpeedInfoActivity;
import com.calvitia.ecar.module.uploadtask.speedupload.UploadSpeedTaskActivity;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MapListActivity extends BaseActivity<MapListPresenter> implements MapListContract.View {

    /**
     * These view fields are assigned by MapListActivity_ViewBinding from the layout by view ID,
     * and set back to null by its unbind.
     */
    TitleBar title_bar;
    TextView textView_Submit;
    RecyclerView recyclerView_PicList;
    /**
     * Created on the first setPicData call and reused afterwards, so the grid is bound to its
     * RecyclerView only once; videoAdapter follows the same pattern.
     */
    private PicListAdapter picAdapter;
    RecyclerView recyclerView_Video;
    private PicListAdapter videoAdapter;
    Group group_Remark;
    EditText editText_Remark;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_piclist;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Pictures are laid out in a three-column grid, videos in a single vertical list.
        recyclerView_PicList.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView_Video.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Only the granted case is handled here, and mPresenter.initData() at the end of this
        // method runs once requestPermission returns, not from this callback.
        PermissionsUtils.requestPermission(getMyActivity(), "系统需要定位权限，是否允许。", new PermissionCallback() {
            @Override
            public void onGranted() {
                LocationManager locationManager = (LocationManager) getMyActivity().getSystemService(Context.LOCATION_SERVICE);
                // Either the GPS or the network provider being enabled is enough to start
                // listening at once.
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    LocationService.getInstance().startLocationListener();
                } else {
                    // The dialog is not cancelable, so it can only be left through one of its two
                    // buttons.
                    new AlertDialog.Builder(getMyActivity())
                            .setTitle("提示")
                            .setMessage("当前应用需要打开定位功能。\n\n请点击\"设置\"-\"定位服务\"-打开定位功能。")
                            .setNegativeButton("取消", (di, i) -> {
                                di.dismiss();
                                // Cancel still starts the listener, even though location stays
                                // off.
                                LocationService.getInstance().startLocationListener();
                            })
                            .setPositiveButton("设置", (di, i) -> {
                                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Started for a result so that onActivityResult can start the
                                // listener once the user comes back from settings.
                                startActivityForResult(locationIntent, MapListPresenter.REQUEST_CODE_LOCATION);
                                di.dismiss();
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        mPresenter.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the camera, browse, legend and settings
        // screens started from here.
        mPresenter.refresh();
    }

    @Override
    protected void initListener() {
        title_bar.setLeftIconListener(listener);
        textView_Submit.setOnClickListener(listener);
        // Both lists share one child-click listener, and dispatch is by the clicked child view's
        // ID.
        recyclerView_PicList.addOnItemTouchListener(itemChildClickListener);
        recyclerView_Video.addOnItemTouchListener(itemChildClickListener);

        // Filters run in order: the character filter first, then the 250-character limit.
        editText_Remark.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(250)});
        editText_Remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the data of whichever adapter fired, so the same code serves
            // the picture and the video list.
            switch (view.getId()) {
                case R.id.imageView_Pic:
                    mPresenter.startTakePic((RecyclerEntity) adapter.getData().get(position));
                    break;

                // Opens the legend screen for the clicked entry, passing the example value taken
                // from its PicEntity's shot plan item.
                case R.id.textView_CheckLegend:
                    PicEntity picEntity = ((PicEntity) ((RecyclerEntity) adapter.getData().get(position)).t);
                    LegendCheckActivity.into(MapListActivity.this, picEntity.getShotPlanItem().getIexample());
                    break;
            }
        }
    };
    /**
     * The title bar's back icon takes the same route as the system back key in onBackPressed: both
     * call mPresenter.onFinish().
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.title_left:
                    mPresenter.onFinish();
                    break;

                case R.id.textView_Submit:
                    mPresenter.submit();
                    break;
            }
        }
    };

    /**
     * Launches this screen with the given ID stored in the launch intent under the extra key
     * "GID".
     */
    public static void into(Activity activity, String gId) {
        Intent intent = new Intent(activity, MapListActivity.class);
        intent.putExtra("GID", gId);
        activity.startActivity(intent);
    }

    @Override
    public void setPicData(List<RecyclerEntity> picDatas) {
        // The first call creates and binds the adapter, and later calls only swap its data on the
        // same adapter instance.
        if (picAdapter == null) {
            picAdapter = new PicListAdapter(picDatas);
            picAdapter.bindToRecyclerView(recyclerView_PicList);
        } else {
            picAdapter.setNewData(picDatas);
        }

        // A null list, or one with at most one entry, hides the list; otherwise it is shown.
        if (picDatas == null || picDatas.size() <= 1){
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

        // Same visibility rule as the picture list: for example, two entries show the list and a
        // single entry hides it.
        if (videoDatas == null || videoDatas.size() <= 1){
            recyclerView_Video.setVisibility(View.GONE);
        } else {
            recyclerView_Video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void intoShotPic(ArrayList<RecyclerEntity> picDatas, String path, int selectPosition) {
        CameraActivity.into(this, path, picDatas, selectPosition);
    }

    @Override
    public void intoShotVideo(ArrayList<RecyclerEntity> videoDatas, String rootPath, int selectPosition) {
        VideoCameraActivity.intoCamera(this, rootPath, videoDatas, selectPosition);
    }

    /**
     * Not part of the contract's View interface, so callers need a MapListActivity reference. The
     * dialog has one button, which dismisses it and finishes the screen; backDay is inserted into
     * the message text.
     */
    public void onBack(String backDay) {
        new EcarDialog(this).setTextModel(EcarDialog.TEXT_MODEL_ONE).setTextFirst("该订单已保存至“编辑订单”功能中，您可在" + backDay + "天内继续编辑该单")
                .setBtnModel(EcarDialog.BTN_MODEL_ONE).setBtnName(new String[]{"确定"}).setBtnListener((dialog, view) -> {
            dialog.dismiss();
            finish();
        }).show();
    }

    @Override
    public String getRemark() {
        return editText_Remark.getText().toString();
    }

    @Override
    public void setRemark(String remark) {
        editText_Remark.setText(remark);
        // setText passes through the filters, so the text shown can be shorter than remark. For
        // example, "a b" contains a space, the filter empties it, and setSelection(3) on empty
        // text throws. A null remark makes length() throw too, and both cases are caught and
        // logged.
        try {
            editText_Remark.setSelection(remark.length());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorDialog(String error) {
        // Every error shown here ends the screen when its button is pressed.
        new EcarDialog(this).setTextModel(EcarDialog.TEXT_MODEL_ONE).setTextFirst(error).setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so coming back from location settings always starts the
        // listener, whatever the user changed.
        if (requestCode == MapListPresenter.REQUEST_CODE_LOCATION) {
            LocationService.getInstance().startLocationListener();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the presenter instead of super.onBackPressed(), so this method itself
        // never closes the screen.
        mPresenter.onFinish();
    }

    @Override
    public void checkVideo(String rootPath, RecyclerEntity checkData) {
        // Opens the video browser for the one entry given, with 0 as the last argument.
        BrowseVideoActivity.into(this, rootPath, checkData, 0);
    }

    @Override
    public void setRemarkVisible(int visible) {
        group_Remark.setVisibility(visible);
    }

    @Override
    public void checkPic(ArrayList<RecyclerEntity> picDatas, String rootPath, int selectPos) {
        BrowsePicActivity.into(activity, picDatas, rootPath, selectPos, 0);
    }

    @Override
    public void intoUpload(String orderId, String orderName) {
        // Asks AppManager to finish SpeedInfoActivity, opens the upload screen with false as its
        // last flag, and then finishes this screen, so going back from upload does not land here.
        AppManager.finishActivity(SpeedInfoActivity.class);
        UploadSpeedTaskActivity.into(this, orderId, orderName, false);
        finish();
    }

    /**
     * Rejects the whole inserted chunk if any character in it falls outside the allowed set.
     * Returning "" drops the chunk and returning null keeps it unchanged: typing "ab" is accepted,
     * while pasting "ab c" with a space is dropped entirely.
     */
    InputFilter inputFilter = new InputFilter() {
        //只允许输入：中文、字母、数字、下划线、, . 。 ？ ！ 和制表符
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.。？！\\t]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                return "";
            }
            return null;
        }
    };
}
