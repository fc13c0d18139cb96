package com.example.mentaldrillapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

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
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/appstart.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/appstart.png");
    }
}
