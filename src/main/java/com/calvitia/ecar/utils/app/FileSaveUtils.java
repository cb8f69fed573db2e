/*
 * Encodes a Bitmap to JPEG in memory, either at full quality or through PictureUtils.compress with
 * a size limit, then writes the bytes to a path, creating parent folders. Each failure is printed
 * and reported as false.
 */
package com.calvitia.ecar.utils.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvitia.ecar.utils.PictureUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FileSaveUtils {
    /**
     * 保存文件
     *
     * @param bm
     * @param path
     */
    public static boolean saveFile(Bitmap bm, String path) {
        // A limit of 0 selects full-quality JPEG.
        return saveFile(bm, path, 0);
    }

    /**
     * 保存文件
     *
     * @param bm
     * @param path
     * @param maxLenght
     * @return
     */
    public static boolean saveFile(Bitmap bm, String path, Integer maxLenght) {
        // A null bitmap or a path with no parent folder throws here or below and ends in false.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //设置图片质量
            if (maxLenght == null || maxLenght == 0) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            } else {
                PictureUtils.compress(bm, baos, maxLenght);
            }
            File myCaptureFile = new File(path);
            if (!myCaptureFile.getParentFile().exists()) {
                myCaptureFile.getParentFile().mkdirs();
            }
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                //将数据输出
                baos.writeTo(stream);
                baos.flush();
                baos.close();
            } finally {
                stream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 压缩图片
     *
     * @param sourceFile
     * @param tempFilepath
     * @param maxlenght
     * @return
     */
    public static boolean zipFile(String sourceFile, String tempFilepath, Integer maxlenght) {
        // BitmapFactory.decodeFile returns null for an unreadable source, which makes saveFile
        // return false.
        return saveFile(BitmapFactory.decodeFile(sourceFile), tempFilepath, maxlenght);
    }
}
