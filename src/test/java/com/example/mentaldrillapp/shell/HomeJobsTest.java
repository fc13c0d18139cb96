/*
 * Exercises the home screen of MainActivity against the test server: the header before and after
 * login, the banner and ticker, the four subject tiles and the remaining entries. account writes
 * fields straight into the server's stored user through reflection, and a Reload event makes the
 * header read them again. Every tap that opens a page is checked through the started intent, and
 * every tile or entry that should log a statistic is checked with lastStatistics, which waits for
 * a new server log entry after a count taken before the tap. Each test writes is_check_m as 1
 * before launch.
 */
package com.example.mentaldrillapp.shell;

import static com.example.mentaldrillapp.shell.LoginJobsTest.text;
import static com.example.mentaldrillapp.shell.ShellStartTest.shownTab;
import static com.example.mentaldrillapp.shell.ShellStartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.MainActivity;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.acitvity.start_logoing.LoginActivity;
import com.example.mentaldrillapp.base.Reload;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.web.WebActivity;
import com.example.mentaldrillapp.web.WebActivityBanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import rx.observers.Observers;

/** The home header, the banner and ticker, the subject tiles and other entries. */
public class HomeJobsTest extends AppHost {
    /** Sets a field of the server's account for this phone, as the user's own activity would have. */
    static void account(String mobile, String name, Object value) throws Exception {
        // Walks every stored user and sets the field on each whose mobile matches; if none
        // matches, nothing changes.
        for (Object u : ((Map<?, ?>) field(api, "users")).values()) {
            if (mobile.equals(field(u, "mobile"))) {
                Field f = u.getClass().getDeclaredField(name);
                f.setAccessible(true);
                f.set(u, value);
            }
        }
    }

