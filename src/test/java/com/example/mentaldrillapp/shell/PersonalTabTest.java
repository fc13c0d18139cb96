/*
 * Drives the personal tab of the main screen through Robolectric. It checks a logged-in user's
 * header values and the page each row opens. It checks the call row with and without a SIM, the
 * share dialog's QR image and saved file, and the notes dialog. It also covers the eye-care time
 * picker and the two-step account deletion. Tests reach the tab either inline or through personal,
 * and eyeRow reopens the picker dialog on every call. The state checked after each action is read
 * back from shared preferences: the jwt, the eye-care flag and its minutes.
 */
package com.example.mentaldrillapp.shell;

import static com.example.mentaldrillapp.shell.HomeJobsTest.account;
import static com.example.mentaldrillapp.shell.LoginJobsTest.text;
import static com.example.mentaldrillapp.shell.ShellStartTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The personal tab's profile, pages, call, share, notes, eye-care picker, chart and account deletion (logout: HomeJobsTest). */
public class PersonalTabTest extends AppHost {

    /**
     * Launches, logs in, opens the personal tab and waits until the name header shows 学员 plus
     * mobile.substring(7). For an 11-digit number that is the last four digits, so 13900030012
     * gives 学员0012. A number shorter than 8 characters makes substring throw.
     */
    static Activity personal(String mobile) throws Exception {
        Activity main = launch();
        login(mobile);
        tap(main.findViewById(R.id.main_ll_account));
        settle(() -> text(main, R.id.tv_personage_name).equals("学员" + mobile.substring(7)));
        return main;
    }

    @Test
    public void profilePagesCallShareNotesAndChart() throws Exception {
        Activity main = launch();
        login("13900030011");
        // The jwt is read right after login, because every local page URL checked below must carry
        // this exact token.
        String jwt = SharedPrefUtil.getjwt();
        // The account is given a coin value of 5 before the tab opens, and the gold field must
        // then read 5金币.
        account("13900030011", "coin", 5);
        tap(main.findViewById(R.id.main_ll_account));
        assertTrue(settle(() -> text(main, R.id.tv_gold).equals("5金币")));
        assertEquals("学员0011", text(main, R.id.tv_personage_name));
        assertEquals("13900030011", text(main, R.id.tv_personage_code));
        assertEquals("1.0", text(main, R.id.tv_version));
        assertNotNull(((ImageView) main.findViewById(R.id.iv_personage_head)).getDrawable());

        // Local pages resolve under the asset prefix. The course, inform and system rows add
        // &online=1, while edit and mall do not. The consult row opens a remote http page instead.
        String a = "file:///android_asset/";
        assertEquals(a + "edit.html?jwt=" + jwt, opened(main, R.id.ll_personage_compile));
        assertEquals(a + "feeCourses.html?jwt=" + jwt + "&online=1", opened(main, R.id.ll_personage_course));
        assertEquals(a + "inform.html?jwt=" + jwt + "&online=1", opened(main, R.id.ll_personage_inform));
        assertEquals(a + "aboutsystem.html?jwt=" + jwt + "&online=1", opened(main, R.id.ll_personage_system));
        assertEquals("http://nl.drillapp.example/chatlink.html", opened(main, R.id.ll_personage_seek));
        assertEquals(a + "mall.html?jwt=" + jwt, opened(main, R.id.ll_personage_gold));

        TelephonyManager tm = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM absent, the call row shows a toast and starts no dial screen. Once the
        // state is READY, it starts ACTION_DIAL, which opened reports as the action plus the tel:
        // data.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        tap(main.findViewById(R.id.ll_personage_call));
        assertEquals(" 此设备无法拨打电话", ShadowToast.getTextOfLatestToast());
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals(Intent.ACTION_DIAL + " tel:4001234567", opened(main, R.id.ll_personage_call));

        tap(main.findViewById(R.id.ll_personage_share));
        Dialog share = ShadowDialog.getLatestDialog();
        ImageView qr = share.findViewById(R.id.iv_dialog_code);
        assertEquals(400, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        tap(share.findViewById(R.id.tv_dialog_save));
        assertFalse(share.isShowing());
        // The newest broadcast must be the media-scanner request for the saved QR image. The file
        // at its data path must be non-empty, which shows the save wrote bytes.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new java.io.File(scan.getData().getPath()).length() > 0);

        tap(main.findViewById(R.id.ll_personage_chenm));
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing() && note.findViewById(R.id.iv_close) != null);
        tap(note.findViewById(R.id.iv_close));
        assertFalse(note.isShowing());

        // The fifth icon opens a dialog whose web view loads the chart page with the same jwt.
        tap(main.findViewById(R.id.iv_personage_5));
        WebView chart = ShadowDialog.getLatestDialog().findViewById(R.id.web_wuxian);
        assertEquals(a + "chart.html?jwt=" + jwt, shadowOf(chart).getLastLoadedUrl());
    }

    /**
     * Opens the eye-care dialog and gives the time label of the row at index. The list is measured
     * and laid out by hand at 1000 by 2000 pixels so that row view holders exist. The index must
     * fall within the rows that fit in that height.
     */
    static View eyeRow(Activity main, int index) {
        tap(main.findViewById(R.id.ll_personage_eye));
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_time);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.tv_time);
    }

    @Test
    public void eyeCarePickerStoresTheChosenTime() throws Exception {
        Activity main = personal("13900030012");
        // Choosing row 3 closes the dialog, turns is_eye on and stores eye_time 90. Reopening the
        // picker then shows that row selected.
        tap(eyeRow(main, 3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(SharedPrefUtil.getBoolean("is_eye", false));
        assertEquals(90, SharedPrefUtil.getInt("eye_time", 0));
        assertTrue(eyeRow(main, 3).isSelected());
        // Row 0 turns eye care off again.
        tap(eyeRow(main, 0));
        assertFalse(SharedPrefUtil.getBoolean("is_eye", true));
    }

    @Test
    public void accountDeletionAsksFirstAndSaysWhenItFails() throws Exception {
        Activity main = personal("13900030014");
        // Deletion asks first, and cancelling leaves the jwt in place.
        tap(main.findViewById(R.id.ll_personage_zhuxiao));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("注销后账号信息将永久删除，请谨慎操作!!", ((TextView) ask.findViewById(R.id.tv_msg2)).getText().toString());
        tap(ask.findViewById(R.id.tv_cancle));
        assertFalse(ask.isShowing());
        assertFalse(SharedPrefUtil.getjwt().isEmpty());
        // The taps inside failing run while the cancel request fails. The test then confirms again
        // with the request working, and only that time must the toast appear, the jwt be cleared
        // and the home tab be selected.
        failing("GET /api/member/cancelmember", () -> {
            tap(main.findViewById(R.id.ll_personage_zhuxiao));
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        });
        tap(main.findViewById(R.id.ll_personage_zhuxiao));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        assertTrue(settle(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("", SharedPrefUtil.getjwt());
        assertTrue(main.findViewById(R.id.main_tv_home).isSelected());
    }
}
