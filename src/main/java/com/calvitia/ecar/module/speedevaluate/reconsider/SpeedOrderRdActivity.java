/*
 * Shows an order's required photos, optional photos, videos and detail rows in four non-scrolling
 * lists, with a remark box, a countdown and a submit button. The activity holds no order logic
 * itself. Lifecycle hooks and taps go to the presenter (initData at startup, refreshData on every
 * resume, startShot on a photo tap, submit, onBack). The presenter then calls back through the
 * contract's View methods to fill the lists, toggle the remark, update the countdown or open
 * camera, browse and upload screens. The static startReconsider runs a repository request and
 * opens this screen only when that request succeeds.
 */
package com.calvitia.ecar.module.speedevaluate.reconsider;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.PicListAdapter;
import com.calvitia.ecar.adapter.SpeedOrderDetailAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.SpeedOrderDetail;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.browse.pic.BrowsePicActivity;
import com.calvitia.ecar.module.browse.video.BrowseVideoActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.camera.take.five.VideoCameraActivity;
import com.calvitia.ecar.module.legend.LegendCheckActivity;
import com.calvitia.ecar.module.speedevaluate.detail.AISpeedOrderDetailActivity;
import com.calvitia.ecar.module.uploadtask.speedupload.UploadSpeedTaskActivity;
import com.calvitia.ecar.repository.SpeedCarOrderRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.view.EcarDialog;

import java.util.ArrayList;
import java.util.List;

