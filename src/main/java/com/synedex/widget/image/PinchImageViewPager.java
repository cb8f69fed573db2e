/*
 * Keeps the pager from intercepting touches whose swipes or pinches belong to the current image,
 * and swallows the IllegalArgumentException that super.onInterceptTouchEvent can throw. The pinch
 * check only works after setMainPinchImageView has been given the image of the current page.
 */
package com.synedex.widget.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放 PinchImageView 的 ViewPager: 当前图片在双指缩放时不翻页,
 * 放大后先拖动图片(PinchImageView.canScrollHorizontally), 拖到边缘才翻页
 */
public class PinchImageViewPager extends ViewPager {

	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	private PinchImageView mainPinchImageView;

	public PinchImageViewPager(Context context) {
		super(context);
	}

	public PinchImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置当前显示的图片 */
	public void setMainPinchImageView(PinchImageView pinchImageView) {
		this.mainPinchImageView = pinchImageView;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Any touch with two or more fingers, or one that is still part of a pinch, is left
		// entirely to the image.
		if (ev.getPointerCount() > 1 || (mainPinchImageView != null && mainPinchImageView.isPinching())) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// 多点触控切换时 ViewPager 可能找不到指针
			return false;
		}
	}
}
