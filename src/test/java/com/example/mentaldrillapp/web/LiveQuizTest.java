/*
 * Tests the live-room flow of XeWebActivity against a LiveRoomServer on port 18303, started once
 * and kept in a static field. Room entry and exit are driven by pushing a URL into the shadow
 * history and calling the WebViewClient's doUpdateVisitedHistory, and they are seen only through
 * toasts. Quizzes are pushed from the server and answered by tapping rows of the dialog's list.
 * The last test checks that a missing or empty url finishes the screen during create.
 */
package com.example.mentaldrillapp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.stubserver.LiveRoomServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class LiveQuizTest extends AppHost {
    /**
     * Shared by the tests and started by whichever runs first, so the port is bound once rather
     * than per test.
     */
    private static LiveRoomServer live;

    /** The shop opens signed in; a live page joins its room, a pushed quiz is answered for coins, the arrow leaves the room. */
    @Test
    public void liveQuizIsJoinedAnsweredAndLeft() throws Exception {
        if (live == null) live = LiveRoomServer.start(18303, api);
        Activity main = launch();
        login("13900050005");
        // Waits until login has stored a non-empty shop token, which the cookie check below needs.
        settle(() -> !SharedPrefUtil.getString("token_xet_value").isEmpty());
        // Opens the class list directly with the current jwt instead of going through the subject
        // screen.
        WebActivity.actionStart(main, "file:///android_asset/animateList.html?id=1&type=1&jwt=" + SharedPrefUtil.getjwt());
        WebActivity list = next();
        WebView lv = list.findViewById(R.id.web_webactivity);
        String shop = "https://your_app_id.h5.xiaoeknow.com/";
        // A live link from the list page starts XeWebActivity on the shop address.
        shadowOf(lv).getWebViewClient().shouldOverrideUrlLoading(lv, "file:///android_asset/zhibo?url=" + shop + "&courseType=0");
        XeWebActivity xe = next();
        // The WebView is reached as the first child of web_layout rather than by id.
        WebView wv = (WebView) ((ViewGroup) xe.findViewById(R.id.web_layout)).getChildAt(0);
        // The shop token must already be set as a cookie for the shop address.
        assertTrue(CookieManager.getInstance().getCookie(shop).contains(SharedPrefUtil.getString("token_xet_value")));

        // The room address is the shop plus a content_page segment, the same form the next test
        // uses.
        String room = shop + "content_page/eyJyZXNvdXJjZV90eXBlIjo0LCJyZXNvdXJjZV9pZCI6ImxfMSJ9";
        WebViewClient page = shadowOf(wv).getWebViewClient();
        // Both entries go into the shadow history before the visit callback, so the WebView's
        // current entry is the room.
        shadowOf(wv).pushEntryToHistory(shop);
        shadowOf(wv).pushEntryToHistory(room);
        page.doUpdateVisitedHistory(wv, room, false);
        assertTrue(settle(() -> "已进入直播间".equals(ShadowToast.getTextOfLatestToast())));

        // Pushes quiz 1 into room l_1; the dialog waited for below shows the screen received it.
        assertTrue(live.pushTest("l_1", "1"));
        // Waits for a dialog that has the options list, since the latest dialog may still be none
        // or an unrelated one.
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose) != null));
        Dialog quiz = ShadowDialog.getLatestDialog();
        ListView options = quiz.findViewById(R.id.lv_chose);
        assertEquals("专注力训练时，最好的做法是？", ((TextView) quiz.findViewById(R.id.tv_title)).getText().toString());
        // Taps the second option; three seconds of looper time let the answer go through and the
        // result dialog show a reward of 5 coins.
        tap(options.getChildAt(1));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("恭喜您，获得5金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_interag)).getText().toString());
        assertTrue(live.pushTest("l_1", "2"));
        // A second quiz must bring a new dialog, so the wait compares against the first one.
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != quiz && ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose) != null));
        // The third option of quiz 2 gives a dialog that has a close button but no reward text
        // view.
        tap(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_chose)).getChildAt(2));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.iv_close) != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_interag) == null);

        // The return arrow leaves the room, seen from the toast, and brings back the title bar.
        tap(xe.findViewById(R.id.iv_return));
        assertTrue(settle(() -> "已离开直播间".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, xe.findViewById(R.id.re_title).getVisibility());
    }

    /** Moving from one live page to another leaves the first room; a page left for one that is no live page leaves its room too. */
    @Test
    public void movingOnFromALivePageLeavesItsRoom() throws Exception {
        if (live == null) live = LiveRoomServer.start(18303, api);
        String shop = "https://your_app_id.h5.xiaoeknow.com/";
        XeWebActivity xe = Robolectric.buildActivity(XeWebActivity.class, new Intent().putExtra("url", shop)).setup().get();
        WebView wv = (WebView) ((ViewGroup) xe.findViewById(R.id.web_layout)).getChildAt(0);
        // {"resource_type":4,"resource_id":"l_1"} and {"resource_type":4,"resource_id":"l_2"}; the first with a query that holds a slash
        visit(wv, shop + "content_page/eyJyZXNvdXJjZV90eXBlIjo0LCJyZXNvdXJjZV9pZCI6ImxfMSJ9?from=/index");
        // The query after the id holds a slash and must not stop the address counting as a room.
        // No leave toast may appear yet.
        assertTrue(settle(() -> ShadowToast.showedToast("已进入直播间")));
        assertFalse(ShadowToast.showedToast("已离开直播间"));
        // A different room id makes the screen leave the first room.
        visit(wv, shop + "content_page/eyJyZXNvdXJjZV90eXBlIjo0LCJyZXNvdXJjZV9pZCI6ImxfMiJ9");
        assertTrue(settle(() -> ShadowToast.showedToast("已离开直播间")));
        // Clears recorded toasts, so the next check passes only on a new leave toast.
        ShadowToast.reset();
        // A content_page address that is no room still leaves the current one.
        visit(wv, shop + "content_page/x");
        assertTrue(settle(() -> ShadowToast.showedToast("已离开直播间")));
    }

    /** Opened without an address, the live screen closes. */
    @Test
    public void withoutAnAddressTheScreenCloses() {
        // Both a missing extra and an empty string count as no address.
        for (Intent i : new Intent[]{new Intent(), new Intent().putExtra("url", "")}) {
            // Only create is run, so finishing must already be requested by then.
            ActivityController<XeWebActivity> c = Robolectric.buildActivity(XeWebActivity.class, i).create();
            assertTrue(c.get().isFinishing());
            // Destroys the half-built activity before the next case.
            c.destroy();
        }
    }

    /**
     * Pushes the url into the shadow history before the callback, so the WebView's current entry
     * matches the url it reports.
     */
    private static void visit(WebView wv, String url) {
        shadowOf(wv).pushEntryToHistory(url);
        shadowOf(wv).getWebViewClient().doUpdateVisitedHistory(wv, url, false);
    }
}
