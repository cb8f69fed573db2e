/*
 * Copies the entity's address to the clipboard as plain text, using the title as the clip label.
 */
package com.calvitia.ecar.view.dialog.shareModule;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制链接：把分享地址放到剪贴板。
 */
public class ShareLinkSeedmodule extends SeedModule {

    @Override
    public boolean work(Context context, SeedEntity entity) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns false without touching the clipboard when the service is unavailable or there is
        // no address.
        if (cm == null || entity.url == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText(entity.title, entity.url));
        return true;
    }
}
