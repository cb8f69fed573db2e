/*
 * Counts down on a TextView: each tick disables it and shows the seconds left, and finishing
 * re-enables it with the retry text. The countdown runs once CountDownTimer.start() is called.
 */
package com.calvitia.ecar.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复可点。
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Rounds the remaining milliseconds up so the label never shows 0 while ticking: 59001 ms
        // gives (59001 + 999) / 1000 = 60, and 1 ms gives 1.
        mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.setEnabled(true);
    }
}
