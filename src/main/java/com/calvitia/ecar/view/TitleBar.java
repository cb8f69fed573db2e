/*
 * A title bar that inflates its child views into itself and looks each one up by id once, in the
 * constructor. Layout attributes go through the same setters that code calls, so both paths show
 * and hide items the same way. By default the back icon calls the hosting Activity's back
 * handling; setLeftIconListener replaces that. The count badge is tied to the first right icon,
 * and hiding that icon also hides the badge.
 */
package com.calvitia.ecar.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitia.ecar.R;

/**
 * 通用标题栏：左侧返回图标（R.id.title_left，默认返回上一页）、居中标题、
 * 右侧图标（R.id.title_right，可带数量角标）、第二个右侧图标和右侧文字。
 * 布局里可用 tb_title / tb_rightIcon / tb_rightText 设置，代码里的 setter 可链式调用。
 */
public class TitleBar extends RelativeLayout {

    private ImageView mLeftIcon;
    private TextView mTitle;
    private ImageView mRightIcon;
    private ImageView mRightIcon2;
    private TextView mRightText;
    private TextView mNum;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_titlebar, this, true);
        // Sets a 48 dp minimum height, converted to pixels for the current screen.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        // A background set in the layout XML is kept; only a bar without one gets the default
        // color.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.txt_main));
        }
        mLeftIcon = findViewById(R.id.title_left);
        mTitle = findViewById(R.id.title_middle);
        mRightIcon = findViewById(R.id.title_right);
        mRightIcon2 = findViewById(R.id.title_right2);
        mRightText = findViewById(R.id.title_right_text);
        mNum = findViewById(R.id.title_num);

        // The badge gets a red shape with an 8 dp corner radius, built in code.
        GradientDrawable numBg = new GradientDrawable();
        numBg.setColor(Color.RED);
        numBg.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        mNum.setBackground(numBg);

        // 默认：返回键关闭当前页面（走 Activity 的返回处理）
        mLeftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the context is not an Activity, for example a wrapped context, the default
                // click does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });

        if (attrs != null) {
            // Attributes are read only when the bar comes from XML. The TypedArray is recycled
            // after reading.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
            // The title is set even when the attribute is absent. getString then returns null, and
            // the text is cleared.
            setMiddleTitleText(ta.getString(R.styleable.TitleBar_tb_title));
            int rightIcon = ta.getResourceId(R.styleable.TitleBar_tb_rightIcon, 0);
            // A resource id of 0 means the attribute was not given, so the right icon keeps the
            // visibility it has in the layout.
            if (rightIcon != 0) {
                setRightIcon(rightIcon);
            }
            String rightText = ta.getString(R.styleable.TitleBar_tb_rightText);
            if (rightText != null) {
                setRightText(rightText);
            }
            ta.recycle();
        }
    }

    /**
     * Alias for setMiddleTitleText.
     */
    public TitleBar setTitlebar(String title) {
        return setMiddleTitleText(title);
    }

    public TitleBar setMiddleTitleText(String title) {
        mTitle.setText(title);
        return this;
    }

    /**
     * 小于等于 0 时隐藏左侧图标。
     */
    public TitleBar setLeftIcon(int resId) {
        if (resId <= 0) {
            mLeftIcon.setVisibility(GONE);
        } else {
            mLeftIcon.setImageResource(resId);
            mLeftIcon.setVisibility(VISIBLE);
        }
        return this;
    }

    public TitleBar setLeftIconListener(OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
        return this;
    }

    /**
     * Setting an image also makes the icon visible; to hide it again, call setRightIconVisibility.
     */
    public TitleBar setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightIconListener(OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
        return this;
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, also hides the badge. Making the icon
     * visible again does not bring the badge back; a new setNum call does.
     */
    public TitleBar setRightIconVisibility(int visibility) {
        mRightIcon.setVisibility(visibility);
        if (visibility != VISIBLE) {
            mNum.setVisibility(GONE);
        }
        return this;
    }

    public TitleBar setRightIcon2(int resId) {
        mRightIcon2.setImageResource(resId);
        mRightIcon2.setVisibility(VISIBLE);
        return this;
    }

    public TitleBar setRightIcon2Listener(OnClickListener listener) {
        mRightIcon2.setOnClickListener(listener);
        return this;
    }

    public TitleBar setRightIcon2Visibility(int visibility) {
        mRightIcon2.setVisibility(visibility);
        return this;
    }

    /**
     * 空文字时隐藏右侧文字。
     */
    public TitleBar setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setRightTextListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
        return this;
    }

    /**
     * 右侧图标上的数量角标，空或 "0" 时不显示。
     */
    public TitleBar setNum(String num) {
        mNum.setText(num);
        // Example: "3" shows the badge, while null, "" or "0" hide it; "00" is not equal to "0",
        // so it would still show.
        mNum.setVisibility(TextUtils.isEmpty(num) || "0".equals(num) ? GONE : VISIBLE);
        return this;
    }
}