public class SpeedOrderRdActivity extends BaseActivity<SpeedOrderRdPresenter>
        implements SpeedOrderRdContract.View{

    @BindView(R.id.ry_mustPhoto)
    RecyclerView ry_mustPhoto;
    @BindView(R.id.ry_optionalPhoto)
    RecyclerView ry_optionalPhoto;
    @BindView(R.id.ry_video)
    RecyclerView ry_video;
    @BindView(R.id.ry_baseInfo)
    RecyclerView ry_baseInfo;
    @BindView(R.id.tv_mustPhoto)
    TextView tv_mustPhoto;
    @BindView(R.id.view_mustPhoto)
    View view_mustPhoto;
    @BindView(R.id.tv_optional)
    TextView tv_optional;
    @BindView(R.id.view_optional)
    View view_optional;
    @BindView(R.id.view_video)
    View view_video;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.view_remark)
    View view_remark;
    @BindView(R.id.edt_remark)
    EditText edt_remark;
    @BindView(R.id.tv_remainTime)
    TextView tv_remainTime;

    /**
     * Each adapter is created on the first matching set call and bound once. Later calls only swap
     * its data, so the refresh on every resume reuses the same adapter.
     */
    private PicListAdapter mustPicListAdapter;
    private PicListAdapter optionalPicListAdapter;
    private PicListAdapter videoAdapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_speedorder_rd;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Both photo grids use three columns with scrolling turned off in both directions, so a
        // grid never scrolls by itself.
        ry_mustPhoto.setLayoutManager(new GridLayoutManager(this, 3) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        ry_optionalPhoto.setLayoutManager(new GridLayoutManager(this, 3) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // The video list and the base info list are single-column lists with scrolling turned off
        // the same way.
        ry_video.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        ry_baseInfo.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void initListener() {
        // One child-click listener serves the three media lists. The base info list gets none, so
        // its rows have no tap handling here.
        ry_mustPhoto.addOnItemTouchListener(itemChildClickListener);
        ry_optionalPhoto.addOnItemTouchListener(itemChildClickListener);
        ry_video.addOnItemTouchListener(itemChildClickListener);

        btn_submit.setOnClickListener(listener);
    }

    /**
     * Only the submit button is registered with this listener, and the id check routes its click
     * to the presenter's submit.
     */
    NoDoubleClickListener listener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_submit) {
                mPresenter.submit();
            }
        }
    };

    /**
     * Taps are dispatched by the id of the child view inside the item. A photo cell goes to the
     * presenter, and the legend label opens the example for that item's shot plan.
     */
    OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()){
                case R.id.imageView_Pic:
                {
                    // The adapter's data is cast to ArrayList, matching the ArrayList each set
                    // method hands to its adapter. The presenter receives the whole list plus the
                    // tapped index, for example index 2 for the third cell of the required grid.
                    mPresenter.startShot((ArrayList<RecyclerEntity>) adapter.getData(), position);
                }

                break;
                case R.id.textView_CheckLegend:{
                    // The item payload is read as a PicEntity; the legend screen gets that
                    // entity's shot plan example.
                    RecyclerEntity<PicEntity> data = (RecyclerEntity<PicEntity>) adapter.getData().get(position);
                    LegendCheckActivity.into(activity, data.t.getShotPlanItem().getIexample());
                }
                break;

            }
        }
    };

    @Override
    public void syncCommitBtnStatus(boolean enabled) {
        // Only the opacity changes, full when enabled and 0.3 when disabled. The click listener
        // stays attached, so taps still reach the presenter's submit.
        if(enabled){
            btn_submit.setAlpha(1f);
        }else{
            btn_submit.setAlpha(0.3f);
        }
    }

    @Override
    public void intoUpload(String gid, String orderKey) {
        UploadSpeedTaskActivity.into(SpeedOrderRdActivity.this, gid, orderKey, false);
    }

    @Override
    public void setRemarkVisible(int visibility) {
        edt_remark.setVisibility(visibility);
        view_remark.setVisibility(visibility);
        tv_remark.setVisibility(visibility);
    }

    @Override
    public String getRemark() {
        return edt_remark.getText().toString();
    }

    @Override
    public void setRemark(String remarks) {
        edt_remark.setText(remarks);
    }

    @Override
    public void showCountdownStr(String countdown) {
        tv_remainTime.setText(countdown);
    }

    @Override
    public void showCountdownExpireDialog() {

        // A single-button dialog shown when the countdown runs out.
        new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(getString(R.string.retake_expire_hint))
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                        // The button closes both this screen and the order detail screen through
                        // AppManager, not just the dialog.
                        AppManager.finishActivity(AISpeedOrderDetailActivity.class);
                        AppManager.finishActivity(SpeedOrderRdActivity.class);
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // The superclass handles back first, and then the presenter is told.
        super.onBackPressed();
        mPresenter.onBack();
    }

    @Override
    public void checkPic(ArrayList<RecyclerEntity> picDatas, String gid, int index) {
        // Opens the photo browser on the given list, starting at index.
        BrowsePicActivity.into(activity, picDatas, gid, index,0);
    }

    @Override
    public void checkVideo(String gid, RecyclerEntity videoDatas) {
        BrowseVideoActivity.into(this, gid, videoDatas, 0);
    }

    @Override
    public void intoShotPic(ArrayList<RecyclerEntity> picDatas, String gid, int index) {
        // Opens the camera on the whole list at the given index, so the camera screen has the
        // tapped item and its neighbours.
        CameraActivity.into(SpeedOrderRdActivity.this,
                gid,
                picDatas,
                index);
    }

    @Override
    public void intoShotVideo(ArrayList<RecyclerEntity> videoDatas, String gid, int index) {
        VideoCameraActivity.intoCamera(this, gid, videoDatas, index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the camera and browse screens started
        // above, so the lists show newly shot files.
        mPresenter.refreshData();
    }

    @Override
    public void setMustList(ArrayList<RecyclerEntity> mustList) {
        // A null or empty list hides the title, the grid and its divider. A non-empty one shows
        // them and puts the counts in the title.
        if(mustList != null && mustList.size() > 0){
            tv_mustPhoto.setVisibility(View.VISIBLE);
            ry_mustPhoto.setVisibility(View.VISIBLE);
            view_mustPhoto.setVisibility(View.VISIBLE);
            tv_mustPhoto.setText(getTitle(R.string.file_list_must_image_tip, mustList));
        }else{
            tv_mustPhoto.setVisibility(View.GONE);
            ry_mustPhoto.setVisibility(View.GONE);
            view_mustPhoto.setVisibility(View.GONE);
        }

        if(mustPicListAdapter == null){
            mustPicListAdapter = new PicListAdapter(mustList);
            mustPicListAdapter.bindToRecyclerView(ry_mustPhoto);
        }else{
            mustPicListAdapter.setNewData(mustList);
        }
    }

    @Override
    public void setOptionalList(ArrayList<RecyclerEntity> picList) {
        if(picList != null && picList.size() > 0){
            tv_optional.setVisibility(View.VISIBLE);
            ry_optionalPhoto.setVisibility(View.VISIBLE);
            view_optional.setVisibility(View.VISIBLE);
            tv_optional.setText(getTitle(R.string.file_list_attach_image_tip, picList));
        }else{
            tv_optional.setVisibility(View.GONE);
            ry_optionalPhoto.setVisibility(View.GONE);
            view_optional.setVisibility(View.GONE);
        }

        if(optionalPicListAdapter == null){
            optionalPicListAdapter = new PicListAdapter(picList);
            optionalPicListAdapter.bindToRecyclerView(ry_optionalPhoto);
        }else{
            optionalPicListAdapter.setNewData(picList);
        }
    }

    /**
     * Fills the format resource with two numbers: the count of items that already have a task
     * file, then the list size. For example, 5 items with 3 shot gives the arguments 3 and 5.
     */
    private String getTitle(int tip, ArrayList<RecyclerEntity> list) {
        return String.format(getString(tip), hasTaskFile(list), list.size());
    }


    @Override
    public void setVideo(ArrayList<RecyclerEntity> videoList) {
        if(videoList != null && videoList.size() > 0){
            tv_video.setVisibility(View.VISIBLE);
            ry_video.setVisibility(View.VISIBLE);
            view_video.setVisibility(View.VISIBLE);
            tv_video.setText(getTitle(R.string.file_list_video_tip, videoList));
        }else{
            tv_video.setVisibility(View.GONE);
            ry_video.setVisibility(View.GONE);
            view_video.setVisibility(View.GONE);

        }

        if(videoAdapter == null){
            videoAdapter = new PicListAdapter(videoList);
            videoAdapter.bindToRecyclerView(ry_video);
        }else{
            videoAdapter.setNewData(videoList);
        }
    }

    /**
     * Counts entries whose payload is non-null and has a task file. Each payload is cast to
     * PicEntity, so every list passed here, the video list included, must carry PicEntity
     * payloads. An empty list gives 0.
     */
    private int hasTaskFile(ArrayList<RecyclerEntity> list) {

        int result = 0;

        for(RecyclerEntity recyclerEntity : list) {
            if(recyclerEntity.t != null && ((PicEntity) recyclerEntity.t).getTaskFile() != null)
                result ++;
        }

        return result;

    }

    /**
     * Unlike the media lists, a new adapter is built on every call.
     */
    @Override
    public void setBaseInfo(List<SpeedOrderDetailAdapter.DataWrapper> datas){
        ry_baseInfo.setAdapter(new SpeedOrderDetailAdapter(datas));
    }

    /**
     * Starts this screen with the order attached as the "order" extra.
     */
    public static void into(Activity context, SpeedOrderDetail orders) {
        Intent intent = new Intent(context, SpeedOrderRdActivity.class);
        intent.putExtra("order", orders);
        context.startActivity(intent);
    }

    /**
     * Shows a loading dialog, then asks the repository to reconsider the order by its id. This
     * screen opens only from the success callback, after the dialog is dismissed.
     */
    public static void startReconsider(final Activity activity, final SpeedOrderDetail mSpeedOrders) {
        LoadingDialogUtils.show(activity);
        Injector.provideRepository(SpeedCarOrderRepository.class).reconsider(mSpeedOrders.getId(), new EmptyDataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LoadingDialogUtils.dismiss(activity);
                into(activity, mSpeedOrders);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the callback's default error handling runs first, the dialog is
                // dismissed, and no screen is opened.
                super.onError(e);
                LoadingDialogUtils.dismiss(activity);
            }
        });
    }
}
