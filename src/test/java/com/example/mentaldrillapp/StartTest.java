package com.example.mentaldrillapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;

import com.example.mentaldrillapp.fragment.homepage.HomepageFragment;
import com.example.mentaldrillapp.okhttp.utils.SharedPrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start: from the launcher intent to MainActivity's home tab with the first-run agreement dialog. */
public class StartTest extends AppHost {
    @Test
    public void launcherOpensHomeTabWithAgreementDialog() throws Exception {
        Activity a = launch();
        assertTrue(a.getClass().getName(), a instanceof MainActivity);
        Fragment shown = ((MainActivity) a).getSupportFragmentManager().findFragmentById(R.id.main);
        assertTrue(String.valueOf(shown), shown instanceof HomepageFragment && shown.isVisible());
        assertTrue(a.findViewById(R.id.main_tv_home).isSelected());

        Dialog agreement = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_xiey) != null) {
                agreement = d;
            }
        }
        assertTrue(texts(a), agreement != null);
        tap(agreement.findViewById(R.id.tv_agree));
        assertFalse(agreement.isShowing());
        assertEquals(1, SharedPrefUtil.getInt("is_check_m", 0));
    }
}
