/*
 * Draws a viewfinder-style overlay: everything outside a centered rounded rectangle is darkened,
 * and white L-shaped brackets mark the rectangle's four corners. onSizeChanged computes the
 * rectangle and its path from the view size. onDraw clips that path out, fills the rest with
 * translucent black, then draws the brackets unclipped. Corner radius, bracket length and line
 * width are scaled by screen density in the constructor, and the attribute constructors ignore
 * their attributes.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class DiyView extends View {

    private Paint paint1;

    private Paint paint2;

    private Path path = new Path();
    private RectF rectF = new RectF();
    private float cornerRadius = 12;
    private float cornerLength = 30;
    private float linewidth = 7;

    public DiyView(Context context) {
        super(context);
        paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setAntiAlias(true);
        //以上设置字体与边框之间为平滑过渡
        float zoom = getResources().getDisplayMetrics().density;
        // Sizes are given in density units and converted to pixels: at density 3 the radius
        // becomes 36, the bracket length 90 and the line width 21 px.
        cornerRadius *= zoom;
        paint1.setTextSize(16 * zoom);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Software rendering is used so that the clipPath with Region.Op.DIFFERENCE in onDraw
            // is done by the software canvas.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        paint2 = new Paint();
        paint2.setColor(0xFF00FF00);
        paint2.setAntiAlias(true);

        cornerLength = 30 * zoom;
        linewidth *= zoom;
    }

    public DiyView(Context context, AttributeSet attrs) {
        // The attributes are dropped; every constructor ends in the one-argument constructor.
        this(context);
    }

    public DiyView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context,null);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The hole is 75% of the view width and centered, with a height of width/0.618. For a
        // 1080x1920 view: offset 135, left 135, right 945, height 810/0.618 ≈ 1310.7, top ≈ 304.6,
        // bottom ≈ 1615.4.
        float borderOffset = getWidth() * 0.125f;
        float right = getWidth() - borderOffset;
        float top = (getHeight() - (getWidth() - borderOffset - borderOffset)/0.618f) / 2;
        float bottom = getHeight() - top;

        // The path is reset first so that earlier sizes do not leave extra rectangles in it.
        path.reset();
        rectF.set(borderOffset, top, right, bottom);
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();
        // DIFFERENCE keeps everything except the rounded rectangle, so the fill below darkens only
        // the area outside it.
        canvas.clipPath(path, Region.Op.DIFFERENCE);//挖去矩形框部分
        // 0x88000000 is black at a little over half alpha.
        canvas.drawColor(0x88000000);
        // Restoring before the brackets matters: they sit on the hole's edge, and the half of each
        // stroke inside the hole would otherwise be clipped away.
        canvas.restore();

        paint1.setColor(0xffffffff);
        float cornerLength = this.cornerLength;
        float linewidth = this.linewidth;
        paint1.setStrokeWidth(linewidth);

                    // The horizontal strokes reach linewidth/2 beyond the corner so that they
                    // cover the square end of the vertical stroke, giving a filled outer corner
                    // with the default butt caps. Each corner pairs one horizontal and one
                    // vertical line.
                    canvas.drawLine(this.rectF.left - linewidth / 2, this.rectF.top, this.rectF.left + cornerLength, this.rectF.top, paint1);
                    canvas.drawLine(this.rectF.left, this.rectF.top, this.rectF.left, this.rectF.top + cornerLength, this.paint1);

                    canvas.drawLine(this.rectF.right - cornerLength, this.rectF.top, this.rectF.right + linewidth / 2, this.rectF.top, this.paint1);
                    canvas.drawLine(this.rectF.right, this.rectF.top, this.rectF.right, this.rectF.top + cornerLength, this.paint1);

                    canvas.drawLine(this.rectF.right - cornerLength, this.rectF.bottom, this.rectF.right + linewidth / 2, this.rectF.bottom, this.paint1);
                    canvas.drawLine(this.rectF.right, this.rectF.bottom - cornerLength, this.rectF.right, this.rectF.bottom, this.paint1);

                    canvas.drawLine(this.rectF.left - linewidth / 2, this.rectF.bottom, this.rectF.left + cornerLength, this.rectF.bottom, this.paint1);
                    canvas.drawLine(this.rectF.left, this.rectF.bottom - cornerLength, this.rectF.left, this.rectF.bottom, this.paint1);

    }




}
