/*
 * Builds the names and paths for a capture's files and keeps the storage access key that is set at
 * runtime. Local files live in AppConfig's per-gId trade folder, first with a .temp suffix
 * (getFilePath) and then without it (getFilePathNotTemp, or getNativePath applied to the temp
 * path). Upload names put the same gId-based name under a bucket. setAliYunAccessKey has to run
 * before getAliyunFileAssessUrl, which reads the stored key.
 */
package com.calvitia.ecar.constant;

import com.calvitia.ecar.entity.AliYunAccessKey;
import com.calvitia.ecar.utils.StringUtils;

public class FileConfig {

    private static AliYunAccessKey aliYunAccessKey;

    public static final String tempFileSuffex = ".temp";

    public static void setAliYunAccessKey(AliYunAccessKey accessKey) {
        aliYunAccessKey = accessKey;
    }

    public static AliYunAccessKey getAliYunAccessKey() {
        return aliYunAccessKey;
    }

    // file/00000201/00000201_0.jpg
    public static String getFileUploadFileName(String bucketName, String gId, int shotType, int shotSn) {
        String file;
        if (shotType == AppConstant.SHOT_TYPE.VIDEO) {
            file = String.format("%s/%s_v.mp4", bucketName, gId);
        } else {
            // Images are numbered by shotSn (bucket b, gId 00000201, shotSn 3 gives
            // b/00000201_3.jpg), while a video has a single _v.mp4 name per gId.
            file = String.format("%s/%s_%s.jpg", bucketName, gId, shotSn);
        }
        return file;
    }

    public static String getAliyunFileAssessUrl(String file) {
        return String.format("%s/%s", aliYunAccessKey.getImageAcessUrl(), file);
    }

    public static String getFilePath(String gId, int shotType, int shotSn) {
        String fileName;
        if (shotType == AppConstant.SHOT_TYPE.VIDEO) {
            // 视频固定后缀
            fileName = String.format("%s_v.mp4", gId, shotSn);
        } else {
            fileName = String.format("%s_%s.jpg", gId, shotSn);
        }
        // For an image with gId 00000201 and shotSn 0 this gives
        // .../trade/00000201/00000201_0.jpg.temp; a video's name is the same for any shotSn.
        return String.format("%s%s%s", AppConfig.getCarTradeFileDir(gId), fileName, tempFileSuffex);
    }

    public static String getNativePath(String tempPath) {
        // Returns null for a blank path or one under four characters. Otherwise it cuts at the
        // last dot, so .../00000201_0.jpg.temp becomes .../00000201_0.jpg, the path
        // getFilePathNotTemp gives.
        if (StringUtils.isBlank(tempPath) || tempPath.length() < 4) {
            return null;
        }

        return tempPath.substring(0, tempPath.lastIndexOf("."));
    }

    public static String getFilePathNotTemp(String gId, int shotType, int shotSn) {
        String fileName;
        if (shotType == AppConstant.SHOT_TYPE.VIDEO) {
            // 视频固定后缀
            fileName = String.format("%s_%s.mp4", gId, "v");
        } else {
            fileName = String.format("%s_%s.jpg", gId, shotSn);
        }
        return String.format("%s%s", AppConfig.getCarTradeFileDir(gId), fileName);
    }
}
