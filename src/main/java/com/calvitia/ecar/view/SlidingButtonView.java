/*
 * A horizontal scroller that snaps to one of two positions on release. It either scrolls fully to
 * show the part of its child wider than itself, or returns to the start. Flinging is disabled, so
 * only the release logic chooses where it stops, and a layout whose bounds change resets it to
 * closed.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 列表行的左滑删除：内容区占满一屏，右侧是删除按钮。松手时滑过删除按钮一半就展开，否则收起；
 * hideDelete() 收起。
 */
public class SlidingButtonView extends HorizontalScrollView {

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    /** 删除按钮的宽度 = 内容总宽 - 控件宽 */
    private int getMenuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        // Example: a child 1200 pixels wide in a 1080-pixel view leaves a 120-pixel menu.
        return Math.max(0, child.getWidth() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The scroller's own release handling runs first, then the snap below sets the final
            // position.
            super.onTouchEvent(ev);
            int menuWidth = getMenuWidth();
            // With a 120-pixel menu, releasing at scrollX 60 or more opens it fully; 59 closes it.
            if (getScrollX() >= menuWidth / 2) {
                smoothScrollTo(menuWidth, 0);
            } else {
                smoothScrollTo(0, 0);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityX) {
        // 只停在展开或收起两个位置，由松手时决定
    }

    public void hideDelete() {
        smoothScrollTo(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            scrollTo(0, 0);
        }
    }
}
