/*
 * Lets the user work through the items of one Testing entry offline. Each item opens an
 * OptionDialog for choosing options and for taking, viewing or deleting photos, and a summary text
 * of the choices is shown. OfflineOptionPresenter holds all the state: it reads the Testing and
 * CarOrder passed by into, updates the list, dialog and summary, and on save sets the edited
 * Testing as the activity result. Photos are taken in CameraActivity, and its result comes back
 * through onActivityResult to processOfflinePic.
 */
package com.calvitia.ecar.module.offlineoption;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.OfflineOptionAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.module.browse.pic.BrowsePicActivity;
import com.calvitia.ecar.module.camera.take.five.CameraActivity;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.dialog.OptionDialog;

import java.util.ArrayList;

public class OfflineOptionActivity extends BaseActivity<OfflineOptionPresenter> implements OfflineOptionContract.View {
    RecyclerView ry_option;
    TitleBar title_bar;
    TextView textView_Submit;
    TextView tv_content;

    private OfflineOptionAdapter adapter;//检测项的adapter
    private OptionDialog optionDialog;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_offline_option;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        // Vertical scrolling of the option list is disabled, so the RecyclerView never scrolls its
        // items itself.
        ry_option.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.initData(getIntent());
    }

    @Override
    protected void initListener() {
        // Any child click opens the option dialog for the item at that position; no view id is
        // checked.
        ry_option.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Testing.Item item = (Testing.Item) adapter.getData().get(position);
                mPresenter.showOption(item);
            }
        });
        // The result is saved before finish, so the caller receives the edited Testing.
        textView_Submit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.saveOption();
                finish();
            }
        });
        title_bar.setLeftIconListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The extras testing and carOrder are the keys OfflineOptionPresenter.initData reads. The
     * caller gets the outcome in its own onActivityResult under requestCode.
     */
    public static void into(Activity activity, Testing testing, int requestCode, CarOrder carOrder) {
        Intent intent = new Intent(activity, OfflineOptionActivity.class);
        intent.putExtra("testing", testing);
        intent.putExtra("carOrder", carOrder);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setAdapter(ArrayList<Testing.Item> list) {
        if (adapter == null) {
            adapter = new OfflineOptionAdapter(list);
            adapter.bindToRecyclerView(ry_option);
        } else {
            adapter.setNewData(list);
        }
    }

    /**
     * Redraws the list whenever the screen returns, for example from the camera, so that changes
     * made to the items meanwhile become visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshOption();
    }

    @Override
    public void showOptionDialog(Testing.Item item, ArrayList<PicEntity> offlinePic) {
        // Each dialog callback forwards to the presenter. The dialog instance is kept so
        // refreshDialog can update it after a photo has been taken.
        optionDialog = new OptionDialog(this, item, offlinePic).setListener(new OptionDialog.OnClickBtn() {
            @Override
            public void clickConfirm(Testing.Item returnItem, OptionDialog dialog) {
                mPresenter.updataCheck(returnItem);
            }

            @Override
            public void clickShotPic(Testing.Item item, OptionDialog dialog) {
                mPresenter.shotOptionPic(item);
            }

            @Override
            public void clickCheckPic(Testing.Item item, int position, OptionDialog dialog) {
                mPresenter.checkOptionPic(item, position);
            }

            @Override
            public void deletePic(Testing.Item item, int position, OptionDialog dialog) {
                mPresenter.deleteOptionPicByIndex(item, position);
            }
        });
        optionDialog.show();
    }

    @Override
    public void intoShotPic(ArrayList<RecyclerEntity> picDatas, String gid, int index, String optionId) {
        // optionId goes to the camera screen so that, when it comes back, onActivityResult can
        // tell which item the photo belongs to.
        CameraActivity.into(this, gid, picDatas, index, null, optionId);
    }

    @Override
    public void checkPic(ArrayList<RecyclerEntity> recyclerEntities, String gid, int index) {
        BrowsePicActivity.into(activity, recyclerEntities, gid, index, 0, null);
    }

    @Override
    public void refreshOption() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void setTitle(String stype) {
        title_bar.setTitlebar(stype);
    }

    @Override
    public void setTxt(String s) {
        tv_content.setText(s);
    }

    /**
     * showOptionDialog must have run first, because optionDialog stays null until then.
     */
    @Override
    public void refreshDialog(Testing.Item item, ArrayList<PicEntity> offlinePic) {
        optionDialog.refreshData(item, offlinePic);
    }

    @Override
    public void onBackPressed() {

        // Back asks whether to save the changes. One listener saves the result and finishes. The
        // other deletes the photo files found for every item and finishes.
        new EcarDialog(this)
                .setTextFirst("有更改的检测项未保存，\n是否保存？")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{"保存", "取消"})
                .setBtnListener((dialog1, item) -> {
                    mPresenter.saveOption();
                    finish();
                }).setBtnListener((dialog1, item) -> {
            mPresenter.deleteOption();
            finish();
        }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 0 and result code 1 is handled, and only when the
        // returned TaskFile is marked as an offline picture. The optionId extra lets the presenter
        // find the item the photo belongs to.
        if (requestCode == 0 && resultCode == 1) {
            TaskFile taskFile = (TaskFile) data.getSerializableExtra("taskfile");
            if (taskFile.getIsOffLinePic()) {
                mPresenter.processOfflinePic(taskFile, data.getStringExtra("optionId"));
            }
        }
    }
}
