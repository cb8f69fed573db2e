/*
 * Draws its image clipped to a circle centred in the view, with a diameter equal to the shorter
 * side. onDraw paints a white disc, draws the image into an offscreen layer, then paints the
 * circle with DST_IN so only image pixels inside it survive when the layer is merged back.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircleImageView extends AppCompatImageView {

    private Path mPath = new Path();
    private Paint mPaint = new Paint();
    private RectF mRectF = new RectF();
    private PorterDuffXfermode mXfermode;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        mRectF.set(0,0,w,h);

        mPaint.setColor(Color.WHITE);

        float x = w/2;
        float y = h/2;

        // The disc goes onto the canvas below the layer, so it shows through transparent image
        // pixels; for a 200 by 100 view the centre is (100, 50) and the radius 50.
        canvas.drawCircle(x, y, Math.min(w, h)/2, mPaint);

        canvas.saveLayer(mRectF, null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        super.onDraw(canvas);

        // 以圆形路径裁剪图片内容
        mPaint.setXfermode(mXfermode);

        mPath.addCircle(x, y, Math.min(w, h)/2, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
        // Cleared so the next frame's white disc draws normally with the shared paint.
        mPaint.setXfermode(null);
        // Reset each frame so circles do not pile up in the path.
        mPath.reset();
        canvas.restore();
    }
}
