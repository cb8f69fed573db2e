/*
 * Draws the image through an offscreen layer, then masks that layer with a rounded-rectangle path,
 * so only the chosen corners come out rounded. The corner choice is a 4-bit mask and the radius is
 * in pixels; both can come from XML attributes. onSizeChanged rebuilds the path for the new
 * bounds, and onDraw applies it. A view never given a size therefore has an empty path.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.calvitia.ecar.R;
import com.calvitia.ecar.utils.view.DensityUtils;

public class RoundCornerImageView extends AppCompatImageView {
    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();
    private Path mPath = new Path();

    /**
     * 指定某些角需要绘制圆角，解为四个角，左上角为第1位。右上角为第2位，因此4个角可以用一个四位二进制数表示
     */
    private int mCornerLocation = 0;

    /**
     * 绘制圆角的大小
     */
    private int mCornerSize = DensityUtils.dp2px(getContext(), 5);

    /**
     * This constructor reads no attributes, so the mask stays 0 and no corner is rounded.
     */
    public RoundCornerImageView(Context context) {
        super(context);
        init();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAttrs(attrs);
        init();
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void setupAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // Styleable index 0 holds the corner mask and index 1 the radius; the radius falls back to
        // 5 dp when the attribute is absent.
        mCornerLocation = typedArray.getInt(0, 0);
        mCornerSize = typedArray.getDimensionPixelSize(1, DensityUtils.dp2px(getContext(), 5));
        typedArray.recycle();
    }

    private void init() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // DST_IN keeps destination pixels only where the painted source is opaque, so filling the
        // path erases everything of the image outside it.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRectF.set(0, 0, w, h);
        mPath.reset();
        float[] floats = new float[8];
        for (int i = 0; i < 4; ++i) {
            // Bit i selects the radius pair for corner i. A mask of 5 (binary 0101) sets bits 0
            // and 2, giving radii only to the first and third corners. addRoundRect orders these
            // as top-left, top-right, bottom-right and bottom-left, so top-left and bottom-right
            // are rounded.
            if (((mCornerLocation >> i) & 1) == 1) {
                floats[2 * i] = mCornerSize;
                floats[2 * i + 1] = mCornerSize;
            }
        }
        mPath.addRoundRect(mRectF, floats, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mask must act on an isolated layer holding only this view's image. Drawn directly,
        // DST_IN would also clear whatever lies beneath the view. restore then composites the
        // masked layer back.
        canvas.saveLayer(mRectF, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }
}
