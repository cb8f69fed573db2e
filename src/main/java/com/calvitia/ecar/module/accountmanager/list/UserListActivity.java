/*
 * Shows the current company's name and logo above a list of its user accounts, and turns taps on
 * that screen into calls on UserListPresenter. Every onResume asks the presenter to reload; the
 * presenter answers through refreshList, which builds a new adapter and attaches the switch, edit
 * and extend-period listener. Choosing a new administrator goes from the selection dialog through
 * a confirmation dialog to changeAccountManager. Extending a user's validity goes through a period
 * dialog to continueDate. A loading dialog is shown before each presenter request; the presenter's
 * refreshData success path dismisses it.
 */
package com.calvitia.ecar.module.accountmanager.list;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ColorSelectAdapter;
import com.calvitia.ecar.adapter.UserListAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ColorEntity;
import com.calvitia.ecar.entity.UserInfo;
import com.calvitia.ecar.listener.NoDoubleClickListener;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.accountmanager.add.AddUserActivity;
import com.calvitia.ecar.module.accountmanager.search.SearchUserActivity;
import com.calvitia.ecar.utils.GlideUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.view.AdminSelectDialog;
import com.calvitia.ecar.view.EcarDialog;
import com.calvitia.ecar.view.TitleBar;
import com.calvitia.ecar.view.recyclerview.ColorSelectDialog;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import butterknife.OnClick;

public class UserListActivity extends BaseActivity<UserListPresenter> implements UserListContract.View {

    /**
     * Assigned by UserListActivity_ViewBinding, so these view fields stay non-private and are null
     * after unbind.
     */
    TitleBar title_bar;

    ImageView ig_companyIcon;
    TextView tv_companyName;

    RecyclerView ry_accountTel;

    /**
     * Replaced on every refreshList rather than updated in place.
     */
    private UserListAdapter adapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_userlist;
    }

    @Override
    protected void initView() {
        // The add icon is the one handled by setRightIconListener and the search icon by
        // setRightIcon2Listener in initListener.
        title_bar.setRightIcon2(R.mipmap.icon_search).setRightIcon(R.mipmap.icon_add_transparent);
        ry_accountTel.setLayoutManager(new LinearLayoutManager(this));

        // Company name and logo come from the logged-in account, not from the user list.
        tv_companyName.setText(AccountManager.getAccount().getCompanyname());
        GlideUtils.loadImgNoCache(AccountManager.getAccount().getLogourl(),ig_companyIcon);
    }


    @Override
    protected void initListener() {
        title_bar.setRightIconListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 新建
                AddUserActivity.into(UserListActivity.this.activity, null);

            }
        });
        title_bar.setRightIcon2Listener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 搜索
                SearchUserActivity.into(UserListActivity.this.activity);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a user added or edited in AddUserActivity shows up when
        // this screen returns to the front.
        mPresenter.refreshData();
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }


    @Override
    public void refreshList(List<UserInfo> data) {
        // A fresh adapter is bound to the RecyclerView for each result, and the listener must be
        // set again each time or the new rows would not react to taps.
        adapter = new UserListAdapter(data);
        adapter.bindToRecyclerView(ry_accountTel);
        adapter.setSwitchListener(listener);
    }


    @Override
    public void showAdminSelect(List<UserInfo> list) {
        // Receives only the non-admin, enabled users that the presenter filtered out of its last
        // loaded list.
        AdminSelectDialog dialog = new AdminSelectDialog(activity, list);
        dialog.setOnClickItemDialog(new AdminSelectDialog.OnClickItemInDialog() {
            @Override
            public void onClickItem(View view, UserInfo userInfo) {
                showConfirmChange(userInfo);
            }
        });
        dialog.show();
        // Lets a tap outside the dialog close it without choosing anyone.
        dialog.setCanceledOnTouchOutside(true);

    }

    private void showConfirmChange(final UserInfo userInfo) {
        // The first button listener registered closes the dialog, shows loading and asks for the
        // change. The second listener only closes the dialog. The message warns that the current
        // phone number stays valid for one month and that the current user is logged out after the
        // change.
        new EcarDialog(this).setTextModel(EcarDialog.TEXT_MODEL_ONE)
                .setTextFirst("确定将管理员更换为 "+userInfo.getName()+" 吗？ \n（变更后您的手机号有效期为1个月并将退出登录）")
                .setBtnModel(EcarDialog.BTN_MODEL_TWO)
                .setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                        LoadingDialogUtils.show(activity);
                        mPresenter.changeAccountManager(userInfo);
                    }
                }).
                setBtnListener(new EcarDialog.OnClickBtnListener() {
                    @Override
                    public void onClick(EcarDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();


    }

    // 用户列表的点击事件
    private UserListAdapter.UserListener listener = new UserListAdapter.UserListener() {
        @Override
        public void checkChange(SwitchButton view, boolean isChecked, UserInfo user) {
            // The switch state is sent as is; the list is reloaded from the server after success,
            // which brings the switch back in line with stored data.
            LoadingDialogUtils.show(activity);
            mPresenter.switchUser(isChecked,user);
        }

        @Override
        public void onClickEdit(UserInfo info) {
            // 进入编辑页面
            AddUserActivity.into(UserListActivity.this.activity, info);
        }

        @Override
        public void continueDate(UserInfo info) {
            showColorSelectDialog(info);
        }
    };

    private void showColorSelectDialog(final UserInfo info) {
        final List<ColorEntity> colorList = getData();
        // The dialog is reused here as a plain text picker; only each entry's name matters.
        final ColorSelectDialog colorSelectDialog = new ColorSelectDialog(getMyActivity(), "请选择有效日期");
        colorSelectDialog.setData(colorList, new ColorSelectAdapter.onItemClickLisener() {
            @Override
            public void onItemClick(int positon) {
                // The tapped label, for example "6个月", is passed on unchanged; the presenter keeps
                // only its digits, giving "6".
                String action = colorList.get(positon).getColor_name();
                colorSelectDialog.dismiss();
                LoadingDialogUtils.show(UserListActivity.this.activity);
                mPresenter.continueDate(info,action);
            }
        });
        colorSelectDialog.show();
    }

    private List<ColorEntity> getData() {
        // Builds a new list on each call, with three periods in the order 3, 6 and 12 months.
        List<ColorEntity> colorEntities = new ArrayList<>();
        colorEntities.add(new ColorEntity("#00000000", "3个月"));
        colorEntities.add(new ColorEntity("#00000000", "6个月"));
        colorEntities.add(new ColorEntity("#00000000", "12个月"));
        return colorEntities;
    }

    /**
     * Called through the click listener set up in UserListActivity_ViewBinding.
     */
    @OnClick({R.id.tv_choice_accountManager})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_choice_accountManager) {
            mPresenter.showAdminSelect();
        }

    }

    /**
     * Starts the screen with no extras; everything it shows is loaded from AccountManager and the
     * presenter.
     */
    public static void into(Activity activity) {
        activity.startActivity(new Intent(activity, UserListActivity.class));

    }

}
