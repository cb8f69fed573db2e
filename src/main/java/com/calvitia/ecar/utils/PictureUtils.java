/*
 * Encodes bitmaps as JPEG, lowering quality when a size limit is given, and writes them to files;
 * compressImage and data2file both go through save, which calls compress. refreshGallery then adds
 * a saved file to the gallery and asks the media scanner to index it.
 */
package com.calvitia.ecar.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩、保存与加入相册。
 */
public class PictureUtils {

    /**
     * 以 JPEG 写入 out，质量从 100 每次降 10（最低 10），直到不超过 maxLength KB
     */
    public static void compress(Bitmap bitmap, OutputStream out, Integer maxLength) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 100, 90, …, 10 and stops there even if still too large; a null or
        // non-positive limit keeps 100. With a 200 KB limit, if 100 gives 350 KB and 90 gives 180
        // KB, 180 KB is written.
        while (maxLength != null && maxLength > 0 && baos.size() > maxLength * 1024 && quality > 10) {
            quality -= 10;
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        baos.writeTo(out);
    }

    /**
     * 把 srcPath 的图片压缩到不超过 maxSizeM MB 后写到 dstPath（覆盖），成功返回 true
     */
    public static boolean compressImage(String srcPath, String dstPath, int maxSizeM) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        try {
            // maxSizeM becomes KB for compress: 2 MB becomes 2048.
            return save(bitmap, dstPath, maxSizeM * 1024);
        } finally {
            // The decoded bitmap is recycled whether or not saving succeeds, since it was created
            // here.
            bitmap.recycle();
        }
    }

    /**
     * 把位图以 JPEG(质量 100) 保存到 path，覆盖原文件
     */
    public static boolean data2file(Bitmap bitmap, String path) {
        // A null bitmap returns false without touching the file.
        return bitmap != null && save(bitmap, path, null);
    }

    /**
     * 以 compress 写到 path（覆盖，缺的目录先建），成功返回 true
     */
    private static boolean save(Bitmap bitmap, String path, Integer maxLength) {
        OutputStream out = null;
        try {
            File file = new File(path);
            // The mkdirs result isn't checked; if the directory is not created, FileOutputStream
            // throws and save returns false.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            compress(bitmap, out, maxLength);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 把已保存的图片加入系统相册并通知媒体库扫描
     */
    @SuppressWarnings("deprecation")
    public static void refreshGallery(Context context, String path, String name) {
        try {
            // insertImage failures are only logged, so the scan broadcast is still sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, name, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
