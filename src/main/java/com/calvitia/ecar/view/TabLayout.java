/*
 * Draws a row of equal-width text tabs with a sliding underline and keeps it in step with a
 * ViewPager. setItemList stores the labels and, after the next layout pass, splits the view's
 * width into one rectangle per label. onDraw paints the labels and the indicator from those
 * rectangles and from the fractional page position mCurrentPos. Page scrolls update mCurrentPos
 * through the listener added in setupWithViewPager, and touches turn an x coordinate back into a
 * page index.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.app.ScreenUtils;
import com.calvitia.ecar.utils.view.DensityUtils;
import com.calvitia.ecar.utils.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends View {
    private ViewPager mViewPager;
    /**
     * These initializers call getContext(), which works because field initializers run after the
     * View superclass constructor has stored the context; XML attributes may later replace them in
     * initAttr.
     */
    private int mSelectedTextColor = ContextCompat.getColor(getContext(), R.color.txt_main);;
    private int mUnselectedTextColor = ContextCompat.getColor(getContext(), R.color.text_999);;
    private int mTextSize = DensityUtils.sp2px(getContext(), 15);

    private int mIndicatorColor = ContextCompat.getColor(getContext(), R.color.txt_main);
    private int mIndicatorWidth = DensityUtils.dp2px(getContext(), 30);
    private int mIndicatorHeight = DensityUtils.dp2px(getContext(), 3);

    private List<String> mItemList = new ArrayList<>();
    private List<RectF> mRectFList = new ArrayList<>();
    /**
     * Fractional page position: 1.25 means a quarter of the way from page 1 to page 2. It both
     * places the indicator and picks the highlighted label.
     */
    private float mCurrentPos = 0;

    private Paint mPaint = new Paint();
    private Rect mRect = new Rect();

    /**
     * Built in code, so only the default colors and sizes apply.
     */
    public TabLayout(Context context) {
        super(context);
        init();
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before init(), since init() copies mIndicatorHeight and
        // mTextSize into the paint.
        initAttr(attrs);
        init();
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabLayout);

        mSelectedTextColor = typedArray.getColor(R.styleable.TabLayout_selectTextColor, mSelectedTextColor);
        mUnselectedTextColor = typedArray.getColor(R.styleable.TabLayout_unselectTextColor, mUnselectedTextColor);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.TabLayout_textSize, mTextSize);

        mIndicatorColor = typedArray.getColor(R.styleable.TabLayout_indicatorColor, mIndicatorColor);
        mIndicatorWidth = typedArray.getDimensionPixelSize(R.styleable.TabLayout_indicatorWidth, mIndicatorWidth);
        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.TabLayout_indicatorHeight, mIndicatorHeight);

        typedArray.recycle();
    }

    private void init() {
        mPaint.setAntiAlias(true);
        // The indicator is drawn as a stroked line, so the stroke width is its thickness, and
        // round caps extend each end by half that thickness.
        mPaint.setStrokeWidth(mIndicatorHeight);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The screen width and 50dp are the sizes offered to ViewUtils.handleMeasure along with
        // the parent's specs.
        int width = ViewUtils.handleMeasure(widthMeasureSpec, ScreenUtils.getScreenWidth(getContext()));
        int height = ViewUtils.handleMeasure(heightMeasureSpec, DensityUtils.dp2px(getContext(), 50));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawText(canvas);

        drawIndicator(canvas);
    }

    private void drawText(Canvas canvas) {
        for (int i = 0; i < mRectFList.size() && i < mItemList.size(); i++) {
            String text = mItemList.get(i);
            RectF rectF = mRectFList.get(i);
            // Exact float comparison, so a label gets the selected color only at a whole position,
            // not partway through a swipe.
            if(mCurrentPos == i){
                mPaint.setColor(mSelectedTextColor);
            }else{
                mPaint.setColor(mUnselectedTextColor);
            }
            mPaint.getTextBounds(text, 0, text.length(), mRect);
            // The baseline is placed so the text bounds sit centred vertically: a 150px-tall cell
            // with 40px-tall text puts the baseline at 95.
            canvas.drawText(text, rectF.left + rectF.width()/2, rectF.top + (rectF.height() + mRect.height())/2f, mPaint);
        }
    }

    private void drawIndicator(Canvas canvas) {
        if (mRectFList.size() == 0) {
            return;
        }

        // All cells share the first cell's width, so the indicator is placed by arithmetic rather
        // than by looking up the cell at mCurrentPos.
        float width = mRectFList.get(0).width();
        float x = 0;
        float drawWidth = width;
        // The indicator is limited to the cell width.
        if(mIndicatorWidth > width){
            drawWidth = width;
        }else{
            drawWidth = mIndicatorWidth;
        }
        // Centres the line in the cell at mCurrentPos: with a cell width of 270, an indicator of
        // 30 and a position of 1.5, x = 2.0 * 270 - 15 = 525, so the line runs from 525 to 555.
        x = (float) ((mCurrentPos+0.5)*width - drawWidth/2f);

        mPaint.setColor(mIndicatorColor);
        // Puts the stroke's centre half its thickness above the bottom edge so the whole line
        // stays inside the view; the division is integer.
        float y = getHeight() - mIndicatorHeight / 2;
        canvas.drawLine(x, y, x + drawWidth, y, mPaint);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Adding the offset to the page index lets the indicator slide smoothly between
                // cells as the pager moves.
                mCurrentPos = position + positionOffset;
                postInvalidate();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setItemList(List<String> itemList) {
        mItemList = itemList;

        // Deferred with post so that getWidth() and getHeight() hold measured sizes when the
        // rectangles are computed; before layout they would be zero.
        post(new Runnable() {
            @Override
            public void run() {
                generateRectFList();
                invalidate();
            }
        });
    }

    private void generateRectFList() {
        int width = getWidth();
        int height = getHeight();
        mRectFList.clear();
        for (int i = 0; i < mItemList.size(); i++) {
            // Integer division: 1080px over 7 labels gives 154px cells that end at 1078, leaving
            // 2px unused on the right.
            RectF rectF = new RectF(width/mItemList.size()*i, 0, width/mItemList.size()*(i+1), height);
            mRectFList.add(rectF);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mItemList.size() == 0){
            return super.onTouchEvent(event);
        }

        // Example: a width of 1080 with 3 labels gives w = 360, so a touch at x = 500 gives index
        // 1. Every touch event, moves included, calls setCurrentItem.
        int w = getWidth() / mItemList.size();
        int index = (int) (event.getX()/w);
        if(mViewPager != null){
            mViewPager.setCurrentItem(index);
        }

        return super.onTouchEvent(event);
    }
}
