package com.brinevik.gysdk.lifeservice.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brinevik.gysdk.lifeservice.GYSDK.Gysdk;
import com.brinevik.gysdk.lifeservice.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import replacement.ReplacementServer;

/** The page resource cache follows the stored cache policy. */
@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {

    private static ResourceCache fresh(Context context) throws Exception {
        Field instance = ResourceCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return ResourceCache.getInstance(context);
    }

    private static String text(InputStream in) throws Exception {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void theStoredPolicyDecidesWhatIsFetchedAndKept() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Gysdk.setAppcontext(RuntimeEnvironment.getApplication());
            String url = "http://127.0.0.1:" + server.port() + "/mbank_SDB/page/income.do";

            // No stored policy: partial caching fetches a resource once, then serves it from the cache.
            String first = text(fresh(context).getResource(url));
            assertTrue(first, first.contains("\"income\""));
            assertEquals(first, text(ResourceCache.getInstance(context).getResource(url)));
            assertEquals(1, server.received.size());

            // READ_ONLY serves what was kept and fetches nothing new.
            PrefsUtil.saveSecureValue("name_cache_policy", "READ_ONLY");
            assertNotEquals("READ_ONLY", PrefsUtil.getPreference("name_cache_policy"));
            assertEquals(first, text(fresh(context).getResource(url)));
            assertNull(ResourceCache.getInstance(context).getResource(url + "?days=1"));
            assertEquals(1, server.received.size());

            // NO leaves every resource to the WebView.
            PrefsUtil.saveSecureValue("name_cache_policy", "NO");
            assertNull(fresh(context).getResource(url));
        } finally {
            server.stop();
        }
    }
}
