/*
 * Launches the app from its launcher intent, prints the first screen's class name and visible
 * texts, and saves a PNG of that screen. Every dialog still showing is drawn on top of the
 * screenshot.
 */
package com.example.mentaldrillapp;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The start: launches the app as a user would, prints the texts on screen and saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHost {
    @Test
    public void start() throws Exception {
        Activity a = launch();
        System.out.println("Screen: " + a.getClass().getSimpleName());
        System.out.println("Texts: " + texts(a));
        View root = a.getWindow().getDecorView();
        // createBitmap rejects a width or height of 0, so an unmeasured window still gets a 1×1
        // bitmap instead of an exception.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        root.draw(canvas);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                View v = d.getWindow().getDecorView();
                // save and restore keep each dialog's translation from adding up with the next
                // one's.
                canvas.save();
                // Centres the dialog on the shot: a 1080-wide shot and a 800-wide dialog give an x
                // offset of (1080 − 800) / 2 = 140.
                canvas.translate((shot.getWidth() - v.getWidth()) / 2f, (shot.getHeight() - v.getHeight()) / 2f);
                v.draw(canvas);
                canvas.restore();
            }
        }
        File png = new File("target/appstart.png");
        // Creates the target folder if needed, so the file stream can open on a clean checkout.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/appstart.png");
    }
}
