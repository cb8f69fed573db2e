/*
 * Screen where the user enters a contact name, phone and address and attaches photos for an
 * accident case; it is the view half of an MVP pair with AccidentDetailPresenter. into() starts it
 * with the case in the "ReconsiderEntity" extra, which the presenter's initData reads. Every
 * onResume asks the presenter to rebuild the photo list from storage, and setData then fills a
 * three-column grid. Taps on the next button and on grid images go to the presenter, which calls
 * back into shotPic, checkPic or intoSuccess to move to another screen.
 */
package com.calvitia.ecar.module.reconsider.accident.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.PictureAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ReconsiderEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.fun.submit_succeed_provider.SubmitSucceedFactory;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.browse.pic.BrowsePicActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.module.upload_success.UploadSucceedActivity;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class AccidentDetailActivity extends BaseActivity<AccidentDetailPresenter> implements AccidentDetailContract.View{

    @BindView(R.id.recyProductType_addTask)
    RecyclerView recyProductType_addTask;

    /**
     * Created by the first setData call and reused afterwards; it stays null until then.
     */
    PictureAdapter pictureAdapter;
    @BindView(R.id.editText_Name)
    EditText editText_Name;
    @BindView(R.id.editText_Tel)
    EditText editText_Tel;
    @BindView(R.id.editText_Addr)
    EditText editText_Addr;
    @BindView(R.id.tvNext_addTask)
    TextView tvNext_addTask;
    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected Integer getContentId() {
        return R.layout.activity_accident_detail;
    }

    @Override
    protected void initView() {
        recyProductType_addTask.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on the first show as well as on return from the camera or picture browser, so
        // photos stored under the presenter's gid meanwhile appear in the grid.
        mPresenter.refreshPic();
    }

    @Override
    protected void initListener() {

        tvNext_addTask.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Validation, the loading dialog, uploads and the final request all happen in the
                // presenter; this only forwards the tap.
                mPresenter.submit();

            }
        });

        recyProductType_addTask.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getData().get(position);
                // Only taps on the image child act. The grid entry whose t is null is the add
                // tile, which the presenter turns into a camera launch instead of a preview.
                if (view.getId() == R.id.imageView_Pic) {
                    RecyclerEntity recyclerEntity = (RecyclerEntity) item;
                    if(item!=null){
                        mPresenter.takePicture(position,recyclerEntity);
                    }

                }

            }
        });

    }

    public static void into(Activity activity, ReconsiderEntity reconsiderEntity){
        Intent intent = new Intent(activity,AccidentDetailActivity.class);
        // The key must match the one initData reads; the entity's order id is used for upload urls
        // and for the submission.
        intent.putExtra("ReconsiderEntity",reconsiderEntity);
        activity.startActivity(intent);
    }

    @Override
    public void setData(List<RecyclerEntity> list) {
        // The first call binds a new adapter to the grid, and later calls (one per resume) swap in
        // the rebuilt list.
        if (pictureAdapter == null) {
            pictureAdapter = new PictureAdapter(list);
            pictureAdapter.bindToRecyclerView(recyProductType_addTask);
        } else {
            pictureAdapter.setNewData(list);
        }

    }

    @Override
    public void shotPic(ArrayList<RecyclerEntity> list, String gid,int position) {
        // Passes the presenter's gid with the one-item shot list; the presenter later looks up
        // stored photos by that same gid.
        CameraActivity.into(this,gid,list,position);
    }

    @Override
    public void checkPic(ArrayList<RecyclerEntity> list, String gid,int position) {
        BrowsePicActivity.into(activity,list,gid,position,0);
    }

    @Override
    public void intoSuccess() {
        UploadSucceedActivity.into(this,SubmitSucceedFactory.TYPE_ACCIDENT,"");
        // Finishing removes the submitted form, so going back from the success page does not
        // reopen it.
        finish();
    }

    @Override
    public String getName() {
        // The text is trimmed, so input made only of whitespace counts as blank in the presenter's
        // checkInput; the same holds for getTel and getAddr.
        return editText_Name.getText().toString().trim();
    }

    @Override
    public String getTel() {
        return editText_Tel.getText().toString().trim();
    }

    @Override
    public String getAddr() {
        return editText_Addr.getText().toString().trim();
    }
}
