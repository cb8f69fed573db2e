/*
 * Stacks an icon above a caption inside a box sized by its parent, or lets the icon fill the box
 * when there is no caption. setText stores the caption, hides the text child when the caption is
 * blank and requests a new layout. onLayout then splits the box into halves with 5dp margins, and
 * the text child paints the stored caption itself.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

public class TextIconView extends ViewGroup {
    private ImageView back_imageView;
    private TextView back_textView;
    /**
     * Read at construction and used to turn dp values into pixels for the margins, the text size
     * and the baseline offset.
     */
    private float mDensity = getResources().getDisplayMetrics().density;
    private String txt = "";

    public TextIconView(Context context) {
        super(context);
        initView(context);
    }

    public TextIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public void setText(String txt) {
        this.txt = txt;
        // The visibility set here decides which branch onLayout takes.
        if (StringUtils.isBlank(txt)) {
            back_textView.setVisibility(GONE);
        } else {
            back_textView.setVisibility(VISIBLE);
        }
        requestLayout();
    }

    public void setImgIcon(int resId) {
        back_imageView.setImageResource(resId);
    }

    private void initView(Context context) {
        back_imageView = new ImageView(context);
        this.addView(back_imageView);
        back_textView = new AppCompatTextView(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                Paint mPaint = new Paint();
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setColor(Color.parseColor("#ffffff"));
                mPaint.setTextSize((int) (14 * mDensity));
                mPaint.setTypeface(Typeface.MONOSPACE);
                mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawText(txt, canvas.getWidth() / 2, canvas.getHeight() / 2 + 6 * mDensity, mPaint);
            }
        };
        this.addView(back_textView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The children are not measured here; the view sizes itself from its minimum and the
        // parent's spec, and the children get their bounds only in onLayout.
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int width = r - l;

        if (back_textView.getVisibility() == VISIBLE) {
            if (back_imageView != null) {
                // Example at density 2 in a 100px-tall box: the icon spans y 10 to 50 and the
                // caption y 60 to 90.
                back_imageView.layout((int) (5 * mDensity), (int) (5 * mDensity), (int) (width - 5 * mDensity), height / 2);
            }
            if (back_textView != null) {
                back_textView.layout((int) (5 * mDensity), (int) (height / 2 + 5 * mDensity), (int) (width - 5 * mDensity), (int) (height - 5 * mDensity));
            }
        } else {
            if (back_imageView != null) {
                back_imageView.layout((int) (5 * mDensity), (int) (5 * mDensity), (int) (width - 5 * mDensity), (int) (height - 5 * mDensity));
            }
        }

    }
}
