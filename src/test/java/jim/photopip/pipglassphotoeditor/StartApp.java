/*
 * Runs the app start as a launcher would. It builds the splash from a MAIN/LAUNCHER intent and
 * idles four seconds so its delayed start fires. It then builds StartPip from the intent that was
 * started and renders its window into a PNG file. The screen size comes from the qualifiers: 360
 * by 640 dp at xhdpi.
 */
package jim.photopip.pipglassphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric plays the host. Launches the splash as the launcher does, runs its four
 * seconds into StartPip and writes the home screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // Four seconds covers the splash's delay, so getNextStartedActivity returns StartPip's
        // intent rather than null.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(StartPip.class, next).setup().get();

        // 720 by 1280 pixels is 360 by 640 dp times 2, the xhdpi scale set in @Config.
        Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        home.getWindow().getDecorView().draw(new Canvas(screen));
        // Uses the basedir system property, or the current directory if it is not set. The target
        // folder must already exist, or FileOutputStream throws.
        File png = new File(System.getProperty("basedir", "."), "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen: " + png.getAbsolutePath());
    }
}
