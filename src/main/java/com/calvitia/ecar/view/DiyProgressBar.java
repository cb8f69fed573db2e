/*
 * Draws a circular progress ring: a full light-grey circle with a blue arc on top that starts at
 * the top and sweeps clockwise in proportion to progress/max. The arc rectangles are built in
 * onMeasure and inset by five density units so that the 16 px stroke stays inside the view.
 * setProgress redraws at once, while setMax takes effect on the next draw.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DiyProgressBar extends View {

	private int progress = 0;
	private int max = 100;
	private Paint paint;
	private Context context;
	/**
	 * The initial values here are replaced in the constructor by the display density and
	 * density*5.
	 */
	private float mDensity = 0.2f;

	public DiyProgressBar(Context context,AttributeSet attributeSet) {
		super(context, attributeSet);
		paint= new Paint();
		this.context=context;
		mDensity = getResources().getDisplayMetrics().density;
		// At density 2 the offset is 10 px, which is more than the 8 px half-width of the 16 px
		// stroke, so the stroke is not clipped at the view edge.
		offset = mDensity*5;
	}
	
	public DiyProgressBar(Context context) {
		this(context,null);
	}





	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		
		invalidate();
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Recomputed on every measure from the measured size, so the ring follows the view's size;
		// onDraw depends on these rectangles already existing.
		bgRect= new RectF(offset, offset,getMeasuredWidth()-offset,getMeasuredHeight()-offset);	
		progressRect= new RectF(offset, offset,getMeasuredWidth()-offset,getMeasuredHeight()-offset);
	}
	private RectF progressRect;
	private RectF bgRect;
	private float offset = 0.2f*5;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint.setAntiAlias(true);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#DCDCDC"));
		paint.setStrokeCap(Paint.Cap.ROUND);	
		paint.setStyle(Paint.Style.STROKE);				 	
		paint.setStrokeWidth(16);
		
		canvas.drawArc(bgRect, 0, 360,false, paint);
		paint.setColor(Color.parseColor("#51B6FF"));		
		// Skipped when max is 0 (to avoid division by zero), when progress is 0, or when progress
		// is above max.
		if(max!=0&&progress!=0&&progress<=max){
			// Integer math: progress 25 of max 100 gives 25*360/100 = 90 degrees, and progress 1
			// of 1000 gives 0.
			int angel=progress*360/max;
			// A start angle of 270 is the top of the circle, and positive sweeps go clockwise.
			canvas.drawArc(progressRect, 270, angel,false, paint);
		}
		
	}

}
