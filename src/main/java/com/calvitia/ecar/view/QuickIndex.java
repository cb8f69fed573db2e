/*
 * Draws 26 letters in equal vertical cells and maps the touch's y position to a cell index. Each
 * change of letter is reported to a listener, and the touched letter stays highlighted until the
 * finger lifts or the gesture is cancelled. onSizeChanged computes the cell height, and both
 * drawing and hit testing use it.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 快速索引条：竖排 A-Z，按下或滑动到某个字母时回调 onLetterUpdate。
 */
public class QuickIndex extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private float mCellHeight;
    /**
     * -1 means no letter is pressed; otherwise the index is 0 to 25.
     */
    private int mTouchIndex = -1;
    private OnLetterUpdateListener mListener;

    public QuickIndex(Context context) {
        this(context, null);
    }

    public QuickIndex(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickIndex(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#505050"));
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setFakeBoldText(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a height of 520 with no padding gives cells 20 pixels tall.
        mCellHeight = (h - getPaddingTop() - getPaddingBottom()) * 1f / LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < LETTERS.length; i++) {
            String letter = LETTERS[i];
            mPaint.getTextBounds(letter, 0, letter.length(), mBounds);
            float x = (getWidth() - mPaint.measureText(letter)) / 2f;
            // The baseline is the cell center plus half the glyph height, so the text looks
            // vertically centered. For cell 2 of 20-pixel cells with a 10-pixel glyph and no
            // padding: 0 + 40 + 10 + 5 = 55.
            float y = getPaddingTop() + mCellHeight * i + mCellHeight / 2f + mBounds.height() / 2f;
            // The color is set again for every letter because one Paint is shared by all of them.
            mPaint.setColor(i == mTouchIndex ? Color.parseColor("#1E6FD9") : Color.parseColor("#505050"));
            canvas.drawText(letter, x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Dividing by the cell height and truncating gives the cell. For example, y = 47
                // with 20-pixel cells and no padding gives index 2, the letter C.
                int index = (int) ((event.getY() - getPaddingTop()) / mCellHeight);
                // Positions above or below the letters are ignored. The listener fires only when
                // the letter changes, not on every move event.
                if (index >= 0 && index < LETTERS.length && index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.onLetterUpdate(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                invalidate();
                break;
        }
        // Consuming every event keeps the later move and up events of the gesture coming to this
        // view.
        return true;
    }

    public void setOnLetterUpdateListener(OnLetterUpdateListener listener) {
        mListener = listener;
    }

    public interface OnLetterUpdateListener {
        void onLetterUpdate(String letter);
    }
}
