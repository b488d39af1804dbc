/*
 * A CountDownTimer bound to a TextView: timerStart disables the view and starts counting, each
 * tick shows whole seconds left plus unit, and onFinish restores the original text and enables the
 * view again.
 */
package com.brimevio.hostel.common;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时按钮：计时中显示剩余秒数+单位且不可点，结束后恢复文字并可点
 */
public class TimeCount extends CountDownTimer {
    private TextView view;
    private String text;
    private String unit;

    /**
     * Private so that every timer is created through timerStart, which also disables the view and
     * starts it.
     */
    private TimeCount(long millisInFuture, long countDownInterval, TextView view, String text, String unit) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.text = text;
        this.unit = unit;
    }

    public static TimeCount timerStart(long millisInFuture, long countDownInterval, TextView view, String text, String unit) {
        TimeCount timeCount = new TimeCount(millisInFuture, countDownInterval, view, text, unit);
        view.setEnabled(false);
        timeCount.start();
        // Keep the returned timer to cancel it; cancel does not call onFinish, so the view then
        // stays disabled with the last count shown.
        return timeCount;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setEnabled(false);
        // Integer division floors: 59,999 ms left shows as 59 followed by unit.
        view.setText(millisUntilFinished / 1000 + unit);
    }

    @Override
    public void onFinish() {
        view.setText(text);
        view.setEnabled(true);
    }
}
