/*
 * Horizontal progress bar drawn directly on a canvas. The track is a white rounded rectangle with
 * 7dp corners, and progress is drawn as a rounded fill inset by 3px. Width and height come from
 * mwidth and mhight, or from the measured size when they are 0. Only setProgress triggers a
 * redraw.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.view.DensityUtils;

public class DiyHorizontalProgressBar extends View{

    private Context context;

    public DiyHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public DiyHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }



    private int progress=0;
    private int max=100;

    private Paint paint=new Paint();

    private int mwidth =0;
    private int mhight=0;
    public int getMwidth() {
        return mwidth;
    }

    public void setMwidth(int mwidth) {
        this.mwidth = mwidth;
    }

    public int getMhight() {
        return mhight;
    }

    public void setMhight(int mhight) {
        this.mhight = mhight;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Gets the max.
     *
     * @return the max
     */
    public int getMax() {
        return max;
    }

    /**
     * Sets the max.
     *
     * @param max
     *            the new max
     */
    public void setMax(int max) {
        // Changing the maximum does not redraw the bar, so the new scale shows on the next
        // setProgress or invalidate.
        this.max = max;
    }


    private int startX;
    private int startY;
    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffff"));//色填充
        paint.setStrokeWidth(32);//设置边框
        // The rectangle takes end coordinates, not sizes: mwidth and mhight are the right and
        // bottom edges, and a value of 0 falls back to the measured size.
        RectF rectF=new RectF(startX, startY,mwidth==0?getMeasuredWidth():mwidth,mhight==0?getMeasuredHeight():mhight);//第一个是起点x 第2个是起点y 第三个是结束x 第四个是结束y
        canvas.drawRoundRect(rectF, DensityUtils.dp2px(context,7), DensityUtils.dp2px(context,7),paint);//抗锯齿矩形

        // Small values are skipped because a fill only a few pixels wide cannot hold the rounded
        // corners.
        if (progress > 3) {//进度最小要大于3否则 弧度不好看
            paint.setColor(context.getResources().getColor(R.color.getcode_color));//实心矩形
            // The fill's right edge is progress/max of the full width, minus the 3px inset. With
            // progress 50, max 100 and width 300, the right edge is 0.5*300-3 = 147, and the top
            // and left are inset by 3px as well.
            rectF=new RectF(startX+3, startY+3,(float)progress/max*(mwidth==0?getMeasuredWidth():mwidth)-3,(mhight==0?getMeasuredHeight():mhight)-3);//第一个是起点x 第2个是起点y 第三个是结束x 第四个是结束y

            canvas.drawRoundRect(rectF, DensityUtils.dp2px(context,7), DensityUtils.dp2px(context,7),paint);//抗锯齿矩形
        }
    }


}
