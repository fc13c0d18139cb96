package com.example.mentaldrillapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView the layouts use for the app's web pages.
 */
public class VIvoWebview extends WebView {
    public VIvoWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
