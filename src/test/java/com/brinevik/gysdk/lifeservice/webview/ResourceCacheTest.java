/*
 * Checks that ResourceCache follows the cache policy stored in the preferences. Each phase stores
 * a policy, then resets the singleton so a new cache is built. The server's request count tells a
 * fetch from a cache hit.
 */
package com.brinevik.gysdk.lifeservice.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brinevik.gysdk.lifeservice.GYSDK.Gysdk;
import com.brinevik.gysdk.lifeservice.util.PrefsUtil;
import com.zalneno.smw.ServerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The page resource cache follows the stored cache policy. */
@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest extends ServerTestSupport {

    /**
     * Clears the singleton so the next getInstance builds a cache that takes up the currently
     * stored policy.
     */
    private static ResourceCache fresh(Context context) throws Exception {
        forget(ResourceCache.class, "instance");
        return ResourceCache.getInstance(context);
    }

    private static String text(InputStream in) throws Exception {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void theStoredPolicyDecidesWhatIsFetchedAndKept() throws Exception {
        Gysdk.setAppcontext(app);
        String url = "http://127.0.0.1:" + server.port() + "/mbank_SDB/page/income.do";

        // No stored policy: partial caching fetches a resource once, then serves it from the cache.
        String first = text(fresh(app).getResource(url));
        assertTrue(first, first.contains("\"income\""));
        assertEquals(first, text(ResourceCache.getInstance(app).getResource(url)));
        // Two reads but one request shows the second read came from the cache.
        assertEquals(1, server.received.size());

        // READ_ONLY serves what was kept and fetches nothing new.
        PrefsUtil.saveSecureValue("name_cache_policy", "READ_ONLY");
        // saveSecureValue does not leave the plain value under the key that getPreference reads.
        assertNotEquals("READ_ONLY", PrefsUtil.getPreference("name_cache_policy"));
        assertEquals(first, text(fresh(app).getResource(url)));
        // READ_ONLY returns null for a URL never kept instead of fetching it, so the request count
        // stays at one.
        assertNull(ResourceCache.getInstance(app).getResource(url + "?days=1"));
        assertEquals(1, server.received.size());

        // NO leaves every resource to the WebView.
        PrefsUtil.saveSecureValue("name_cache_policy", "NO");
        // Under NO the cache returns null even for the URL it kept earlier.
        assertNull(fresh(app).getResource(url));
    }
}
