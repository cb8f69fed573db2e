/*
 * Runs the add/edit user form. initData reads an optional UserInfo from the intent, and when one
 * is present it selects edit mode and prefills the view. confirm validates the fields, then either
 * adds a user with a numeric period or modifies the existing user by id, and closes the screen on
 * success. Before confirm runs, onStart must have set the repository and initData must have run.
 */
package com.calvitia.ecar.module.accountmanager.add;

import android.view.View;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.UserInfo;
import com.calvitia.ecar.repository.AccountManagerRepository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.NumberCheckUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.view.ToastUtils;

public class AddUserPresenter extends AddUserContract.Presenter {
    private AccountManagerRepository repository;
    /**
     * A null value means add mode, as isAdd checks.
     */
    private UserInfo userInfo;

    @Override
    protected void onStart() {
        repository = Injector.provideRepository(AccountManagerRepository.class);
    }

    @Override
    public void confirm() {
        if (checkInfoIsComplete()) {
            LoadingDialogUtils.show(mView.getMyActivity());
            // Add sends the period, while edit sends the stored id instead, because the date field
            // is hidden when editing.
            if (isAdd())
                repository.addUser(mView.getTel(), mView.getName(), mView.getIdcard(), getDate(mView.getDate()), new EmptyDataCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        ToastUtils.showShort(mView.getMyActivity(), "新增成功", R.mipmap.icon_success);
                        mView.getMyActivity().finish();
                    }
                });
            else {
                repository.modifiyUser(mView.getTel(), mView.getName(), mView.getIdcard(), userInfo.getId(), new EmptyDataCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        ToastUtils.showShort(mView.getMyActivity(), "修改成功", R.mipmap.icon_success);
                        mView.getMyActivity().finish();
                    }
                });
            }
        }
    }

    /**
     * Keeps only the digits, so "6个月" becomes "6" and a label with no digits becomes empty.
     */
    private String getDate(String txt) {
        return txt.replaceAll("[^0-9]", "");
    }

    /**
     * The checks run in order and stop at the first failure with a toast: phone format first, then
     * a non-blank name, then a period, which is checked only in add mode.
     */
    private boolean checkInfoIsComplete() {
        if (!NumberCheckUtils.isMobileNO(mView.getTel())) {
            mView.showToast("请输入正确的手机号", R.mipmap.icon_fail);
            return false;
        }

        if (StringUtils.isBlank(mView.getName())) {
            mView.showToast("请输入姓名", R.mipmap.icon_fail);
            return false;
        }

        if (isAdd() && StringUtils.isBlank(mView.getDate())) {
            mView.showToast("请选择有效日期", R.mipmap.icon_fail);
            return false;
        }
        return true;
    }

    @Override
    public void initData() {
        // A missing extra leaves userInfo null, which selects add mode.
        userInfo = (UserInfo) mView.getMyActivity().getIntent().getSerializableExtra("userInfo");
        if (!isAdd()) {
            modifyInfo();
        }
    }

    private void modifyInfo() {
        mView.setTitle("手机号编辑");
        mView.setSelectDateVisible(View.GONE);

        mView.setPhone(userInfo.getTel());
        mView.setName(userInfo.getName());
        mView.setIdcard(userInfo.getIdcard_no());
        mView.setBtnTxt("保存");
        // For admin accounts the phone stays visible but cannot be edited.
        if (userInfo.isIs_admin())
            mView.setEnable(false);
    }

    public boolean isAdd() {
        if (userInfo == null)
            return true;
        return false;
    }
}
