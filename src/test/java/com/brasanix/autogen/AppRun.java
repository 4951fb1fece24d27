/*
 * Runs one JUnit test from a plain main method. The test starts the app as AppTestBase does, lets
 * all work finish, prints the screen's visible texts and draws the window's decor view into a PNG
 * file. The process exit code reports whether the test passed.
 */
package com.brasanix.autogen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric with the content server stand-in, prints what its screen shows
 * and saves it as target/screen.png: mvn -q test-compile exec:java
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun extends AppTestBase {

    public static void main(String[] args) {
        // Exits with 0 only if the test passed, so a script can tell a failure apart.
        System.exit(JUnitCore.runClasses(AppRun.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        startApp();
        // Settling first lets the config fetch and the list loads finish before the screen is
        // read.
        settle();
        View screen = group.getWindow().getDecorView();
        System.out.println("The screen shows: " + texts(screen));
        // The bitmap has the decor view's laid-out size. NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
