package com.example.mentaldrillapp.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;
import com.example.mentaldrillapp.web.WebActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.net.URLConnection;
import java.time.Duration;

/** Helpers of the course drill and video tests: a subject page steering to a drill, the clock, dialogs, coins. */
public abstract class StudyHost extends AppHost {
    static final String VIDEO = "http://127.0.0.1:18080/video/1.mp4";

    /** Sounds last an hour (a looping 0.5 s sound floods Robolectric's clock); the course video lasts 0.5 s. */
    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(
                ds.equals(DataSource.toDataSource(VIDEO)) ? 500 : 3_600_000, 0));
    }

    /** Opens a subject page in WebActivity as the home page does; the page then navigates to the keyword, if any. */
    static WebActivity page(String page, String posttype, String keyword) {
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

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static boolean tapText(View v, String text) {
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
    static void pick(RecyclerView list, String... texts) {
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
    static String dialogs(Activity a) {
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

    static void tapDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && tapText(d.getWindow().getDecorView(), text)) {
                return;
            }
        }
        throw new AssertionError("no dialog button " + text);
    }

    static View dialogView(int id) {
        View found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = d.isShowing() && d.findViewById(id) != null ? d.findViewById(id) : found;
        }
        return found;
    }

    /** The user's coins as the server keeps them. */
    static int coins() throws Exception {
        URLConnection c = new URL("http://127.0.0.1:18080/api/member/getmemberinfo").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + SharedPrefUtil.getjwt());
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("data").get("coin").getAsInt();
    }
}
