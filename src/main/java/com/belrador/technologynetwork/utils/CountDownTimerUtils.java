/*
 * A CountDownTimer tied to a button: the constructor stores the view to disable and the label, and
 * takes a snapshot of the label text. Each onTick disables the view and shows whole seconds left;
 * onFinish puts back the snapshot and enables the view again. Nothing runs until the caller calls
 * start().
 */
package com.belrador.technologynetwork.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 获取验证码倒计时：倒计时期间按钮不可点，显示剩余秒数；结束后恢复原文字
 */
public class CountDownTimerUtils extends CountDownTimer {

    private View mClickView;
    private TextView mTextView;
    private CharSequence mOriginalText;

    public CountDownTimerUtils(View clickView, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mClickView = clickView;
        this.mTextView = textView;
        // Taken once here, so a text set on the label after construction is replaced by this one
        // at finish.
        this.mOriginalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mClickView.setClickable(false);
        mClickView.setEnabled(false);
        // Integer division truncates, e.g. 59 999 ms left shows "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText(mOriginalText);
        mClickView.setClickable(true);
        mClickView.setEnabled(true);
    }
}
