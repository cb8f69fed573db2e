/*
 * A horizontal progress bar that draws its percentage as text centred over the bar. The percent
 * string is worked out in the constructor and in setProgress and kept in a field. onDraw only
 * measures and paints that string.
 */
package com.synedex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 在进度条中间显示百分比的水平进度条
 */
public class MyProgressBar extends ProgressBar {

	private Paint paint;
	private String text = "0%";

	public MyProgressBar(Context context) {
		this(context, null);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		// Converts 12 sp to pixels with scaledDensity, so the label follows the user's font-size
		// setting.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		text = (getMax() > 0 ? getProgress() * 100 / getMax() : 0) + "%";
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Integer arithmetic truncates, so progress 37 of max 120 gives 3700/120 = 30%. A max of 0
		// shows 0%.
		text = (getMax() > 0 ? progress * 100 / getMax() : 0) + "%";
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		float x = (getWidth() - rect.width()) / 2f;
		// drawText takes the baseline as y, so half the height plus half the text height roughly
		// centres the glyphs vertically.
		float y = (getHeight() + rect.height()) / 2f;
		canvas.drawText(text, x, y, paint);
	}
}
