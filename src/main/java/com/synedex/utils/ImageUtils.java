/*
 * Bitmap helpers: a scaled thumbnail from a video file, rotation through a matrix, and JPEG
 * encoding into a byte array.
 */
package com.synedex.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理
 */
public class ImageUtils {

	/**
	 * 取视频的缩略图, 缩放为width x height; 取不到时返回null
	 */
	public static Bitmap getVideoThumbImage(String videoPath, int width, int height) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
		if (bitmap == null) {
			return null;
		}
		// OPTIONS_RECYCLE_INPUT recycles the intermediate frame. The result is scaled and
		// centre-cropped to exactly width x height.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * 旋转图片degree度, 返回新的图片
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// The new bitmap takes the rotated bounds, so a 90-degree turn makes a 400x300 input
		// 300x400. The filter flag smooths the resampling. With degree 0, Bitmap.createBitmap may
		// return the source instance itself.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 图片转为JPEG字节
	 */
	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 gives the largest JPEG output, and any alpha channel is lost because JPEG
		// has none.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}
}
