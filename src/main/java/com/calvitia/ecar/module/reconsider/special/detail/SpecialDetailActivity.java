/*
 * Screen for a special request on one refused order: it shows the refusal reason, a three-column
 * grid of photos and a text field for the reason, and submits them through the presenter. The
 * presenter loads the order from the gid extra set by into. It refills the grid on every onResume,
 * so photos taken in the camera screen appear on return. It also decides whether a tapped tile
 * opens the camera or the picture browser. On success the screen opens the upload success screen
 * and closes itself.
 */
package com.calvitia.ecar.module.reconsider.special.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.PictureAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedFactory;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.browse.pic.BrowsePicActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailActivity extends BaseActivity<SpecialDetailPresenter> implements SpecialDetailContract.View {

    @BindView(R.id.textView_RefuseCause)
    TextView textView_RefuseCause;

    @BindView(R.id.editText_Reason)
    EditText editText_Reason;

    @BindView(R.id.recyclerView_Picture)
    RecyclerView recyclerView_Picture;

    @BindView(R.id.textView_Submit)
    TextView textView_Submit;

    PictureAdapter pictureAdapter;

    /**
     * Submit clicks arrive here; only textView_Submit starts the presenter's submit.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v.getId()==R.id.textView_Submit){
                mPresenter.submit();
            }
        }
    };

    @Override
    protected Integer getContentId() {
        return R.layout.activity_special_detail;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        recyclerView_Picture.setLayoutManager(new GridLayoutManager(this,3));
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, including after the camera or browser screens close,
        // so the grid is reread from what is stored.
        mPresenter.refreshPic();
    }

    @Override
    protected void initListener() {
        textView_Submit.setOnClickListener(noDoubleClickListener);
        recyclerView_Picture.addOnItemTouchListener(new OnItemChildClickListener(){
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the grid adapter is filled from the presenter's
                // RecyclerEntity list.
                RecyclerEntity entity=  (RecyclerEntity) adapter.getData().get(position);
                if(view.getId() == R.id.imageView_Pic&&entity!=null){
                    // The entity's payload decides the action in the presenter: an empty one is
                    // the add tile, and anything else is an existing photo.
                    mPresenter.takePicture(position,entity);
                }
            }
        });
    }

    public static void into(Activity activity,String gid){
        Intent intent = new Intent(activity,SpecialDetailActivity.class);
        // The presenter reads this "gid" extra in initData to look up the order.
        intent.putExtra("gid",gid);
        activity.startActivity(intent);
    }

    @Override
    public void setRefuseReason(String refusereason) {
        textView_RefuseCause.setText(refusereason);
    }

    @Override
    public void setData(List<RecyclerEntity> recyclerEntities) {
        // The adapter is built and bound on the first delivery; later refreshes only replace its
        // data.
        if(pictureAdapter == null){
            pictureAdapter = new PictureAdapter(recyclerEntities);
            pictureAdapter.bindToRecyclerView(recyclerView_Picture);
        }else {
            pictureAdapter.setNewData(recyclerEntities);
        }
    }

    @Override
    public void shotPic(ArrayList<RecyclerEntity> list, String gid, int position) {
        CameraActivity.into(this,gid,list,position);
    }

    @Override
    public void checkPic(ArrayList<RecyclerEntity> recyclerEntities, String gid, int position) {
        BrowsePicActivity.into(activity,recyclerEntities,gid,position,0);
    }

    @Override
    public String getRemark() {
        // Trimmed before it is checked for blankness and sent.
        return editText_Reason.getText().toString().trim();
    }

    @Override
    public void intoSuccess() {
        UploadSucceedActivity.into(this,SubmitSucceedFactory.TYPE_SPECIAL,"");
        // Finishing removes the filled-in form from the back stack once the request is accepted.
        finish();
    }
}
