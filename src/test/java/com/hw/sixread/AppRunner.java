package com.hw.sixread;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (run with -Dtest=AppRunner): starts the server replacement,
 * launches the activity that the manifest names as launcher and writes what it shows to
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void start() throws Exception {
        Activity activity = TestServer.launchApp();
        // Idles the main looper for three seconds so the home screen's pending requests can answer
        // before the picture is taken.
        TestServer.settle(3000);
        View v = activity.getWindow().getDecorView();
        // The decor view is laid out by setup(); createBitmap throws if its width or height is
        // zero.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream o = new FileOutputStream("target/home.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("started " + activity.getClass().getName() + ", screenshot in target/home.png");
    }
}
