/*
 * A ViewPager that stops intercepting touches while the image on its current page is being zoomed,
 * so two-finger gestures reach the image instead of turning the page.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放 PinchImageView 的 ViewPager：当前页图片正在双指缩放时不拦截手势，
 * 图片放大后能否翻页由 PinchImageView.canScrollHorizontally 决定。
 */
public class PinchImageViewPager extends ViewPager {

    private PinchImageView mMainPinchImageView;

    public PinchImageViewPager(Context context) {
        super(context);
    }

    public PinchImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 由适配器在 setPrimaryItem 里告知当前显示的图片。
     */
    public void setMainPinchImageView(PinchImageView pinchImageView) {
        mMainPinchImageView = pinchImageView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the event to the child. If no image is registered, or a single
        // finger moves while the image reports no pinch, paging works as in a plain ViewPager.
        if (mMainPinchImageView != null && (mMainPinchImageView.isPinching() || ev.getPointerCount() > 1)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
