/*
 * Reports whether the activity's window has a display cutout.
 */
package com.example.mentaldrillapp.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class NotchScreen {
    /** True when the display has a cutout (API 28+). */
    public static boolean hasNotchScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the decor view is attached, so a call made before that, for
        // example in onCreate, returns false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
