package com.calvitia.ecar.utils.floatingwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvitia.ecar.utils.view.DensityUtils;

/**
 * 悬浮客服按钮：一个可拖动的悬浮窗，点击时发本地广播 "com.calvitia.ecar.onclick"
 * （BaseActivity 收到后打开客服对话），showNotification 在按钮上显示红点。
 * 悬浮窗权限由 FloatingWindowManager 申请。
 */
public abstract class FloatingWindowHelper {

    public static final String ACTION_ONCLICK = "com.calvitia.ecar.onclick";

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private FrameLayout mFloatView;
    private View mRedDot;
    private boolean isAdded = false;

    protected abstract Context getContext();

    /**
     * 与点击悬浮按钮相同：通知当前界面打开客服对话
     */
    public static void sendBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_ONCLICK));
    }

    /**
     * 创建悬浮按钮，show 为 true 时立即显示
     */
    public void init(boolean show) {
        Context context = getContext();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int size = DensityUtils.dp2px(context, 52);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mLayoutParams.width = size;
        mLayoutParams.height = size;
        mLayoutParams.x = context.getResources().getDisplayMetrics().widthPixels - size;
        mLayoutParams.y = context.getResources().getDisplayMetrics().heightPixels / 2;

        mFloatView = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#50B6FF"));
        icon.setBackground(circle);
        int padding = DensityUtils.dp2px(context, 12);
        icon.setPadding(padding, padding, padding, padding);
        icon.setImageResource(android.R.drawable.sym_action_chat);
        mFloatView.addView(icon, new FrameLayout.LayoutParams(size, size));

        mRedDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mRedDot.setBackground(dot);
        int dotSize = DensityUtils.dp2px(context, 10);
        mFloatView.addView(mRedDot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.END | Gravity.TOP));
        mRedDot.setVisibility(View.GONE);

        mFloatView.setOnTouchListener(new DragTouchListener(ViewConfiguration.get(context).getScaledTouchSlop()));

        if (show) {
            showView();
        }
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void showView() {
        if (mFloatView != null && !isAdded) {
            mWindowManager.addView(mFloatView, mLayoutParams);
            isAdded = true;
        }
    }

    public void hideView() {
        if (mFloatView != null && isAdded) {
            mWindowManager.removeView(mFloatView);
            isAdded = false;
        }
    }

    /**
     * 有新消息：显示红点，点击按钮后消失
     */
    public void showNotification() {
        if (mRedDot != null) {
            mRedDot.setVisibility(View.VISIBLE);
        }
    }

    private void onClick() {
        mRedDot.setVisibility(View.GONE);
        sendBroadcast(getContext());
    }

    /**
     * 拖动移动悬浮窗，移动距离小于 touchSlop 视为点击
     */
    private class DragTouchListener implements View.OnTouchListener {
        private final int touchSlop;
        private float downRawX, downRawY;
        private int downX, downY;
        private boolean moved;

        DragTouchListener(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = mLayoutParams.x;
                    downY = mLayoutParams.y;
                    moved = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX;
                    float dy = event.getRawY() - downRawY;
                    if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                        mLayoutParams.x = downX + (int) dx;
                        mLayoutParams.y = downY + (int) dy;
                        if (isAdded) {
                            mWindowManager.updateViewLayout(mFloatView, mLayoutParams);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        onClick();
                    }
                    return true;
                default:
                    return false;
            }
        }
    }
}
