/*
 * Tests the return arrow and the back key of the web screens. Each test reaches a WebActivity or
 * WebActivity2, drives its WebView through Robolectric shadows, then taps the arrow and checks
 * which dialog rows show and what each row loads or starts. The private helpers are used in order:
 * subjectPage leaves a signed-in subject page with its header showing, and arrow taps the arrow on
 * any activity and returns the dialog shown last. The apply row appears only after a live-class
 * link has gone through the page's WebViewClient.
 */
package com.example.mentaldrillapp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class BackArrowTest extends AppHost {
    /**
     * Opens the memory subject from the launched main screen and returns the WebActivity it
     * starts. The title is fed to the chrome client by hand because the shadow WebView loads no
     * page. The header check fails early if that title did not bring up the top bar.
     */
    private WebActivity subjectPage() throws Exception {
        tap(launch().findViewById(R.id.iv_memory));
        // Waits until the tap has queued a started activity, so next() has one to take.
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        WebActivity web = next();
        WebView wv = web.findViewById(R.id.web_webactivity);
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "小课堂");
        assertTrue(web.findViewById(R.id.ll_top_head).isShown());
        return web;
    }

    /**
     * Returns the latest dialog Robolectric recorded. If the tap showed none, this could be an
     * older dialog or null, so callers check its rows at once.
     */
    private static Dialog arrow(Activity web) {
        tap(web.findViewById(R.id.iv_return));
        return ShadowDialog.getLatestDialog();
    }

    /** On a subject page the arrow offers study (the subject's live class list, loaded in place) and home (closes). */
    @Test
    public void studyOpensTheClassListAndHomeCloses() throws Exception {
        login("13900050002");
        WebActivity web = subjectPage();
        WebView wv = web.findViewById(R.id.web_webactivity);
        Dialog d = arrow(web);
        // Without an earlier live-class link the apply row stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.ll_apply).getVisibility());
        tap(d.findViewById(R.id.tv_study));
        // Study loads the class list into the same WebView instead of starting a screen. The URL
        // carries subject id 1, type 1 and the signed-in jwt, of which only the start is checked.
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("file:///android_asset/animateList.html?id=1&type=1&jwt=ey"));
        // Study must both dismiss the dialog and leave the page open.
        assertFalse(d.isShowing() || web.isFinishing());
        // A second arrow tap opens a fresh dialog, and its home row finishes the activity.
        tap(arrow(web).findViewById(R.id.tv_return_home));
        assertTrue(web.isFinishing());
    }

    /** After a live class link the arrow offers apply, which opens the courses page once and closes. */
    @Test
    public void applyOpensTheCoursesPageOnce() throws Exception {
        login("13900050003");
        WebActivity web = subjectPage();
        WebView wv = web.findViewById(R.id.web_webactivity);
        // A live link routed through shouldOverrideUrlLoading starts XeWebActivity, and it is what
        // later makes the arrow show apply.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "file:///android_asset/zhibo?url=https://x.example/live&courseType=0");
        // Consumes the XeWebActivity start, so the next queued start checked below is the courses
        // page.
        assertEquals(XeWebActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        tap(arrow(web).findViewById(R.id.ll_apply));
        // Two seconds of main-looper time let any delayed start run, so a repeated start would be
        // caught by the check after next.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").startsWith("file:///android_asset/feeCourses.html?jwt=ey"));
        // Nothing else was queued, so apply started the courses page only once.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(web.isFinishing());
    }

    /** On a page opened without a subject (the one-argument start) the arrow still offers its dialog, for a class and after a live class link. */
    @Test
    @SuppressWarnings("unchecked")
    public void arrowWorksOnAPageOpenedWithoutASubject() {
        // Both activity classes get the same checks.
        for (Class<?> c : new Class<?>[]{WebActivity.class, WebActivity2.class}) {
            // Built from an intent with only a url extra, as the one-argument start does, so no
            // subject is attached.
            Activity web = Robolectric.buildActivity((Class<Activity>) c, new Intent().putExtra("url", "file:///android_asset/animateList.html?id=1&type=1&jwt=x")).setup().get();
            WebView wv = web.findViewById(R.id.web_webactivity);
            shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "小课堂");
            Dialog d = arrow(web);
            assertEquals(View.GONE, d.findViewById(R.id.ll_apply).getVisibility());
            // Dismissed so that the next tap shows a new dialog that reflects the live link.
            d.dismiss();
            shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "file:///android_asset/zhibo?url=https://x.example/live&courseType=0");
            d = arrow(web);
            assertEquals(View.VISIBLE, d.findViewById(R.id.ll_apply).getVisibility());
            tap(d.findViewById(R.id.tv_return_home));
            assertTrue(web.isFinishing());
        }
    }

    /** Back in the page goes back one page (on viewer.html too), in WebActivity2 two; with no history left it closes. */
    @Test
    @SuppressWarnings("unchecked")
    public void backGoesBackInThePage() {
        // Each case gives the screen class, the page pushed last, and how many goBack calls one
        // press should make. That count also sets how many reader.html entries lie below the page,
        // so a case of 2 leaves exactly two to step over.
        Object[][] cases = {{WebActivity.class, "reader.html", 1}, {WebActivity.class, "viewer.html", 1}, {WebActivity2.class, "twentyMind.html", 2}};
        for (Object[] c : cases) {
            Activity web = Robolectric.buildActivity((Class<Activity>) c[0], new Intent().putExtra("url", "file:///android_asset/reader.html?jwt=x")).setup().get();
            WebView wv = web.findViewById(R.id.web_webactivity);
            for (int i = 0; i < (int) c[2]; i++) {
                shadowOf(wv).pushEntryToHistory("file:///android_asset/reader.html?jwt=x");
            }
            shadowOf(wv).pushEntryToHistory("file:///android_asset/" + c[1] + "?jwt=x");
            // The first press must call goBack the number of times in the case and leave the
            // screen open.
            web.onBackPressed();
            assertEquals(c[2], shadowOf(wv).getGoBackInvocations());
            assertFalse(web.isFinishing());
            // With only the first entry left, the next press closes the screen.
            web.onBackPressed();
            assertTrue(web.isFinishing());
        }
    }
}
