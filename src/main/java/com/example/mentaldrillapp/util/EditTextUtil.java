package com.example.mentaldrillapp.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextUtil {
    /** True when v is an EditText and the touch falls outside it. */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] l = new int[2];
            v.getLocationInWindow(l);
            return !(event.getX() > l[0] && event.getX() < l[0] + v.getWidth()
                    && event.getY() > l[1] && event.getY() < l[1] + v.getHeight());
        }
        return false;
    }
}
