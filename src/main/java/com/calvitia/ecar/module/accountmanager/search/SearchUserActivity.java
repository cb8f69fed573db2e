/*
 * Search screen for user accounts. Pressing the keyboard's search action with non-empty text shows
 * a loading dialog and asks SearchUserPresenter to search. Each result list replaces the
 * RecyclerView's adapter. Rows report switch toggles, edit taps and validity extension requests
 * through one shared listener. Toggles and extensions go to the presenter, which re-runs the last
 * search so the list refreshes. The view fields are filled by SearchUserActivity_ViewBinding,
 * which also routes the cancel tap to onClick.
 */
package com.calvitia.ecar.module.accountmanager.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.calvitia.ecar.R;
import com.calvitia.ecar.adapter.ColorSelectAdapter;
import com.calvitia.ecar.adapter.UserListAdapter;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.entity.ColorEntity;
import com.calvitia.ecar.entity.UserInfo;
import com.calvitia.ecar.module.accountmanager.add.AddUserActivity;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.app.SoftKeyboardUtils;
import com.calvitia.ecar.view.ClearEdittext;
import com.calvitia.ecar.view.recyclerview.ColorSelectDialog;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SearchUserActivity extends BaseActivity<SearchUserPresenter> implements SearchUserContract.View {

    /**
     * Assigned by SearchUserActivity_ViewBinding from the layout ids of the same names, and set
     * back to null by its unbind.
     */
    ClearEdittext ce_search;
    TextView tv_cancel;
    RecyclerView ry_userinfo;

    /**
     * Replaced with a new instance on every refreshList, so it holds the most recent search
     * result.
     */
    private UserListAdapter adapter;

    @Override
    protected Integer getContentId() {
        return R.layout.activity_userinfo_search;
    }

    @Override
    protected void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    protected void initView() {
        ry_userinfo.setLayoutManager(new LinearLayoutManager(activity));
        ce_search.setListener(new ClearEdittext.EditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query. Empty text skips the request, but the
                // keyboard is still hidden. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = ce_search.getText().toString();
                    if (!TextUtils.isEmpty(s)) {
                        // The presenter dismisses this dialog once the search succeeds and the
                        // list has been refreshed.
                        LoadingDialogUtils.show(activity);
                        mPresenter.searchOrder(s);
                    }
                    SoftKeyboardUtils.hideKeyboard(ce_search);
                }
                return false;
            }
        });
    }

    /**
     * Reached through the debounced click listener that the binding class installs on tv_cancel;
     * closing the screen is its only effect.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    protected void initListener() {
    }


    @Override
    protected void initData() {
    }


    /**
     * Starts this screen with no extras, since the search text is typed in by the user.
     */
    public static void into(Activity activity) {
        Intent intent = new Intent(activity, SearchUserActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void refreshList(List<UserInfo> data) {
        // A fresh adapter is built and bound for each result, and the shared listener is attached
        // to each new adapter.
        adapter = new UserListAdapter(data);
        adapter.bindToRecyclerView(ry_userinfo);
        adapter.setSwitchListener(listener);
    }

    /**
     * A single listener reused by every adapter instance. Each callback either calls the
     * presenter, opens AddUserActivity for editing, or opens the period picker.
     */
    private UserListAdapter.UserListener listener = new UserListAdapter.UserListener() {
        @Override
        public void checkChange(SwitchButton view, boolean isCheck, UserInfo info) {
            //切换该用户使能状态
            LoadingDialogUtils.show(activity);
            // The loading dialog opened here stays up until the presenter's follow-up search
            // succeeds and dismisses it.
            mPresenter.switchUser(isCheck,info);
        }

        @Override
        public void onClickEdit(UserInfo info) {
            AddUserActivity.into(activity,info);
        }

        @Override
        public void continueDate(UserInfo info) {
            showColorSelectDialog(info);
        }
    };

    /**
     * Offers the three periods under the title "请选择有效日期" (choose a validity period). Picking one
     * closes the picker, shows loading, and passes the chosen label, such as "6个月", to the
     * presenter, which keeps only its digits.
     */
    private void showColorSelectDialog(UserInfo userInfo) {
        List<ColorEntity> data = getData();
        ColorSelectDialog colorSelectDialog =
                new ColorSelectDialog(getMyActivity(), "请选择有效日期");
        colorSelectDialog.setData(data, new ColorSelectAdapter.onItemClickLisener() {

            @Override
            public void onItemClick(int position) {
                String color_name = data.get(position).getColor_name();
                colorSelectDialog.dismiss();
                LoadingDialogUtils.show(activity);
                mPresenter.continueDate(userInfo,color_name);
            }
        });
        colorSelectDialog.show();
    }

    /**
     * Builds the period options anew on each call. Every entry uses the same color string; only
     * the label differs.
     */
    private List<ColorEntity> getData() {
        List<ColorEntity> periodOptions = new ArrayList<>();

        periodOptions.add(new ColorEntity("#00000000", "3个月"));
        periodOptions.add(new ColorEntity("#00000000", "6个月"));
        periodOptions.add(new ColorEntity("#00000000", "12个月"));
        return periodOptions;
    }
}
