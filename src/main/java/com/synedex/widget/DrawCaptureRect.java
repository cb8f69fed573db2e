/*
 * A transparent overlay surface, stacked on top, draws a white 2-pixel square outline centred on a
 * given point and can wipe itself back to fully transparent. Both drawing methods lock the
 * holder's canvas directly and skip drawing when no canvas is available.
 */
package com.synedex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class DrawCaptureRect extends SurfaceView implements SurfaceHolder.Callback {

	protected SurfaceHolder sh;
	private float centerX, centerY;
	private Paint p;
	private int mWidth;
	private int mHeight;
	private boolean drawRect = false;

	public DrawCaptureRect(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public DrawCaptureRect(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DrawCaptureRect(Context context) {
		super(context);
		init();
	}

	/**
	 * A transparent pixel format plus setZOrderOnTop lets whatever lies underneath show through
	 * everywhere except the drawn outline.
	 */
	public void init() {
		sh = getHolder();
		sh.setFormat(PixelFormat.TRANSPARENT);//透明
		p = new Paint();
		setZOrderOnTop(true);
		p.setAntiAlias(true);
		p.setColor(Color.WHITE);
		p.setStrokeWidth(2f);
		p.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int w, int h) {
		mWidth = w;
		mHeight = h;
	}
	
	/**
	 * Switches the shared paint to CLEAR; drawRect sets it back to SRC before it strokes anything.
	 */
	public void clear() {
		Canvas c= sh.lockCanvas();
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (c != null) {
            c.drawPaint(p);
            c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            sh.unlockCanvasAndPost(c);
        }
	}
	
	/**
	 * Erases the previous outline, then strokes a square 60 pixels out from the point on each
	 * side; point (200, 300) gives corners (140, 240) and (260, 360).
	 */
	public void drawRect(float x, float y) {
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
		this.centerX = x;
		this.centerY = y;
		drawRect = true;
		Canvas c = sh.lockCanvas();
		int h = 60;
		if (c != null) {
			c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			c.drawRect(x - h, y - h, x + h, y + h, p);
			sh.unlockCanvasAndPost(c);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		if (sh != null) {
			sh = null;
		}
		if (p != null) {
			p = null;
		}
		System.gc();
	}
}
