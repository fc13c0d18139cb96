/*
 * Checks the tools and ranking tabs after login. Three tool icons start a page screen whose url
 * extra carries the jwt. The mind-map icon opens WebActivity2, whose web view loads mind.html with
 * the jwt. The ranking tab's web view reloads myRanking.html on every tap of the tab. Its client
 * turns a login link into a LoginActivity start, and its settings deny file pages access to other
 * files and origins.
 */
package com.example.mentaldrillapp.shell;

import static com.example.mentaldrillapp.shell.ShellStartTest.opened;
import static com.example.mentaldrillapp.shell.ShellStartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.web.WebActivity2;

import org.junit.Test;

/** The tools tab's four pages; the ranking tab's page, reloaded per tap, and its login link. */
public class ToolsRankingTest extends AppHost {

    @Test
    public void toolsOpenTheirPages() throws Exception {
        Activity main = launch();
        login("13900030001");
        String jwt = SharedPrefUtil.getjwt();
        tap(main.findViewById(R.id.main_ll_tool));
        assertEquals("file:///android_asset/clock.html?jwt=" + jwt, opened(main, R.id.iv_clock));
        assertEquals("file:///android_asset/reader.html?jwt=" + jwt, opened(main, R.id.iv_gaoxiaoyuedu));
        assertEquals("file:///android_asset/focusDrill.html?jwt=" + jwt, opened(main, R.id.tv_zhuanzl));
        // next gives the opened activity itself, so its web view can be read. The URL is checked
        // by prefix because more may follow the jwt.
        tap(main.findViewById(R.id.iv_siweidaotu));
        Activity mind = next();
        assertTrue(mind instanceof WebActivity2);
        assertTrue(shadowOf((WebView) mind.findViewById(R.id.web_webactivity)).getLastLoadedUrl()
                .startsWith("file:///android_asset/mind.html?jwt=" + jwt));
    }

    @Test
    public void rankingReloadsAndItsLoginLinkOpensLogin() throws Exception {
        Activity main = launch();
        login("13900030002");
        String page = "file:///android_asset/myRanking.html?jwt=" + SharedPrefUtil.getjwt();
        tap(main.findViewById(R.id.main_ll_find));
        WebView web = main.findViewById(R.id.web_view);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // A different page is loaded by hand, so the second tap must visibly load the ranking URL
        // again.
        web.loadUrl("file:///android_asset/other.html");
        tap(main.findViewById(R.id.main_ll_find));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // The client is called directly with the login link. It must start LoginActivity while the
        // web view's last URL stays the ranking page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.denglu.com/");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    /** The ranking page is a file page that reads its own assets and calls the API server by http: it gets no access to other files or origins. */
    @Test
    public void rankingPageGetsNoAccessToOtherFilesOrOrigins() throws Exception {
        Activity main = launch();
        login("13900030003");
        tap(main.findViewById(R.id.main_ll_find));
        WebSettings settings = ((WebView) main.findViewById(R.id.web_view)).getSettings();
        // Both flags must be false: file pages may not read other file URLs, nor content from any
        // other origin.
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
    }
}
