/*
 * A LinearLayout that, after each size change, passes one text line with the new and old width and
 * height to an optional listener.
 */
package com.example.mentaldrillapp.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that reports its size changes to a log listener.
 */
public class CustomLinearLayout extends LinearLayout {
    private OnLogListener onLogListener;

    /**
     * Only the two-argument constructor used by layout inflation is defined.
     */
    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLogListener(OnLogListener onLogListener) {
        this.onLogListener = onLogListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Changes are dropped while no listener is set. The first layout reports the old size as
        // 0x0, for example "size 720x300 (was 0x0)".
        if (onLogListener != null) {
            onLogListener.setOutput("size " + w + "x" + h + " (was " + oldw + "x" + oldh + ")");
        }
    }

    public interface OnLogListener {
        void setOutput(String pOutput);
    }
}
