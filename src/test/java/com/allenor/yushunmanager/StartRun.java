package com.allenor.yushunmanager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the plain test run): starts the manifest's launcher activity against the
 * stand-in server, follows the screens it opens, prints each one (activity and visible texts) and saves a PNG of it
 * under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun extends AppTestBase {
    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + server.url());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        for (int n = 1; screen != null && n <= 5; n++) {
            idle(2500);
            show(n, screen);
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private void show(int n, Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("screen " + n + ": " + a.getClass().getSimpleName() + " " + texts(root));
        Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File f = new File("target/screens/" + n + "-" + a.getClass().getSimpleName() + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + f);
    }
}
