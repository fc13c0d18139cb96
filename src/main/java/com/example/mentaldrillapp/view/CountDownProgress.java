package com.example.mentaldrillapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The drills' countdown ring: the arc shrinks and the remaining seconds show in the middle. Only a
 * countdown that runs out calls its listener; setCountdown, setStop and a new start end it silently;
 * resume goes on with a countdown that setStop ended.
 */
public class CountDownProgress extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long countdownTime;
    private long endTime;
    private long remaining;
    private boolean running;
    private OnCountdownFinishListener listener;
    private OnCountdownFinishListener stopped;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.uptimeMillis();
            if (left > 0) {
                remaining = left;
                invalidate();
                handler.postDelayed(this, Math.min(100, left));
                return;
            }
            OnCountdownFinishListener l = listener;
            halt(0);
            l.countdownFinished();
        }
    };

    public CountDownProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownTime(long countdownTime) {
        this.countdownTime = countdownTime;
        if (!running) {
            remaining = countdownTime;
            invalidate();
        }
    }

    /** Starts from the full countdown time, replacing a running countdown. */
    public void startCountDownTime(OnCountdownFinishListener listener) {
        halt(countdownTime);
        this.listener = listener;
        running = true;
        endTime = SystemClock.uptimeMillis() + countdownTime;
        handler.post(tick);
    }

    /** 动画停止: ends the countdown and shows the full ring again. */
    public void setCountdown() {
        halt(countdownTime);
    }

    /** Ends the countdown where it stands. */
    public void setStop() {
        OnCountdownFinishListener l = running ? listener : stopped;
        halt(running ? Math.max(0, endTime - SystemClock.uptimeMillis()) : remaining);
        stopped = l;
    }

    /** Goes on from where setStop ended the countdown; true if there was one to go on with. */
    public boolean resume() {
        if (stopped == null) {
            return false;
        }
        listener = stopped;
        stopped = null;
        running = true;
        endTime = SystemClock.uptimeMillis() + remaining;
        handler.post(tick);
        return true;
    }

    private void halt(long show) {
        handler.removeCallbacks(tick);
        running = false;
        listener = null;
        stopped = null;
        remaining = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = (size - stroke) / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.parseColor("#FF9600"));
        float sweep = countdownTime > 0 ? 360f * remaining / countdownTime : 0;
        canvas.drawArc(oval, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(size / 3);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText((remaining + 999) / 1000 + "s", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }

    public interface OnCountdownFinishListener {
        void countdownFinished();
    }
}
