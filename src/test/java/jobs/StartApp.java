/*
 * Launches the app under Robolectric with no assertions, lets the clock run for a few seconds,
 * then prints the current activity's visible texts. When the graphics mode property is NATIVE, it
 * also draws the decor view into an ARGB bitmap and writes it out as a PNG.
 */
package jobs;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's launcher (README): the host's part only. It starts the backend stand-in,
 * the Application and SplashActivity as Android does, lets the app run for a few seconds, then
 * prints the texts on the screen and saves a screenshot where Robolectric's native graphics load
 * (-Drobolectric.graphicsMode=NATIVE, x86_64 only). Not part of the test suite (its name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Rule
    public final Host host = new Host();
    @Test
    public void start() throws Exception {
        host.launch();
        // Long.getLong reads a system property with a default of 4; for example,
        // -Dstart.seconds=10 advances 10 000 ms.
        host.advance(Long.getLong("start.seconds", 4) * 1000);
        System.out.println("Screen of " + host.current.getClass().getSimpleName() + ":");
        for (String text : host.texts()) System.out.println("  " + text);
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View root = host.current.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File png = new File("target/screenshots/start.png");
            // mkdirs creates the screenshots folder if it is missing; try-with-resources closes
            // the stream even if compress fails.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }
    }
}
