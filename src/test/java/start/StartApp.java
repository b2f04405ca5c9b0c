/*
 * Runs the app in a single JUnit test, with native graphics so that drawing on a Canvas gives real
 * pixels. The replacement server is started first and stopped in finally, even when building or
 * drawing fails. After the activity settles, its window is drawn to a PNG and the text of every
 * visible TextView is printed.
 */
package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.smw.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import replacement.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the replacement server, then the launcher activity under
 * Robolectric (the host), writes target/screenshot.png and prints the screen's visible text.
 * Not part of the test suite (surefire leaves it out unless named with -Dtest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Fifty rounds of idle and a 100 ms sleep, about five seconds in all, give the
            // server's answers time to arrive and be handled on the main looper.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            // Sized to the decor view; createBitmap throws if either side is 0.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and opening it fails if target does
            // not exist.
            try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.println("Screenshot: target/screenshot.png");
            System.out.println("Visible text:\n" + text);
        } finally {
            server.stop();
        }
    }

    private static void collectText(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree; clipping and position are not
        // checked. Texts are gathered depth-first, one line each, including EditText and Button as
        // TextView subclasses.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectText(group.getChildAt(i), out);
        }
    }
}
