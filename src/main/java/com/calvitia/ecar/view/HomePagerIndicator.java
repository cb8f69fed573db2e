/*
 * Draws a row of small round points for pager pages, where the point at the current scroll
 * position is stretched into a pill up to MAX_LINE_LEN longer. attachToViewPager registers a
 * listener that stores page position plus scroll fraction in mMovingPos and requests a redraw.
 * onDraw then walks the points from left to right in drawPoints, which picks drawPointWithLine or
 * drawNormalPoint for each index and moves an x cursor by the width that call returns plus mSpace.
 * Nothing is drawn until setPointCount gives a positive count.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.view.DensityUtils;
import com.calvitia.ecar.utils.view.ViewUtils;

public class HomePagerIndicator extends View {

    private int mPointCount = 0;
    private int mRadius = DensityUtils.dp2px(getContext(), 2);
    /**
     * Gap between neighbouring shapes is three radii, e.g. 6px when the radius is 2px.
     */
    private int mSpace = mRadius * 3;
    private final float MAX_LINE_LEN = DensityUtils.dp2px(getContext(), 7);
    private int mSelColor = ContextCompat.getColor(getContext(), R.color.colorIndicatorSel);
    private int mUnSelColor = ContextCompat.getColor(getContext(), R.color.colorIndicatorUnSel);
    /**
     * Fractional page position; 1.25 means a quarter of the way from page 1 to page 2.
     */
    private float mMovingPos = 0.0f;
    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();

    public HomePagerIndicator(Context context) {
        super(context);
        init();
    }

    public HomePagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HomePagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default sizes of 50dp by 5dp are handed to ViewUtils.handleMeasure along with each spec.
        int defaultWidth = DensityUtils.dp2px(getContext(), 50);
        int expectWidth = ViewUtils.handleMeasure(widthMeasureSpec, defaultWidth);
        int defaultHeight = DensityUtils.dp2px(getContext(), 5);
        int expectHeight = ViewUtils.handleMeasure(heightMeasureSpec, defaultHeight);

        setMeasuredDimension(expectWidth, expectHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPointCount <= 0)
            return;

        drawPoints(canvas);
    }

    private void drawPoints(Canvas canvas) {
        float pointX = (getWidth() - mRadius * mPointCount * 2 - mSpace * (mPointCount - 1)
                - MAX_LINE_LEN) / 2;
        // Clamped so a view narrower than the content starts at the left edge; the extra then runs
        // off the right side.
        pointX = pointX < 0 ? 0 : pointX;
        float pointY = getHeight() / 2;

        float offset;
        for (int i = 0; i < mPointCount; i++) {
            // Exact position gives full stretch; between i and i+1 point i keeps 1 - fraction;
            // between i-1 and i point i gets the rest. At 1.25, point 1 gets 0.75 and point 2 gets
            // 0.25.
            if (mMovingPos == i) {
                offset = drawPointWithLine(canvas, 1.0f, pointX, pointY);
            } else if (mMovingPos > i && mMovingPos < i + 1) {
                float movingCorrectPos = mMovingPos - i;
                offset = drawPointWithLine(canvas, (1 - movingCorrectPos), pointX, pointY);
            } else if (mMovingPos < i && mMovingPos > i - 1) {
                float movingCorrectOffset = i - mMovingPos;
                offset = drawPointWithLine(canvas, 1 - movingCorrectOffset, pointX, pointY);
            } else {
                offset = drawNormalPoint(canvas, pointX, pointY);
            }

            // The returned width includes any stretch, so later points shift right by the same
            // amount.
            pointX += offset;
            pointX += mSpace;
        }
    }

    /**
     * Two circles joined by a rectangle of height 2r give a pill of total width offset + 2r. Only
     * a full stretch switches to the selected colour, and the paint is set back to unselected
     * afterwards, so the points drawn next use the unselected colour.
     */
    private float drawPointWithLine(Canvas canvas, float leftLinePercent, float x, float y) {
        if (leftLinePercent == 1.0f) {
            mPaint.setColor(mSelColor);
        }

        // left point
        canvas.drawCircle(x + mRadius, y, mRadius, mPaint);

        // line
        float offset = MAX_LINE_LEN * leftLinePercent;
        mRectF.set(x + mRadius, y - mRadius, x + mRadius + offset, y + mRadius);
        canvas.drawRect(mRectF, mPaint);

        // right point
        canvas.drawCircle(x + mRadius + offset, y, mRadius, mPaint);

        mPaint.setColor(mUnSelColor);

        return offset + mRadius * 2;
    }

    private int drawNormalPoint(Canvas canvas, float x, float y) {
        canvas.drawCircle(x + mRadius, y, mRadius, mPaint);

        // A plain point takes exactly one diameter of horizontal space.
        return mRadius * 2;
    }

    public void setPointCount(int pointCount) {
        this.mPointCount = pointCount;
        // Position is reset so a new count starts with the first point selected.
        this.mMovingPos = 0.0f;
        postInvalidate();
    }

    public void attachToViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position plus offset, e.g. page 2 scrolled 40% becomes 2.4; postInvalidate lets
                // onDraw pick up the new value.
                HomePagerIndicator.this.mMovingPos = position + positionOffset;
                HomePagerIndicator.this.postInvalidate();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
