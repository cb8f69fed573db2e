/*
 * A share dialog whose first row uses WechatUrlSeedModule and whose second row copies a link
 * through ShareLinkSeedmodule. The order of the two add calls decides which row triggers which
 * module.
 */
package com.calvitia.ecar.view.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.calvitia.ecar.R;
import com.calvitia.ecar.view.dialog.shareModule.ShareLinkSeedmodule;
import com.calvitia.ecar.view.dialog.shareModule.WechatUrlSeedModule;

import java.util.List;

public class ShareWeb2WXDialog extends DecouplingMoreShareDialog {

    public ShareWeb2WXDialog(Context context, FragmentManager fragmentManager, ShareClickListener listener) {
        super(context, fragmentManager, listener);
    }

    @Override
    protected void initSeed(List<Seed> mShareArr) {
        // Index 0, shown in the rl_share1 row.
        mShareArr.add(new Seed(R.mipmap.share_wechat, "分享微信好友", new WechatUrlSeedModule(0)));
        mShareArr.add(new Seed(R.mipmap.icon_share_link, "复制链接", new ShareLinkSeedmodule()));
    }
}
