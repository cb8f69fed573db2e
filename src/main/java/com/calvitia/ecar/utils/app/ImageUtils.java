/*
 * Decodes bitmaps from byte arrays, rotates them, and tells the media scanner about saved image
 * files.
 */
package com.calvitia.ecar.utils.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;

/**
 * 位图解码、旋转，以及通知相册。
 */
public class ImageUtils {

    /**
     * 由拍照数据解码位图，失败返回 null
     */
    public static Bitmap createBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // decodeByteArray returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * 顺时针旋转 90 度（相机数据为横向）
     */
    public static Bitmap rotatePic(Bitmap bitmap) {
        return rotateBitmap(90, bitmap);
    }

    /**
     * 旋转 degree 度，返回新位图（原位图不回收）；bitmap 为 null 时返回 null
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Produces a new bitmap with swapped dimensions for 90 degrees (400x300 becomes 300x400);
        // filter=true smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 通知媒体库扫描新保存的图片，使其出现在相册中
     */
    public static void notifyImageToGallery(Context context, File file) {
        // Asks the media scanner to index this file, which is how a freshly written image appears
        // in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
