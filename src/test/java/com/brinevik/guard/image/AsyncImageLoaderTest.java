/*
 * Tests AsyncImageLoader against a local ReplacementServer that answers .png paths with a
 * generated image; the server runs for the whole class. The first test loads an icon and checks
 * its width and the disk cache file named by DigestUtil.digest of the URL. It then loads the icon
 * again and checks that no new request reached the server. The second test asks for a path with no
 * image and expects the callback with a null bitmap and a view left empty.
 */
package com.brinevik.guard.image;

import static com.zalneno.smw.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.brinevik.mbank.util.security.DigestUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import replacement.ReplacementServer;

/** Menu icons as the SDK's adapter loads them: network first, then the memory and disk caches. */
@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {
    static ReplacementServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ReplacementServer.start();
        // A PNG as wide as the number in its name.
        server.route(".png", ex -> {
            // The width is the number before .png, so /icons/24.png gives a 24-pixel-wide image;
            // the height is always 8.
            int width = Integer.parseInt(ex.path.replaceAll(".*/(\\d+)\\.png", "$1"));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "png", out);
            ex.reply(200, "image/png", out.toByteArray());
        });
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Starts an asynchronous display with 0 as the third argument, then waits until the view has a
     * drawable, so it returns only after a load that produced an image.
     */
    private static ImageView load(String url) throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        AsyncImageLoader.getInstance().displayImage(url, view, 0);
        waitUntil(() -> view.getDrawable() != null);
        return view;
    }

    @Test
    public void iconLoadsOnceThenComesFromCache() throws Exception {
        // Marks external storage as mounted before the first load, which is expected to leave a
        // file under AsyncImageLoader.cacheDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = "http://img.test/icons/24.png";
        ImageView first = load(url);
        assertEquals(24, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        assertTrue(new File(AsyncImageLoader.cacheDir + DigestUtil.digest(url)).exists());

        // If the request count is the same after the second load, that load was served from a
        // cache without the network.
        int requests = server.received.size();
        ImageView second = load(url);
        assertNotNull(second.getDrawable());
        assertEquals(requests, server.received.size());
    }

    @Test
    public void missingImageLeavesViewEmpty() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        final boolean[] called = new boolean[1];
        // This .gif path is not the kind the .png route generates, so the callback has to run with
        // no bitmap.
        AsyncImageLoader.getInstance().displayImageWithCallback("http://img.test/none.gif", view,
                (bitmap, imageView, url) -> {
                    called[0] = true;
                    assertNull(bitmap);
                });
        waitUntil(() -> called[0]);
        assertTrue(called[0]);
        // The view stays empty because no image was ever set.
        assertNull(view.getDrawable());
    }
}
