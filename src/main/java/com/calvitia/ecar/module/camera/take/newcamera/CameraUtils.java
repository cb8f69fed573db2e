/*
 * Static helpers for choosing camera sizes. getPreviewSize takes the first supported size that
 * fits the preview view. getPictureSize then picks the picture size whose aspect ratio best
 * matches that preview size. Ratios are compared as integers of height*1000/width, and ties go to
 * the largest area.
 */
package com.calvitia.ecar.module.camera.take.newcamera;

import android.hardware.Camera.Size;
import android.view.View;

import com.calvitia.ecar.module.camera.take.newcamera.ipml.PreviewImpl;

import java.util.ArrayList;
import java.util.List;

public class CameraUtils {

    public static Size  getPictureSize(List<Size> sizeList,Size previewSizes) {
        if (previewSizes != null){
            List<Size> listMin = new ArrayList<>();
            List<Size> listEqual = new ArrayList<>();
            // Starting limit: any size whose ratio differs by less than 5000 can enter listMin.
            int minNum = 5000;
            // E.g. 1920x1080 gives 562 and 4000x3000 gives 750, a gap of 188; integer division can
            // make nearly equal ratios identical.
            int previewRatio = previewSizes.height * 1000 / previewSizes.width;
            for (Size s : sizeList) {
                int pictureRatio = s.height * 1000 / s.width;
                // Exact ratio matches go to listEqual; listMin keeps only the sizes at the
                // smallest gap seen so far and is cleared whenever a closer one appears.
                if (Math.abs(previewRatio - pictureRatio) == 0) {
                    listEqual.add(s);
                } else if (Math.abs(previewRatio - pictureRatio) < minNum) {
                    minNum = Math.abs(previewRatio - pictureRatio);
                    listMin.clear();
                    listMin.add(s);
                } else if( Math.abs(previewRatio - pictureRatio)  == minNum) {
                    listMin.add(s);
                }
            }
            // The first size is the default, so an empty list fails here.
            Size resultSize = sizeList.get(0);
            // Exact matches take priority; within the chosen group the largest width*height wins,
            // and on equal area the earlier size is kept.
            if (listEqual.size() == 0) {
                if (listMin.size() == 1) {
                    resultSize = listMin.get(0);
                } else if (listMin.size() > 1) {
                    Size maxSize = null;
                    for (Size s : listMin) {
                        if (maxSize == null) {
                            maxSize = s;
                        } else if (maxSize.width * maxSize.height < s.width * s.height) {;
                            maxSize = s;
                        }
                    }
                    resultSize = maxSize;
                }
            } else if (listEqual.size() == 1) {
                resultSize = listEqual.get(0);
            } else if (listEqual.size() > 1) {
                Size maxSize = null;
                for (Size s : listEqual) {
                    if (maxSize == null) {
                        maxSize = s;
                    } else if (maxSize.width * maxSize.height < s.width * s.height) {
                        maxSize = s;
                    }
                }
                resultSize = maxSize;
            }
            return resultSize;
        }
        // With no preview size there is no ratio to match, so null is returned.
        return null;
    }


    public static Size getPreviewSize (List<Size> sizeList, PreviewImpl preview) {
        View view = preview.getView();
        // Measured height is checked against size.width and measured width against size.height;
        // e.g. a 1080x1920 portrait view accepts up to 1920 wide and 1080 high.
        int w = view.getMeasuredHeight();
        int h = view.getMeasuredWidth();
        // Returns the first fitting size in list order, not the largest; null if none fits, as
        // when the view is still unmeasured at 0x0.
        for (Size size : sizeList) {
            if (size.width <= w &&
                size.height <= h) {
                return size;
            }
        }
        return null;
    }

}
