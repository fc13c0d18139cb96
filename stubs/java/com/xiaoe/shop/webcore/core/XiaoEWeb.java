// Stands in for the XiaoE shop SDK's web host: a WebView in the given parent that loads the shop URL, keeps the sign-in token as a cookie and reports address changes (id 4) to the bridge listener.
package com.xiaoe.shop.webcore.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaoe.shop.webcore.core.bridge.JsBridgeListener;
import com.xiaoe.shop.webcore.core.bridge.JsCallbackResponse;

public class XiaoEWeb {
    public enum WebViewType { X5 }

    private static boolean log;
    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams params;
    private WebView webView;
    private JsBridgeListener listener;

    private XiaoEWeb(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing here: the ids are not registered and X5 is not loaded, so pages open in the
     * system WebView.
     */
    public static void init(Context context, String appId, String clientId, WebViewType type) {
    }

    public static void isOpenLog(boolean open) {
        log = open;
    }

    public static void userLogout(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static XiaoEWeb with(Activity activity) {
        return new XiaoEWeb(activity);
    }

    public XiaoEWeb setWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
        this.parent = parent;
        this.params = params;
        return this;
    }

    public XiaoEWeb useDefaultUI() {
        return this;
    }

    /**
     * Ignored, like useDefaultUI: no loading indicator is shown over the page.
     */
    public XiaoEWeb useDefaultTopIndicator(int color) {
        return this;
    }

    public XiaoEWeb buildWeb() {
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                if (log) Log.i("XiaoEWeb", url);
                if (listener != null) listener.onJsInteract(4, new JsCallbackResponse(url));
            }
        });
        parent.addView(webView, params);
        return this;
    }

    public XiaoEWeb loadUrl(String url) {
        webView.loadUrl(url);
        return this;
    }

    public void sync(XEToken token) {
        CookieManager.getInstance().setCookie(webView.getUrl(), token.key + "=" + token.value);
    }

    public void setJsBridgeListener(JsBridgeListener listener) {
        this.listener = listener;
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void handlerBack() {
        webView.goBack();
    }

    public void reload() {
        webView.reload();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public boolean handlerKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || !webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onDestroy() {
        parent.removeView(webView);
        webView.destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
