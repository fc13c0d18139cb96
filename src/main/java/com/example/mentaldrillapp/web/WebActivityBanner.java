/*
 * Opens the address passed in the "url" extra in a web view that has JavaScript and DOM storage
 * turned on. The back key walks back through the page history before it leaves the screen, and the
 * return icon closes the screen at once. The web view is destroyed together with the activity.
 */
package com.example.mentaldrillapp.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.BaseActivity;

/**
 * Shows a home banner's link in a web view.
 */
public class WebActivityBanner extends BaseActivity {
    private WebView web_banner;

    /**
     * The extra key here must match the one onCreate reads; a null url reaches loadUrl unchanged.
     */
    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, WebActivityBanner.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_banner);
        web_banner = findViewById(R.id.web_banner);
        web_banner.getSettings().setJavaScriptEnabled(true);
        web_banner.getSettings().setDomStorageEnabled(true);
        // With a plain WebViewClient set, links that are tapped load inside this view instead of
        // being handed to another app.
        web_banner.setWebViewClient(new WebViewClient());
        web_banner.loadUrl(getIntent().getStringExtra("url"));
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes one page back while history exists, so it takes as many presses as pages
        // visited before the screen closes.
        if (web_banner.canGoBack()) {
            web_banner.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        web_banner.destroy();
    }
}
