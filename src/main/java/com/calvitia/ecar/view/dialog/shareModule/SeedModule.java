/*
 * Each subclass implements work for one sharing channel and returns false on failure.
 */
package com.calvitia.ecar.view.dialog.shareModule;

import android.content.Context;

/**
 * 一种分享方式（分享到微信、复制链接…），work 返回是否成功。
 */
public abstract class SeedModule {

    public abstract boolean work(Context context, SeedEntity entity);
}
