/*
 * Forwards each tick and the finish of a standard CountDownTimer to a single listener.
 */
package com.example.mentaldrillapp.util;

import android.os.CountDownTimer;

/**
 * A CountDownTimer that reports to a listener; the first onNext comes at once with the full time.
 */
public class MyCountDownTimer extends CountDownTimer {
    /**
     * Must be set before toStart, because onTick and onFinish call it directly.
     */
    private OnCountDownTimerListener listener;

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnCountDownTimen(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void toStart() {
        start();
    }

    public void toStop() {
        cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onNext(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }

    public interface OnCountDownTimerListener {
        void onFinish();

        void onNext(long millisUntilFinished);
    }
}
