/*
 * Shows the TireInfo items from the presenter in a list. Each row's input_type picks a dialog: 1
 * yes/no, 2 date, 3 key count. The chosen value is written both into the item's content and onto
 * the row's text view. The next button and the later callbacks (permission request, lighting tip,
 * plan tip, expiry countdown) pass between this view and TireInfoContract.Presenter. into starts
 * the screen with gid and entrance extras and leaves the caller open.
 */
package com.calvitia.ecar.module.tireinfo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.TireInfoAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ColorEntity;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.TireInfo;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.DownUtils;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.dialog.LocalTimePickerDialog;
import com.calvitia.ecar.view.recyclerview.ColorSelectDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TireInfoActivity extends BaseActivity<TireInfoPresenter> implements TireInfoContract.View {

    @BindView(R.id.ry_tire)
    RecyclerView ry_tire;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tvEditTime_addtask)
    TextView tvEditTime_addtask;

    /**
     * Created on the first setData call and then kept for the life of the screen.
     */
    private TireInfoAdapter adapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_tire;
    }

    @Override
    protected void initPresenter() {
        // Gives the presenter this view, so its calls to setData, intoShot and the dialog methods
        // reach the activity.
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        ry_tire.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    public void setData(List<TireInfo> list) {
        // Only the first list is bound. A later call with a new list leaves the existing adapter
        // and its data in place.
        if (null == adapter) {
            adapter = new TireInfoAdapter(list);
            adapter.bindToRecyclerView(ry_tire);
        }
    }

    @Override
    protected void initListener() {
        // The no-double-click listener keeps one tap from calling mPresenter.next twice.
        tv_next.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mPresenter.next();
            }
        });
        // position indexes the adapter's data. The target text view is searched inside the clicked
        // child, so the child must be or contain that view. Any input_type other than 1, 2 or 3
        // does nothing.
        ry_tire.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapterParent, View view, int position) {
                TireInfo info = (TireInfo) adapterParent.getData().get(position);
                int input_type = info.getInput_type();
                switch (input_type) {
                    case 1:
                        //是否选项
                        showChoice(info, view.findViewById(R.id.tv_choice));
                        break;
                    case 2:
                        //时间选项
                        showTimePickerDialog(info, view.findViewById(R.id.tv_choiceDate));
                        break;
                    case 3:
                        //钥匙数量
                        showKeyCount(info, view.findViewById(R.id.tv_choiceKeyCount));
                        break;
                }
            }
        });
    }

    /**
     * Offers the counts "1" to "10". The label at the chosen position is stored as the content
     * string: picking position 2 stores "3".
     */
    private void showKeyCount(TireInfo info, TextView textView) {
        List<ColorEntity> list = new ArrayList<>();
        list.add(new ColorEntity("#ffffff", "1"));
        list.add(new ColorEntity("#ffffff", "2"));
        list.add(new ColorEntity("#ffffff", "3"));
        list.add(new ColorEntity("#ffffff", "4"));
        list.add(new ColorEntity("#ffffff", "5"));
        list.add(new ColorEntity("#ffffff", "6"));
        list.add(new ColorEntity("#ffffff", "7"));
        list.add(new ColorEntity("#ffffff", "8"));
        list.add(new ColorEntity("#ffffff", "9"));
        list.add(new ColorEntity("#ffffff", "10"));
        // ColorSelectDialog serves as a plain list picker here; every entry has the same colour,
        // and only the name matters.
        ColorSelectDialog selectDialog = new ColorSelectDialog(getMyActivity(), "请选择钥匙数量");
        selectDialog.setData(list, position -> {
            String value = list.get(position).getColor_name();
            info.setContent(value);
            selectDialog.dismiss();
            textView.setText(value);
        });
        selectDialog.show();
    }

    public void showTimePickerDialog(TireInfo info, TextView textView) {
        Calendar calendar = Calendar.getInstance();
        int minYear = calendar.get(Calendar.YEAR);
        // The picker's year range runs from the current year to three years later, starting at
        // today's date.
        int maxYear = calendar.get(Calendar.YEAR) + 3;
        LocalTimePickerDialog dialog = new LocalTimePickerDialog(this);
        // The time string from the picker is stored unchanged, both in the item and in the row's
        // text.
        dialog.setOnResultListener((time, ca) -> {
            info.setContent(time);
            textView.setText(time);
        });
        dialog.setData("请选择日期", calendar, minYear, maxYear);
        dialog.show();
    }

    private void showChoice(TireInfo info, TextView textView) {
        String item_name = info.getItem_name();
        List<ColorEntity> list = new ArrayList<>();
        // An item name containing "有无" gets the options 有/无. Any other name, including a blank or
        // null one, gets 是/否.
        if (!StringUtils.isBlank(item_name) && item_name.contains("有无")) {
            list.add(new ColorEntity("#ffffff", "有"));
            list.add(new ColorEntity("#ffffff", "无"));
        } else {
            list.add(new ColorEntity("#ffffff", "是"));
            list.add(new ColorEntity("#ffffff", "否"));
        }
        ColorSelectDialog selectDialog = new ColorSelectDialog(getMyActivity(), "请选择");
        selectDialog.setData(list, position -> {
            String value = list.get(position).getColor_name();
            textView.setText(value);
            info.setContent(value);
            selectDialog.dismiss();
        });
        selectDialog.show();
    }

    @Override
    public void intoShot() {
        // mPresenter.intoShot runs only after camera and both storage permissions are granted; the
        // message explains why they are needed.
        PermissionsUtils.requestPermission(this, "系统需要拍摄权限，用于拍摄照片，否则将无法继续", new PermissionCallback() {
            @Override
            public void onGranted() {
                mPresenter.intoShot();
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * Unlike NewGuideActivity.inTo, the calling activity is not finished, so back returns to it.
     */
    public static void into(Activity activity, String gid, int entrance) {
        Intent intent = new Intent(activity, TireInfoActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("entrance", entrance);
        activity.startActivity(intent);
    }

    @Override
    public void showTimeDialog(ArrayList<ExamplesImg> imgs) {
        // Warns about poor light before shooting. The listener given mPresenter.toShot passes on
        // the same image list that the presenter supplied.
        EcarDialog ecarDialog = new EcarDialog(this)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("温馨提示：")
                .setTextSecond("请您观察当前环境，如光线不足建议您到光源充足的地方或打开闪光灯拍摄（光线不足会大幅度提高驳回概率）")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{"取消拍摄", "继续"})
                .setBtnListener((dialog, which) -> dialog.dismiss())
                .setBtnListener((dialog, which) -> mPresenter.toShot(imgs));
        ecarDialog.show();
    }

    @Override
    public void showPlanTips(ArrayList<ExamplesImg> imgs, String planTipsMsg) {
        // The only button both dismisses the tip and goes on to mPresenter.toShot, so the tip must
        // be acknowledged before shooting.
        EcarDialog ecarDialog = new EcarDialog(activity)
                .setTextModel(EcarDialog.TEXT_MODEL_TWO)
                .setTextFirst("注意")
                .setTextSecond(planTipsMsg)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener((dialog, which) -> {
                    dialog.dismiss();
                    mPresenter.toShot(imgs);
                });
        ecarDialog.show();
    }

    @Override
    public void startCountDown(long countdown) {
        // The countdown is shown in tvEditTime_addtask. When it ends, a one-button dialog says the
        // order has expired, and its button closes this screen, so an expired order cannot go
        // further.
        DownUtils.startDownCount(tvEditTime_addtask, countdown, () -> {
            EcarDialog dialog = new EcarDialog(activity)
                    .setTextModel(EcarDialog.TEXT_MODEL_ONE)
                    .setTextFirst("该订单已过期，请重新创建")
                    .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                    .setBtnListener((dialog1, which) -> {
                        dialog1.dismiss();
                        finish();
                    });
            dialog.show();
        });
    }
}
