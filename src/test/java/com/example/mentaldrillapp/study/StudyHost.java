package com.example.mentaldrillapp.study;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.adapter.VoiceSupperzzleAdapter;
import com.example.mentaldrillapp.base.BaseList;
import com.example.mentaldrillapp.base.UserBase;
import com.example.mentaldrillapp.base.VoiceBase;
import com.example.mentaldrillapp.okhttp.TokenPathsTest;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.view.EyeDrillView;
import com.example.mentaldrillapp.web.WebActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

/** Helpers of the drill and video tests: a subject page steering to a drill, the clock, dialogs, coins, answers. */
public abstract class StudyHost extends AppHost {
    static final String VIDEO = "http://127.0.0.1:18080/video/1.mp4";

    /** Sounds last an hour (a looping 0.5 s sound floods Robolectric's clock); the course video lasts 0.5 s. */
    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(
                ds.equals(DataSource.toDataSource(VIDEO)) ? 500 : 3_600_000, 0));
    }

    /** Opens a subject page in WebActivity as the home page does; the page then navigates to the keyword, if any. */
    public static WebActivity page(String page, String posttype, String keyword) {
        WebActivity w = Robolectric.buildActivity(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "file:///android_asset/" + page + "?jwt=" + SharedPrefUtil.getjwt() + "&isPay=1")
                .putExtra("posttype", posttype)).setup().get();
        WebView web = w.findViewById(R.id.web_webactivity);
        if (keyword != null) {
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, keyword);
        }
        return w;
    }

    static <T extends Activity> T drill(String page, String posttype, String keyword) throws Exception {
        page(page, posttype, keyword);
        return next();
    }

    /** The screen the app asked for last, built as the system would, its lifecycle in hand. */
    @SuppressWarnings("unchecked")
    public static ActivityController<Activity> screen() throws Exception {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static boolean tapText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            tap(v);
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tapText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the items with these texts in turn, scrolling the list to each. */
    public static void pick(RecyclerView list, String... texts) {
        for (String t : texts) {
            boolean found = false;
            for (int i = 0; i < list.getAdapter().getItemCount() && !found; i++) {
                list.scrollToPosition(i);
                idle(20);
                found = tapText(list.findViewHolderForAdapterPosition(i).itemView, t);
            }
            if (!found) {
                throw new AssertionError("no " + t);
            }
        }
    }

    /** The texts of the dialogs that the activity shows. */
    public static String dialogs(Activity a) {
        StringBuilder b = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ContextWrapper c = (ContextWrapper) d.getContext();
            while (!(c instanceof Activity) && c.getBaseContext() instanceof ContextWrapper) {
                c = (ContextWrapper) c.getBaseContext();
            }
            if (d.isShowing() && c == a) {
                b.append("[dialog] ");
                collect(d.getWindow().getDecorView(), b);
            }
        }
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append(" | ");
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), b);
        }
    }

    public static void tapDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && tapText(d.getWindow().getDecorView(), text)) {
                return;
            }
        }
        throw new AssertionError("no dialog button " + text);
    }

    public static View dialogView(int id) {
        View found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = d.isShowing() && d.findViewById(id) != null ? d.findViewById(id) : found;
        }
        return found;
    }

    /** The user's coins as the server keeps them. */
    static int coins() {
        return ((UserBase) TokenPathsTest.call(NetWorks::Getmemberinfo)).getData().getCoin();
    }

    /** How many of the flashed dots have this colour (the user counts them on screen). */
    public static int dots(Activity a, String colour) {
        int n = 0;
        for (BaseList b : ((EyeDrillView) ((ViewGroup) a.findViewById(R.id.ll_view)).getChildAt(0)).getBaseLists()) {
            n += b.getColor().equals(colour) ? 1 : 0;
        }
        return n;
    }

    /** Joins the six points of the first gesture question in order; the drill scales them by width / divisor. */
    public static void joinDots(Activity a, int divisor) {
        ViewGroup board = a.findViewById(R.id.ll_ges_view);
        assertTrue(settle(() -> board.getChildCount() > 0));
        View g = board.getChildAt(0);
        Canvas c = new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        g.draw(c);
        float s = Math.round(a.getResources().getDisplayMetrics().widthPixels * 100f / divisor) / 100f;
        int[] points = {70, 90, 300, 70, 190, 210, 60, 330, 310, 320, 180, 440, 0, 0};
        for (int i = 0; i < 7; i++) {
            g.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? 0 : i < 6 ? 2 : 1, points[2 * i] * s, points[2 * i + 1] * s, 0));
            g.draw(c);
        }
    }

    static void tapTile(RecyclerView rv, int position) {
        tap(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item_text));
    }

    /** Clears the voice pairs: a user hears which two tiles match; here their clips tell. */
    public static void pairUp(RecyclerView rv) {
        List<VoiceBase> l = ((VoiceSupperzzleAdapter) rv.getAdapter()).getList();
        for (int i = 0; i < l.size(); i++) {
            for (int j = i + 1; j < l.size() && !l.get(i).isIfremove(); j++) {
                if (l.get(j).getTitle().equals(l.get(i).getTitle())) {
                    tapTile(rv, i);
                    tapTile(rv, j);
                }
            }
        }
    }
}
