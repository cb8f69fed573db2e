/*
 * A SeekBar turned upright. It swaps width and height when measuring and sizing, then rotates the
 * canvas before the stock drawing runs. Touch handling is done here, not by the parent class:
 * progress is computed from the y coordinate, and press and release are reported to this class's
 * own listener.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直进度条（底部为 0，顶部为最大值），供全屏视频控制条使用。
 * 按下、松手分别回调 OnSeekBarOnTouchListener 的 onStartTrackingTouch / onStopTrackingTouch。
 */
public class VerticalSeekBar extends SeekBar {

    private OnSeekBarOnTouchListener mOnTouchListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent class receives the swapped dimensions, so it lays out its track along the
        // view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back so the view really is tall
        // and narrow.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees makes the drawing's x axis point upward. Translating by -height
        // in the rotated frame moves the drawing back into the visible area, with progress 0 at
        // the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // 旋转后需要按交换过的宽高重新定位滑块
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnTouchListener != null) {
                    mOnTouchListener.onStartTrackingTouch(this);
                }
                setPressed(true);
                updateProgress(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgress(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updateProgress(event);
                setPressed(false);
                if (mOnTouchListener != null) {
                    mOnTouchListener.onStopTrackingTouch(this);
                }
                break;
        }
        // Returning true keeps the whole gesture with this view. A disabled bar returns false and
        // lets touches pass through.
        return true;
    }

    private void updateProgress(MotionEvent event) {
        // This is the track length in pixels between the paddings. A view with no space left, such
        // as one not yet laid out, ignores the touch.
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        if (available <= 0) {
            return;
        }
        // y is clamped to the track, so dragging past either end stops at max or at 0.
        float y = Math.max(0, Math.min(available, event.getY() - getPaddingTop()));
        // The top of the track maps to max and the bottom to 0. With max 100 and a 200-pixel
        // track, y = 50 gives 100 - 25 = 75.
        setProgress(getMax() - (int) (getMax() * y / available));
    }

    public void setOnSeekBarOnTouchListener(OnSeekBarOnTouchListener listener) {
        mOnTouchListener = listener;
    }

    public interface OnSeekBarOnTouchListener {
        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }
}