    /**
     * Returns 0 when the view has no drawable, else the resource the drawable came from, so
     * placeholder checks can compare ids.
     */
    static int resId(ImageView v) {
        return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void headerShowsTheMemberAndPlaceholdersWhenLoggedOut() throws Exception {
        SharedPrefUtil.putInt("is_check_m", 1);
        MainActivity main = (MainActivity) launch();
        assertEquals("未登录", text(main, R.id.tv_user_name));
        login("13900020041");
        account("13900020041", "coin", 120);
        account("13900020041", "online", 900);
        account("13900020041", "coverPath", "{base}media/img/123456.png");
        // The Reload event makes the header fetch the member again; settle waits until the new
        // coin count is shown.
        EventBus.getDefault().post(new Reload(true));
        settle(() -> text(main, R.id.tv_user_money).equals("120"));
        assertEquals("学员0041", text(main, R.id.tv_user_name));
        assertEquals("启蒙三级", text(main, R.id.tv_dengji));
        assertEquals(R.mipmap.lever3, resId(main.findViewById(R.id.iv_lever)));
        // The online value of 900 seconds shows as 15 minutes (900 / 60).
        assertEquals("今日在线15分钟", text(main, R.id.tv_on_line_time));
        // With 120 coins the header shows the third level and a progress of 50.
        assertEquals(50, ((ProgressBar) main.findViewById(R.id.prbar_jindu)).getProgress());
        ImageView head = main.findViewById(R.id.iv_user_head);
        // The head image counts as loaded once it no longer comes from the placeholder resource.
        assertTrue(settle(() -> resId(head) != R.mipmap.touxinag));

        tap(main.findViewById(R.id.main_ll_account));
        tap(main.findViewById(R.id.ll_personage_logout));
        settle(() -> text(main, R.id.tv_user_name).equals("未登录"));
        assertEquals("HomepageFragment", shownTab(main));
        // The three logged-out texts are joined with | so one assert covers them all.
        assertEquals("---|----|今日在线0分钟", text(main, R.id.tv_dengji) + "|" + text(main, R.id.tv_user_money) + "|" + text(main, R.id.tv_on_line_time));
        assertEquals(0, ((ProgressBar) main.findViewById(R.id.prbar_jindu)).getProgress());
        assertEquals(R.mipmap.touxinag, resId(head));
    }

    @Test
    public void bannerAndTickerOpenTheirPages() throws Exception {
        SharedPrefUtil.putInt("is_check_m", 1);
        MainActivity main = (MainActivity) launch();
        ViewGroup banner = main.findViewById(R.id.banner);
        assertTrue(banner.getChildCount() > 3);
        tap(banner.getChildAt(1));
        // The first tapped banner item opens WebActivityBanner with the fee-course page.
        Intent link = started();
        assertEquals(WebActivityBanner.class.getName(), link.getComponent().getClassName());
        assertEquals("file:///android_asset/feeCourses.html", link.getStringExtra("url"));
        assertFalse(text(main, R.id.tv_banner).isEmpty());
        tap(main.findViewById(R.id.tv_banner));
        // The ticker page gets an empty jwt because no one is logged in.
        assertEquals("file:///android_asset/inform.html?jwt=", started().getStringExtra("url"));
    }

    @Test
    public void subjectTilesOpenTheirPageWithIsPayOrSayTheRequestFailed() throws Exception {
        SharedPrefUtil.putInt("is_check_m", 1);
        MainActivity main = (MainActivity) launch();
        login("13900020051");
        String jwt = SharedPrefUtil.getjwt();
        Map<String, String> order = new HashMap<>();
        order.put("subjectId", "2");
        order.put("payType", "alipay");
        // Pays for subject 2 through NetWorks, ignoring the reply; settle repeats markPaid on the
        // server until it succeeds.
        NetWorks.PayFoursubject(order, Observers.empty());
        settle(() -> api.markPaid(jwt, "2"));
        // Each row holds the tile view, its subject id for the statistics log, its page name, the
        // isPay value expected in the url and the posttype extra.
        Object[][] tiles = {{R.id.iv_memory, "1", "memorySubject", 0, "gxjy"}, {R.id.iv_read, "4", "readSubject", 1, "gxyd"},
                {R.id.iv_focus, "3", "concentrateSubject", 0, "zzl"}, {R.id.iv_mindmop, "2", "mapSubject", 0, "xwdt"}};
        for (Object[] t : tiles) {
            // The log count before the tap lets lastStatistics wait for the entry this tap adds.
            int posted = api.logs.size();
            tap(main.findViewById((Integer) t[0]));
            settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent page = started();
            assertEquals("file:///android_asset/" + t[2] + ".html?jwt=" + jwt + "&isPay=" + t[3], page.getStringExtra("url"));
            assertEquals(t[4], page.getStringExtra("posttype"));
            // For the memory tile, for example, the newest log entry must read 1,0.
            assertEquals(t[1] + ",0", lastStatistics(posted));
        }
        // With the subject detail GET failing, tapping a tile must still go through without error.
        failing("GET /api/foursubject/getsubjectdetail", () -> tap(main.findViewById(R.id.iv_memory)));
    }

    /**
     * Waits for the server's log list to grow past before, then joins type_one and type_two of its
     * newest entry.
     */
    static String lastStatistics(int before) {
        settle(() -> api.logs.size() > before);
        Map<String, Object> last = api.logs.get(api.logs.size() - 1);
        return last.get("type_one") + "," + last.get("type_two");
    }

    @Test
    public void otherEntriesPostTheirStatisticsAndOpenTheirPages() throws Exception {
        SharedPrefUtil.putInt("is_check_m", 1);
        MainActivity main = (MainActivity) launch();
        tap(main.findViewById(R.id.iv_random_against));
        // Logged out, the random-against entry only raises a toast and opens the login screen.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        tap(main.findViewById(R.id.fl_danye1));
        // These two entries open their explain pages by id even without a login.
        assertEquals("file:///android_asset/readExplain.html?id=11", started().getStringExtra("url"));
        tap(main.findViewById(R.id.fl_gold));
        assertEquals("file:///android_asset/readExplain.html?id=12", started().getStringExtra("url"));

        login("13900020061");
        // Each row holds the entry view, its statistics type_one and the asset page it opens.
        Object[][] entries = {{R.id.iv_random_against, "5", "pvp"}, {R.id.iv_the_official_event, "6", "activeLists"},
                {R.id.btn_watch, "7", "nineSubject"}};
        for (Object[] e : entries) {
            int posted = api.logs.size();
            tap(main.findViewById((Integer) e[0]));
            Intent page = started();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            // Logged in, each entry's url carries the user's jwt.
            assertEquals("file:///android_asset/" + e[2] + ".html?jwt=" + SharedPrefUtil.getjwt(), page.getStringExtra("url"));
            assertEquals(e[1] + ",0", lastStatistics(posted));
        }
        // Tapping the head image switches to the personal tab.
        tap(main.findViewById(R.id.iv_user_head));
        assertEquals("PersonageFragment", shownTab(main));
    }
}
