/*
 * Draws a vertical picker for a NumericWheelAdapter and turns drag and fling gestures into a
 * current item plus a pixel offset smaller than one item. doScroll adds pixels to the offset,
 * moves currentItem by each whole item height crossed, wrapping when cyclic and clamping
 * otherwise, and notifies listeners through setCurrentItem. A Scroller drives flings and the snap
 * animation through computeScroll, which feeds the same doScroll. When the finger lifts and the
 * scroller is idle, justify animates the offset to the nearest item. Each item is 2.2 times the
 * text size tall, and five items are visible.
 */
package com.calvitia.ecar.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动/快速滑动，停下时对齐到最近一项，中间一项为当前项。
 * TEXT_SIZE 为文字大小（px），0 时用 18sp。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    /** 文字大小（px） */
    public int TEXT_SIZE;

    private NumericWheelAdapter adapter;
    /**
     * An index into the adapter, kept within 0..count-1 by setCurrentItem and doScroll.
     */
    private int currentItem;
    private boolean isCyclic;
    private String label;
    /** 当前项相对中线的偏移（px），向下为正 */
    private float offset;
    /**
     * The last Scroller y already applied, so computeScroll passes on only the step since the
     * previous frame.
     */
    private int lastScrollY;
    /**
     * True during down and move events; while it is set, a fling that finishes does not snap,
     * because the finger may still be dragging.
     */
    private boolean isTouching;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch down stops any fling or snap in progress, so the finger takes over.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // GestureDetector reports the previous position minus the current one, so the
                // value is negated: dragging down gives a positive dy and moves the offset down.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts at 0 with very wide bounds; computeScroll turns the changes in
                // y into doScroll calls.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                postInvalidate();
                return true;
            }
        });
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // The offset is reset and currentItem is clamped to the new count without notifying
        // listeners.
        offset = 0;
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public NumericWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no items, nothing changes, not even the offset.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        // An out-of-range index is ignored on a non-cyclic wheel and wrapped on a cyclic one.
        // Example: with count 12, -1 becomes 11 and 13 becomes 1.
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Listeners fire only on a real change, and they receive the old and new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        // Any partial drag offset is dropped here; doScroll saves and restores its own.
        offset = 0;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private float textSize() {
        // A TEXT_SIZE of zero or below falls back to 18sp.
        return TEXT_SIZE > 0 ? TEXT_SIZE
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    }

    private int itemHeight() {
        // Example: a TEXT_SIZE of 57 gives an item height of 125 px.
        return (int) (textSize() * 2.2f);
    }

    private void doScroll(float dy) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int itemHeight = itemHeight();
        offset += dy;
        // Counts the whole items crossed. The cast truncates toward zero, so the remainder keeps
        // the sign of the offset. Example: with itemHeight 100, an offset of 250 gives shift 2,
        // the current item moves back by 2, and the offset becomes 50.
        int shift = (int) (offset / itemHeight);
        int item = currentItem - shift;
        offset -= shift * itemHeight;
        if (isCyclic) {
            item = ((item % count) + count) % count;
        } else {
            // On a non-cyclic wheel, the item stops at either end and the offset is dropped.
            if (item < 0) {
                item = 0;
                offset = 0;
            } else if (item > count - 1) {
                item = count - 1;
                offset = 0;
            }
            // 第一项之上、最后一项之下不能再拖
            if ((item == 0 && offset > 0) || (item == count - 1 && offset < 0)) {
                offset = 0;
            }
        }
        // setCurrentItem sets the offset to zero, so the remainder is saved and put back to keep
        // the position within the item.
        float keep = offset;
        setCurrentItem(item);
        offset = keep;
        invalidate();
    }

    /** 对齐到最近的一项 */
    private void justify() {
        // Less than one pixel counts as aligned; setting the offset straight to 0 avoids an
        // animation that would barely move.
        if (Math.abs(offset) < 1) {
            offset = 0;
            invalidate();
            return;
        }
        int itemHeight = itemHeight();
        // Past half an item the wheel snaps one more item in that direction; otherwise it snaps
        // back to the current item. Example: itemHeight 100 and offset 60 give a target of 100, so
        // a scroll of 40 takes doScroll to 100, shift 1, and the previous item becomes current
        // with offset 0.
        float target = Math.abs(offset) > itemHeight / 2f ? (offset > 0 ? itemHeight : -itemHeight) : 0;
        // On a non-cyclic wheel, a snap cannot go past the first or the last item.
        if (!isCyclic && adapter != null
                && ((currentItem == 0 && target > 0) || (currentItem == adapter.getItemsCount() - 1 && target < 0))) {
            target = 0;
        }
        lastScrollY = 0;
        // The scroller runs from 0 to the needed pixel distance over 200 ms, and computeScroll
        // applies it in steps.
        scroller.startScroll(0, 0, 0, Math.round(target - offset), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each animation frame passes only the change since the last frame to doScroll.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // A fling that ends with no finger down is followed by a snap. When a snap finishes,
            // justify runs again and stops once the offset is under one pixel.
            if (scroller.isFinished() && !isTouching) {
                justify();
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        int action = event.getActionMasked();
        // Down and move count as touching; up, cancel and any other action clear it.
        isTouching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (getParent() != null) {
            // While touching, parents such as a ScrollView are kept from taking over the gesture.
            getParent().requestDisallowInterceptTouchEvent(isTouching);
        }
        gestureDetector.onTouchEvent(event);
        // The gesture detector runs first, so if this up event starts a fling, the scroller is
        // busy and the snap waits until computeScroll sees the fling end.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize());
        // The width fits four digits plus the label's width twice, so the centered number leaves
        // room for the label on its right.
        int width = (int) (paint.measureText("0000") + (label == null ? 0 : paint.measureText(label)) * 2)
                + getPaddingLeft() + getPaddingRight();
        // The height is five item heights plus padding.
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextSize(textSize());
        // A baseline shift that puts the vertical middle of the text on y.
        float baseline = -(paint.ascent() + paint.descent()) / 2f;

        paint.setColor(Color.parseColor("#DCDCDC"));
        // Two lines mark the selection band, one item height tall around the center.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);

        // Draws one item beyond the five visible ones on each side, i from -3 to 3, so items that
        // come into view during a drag are already painted.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // distance grows from 0 at the center to 1 at three item heights away, so the alpha
            // falls from 255 at the center to 76 at that distance.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f + 0.5f)));
            // Only the item within half an item height of the center gets the darker color.
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            paint.setColor(center ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            paint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            canvas.drawText(adapter.getItem(index), centerX, y + baseline, paint);
        }
        if (label != null) {
            paint.setColor(Color.parseColor("#333333"));
            paint.setAlpha(255);
            paint.setTextAlign(Paint.Align.LEFT);
            // The label starts 4 px to the right of where a centered four-digit number would end.
            canvas.drawText(label, centerX + paint.measureText("0000") / 2f + 4, centerY + baseline, paint);
            // Center alignment is restored for the item text drawn next time.
            paint.setTextAlign(Paint.Align.CENTER);
        }
    }

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }
}
