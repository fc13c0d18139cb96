/*
 * Tests cover-photo upload from the profile edit page. UpdatePhoto asks for an image with
 * ACTION_GET_CONTENT, and the result is fed back as a file URI. The test then reads the member
 * record through NetWorks to see the stored cover path. The second test calls takeSuccess directly
 * with a path that has no file and checks that neither a reload nor an upload happened.
 */
package com.example.mentaldrillapp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;

import com.example.mentaldrillapp.AppHost;
import com.example.mentaldrillapp.R;
import com.example.mentaldrillapp.base.UserBase;
import com.example.mentaldrillapp.okhttp.TokenPathsTest;
import com.example.mentaldrillapp.okhttp.network.NetWorks;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

public class PhotoUploadTest extends AppHost {
    /** edit.html's UpdatePhoto picks an image; it is uploaded and set as the cover, the page reloads, the personal tab stays. */
    @Test
    public void pickedPhotoBecomesTheCover() throws Exception {
        Activity main = launch();
        login("13900050004");
        // The account tab and then its edit entry open the profile page in a WebActivity.
        tap(main.findViewById(R.id.main_ll_account));
        tap(main.findViewById(R.id.ll_personage_compile));
        WebActivity web = next();
        WebView wv = web.findViewById(R.id.web_webactivity);
        web.UpdatePhoto();
        // The picker request is read from the shadow, since no gallery runs under Robolectric.
        ShadowActivity.IntentForResult pick = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 8x8 PNG in the cache dir gives the upload a non-empty file to send.
        File photo = new File(web.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // One page reload marks a finished upload.
        assertTrue(settle(() -> shadowOf(wv).getReloadInvocations() == 1));
        assertTrue(main.findViewById(R.id.main_tv_account).isSelected());
        UserBase member = (UserBase) TokenPathsTest.call(NetWorks::Getmemberinfo);
        // The cover path must now point at a numbered file on the local server on port 18080.
        assertTrue(member.getData().getCoverPath().matches("http://127.0.0.1:18080/files/\\d+"));
    }

    /** A picked image whose file is gone is not uploaded; the page and the cover stay as they were. */
    @Test
    public void pickedPhotoWithoutItsFileIsNotUploaded() throws Exception {
        Activity main = launch();
        login("13900050006");
        tap(main.findViewById(R.id.main_ll_account));
        tap(main.findViewById(R.id.ll_personage_compile));
        WebActivity web = next();
        // The path names a file that was never written, so no upload may follow.
        web.takeSuccess(new TResult(new TImage(new File(web.getCacheDir(), "gone.png").getPath())));
        // Waits on a condition that never holds, giving any queued upload time to run before the
        // checks.
        settle(() -> false);
        assertEquals(0, shadowOf((WebView) web.findViewById(R.id.web_webactivity)).getReloadInvocations());
        // The cover path is still empty.
        assertEquals("", ((UserBase) TokenPathsTest.call(NetWorks::Getmemberinfo)).getData().getCoverPath());
    }
}
