/*
 * Plain holder with public mutable fields. The constructor only copies the four values and checks
 * none of them.
 */
package com.calvitia.ecar.view.dialog.shareModule;

import android.graphics.Bitmap;

/**
 * 一次分享的内容：网页地址、标题、描述和缩略图（可为 null）。
 */
public class SeedEntity {
    public String url;
    public String title;
    public String description;
    public Bitmap thumb;

    public SeedEntity(String url, String title, String description, Bitmap thumb) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }
}
