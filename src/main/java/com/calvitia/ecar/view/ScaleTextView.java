/*
 * Spreads the characters of the text apart so that all gaps together take up the width of a chosen
 * number of "空" characters. A non-breaking space goes between each pair of characters, and each
 * space is stretched horizontally with ScaleXSpan. Spacing applies only while the count is
 * positive, and getText still returns the unspaced text.
 */
package com.calvitia.ecar.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

/**
 * ScaleTextView，提供占位符强制控制文本长度
 */
public class ScaleTextView extends AppCompatTextView {
    /**
     * Zero or below turns spacing off. A new value takes effect on the next setText call, not
     * immediately.
     */
    private float mScaleCnLetterCnt = 0;
    private String mOriginalText;

    public ScaleTextView(Context context) {
        super(context);
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The plain string is stored before any spacing is added, so getText and later re-spacing
        // work from text without the inserted spaces.
        mOriginalText = text == null ? "" : text.toString();
        if (mScaleCnLetterCnt > 0){
            applySpacing();
            return;
        }
        super.setText(text, type);
    }

    @Override
    public CharSequence getText(){
        // Returns the last text passed to setText as a String, not the displayed spannable with
        // its spacer characters.
        return mOriginalText;
    }

    private void applySpacing() {
        if (TextUtils.isEmpty(mOriginalText)) {
            return;
        }
        int spanCount = 0;
        StringBuilder stringBuilder = new StringBuilder();
        // For "ABC" the builder becomes "A", space, "B", space, "C". spanCount is 2, one per gap,
        // and the spaces sit at the odd indexes 1 and 3.
        for (int i = 0; i < mOriginalText.length(); ++i) {
            stringBuilder.append(mOriginalText.charAt(i));
            if (i + 1 < mOriginalText.length()) {
                ++spanCount;
                stringBuilder.append("\u00A0");// 不间断空格（Non-breaking space）
            }
        }

        // 中文系数
        StringBuilder stringBuilderCn = new StringBuilder();
        for (int i = 0; i < mScaleCnLetterCnt; ++i){
            stringBuilderCn.append("空");
        }

        SpannableString finalText = new SpannableString(stringBuilder.toString());
        // Target total gap width: with a count of 2, the width of "空空" in the current paint.
        float scaleSpace = getPaint().measureText(stringBuilderCn.toString(), 0, stringBuilderCn.length());
        float originalPadding = getPaint().measureText("\u00A0", 0, 1);
        // Single-character text has no gaps and spanCount 0, so skipping the spans here also
        // avoids dividing by zero.
        if (stringBuilder.length() > 1) {
            for (int i = 1; i < stringBuilder.length(); i += 2) {
                // Each space is scaled to target width / gaps / normal space width. For a 40 px
                // target, 2 gaps and a 5 px space, the scale is 4, making each gap 20 px.
                ScaleXSpan spans = new ScaleXSpan(scaleSpace / spanCount / originalPadding);
                finalText.setSpan(spans, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public void setScaleCnLetterCnt(int scaleCnLetterCnt) {
        mScaleCnLetterCnt = scaleCnLetterCnt;
    }
}
