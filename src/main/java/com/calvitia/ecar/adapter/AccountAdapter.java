/*
 * Shows each saved Account with a round logo or a default logo, a "loginname(companyname)" line
 * and a name. Taps on the delete icon and on the whole row go to the host, which tells them apart
 * by view id.
 */
package com.calvitia.ecar.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvitia.ecar.R;
import com.calvitia.ecar.entity.Account;
import com.calvitia.ecar.utils.ImageLoader;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AccountAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

    public AccountAdapter(List<Account> list) {
        super(R.layout.item_account, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Account item) {
        // The commons-lang3 isBlank treats null, empty and whitespace-only URLs alike, so all
        // three fall back to the default logo.
        if (!StringUtils.isBlank(item.getLogourl())) {
            ImageLoader.loadCircle(helper.itemView.getContext(), item.getLogourl(), (ImageView) helper.getView(R.id.avatar_img));
        } else {
            helper.setImageResource(R.id.avatar_img, R.mipmap.defult_logo);
        }

        // For example, login "a01" with company "X" shows as "a01(X)".
        helper.setText(R.id.tv_userName, item.getLoginname() + "(" + item.getCompanyname() + ")");
        helper.setText(R.id.tv_name, item.getName());
        // Both ids are child-click targets, so one listener on the host serves delete and open.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.root);


    }
}
