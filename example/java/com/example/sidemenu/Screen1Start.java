/*
 * Runs Screen1 under Robolectric through create, start and resume, then advances the main looper
 * 700 ms so the menus get built. It opens the left menu and advances another 500 ms, past its 250
 * ms animation. It then draws the window's decor view into a bitmap, which native graphics mode
 * renders as real pixels, and writes that bitmap out as a PNG.
 */
package com.example.sidemenu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The start: runs Screen1 as Android would, past the menus' 700 ms, and saves a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screen1Start {
    @Test
    public void start() throws Exception {
        Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        screen.menu.Open_Left_Menu();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Throws if the target folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen1.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen1 saved to target/screen1.png");
    }
}
