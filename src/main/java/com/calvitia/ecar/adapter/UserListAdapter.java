/*
 * Binds UserInfo rows with an enable switch, an edit icon and a renewal link, forwarding their
 * events to a UserListener set through setSwitchListener. Admin rows hide the switch, expiry date
 * and renewal link.
 */
package com.calvitia.ecar.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.UserInfo;
import com.suke.widget.SwitchButton;

import java.util.List;

public class UserListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    private UserListener listener;
    public UserListAdapter( List<UserInfo> data) {
        super(R.layout.item_user_list, data);
    }
    public void setSwitchListener(UserListener listener) {
        this.listener=listener;
    }
    @Override
    protected void convert(BaseViewHolder helper, final UserInfo item) {
        // Marking the holder non-recyclable keeps it from being handed to another user's row, so
        // the listeners set below stay bound to this item.
        helper.setIsRecyclable(false);
        final SwitchButton sb= helper.getView(R.id.switch_button);
        sb.setChecked(item.isEnable());
        // The checked state is set before this listener is attached, so this listener does not
        // report the state restored from the item.
        sb.setOnCheckedChangeListener((button, isChecked) -> {
            if(listener!=null)
                listener.checkChange(button,isChecked,item);
        });
        helper.getView(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(listener!=null){
                   listener.onClickEdit(item);
               }
            }
        });
        helper.getView(R.id.tv_continueDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.continueDate(item);
                }
            }
        });

        // BaseViewHolder.setGone shows the view when passed true, so the edit icon is shown on
        // every row and the three admin-hidden views appear only for non-admins.
        helper.setText(R.id.tv_userName, item.getName())
                .setText(R.id.tv_userTel, item.getTel())
                .setText(R.id.tv_overDate, getDate(item))
                .setGone(R.id.tv_continueDate, !item.isIs_admin())
                .setGone(R.id.switch_button, !item.isIs_admin())
                .setGone(R.id.tv_overDate, !item.isIs_admin())
                .setGone(R.id.iv_edit, true);
    }

    private String getDate(UserInfo item) {
        String expire_time=item.getExpire_time();
        return expire_time+"过期";
    }

    public interface  UserListener{
        void checkChange(SwitchButton button, boolean isChecked,UserInfo item);
        void onClickEdit(UserInfo item);
        void continueDate(UserInfo item);
    }
}
