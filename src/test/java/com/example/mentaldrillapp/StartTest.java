package com.example.mentaldrillapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.example.mentaldrillapp.fragment.homepage.HomepageFragment;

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
        assertTrue(texts(a), ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiey));
    }
}
