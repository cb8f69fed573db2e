/*
 * Main screen for offline mode. It sizes the header and side drawer to the screen, makes sure the
 * location service is running, and routes taps to editing a task, starting a new evaluation,
 * opening the drawer or logging out. The presenter pushes the logged-in account into showUserInfo.
 * It then uses the account's list of task types to choose whether to call showNewTaskSelect,
 * intoNewTask or showErrorDialog. A pick in the selection dialog goes back to the presenter by
 * position, and the presenter replies with intoNewTask, which opens the base-info input screen
 * with the parsed type.
 */
package com.calvitia.ecar.module.main.offline;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.entity.PreOrNormal;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.manager.AppManager;
import com.calvitia.ecar.module.edittask.EditTaskActivity;
import com.calvitia.ecar.module.inputbaseinfo.InputBaseInfoActivity;
import com.calvitia.ecar.module.login.LoginActivity;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.ImageLoader;
import com.calvitia.ecar.utils.ServiceUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.NewTaskSelectDialog;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

public class OfflineMainActivity extends BaseActivity<OfflineMainPresenter> implements OfflineMainContract.View {

    @BindView(R.id.avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.username_tv)
    TextView mUsernameTv;
    @BindView(R.id.root_layout)
    DrawerLayout mRootLayout;
    @BindView(R.id.navigation_layout)
    ConstraintLayout mNavigationLayout;
    @BindView(R.id.drawer_avatar_img)
    ImageView mDrawerAvatarImg;
    @BindView(R.id.drawer_name_tv)
    TextView mDrawerNameTv;
    @BindView(R.id.drawer_sub_name_tv)
    TextView mDrawerSubNameTv;
    @BindView(R.id.drawer_des_tv)
    TextView mDrawerDesTv;
    @BindView(R.id.version_tv)
    TextView mVersionTv;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_offline_main;
    }

    @Override
    protected void initView() {
        // The version label is a fixed literal formatted into the prefix, not read from the
        // installed package.
        mVersionTv.setText(String.format("版本：%s","3.12.7.NB07"));
        // Caps the username label at half the screen width, so a 1080 px wide screen gives it 540
        // px and long names have to fit within that.
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mUsernameTv.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(this) / 2;
        mUsernameTv.setLayoutParams(layoutParams1);
        // The drawer is sized to 70 percent of the screen width, truncated to an int: 1080 px
        // gives 756 px.
        DrawerLayout.LayoutParams layoutParams2 = (DrawerLayout.LayoutParams) mNavigationLayout.getLayoutParams();
        layoutParams2.width = (int) (ScreenUtils.getScreenWidth(this) * 0.7);
        mNavigationLayout.setLayoutParams(layoutParams2);
        // Hides the app's floating window while this screen is shown.
        Injector.provideFloatingWindowManager().hide(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Starts LocationService only when ServiceUtils reports it is not already running, so
        // re-entering this screen does not issue a second start.
        if (!isRunning(LocationService.class)) startService(LocationService.getIntent(activity));
    }

    public boolean isRunning(Class clazz) {
        return ServiceUtils.serviceIsRunning(activity, clazz);
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    /**
     * The icon and the label of each action share one handler, so tapping either one starts the
     * same flow.
     */
    @OnClick({R.id.create_evaluation_img, R.id.create_evaluation_tv, R.id.edit_order_img, R.id.edit_order_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_evaluation_img:
            case R.id.create_evaluation_tv:
                onCreateEvaluationClick();
                break;
            case R.id.edit_order_img:
            case R.id.edit_order_tv:
                onEditOrderClick();
                break;
        }
    }

    void onEditOrderClick() {
        EditTaskActivity.into(activity);
    }

    /**
     * Opens no screen directly; the presenter inspects the account's task types and calls back one
     * of showNewTaskSelect, intoNewTask or showErrorDialog.
     */
    void onCreateEvaluationClick() {
        mPresenter.checkOrderType();
    }

    @Override
    public void showUserInfo(Account account) {
        // Nothing is filled in when no user is logged in, so the views keep their inflated
        // content.
        if (!AccountManager.isLogin()) return;
        // A blank logo URL (null, empty or whitespace only) falls back to the default logo.
        // Otherwise the same URL is loaded without cache and cropped to a circle into both the
        // header and drawer avatars.
        if (!StringUtils.isBlank(account.getLogourl())) {
            ImageLoader.load(this, account.getLogourl(), ImageLoader.Option.getNoCacheOption().circle(), mAvatarImg);
            ImageLoader.load(this, account.getLogourl(), ImageLoader.Option.getNoCacheOption().circle(), mDrawerAvatarImg);
        } else {
            mAvatarImg.setImageResource(R.mipmap.defult_logo);
            mDrawerAvatarImg.setImageResource(R.mipmap.defult_logo);
        }
        // The header shows the company name followed by the user name in parentheses, so company X
        // and user Y give X(Y).
        mUsernameTv.setText(String.format("%s(%s)",account.getCompanyname(),account.getName()));
        mDrawerNameTv.setText(account.getCompanyname());
        mDrawerSubNameTv.setText(account.getSpcode());
        mDrawerDesTv.setText(account.getName());
    }

    @Override
    public void showNewTaskSelect(List<PreOrNormal> preOrNormalList) {
        // The position reported by the dialog is an index into preOrNormalList, and the presenter
        // looks it up again in the account's list.
        NewTaskSelectDialog dialog = new NewTaskSelectDialog(this, preOrNormalList);
        dialog.setOnClickItemListener(new NewTaskSelectDialog.OnClickItemListener() {
            @Override
            public void onClick(NewTaskSelectDialog ecarDialog, View view, int position) {
                ecarDialog.dismiss();
                mPresenter.selectType(position);
            }
        });
        dialog.show();
    }

    @Override
    public void intoNewTask(int type) {
        // Passes null as the second argument, along with the task type the presenter chose.
        InputBaseInfoActivity.into(activity, null,type);
    }

    /**
     * A separate handler from onClick: the avatar and the username both open the drawer, and the
     * logout label asks for confirmation.
     */
    @OnClick({R.id.avatar_img, R.id.logout_tv, R.id.username_tv})
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.avatar_img:
            case R.id.username_tv:
                onUserClick();
                break;
            case R.id.logout_tv:
                onLogoutClick();
                break;
        }
    }

    void onUserClick() {
        mRootLayout.openDrawer(mNavigationLayout);
    }

    void onLogoutClick() {
        // Two-button confirmation. The first listener dismisses the dialog, finishes every
        // activity AppManager tracks and then opens the login screen with 0. The second listener
        // only dismisses.
        EcarDialog dialog = new EcarDialog(activity);
        dialog.setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("确定退出登录？")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnName(new String[]{"确定", "取消"})
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View view) {
                        ecarDialog.dismiss();
                        AppManager.finishAllActivity();
                        LoginActivity.into(activity, 0);
                    }
                })
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View view) {
                        ecarDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showErrorDialog(String msg) {
        // Single-button dialog that shows the presenter's message; its button only dismisses it.
        EcarDialog dialog = new EcarDialog(this);
        dialog.setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst(msg)
                .setBtnModel(EcarDialog.BTN_MODEL_ONE)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog ecarDialog, View view) {
                        ecarDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Starts this screen with no extras.
     */
    public static void into(Context context){
        Intent myIntent = new Intent(context,OfflineMainActivity.class);
        context.startActivity(myIntent);
    }
}
