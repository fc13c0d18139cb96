/*
 * Shows a ranking page from the app's assets in a WebView, passing the stored jwt as a query
 * parameter. onCreateView inflates the layout, binds the WebView through ButterKnife and calls
 * initView, which starts the load, installs the clients and then applies the WebSettings. Links
 * stay inside the same WebView except URLs containing one fixed host, which open LoginActivity
 * instead. reLoad rebuilds the URL with the current jwt, and onDestroy destroys the WebView and
 * nulls the field so later reLoad calls do nothing.
 */
package com.example.mentaldrillapp.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.view.VIvoWebview;

public class RankingWebFragment extends Fragment {


    /**
     * Filled in by ButterKnife.bind in onCreateView; null before binding and after onDestroy.
     */
    @BindView(R.id.web_view)
    VIvoWebview web_webactivity;

    /**
     * URL loaded by initView; reLoad builds its own copy instead of reading this field.
     */
    private String url = "";

    View view;
    Unbinder unbinder;

    public static RankingWebFragment newInstance() {
        return new RankingWebFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ranking_fragment, container, false);
        // Binding has to happen before initView, which uses web_webactivity straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The jwt is read at this moment, so a later change to the stored value is only seen
        // through reLoad.
        url = "file:///android_asset/myRanking.html?jwt=" + SharedPrefUtil.getjwt();
        web_webactivity.loadUrl(url);//加载url
        web_webactivity.setWebViewClient(new WebViewClient() { //设置Web视图

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app has handled the URL, so the page does
                // not navigate there and the login screen opens instead.
                if (url.contains("www.denglu.com")) {
                    LoginActivity.actionStart(getContext());
                    return true;
                }
                // Other URLs are loaded into the same view by hand; returning true stops the
                // WebView's own handling, so each URL is loaded once.
                web_webactivity.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 不记录查询参数，其中含有jwt
                int queryStart = url.indexOf('?');
                Log.e("rideUrlLoading", queryStart >= 0 ? url.substring(0, queryStart) : url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Logs only a fixed message; the error code, description and failing URL are not
                // recorded.
                Log.e("rideUrlLoading", "onReceivedError");
            }
        });
        // Both overrides only call super, so this client adds nothing beyond the default behavior.
        web_webactivity.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {  //获取Web页中的标题
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {  //获得百分比
                super.onProgressChanged(view, newProgress);
            }
        });


        initWebSettings();
    }

    //隐藏Web视图
    private void showEmpty() {
        web_webactivity.setVisibility(View.GONE);
    }

    /**
     * Several settings are applied more than once; each call overwrites the previous one, so only
     * the last value of each takes effect.
     */
    private void initWebSettings() {
        WebSettings settings = web_webactivity.getSettings();
        // setMixedContentMode exists only from Lollipop on, hence the check; the value set here is
        // replaced by the last call in this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);

        //不允许通过file url加载的Javascript读取其他的本地文件
        settings.setAllowFileAccessFromFileURLs(false);

        settings.setDisplayZoomControls(false);
        //是否显示缩放按钮
        settings.setBuiltInZoomControls(false);
        //设置正常字体
        settings.setTextZoom(100);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);


        //开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        // 开启文件权限
        settings.setAllowFileAccess(true);
        // 开启database storage API功能
        settings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        //不允许通过file url加载的Javascript读取其他的本地文件
        settings.setAllowFileAccessFromFileURLs(false);
        // 开启文件权限
        settings.setAllowFileAccess(true);
        settings.setDisplayZoomControls(false);
        //是否显示缩放按钮
        settings.setBuiltInZoomControls(false);
        //设置正常字体
        settings.setTextZoom(100);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        //不允许file协议的页面跨域访问
        settings.setAllowUniversalAccessFromFileURLs(false);


        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setDisplayZoomControls(false);
        //是否显示缩放按钮
        settings.setBuiltInZoomControls(false);
        //设置正常字体
        settings.setTextZoom(100);
        //支持自动加载图片
        settings.setLoadsImagesAutomatically(true);

        //开启DOM访问
        settings.setDomStorageEnabled(true);


        //同时支持JS打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Zoom is supported, but with built-in zoom controls turned off no zoom controls are
        // shown.
        settings.setSupportZoom(true);//设置是否支持缩放
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //DOm存储可用
        settings.setDomStorageEnabled(true);
        // Replaces the entire user agent with this literal text, so the page never sees the
        // WebView's default user agent.
        settings.setUserAgentString("User-Agent:Android");

        // Runs last, so compatibility mode, not always-allow, is the mixed-content setting that
        // takes effect.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy frees the WebView, and nulling the field is what makes reLoad skip calls that
        // arrive afterwards.
        if (web_webactivity != null) {
            web_webactivity.destroy();
            web_webactivity = null;
        }
        // Throws if the binding was already cleared.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads the asset page with the jwt read now, so a changed stored value is picked up; does
     * nothing once onDestroy has run.
     */
    public void reLoad() {
        Log.i("sss", "Ranks");
        if (web_webactivity != null) {
            web_webactivity.loadUrl("file:///android_asset/myRanking.html?jwt=" + SharedPrefUtil.getjwt());
        }
    }
}
