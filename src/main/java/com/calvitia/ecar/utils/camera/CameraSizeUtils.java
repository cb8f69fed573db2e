package com.calvitia.ecar.utils.camera;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

/**
 * 相机预览/拍照/录像尺寸选择。sizes 由调用方按宽度从大到小排好。
 */
@SuppressWarnings("deprecation")
public class CameraSizeUtils {

    /** 拍照尺寸长边上限 */
    private static final int MAX_PICTURE_WIDTH = 1920;

    /**
     * type 1、2：预览尺寸，宽高比最接近屏幕、且长边不超过屏幕长边中最大的；
     * type 0：拍照尺寸，宽高比最接近屏幕、且长边不超过 1920 中最大的；
     * 其他（-1）：与 defaultSize 宽高比相同且面积最接近的，没有则返回 defaultSize。
     * model（Build.MODEL）留作机型适配，目前各机型规则相同。
     */
    public static Camera.Size getCameraSize(List<Camera.Size> sizes, Camera.Size defaultSize, String model,
                                            Context context, int type) {
        if (sizes == null || sizes.isEmpty()) {
            return defaultSize;
        }
        int screenW = context.getResources().getDisplayMetrics().widthPixels;
        int screenH = context.getResources().getDisplayMetrics().heightPixels;
        int screenLong = Math.max(screenW, screenH);
        float screenRatio = (float) screenLong / Math.min(screenW, screenH);
        switch (type) {
            case 1:
            case 2:
                return closestRatio(sizes, screenRatio, screenLong, defaultSize);
            case 0:
                return closestRatio(sizes, screenRatio, MAX_PICTURE_WIDTH, defaultSize);
            default:
                if (defaultSize == null) {
                    return sizes.get(0);
                }
                float ratio = ratio(defaultSize);
                int area = defaultSize.width * defaultSize.height;
                Camera.Size best = null;
                for (Camera.Size size : sizes) {
                    if (Math.abs(ratio(size) - ratio) > 0.01f) {
                        continue;
                    }
                    if (best == null || Math.abs(size.width * size.height - area) < Math.abs(best.width * best.height - area)) {
                        best = size;
                    }
                }
                return best == null ? defaultSize : best;
        }
    }

    /**
     * 录像预览：与 width×height 宽高比相同的尺寸中面积最接近的，没有则取第一个
     */
    public static Camera.Size getVideoSize(List<Camera.Size> sizes, int width, int height) {
        float ratio = (float) Math.max(width, height) / Math.min(width, height);
        int area = width * height;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (Math.abs(ratio(size) - ratio) > 0.01f) {
                continue;
            }
            if (best == null || Math.abs(size.width * size.height - area) < Math.abs(best.width * best.height - area)) {
                best = size;
            }
        }
        return best == null ? sizes.get(0) : best;
    }

    private static Camera.Size closestRatio(List<Camera.Size> sizes, float targetRatio, int maxLong, Camera.Size defaultSize) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (Math.max(size.width, size.height) > maxLong) {
                continue;
            }
            float diff = Math.abs(ratio(size) - targetRatio);
            // sizes are widest first, so on equal ratio the larger one is kept
            if (best == null || diff < bestDiff - 0.01f) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best == null) {
            best = defaultSize != null ? defaultSize : sizes.get(sizes.size() - 1);
        }
        return best;
    }

    private static float ratio(Camera.Size size) {
        return (float) Math.max(size.width, size.height) / Math.min(size.width, size.height);
    }
}
