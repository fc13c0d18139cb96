// Stands in for GestureViewManager (com.wdh.destureview): one-finger pan and two-finger zoom of a target view inside its group.
package com.wdh.destureview;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

public class GestureViewManager extends ScaleGestureDetector.SimpleOnScaleGestureListener implements View.OnTouchListener {
    private final View target;
    private final ScaleGestureDetector scaleDetector;
    private boolean fullGroup, moving;
    private float lastX, lastY;

    private GestureViewManager(Context context, View target) {
        this.target = target;
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public static GestureViewManager bind(Context context, ViewGroup group, View target) {
        GestureViewManager manager = new GestureViewManager(context, target);
        group.setOnTouchListener(manager);
        return manager;
    }

    public void setFullGroup(boolean fullGroup) {
        this.fullGroup = fullGroup;
    }

    @Override
    public boolean onTouch(View group, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && !fullGroup) {
            Rect rect = new Rect();
            target.getHitRect(rect);
            if (!rect.contains((int) event.getX(), (int) event.getY())) return false;
        }
        scaleDetector.onTouchEvent(event);
        boolean single = action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1;
        if (single && moving) {
            target.setTranslationX(target.getTranslationX() + event.getX() - lastX);
            target.setTranslationY(target.getTranslationY() + event.getY() - lastY);
        }
        moving = action == MotionEvent.ACTION_DOWN || single;
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = Math.max(0.5f, Math.min(4f, target.getScaleX() * detector.getScaleFactor()));
        target.setScaleX(scale);
        target.setScaleY(scale);
        return true;
    }
}
