/*
 * Draws the drawable through an image matrix built as a base matrix, which rotates the image by
 * rotate degrees and fits it centered in the view, followed by outerMatrix, which holds the user's
 * zoom and pan in view pixels. Every touch goes to a ScaleGestureDetector for pinch zoom and to a
 * GestureDetector for drag and double tap. Every change ends in updateMatrix, which clamps
 * outerMatrix so the image is centered on an axis where it fits and shows no gap on an axis where
 * it is larger, then applies base and outer together. A new image, a rotation or reset() clears
 * the zoom.
 */
package com.synedex.widget.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动、双击放大和旋转显示的图片视图.
 * 图片先按旋转角度居中适配视图, 用户的缩放/拖动叠加在其上.
 */
public class PinchImageView extends ImageView {

	/**
	 * Limit on the outer scale relative to the fitted size, so 4 means four times as large as the
	 * fitted image.
	 */
	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	/** 用户的缩放与拖动 */
	private Matrix outerMatrix = new Matrix();
	/** 显示旋转角度 */
	private int rotate = 0;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PinchImageView(Context context) {
		this(context, null);
	}

	public PinchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Matrix scale type makes ImageView draw with the matrix passed to setImageMatrix; any
		// other type would ignore what updateMatrix computes.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getOuterScale();
				float factor = detector.getScaleFactor();
				// Cuts the factor so the result lands exactly on MAX_SCALE, e.g. scale 3.5 with
				// factor 1.3 would give 4.55, so factor becomes 4 / 3.5 ≈ 1.14. There is no lower
				// bound while pinching.
				if (scale * factor > MAX_SCALE) {
					factor = MAX_SCALE / scale;
				}
				outerMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				updateMatrix();
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
				// Shrinking below the fitted size is allowed during the pinch; when the fingers
				// lift, the outer matrix is cleared so the image snaps back to the fitted size.
				if (getOuterScale() < 1f) {
					outerMatrix.reset();
					updateMatrix();
				}
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Dragging only applies when zoomed in and not mid-pinch. onScroll reports the
				// previous position minus the current one, so the distances are negated to move
				// with the finger.
				if (!scaleDetector.isInProgress() && getOuterScale() > 1f) {
					outerMatrix.postTranslate(-distanceX, -distanceY);
					updateMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Toggles: any zoom above 1 goes back to the fitted size, otherwise the image
				// doubles around the tapped point.
				if (getOuterScale() > 1f) {
					outerMatrix.reset();
				} else {
					outerMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				updateMatrix();
				return true;
			}
		});
	}

	/** 恢复原始大小、位置和角度 */
	public void reset() {
		outerMatrix.reset();
		rotate = 0;
		updateMatrix();
	}

	/** 在当前角度上再旋转degree度(正数顺时针), 缩放复位 */
	public void setRotate(int degree) {
		// Java's % keeps the sign of the left side, so rotate stays between -359 and 359, e.g. 270
		// + 180 = 450 becomes 90. getBaseMatrix only tests rotate % 180, which also works for
		// negative values.
		rotate = (rotate + degree) % 360;
		outerMatrix.reset();
		updateMatrix();
	}

	/** 是否正在双指缩放 */
	public boolean isPinching() {
		return scaleDetector.isInProgress();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor can call this before this class's field initializers run, so
		// outerMatrix may still be null; updateMatrix repeats the same guard.
		if (outerMatrix != null) {
			outerMatrix.reset();
			updateMatrix();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (outerMatrix != null) {
			outerMatrix.reset();
			updateMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The base fit depends on the view size, so the matrix is rebuilt whenever the size
		// changes.
		updateMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event; returning true also for ACTION_DOWN makes the view
		// receive the rest of the gesture.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		RectF bounds = getImageBounds();
		// At the fitted size or without an image the view reports it cannot scroll, so a parent
		// pager is free to page.
		if (bounds == null || getOuterScale() <= 1f) {
			return false;
		}
		if (direction < 0) {
			// Rounding ignores sub-pixel leftovers from clamping, e.g. a left edge at -0.3 rounds
			// to 0 and counts as no room to scroll.
			return Math.round(bounds.left) < 0;
		}
		return Math.round(bounds.right) > getWidth();
	}

	private float getOuterScale() {
		float[] values = new float[9];
		outerMatrix.getValues(values);
		// The scale is the length of the mapped x unit vector; outerMatrix only receives uniform
		// scales and translations, so for scale 2 the values are MSCALE_X = 2, MSKEW_Y = 0 and the
		// result is 2.
		return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
	}

	/** 居中适配视图并旋转后的基础矩阵 */
	private Matrix getBaseMatrix() {
		Drawable d = getDrawable();
		int vw = getWidth(), vh = getHeight();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || vw == 0 || vh == 0) {
			return null;
		}
		int dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
		// At 90 or 270 degrees width and height swap before fitting, e.g. a 400x300 image turned
		// 90 in a 1080x1920 view fits 300x400 and scale = min(3.6, 4.8) = 3.6.
		boolean turned = rotate % 180 != 0;
		float rw = turned ? dh : dw, rh = turned ? dw : dh;
		float scale = Math.min(vw / rw, vh / rh);
		Matrix m = new Matrix();
		// The order matters: move the image center to the origin, rotate and scale about it, then
		// move it to the view center, so the result is centered at any angle.
		m.setTranslate(-dw / 2f, -dh / 2f);
		m.postRotate(rotate);
		m.postScale(scale, scale);
		m.postTranslate(vw / 2f, vh / 2f);
		return m;
	}

	private RectF getImageBounds() {
		Matrix m = getBaseMatrix();
		if (m == null) {
			return null;
		}
		// Outer is applied after base, so its focus points and translations are in view pixels.
		m.postConcat(outerMatrix);
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		m.mapRect(rect);
		return rect;
	}

	/** 限制拖动范围(图片小于视图时居中, 大于时不露出空白)后应用矩阵 */
	private void updateMatrix() {
		if (outerMatrix == null) {
			return;
		}
		RectF rect = getImageBounds();
		if (rect == null) {
			setImageMatrix(new Matrix());
			return;
		}
		float dx = 0, dy = 0;
		// Example for width: view 1080, image 2160 wide with its left edge at 100 leaves a gap on
		// the left, so dx = -100 brings the edge back to 0.
		if (rect.width() <= getWidth()) {
			dx = getWidth() / 2f - rect.centerX();
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.height() <= getHeight()) {
			dy = getHeight() / 2f - rect.centerY();
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		// The correction is stored in outerMatrix itself, so the next drag or zoom starts from the
		// clamped position.
		outerMatrix.postTranslate(dx, dy);
		Matrix m = getBaseMatrix();
		m.postConcat(outerMatrix);
		setImageMatrix(m);
	}
}
