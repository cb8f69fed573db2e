/*
 * Extends an image view so it draws its image scaled down around the centre by mScalePercent and
 * overlays a red badge near the top-right corner. The badge is a plain dot when the content text
 * is empty, or a larger circle with the text centred in white. Values come from XML styled
 * attributes in the two- and three-argument constructors and can be changed later by setters that
 * request a redraw. init must run after setupAttrs, because the paint copies mContentTextSize only
 * once.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.view.DensityUtils;

public class NotifyImageView extends AppCompatImageView {

    private float mScalePercent = 0.9f;

    private Paint mNotifyPaint;
    private int mNoContentNotifyRadius = DensityUtils.dp2px(getContext(), 5);
    /**
     * -1 means the radius is derived from the text bounds at draw time instead of a fixed size.
     */
    private int mHasContentNotifyRadius = -1;
    private int mContentTextSize = DensityUtils.sp2px(getContext(), 10);
    private String mNotifyContent = "";
    private boolean mNotifyVisible = false;

    private int mPointMarginTop = 0;
    private int mPointMarginRight = 0;

    private Rect mRect = new Rect();

    public NotifyImageView(Context context) {
        super(context);
        init();
    }

    public NotifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAttrs(context, attrs);
        init();
    }

    public NotifyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupAttrs(Context context, AttributeSet attrs) {
        // The numeric arguments below are indices into the R.styleable.NotifyImageView attribute
        // array, as labelled by the comments.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NotifyImageView);

        // image scale
        mScalePercent = typedArray.getFloat(7, 0.9f);
        // An out-of-range value falls back to 1.0, which means no scaling, not the 0.9 default.
        if (mScalePercent < 0 || mScalePercent > 1) {
            mScalePercent = 1.0f;
        }

        // point content
        mNotifyContent = typedArray.getString(3);
        // point radius without content
        mNoContentNotifyRadius = typedArray.getDimensionPixelSize(2,
                DensityUtils.dp2px(getContext(), 5));

        // point radius with content
        mHasContentNotifyRadius = typedArray.getDimensionPixelSize(1, -1);

        // content text size
        mContentTextSize = typedArray.getDimensionPixelSize(0,
                DensityUtils.sp2px(getContext(), 10));

        // point visible
        mNotifyVisible = typedArray.getBoolean(4, false);

        // point margins
        mPointMarginTop = typedArray.getDimensionPixelSize(6, 0);
        mPointMarginRight = typedArray.getDimensionPixelSize(5, 0);

        // Every read happens before the TypedArray is returned to the pool.
        typedArray.recycle();
    }

    private void init() {
        mNotifyPaint = new Paint();
        mNotifyPaint.setAntiAlias(true);
        mNotifyPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorRed));
        mNotifyPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is set only here, so it stays fixed after construction.
        mNotifyPaint.setTextSize(mContentTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore limit the scale to the image, so the badge is drawn at full size in
        // unscaled coordinates.
        canvas.save();

        canvas.scale(mScalePercent, mScalePercent, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);

        canvas.restore();

        if (mNotifyVisible) {
            drawNotify(canvas);
        }
    }

    private void drawNotify(Canvas canvas) {
        // TextUtils.isEmpty also treats null as empty, so unset XML content gives the plain dot.
        if (TextUtils.isEmpty(mNotifyContent)) {
            drawNoContentNotify(canvas);
        } else {
            drawNotifyWithContent(canvas);
        }
    }

    private void drawNoContentNotify(Canvas canvas) {
        float radius = mNoContentNotifyRadius;

        mNotifyPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorRed));

        // Centre sits one radius in from the right and top edges plus the margins: x = width - r -
        // marginRight, y = r + marginTop.
        canvas.drawCircle(getWidth() - radius - mPointMarginRight,
                radius + mPointMarginTop, radius, mNotifyPaint);
    }

    private void drawNotifyWithContent(Canvas canvas) {
        float radius;

        // Bounds of "99" are measured whatever the actual content is, so the radius does not
        // change with the text. Example: 12x9px bounds and 3.5dp = 7px give 12 / 2 + 7 = 13px.
        mNotifyPaint.getTextBounds("99", 0, 2, mRect);
        if (mHasContentNotifyRadius == -1) {
            radius = Math.max(mRect.width(), mRect.height()) / 2 + DensityUtils.dp2px(getContext(), 3.5f);
        } else {
            radius = mHasContentNotifyRadius;
        }

        mNotifyPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorRed));
        canvas.drawCircle(getWidth() - radius - mPointMarginRight,
                radius + mPointMarginTop, radius, mNotifyPaint);

        mNotifyPaint.setColor(ContextCompat.getColor(getContext(), R.color.textWhite));
        // Align.CENTER centres the text on the circle horizontally; adding half the text height to
        // the centre y puts the baseline low enough to roughly centre it vertically.
        canvas.drawText(mNotifyContent, getWidth() - radius - mPointMarginRight,
                radius + mRect.height() / 2 + mPointMarginTop, mNotifyPaint);
    }

    public void setNotifyVisible(boolean visible) {
        this.mNotifyVisible = visible;
        postInvalidate();
    }

    public void setNotifyContent(String notifyContent) {
        // Setting content also turns the badge on.
        this.mNotifyContent = notifyContent;
        this.mNotifyVisible = true;
        postInvalidate();
    }

    public void setPointMarginTop(int pointMarginTop) {
        this.mPointMarginTop = pointMarginTop;
        postInvalidate();
    }

    public void setPointMarginRight(int pointMarginRight) {
        this.mPointMarginRight = pointMarginRight;
        postInvalidate();
    }
}
