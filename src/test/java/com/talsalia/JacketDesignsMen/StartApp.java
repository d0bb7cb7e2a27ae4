/*
 * Starts the launcher screen under Robolectric, prints the action bar title and the numbered
 * gallery list, then draws the window's decor view into a bitmap and writes it as a PNG.
 */
package com.talsalia.JacketDesignsMen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher screen in Robolectric, prints what it shows and saves a screenshot
 * to target/screenshots/home.png. Run by name (see README); the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * NATIVE graphics mode lets root.draw paint real pixels into the bitmap.
     */
    @Test
    public void start() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Title: " + home.getSupportActionBar().getTitle());
        ViewGroup content = (ViewGroup) home.findViewById(android.R.id.content);
        ListView galleries = (ListView) content.getChildAt(0);
        // Numbers rows from 1 for the printout, while positions start at 0.
        for (int i = 0; i < galleries.getCount(); i++) {
            System.out.println("  " + (i + 1) + ". " + galleries.getItemAtPosition(i));
        }
        View root = home.getWindow().getDecorView();
        // The decor view already has its size because setup() ran layout.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screenshots/home.png");
        // Creates target/screenshots under the working directory if it is missing.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
