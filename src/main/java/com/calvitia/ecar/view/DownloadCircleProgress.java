/*
 * Draws a circular progress indicator made of four layers: a filled centre disc, a background
 * ring, a clockwise arc starting at 12 o'clock whose sweep is proportional to the percentage, and
 * the percentage as centred text. Colours and sizes start from dp/sp and colour-resource defaults,
 * and XML attributes override them only in the attribute constructors. A single Paint is shared by
 * all four layers, so each draw step sets its own colour and, mostly, its own style. onSizeChanged
 * fixes the arc's rectangle, and setProgress clamps the value to 0..100 and requests a redraw.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.view.DensityUtils;
import com.calvitia.ecar.utils.view.ViewUtils;

/**
 * 下载进度条
 */

public class DownloadCircleProgress extends View {
    /**
     * 画笔宽度
     */
    private int mProgressWidth = DensityUtils.dp2px(getContext(), 10);
    /**
     * 进度条背景颜色
     */
    private int mProgressBgColor = ContextCompat.getColor(getContext(), R.color.colorBgGray);
    /**
     * 进度条颜色
     */
    private int mProgressColor = ContextCompat.getColor(getContext(), R.color.txt_main);
    /**
     * 中间区域颜色
     */
    private int mCenterAreaColor = ContextCompat.getColor(getContext(), R.color.colorWhite);

    /**
     * 进度显示颜色
     * */
    private int mTextColor = ContextCompat.getColor(getContext(), R.color.txt_main);

    /**
     * 进度显示字体大小
     * */
    private int mTextSize = DensityUtils.sp2px(getContext(),15);

    /**
     * 当前进度
     * */
    private int mProgress = 0;

    /**
     * Shared by every draw step; its stroke width and text size are fixed in init, while colour
     * and style change on each pass.
     */
    private Paint mPaint;

    /**
     * Empty until onSizeChanged replaces it, so an arc drawn before the first size change covers
     * nothing.
     */
    private RectF mRectF = new RectF();
    /**
     * Reused on every draw to receive the text bounds, so onDraw does not allocate a Rect each
     * frame.
     */
    private Rect mRect = new Rect();

    /**
     * An instance created from code reads no attributes and keeps the field defaults.
     */
    public DownloadCircleProgress(Context context) {
        super(context);
        init();
    }

    public DownloadCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Must run before init, because init copies mProgressWidth and mTextSize into the Paint.
        initAttrs(attrs);

        init();
    }

    public DownloadCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initAttrs(AttributeSet attrs) {
        // Each attribute lookup falls back to the field's current default when the attribute is
        // absent.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DownloadCircleProgress);
        mProgressWidth = ta.getDimensionPixelSize(R.styleable.DownloadCircleProgress_progress_width,mProgressWidth);
        mProgressBgColor = ta.getColor(R.styleable.DownloadCircleProgress_progress_bg_color,mProgressBgColor);
        mProgressColor = ta.getColor(R.styleable.DownloadCircleProgress_progress_color,mProgressColor);
        mCenterAreaColor = ta.getColor(R.styleable.DownloadCircleProgress_center_area_color,mCenterAreaColor);
        mTextColor = ta.getColor(R.styleable.DownloadCircleProgress_progress_text_color,mTextColor);
        mTextSize = ta.getDimensionPixelSize(R.styleable.DownloadCircleProgress_progress_text_size,mTextSize);
        ta.recycle();
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The same stroke width is used by both the background ring and the progress arc, so the
        // two line up exactly.
        mPaint.setStrokeWidth(mProgressWidth);//设置画笔的宽度
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // A round cap also makes the arc extend half a stroke width past each end of its sweep.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dimension is passed through ViewUtils.handleMeasure along with 100dp as the size
        // hint.
        setMeasuredDimension(ViewUtils.handleMeasure(widthMeasureSpec,DensityUtils.dp2px(getContext(),100))
                , ViewUtils.handleMeasure(heightMeasureSpec,DensityUtils.dp2px(getContext(),100)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circle's path is inset by half the stroke width so the stroke's outer edge meets the
        // shorter side. For example, with w=300, h=200 and a width of 30, r=100-15=85 and the
        // rectangle is (65,15,235,185).
        int r = Math.min(w,h)/2 - mProgressWidth/2;
        mRectF = new RectF(w/2 - r, h/2 - r, w/2 + r, h/2 + r);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half of the shorter side, so the disc and ring fit in non-square views.
        int radius = Math.min(getWidth(),getHeight())/2;
        //中间圆
        drawCenterArea(canvas,radius);
        //进度条背景
        drawProgressBg(canvas, radius);
        //进度条
        drawProgress(canvas,radius);
        //进度显示
        drawText(canvas,mProgress+"%");
    }

    /**
     * 绘制中间图形区域
     * @param canvas
     * @param radius
     * */

    private void drawCenterArea(Canvas canvas,int radius){
        mPaint.setColor(mCenterAreaColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Fills the whole circle and is drawn first, so the ring and arc paint over its edge.
        canvas.drawCircle(getWidth()/2,getHeight()/2,radius,mPaint);
    }

    /**
     * 绘制进度条背景
     * @param canvas
     * @param radius
     */
    private void drawProgressBg(Canvas canvas,int radius){
        mPaint.setColor(mProgressBgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        // Uses the same centre and radius as mRectF, so the arc lies exactly on this ring.
        canvas.drawCircle(getWidth()/2,getHeight()/2,radius-mProgressWidth/2,mPaint);
    }

    /**
     * 绘制进度
     * @param canvas
     * @param radius
     */
    private void drawProgress(Canvas canvas,int radius){
        // The style is not set here; this step relies on drawProgressBg having just left the Paint
        // in STROKE mode, so moving this call before drawProgressBg would draw a filled shape.
        mPaint.setColor(mProgressColor);

        if(mProgress < 0)mProgress = 0;
        if(mProgress > 100)mProgress = 100;

        //由百分比算出显示的进度
        float sweepAngle = 360*(mProgress/100f);
        // 270° is 12 o'clock, and positive sweeps run clockwise; 25% gives a 90° sweep ending at 3
        // o'clock. Passing false draws only the arc, without wedge lines to the centre.
        canvas.drawArc(mRectF,270,sweepAngle,false,mPaint);
    }

    /**
     * 绘制进度显示
     * @param canvas
     * @param text
     */
    private void drawText(Canvas canvas,String text){
        mPaint.setColor(mTextColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Measures the text's tight bounds so its height can be used to centre it vertically.
        mPaint.getTextBounds(text,0,text.length(),mRect);
        // x is the centre because the alignment is CENTER; the baseline sits half the text height
        // below the middle, e.g. h=200 and a text height of 30 give y=115.
        canvas.drawText(text,getWidth()/2,(getHeight()+mRect.height())/2,mPaint);
    }

    /**
     * 设置当前进度
     * @param progress
     */
    public void setProgress(int progress){
        mProgress = progress;

        if(mProgress < 0)mProgress = 0;
        if(mProgress > 100)mProgress = 100;

        // postInvalidate lets the progress be updated from a non-UI thread, such as a download
        // callback.
        postInvalidate();
    }
}
