/*
 * Displays a drawable through an image matrix built from two parts: a fit-center base computed
 * from the view and drawable sizes, and mOuterMatrix, which holds the user's zoom and pan. The
 * gesture detectors change mOuterMatrix, and every change goes through applyMatrix. applyMatrix
 * recombines the two parts, centers the image or clamps it to the view edges, and passes the
 * result to setImageMatrix. A new drawable or resource resets the user transform.
 */
package com.calvitia.ecar.view;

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
 * 可手势缩放的图片：图片先居中适应控件，双指缩放（1~4 倍）、放大后拖动、双击放大/还原。
 * 放大后还能横向拖动时，canScrollHorizontally 返回 true，外层 ViewPager 不会抢走滑动。
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** 用户手势叠加在“居中适应”之上的变换 */
    private final Matrix mOuterMatrix = new Matrix();
    /**
     * This is the last matrix passed to setImageMatrix; getImageRect reads it to find where the
     * image currently sits.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setImageMatrix only affects drawing when the scale type is MATRIX.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getOuterScale();
                // Example: at an outer scale of 3, a pinch factor of 1.5 is clamped to 4, so the
                // factor actually applied is 4/3. Scales below 1 are allowed during the gesture
                // and undone when the fingers lift.
                float target = Math.max(0.5f, Math.min(MAX_SCALE, current * detector.getScaleFactor()));
                float factor = target / current;
                mOuterMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getOuterScale() > 1f) {
                    mOuterMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 returns to the fit size; otherwise the image doubles around the
                // tapped point.
                if (getOuterScale() > 1f) {
                    mOuterMatrix.reset();
                } else {
                    mOuterMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap becomes a normal click only after the detector has ruled out a
                // double tap.
                return performClick();
            }
        });
    }

    /**
     * 还原到居中适应的初始状态（复用到另一张图前调用）。
     */
    public void reset() {
        mOuterMatrix.reset();
        applyMatrix();
    }

    /**
     * 正在双指缩放。
     */
    public boolean isPinching() {
        return mScaleDetector.isInProgress();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor can call this before this class's field initializers run,
        // while mOuterMatrix is still null.
        if (mOuterMatrix != null) {
            mOuterMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mOuterMatrix.reset();
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit-center base depends on the view size, so it is recomputed here.
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // With two or more fingers down, the parent is told not to intercept, so a pinch is not
        // treated as a swipe.
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int action = event.getActionMasked();
        // A pinch that ended below the fit size snaps back to fit.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getOuterScale() < 1f) {
            mOuterMatrix.reset();
            applyMatrix();
        }
        // Always consumes the event so the later moves of the gesture keep arriving here.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (!getImageRect(mRect)) {
            return false;
        }
        if (direction > 0) {
            // The half-pixel tolerance stops float rounding at an edge from reporting room to
            // scroll.
            return mRect.right > getWidth() + 0.5f;
        } else {
            return mRect.left < -0.5f;
        }
    }

    private float getOuterScale() {
        mOuterMatrix.getValues(mValues);
        // Only uniform scales, translations and resets are ever applied to mOuterMatrix, so
        // MSCALE_X is the zoom factor.
        return mValues[Matrix.MSCALE_X];
    }

    /** 图片在控件里的当前位置 */
    private boolean getImageRect(RectF out) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return false;
        }
        out.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(out);
        return true;
    }

    /** 居中适应 + 用户变换，并把放大后的图片限制在控件边界内 */
    private void applyMatrix() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        Matrix base = new Matrix();
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        mDrawMatrix.set(base);
        mDrawMatrix.postConcat(mOuterMatrix);
        getImageRect(mRect);
        float dx = 0;
        float dy = 0;
        // A dimension that fits in the view is centered; one larger than the view is pulled back
        // so no gap shows at either edge. Example: a 2000 px wide image with its left edge at 100
        // in a 1000 px view gets a dx of -100.
        if (mRect.width() <= w) {
            dx = (w - mRect.width()) / 2f - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < w) {
            dx = w - mRect.right;
        }
        if (mRect.height() <= h) {
            dy = (h - mRect.height()) / 2f - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < h) {
            dy = h - mRect.bottom;
        }
        if (dx != 0 || dy != 0) {
            // The correction is also written back into mOuterMatrix, so the next gesture starts
            // from the clamped position.
            mOuterMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }
}
