/*
 * Tests the transport layer directly, without the proxy. BaseAgent's GET and POST report the HTTP
 * status, or 0 when nothing answers, and call back on the main looper. The POST thread hands the
 * reply text, or null, to its listener. Each city's production addresses are read by reflection
 * and probed. The last test feeds three byte arrays to one object and checks only its flag after
 * each.
 */
package com.zalneno.smw.serveragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenreza.HttpPostThread;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.proxy.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** BaseAgent's statuses and thread, the fenreza POST thread, the push reply check. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest extends NetTestSupport {

    @Test
    public void agentReportsStatusOnMainThreadAndZeroWithoutServer() throws Exception {
        BaseAgent.AgentCallback cb = (status, o) ->
                log.add(status + ":" + o + ":" + (Looper.myLooper() == Looper.getMainLooper()));
        HashMap<String, Object> params = new HashMap<>();
        // The value contains a space and non-ASCII text, so the assert on the server's decoded
        // query shows it arrived intact.
        params.put("q", "张 家港");
        new BaseAgent().sendGetRequest("http://api-int.cityhub.example/nowhere", params, cb, 0);
        // An HTTP error still reaches the callback, with status 404 and a null object.
        assertEquals("404:null:true", next());
        assertEquals("张 家港", server.last("nowhere").query.get("q"));

        server.stop();
        // With the server stopped, the POST gets no answer at all. This is reported as status 0,
        // still on the main thread, and null params are accepted.
        new BaseAgent().sendPostRequest("http://api-int.cityhub.example/nowhere", null, cb, 0, null);
        assertEquals("0:null:true", next());
    }

    @Test
    public void postThreadHandsOnReplyWithNullsAsEmptyText() throws Exception {
        new HttpPostThread("http://api-int.cityhub.example/center_pushserver-CW0105", "id=m2",
                (result, handler) -> log.add(result), null).start();
        String reply = next();
        // Null values in the reply arrive as empty strings, so "url" reads "" and no :null is left
        // in the text.
        assertTrue(reply.contains("\"url\":\"\""));
        assertFalse(reply.contains(":null"));
        // a failed post is handed on as a null result
        new HttpPostThread("http://api-int.cityhub.example/nowhere", "id=m2",
                (result, handler) -> log.add(String.valueOf(result)), null).start();
        assertEquals("null", next());
    }

    private static String production(String table, int city) throws Exception {
        // Reads a private static String[][] table, indexed by city ordinal and then by PROTYPE
        // ordinal, and returns the production entry of that city.
        java.lang.reflect.Field f = ServerConfig.class.getDeclaredField(table);
        f.setAccessible(true);
        return ((String[][]) f.get(null))[city][ServerConfig.PROTYPE.PRODUCTION.ordinal()];
    }

    /** Each city's production addresses: the city list answers, the image path is named once, no test host. */
    @Test
    public void eachCitysProductionAddressesReachTheBackEnd() throws Exception {
        for (int city = 0; city < AppConfig.CITYLIST.values().length; city++) {
            final int c = city;
            new BaseAgent().sendPostRequest(production("PRODUCTION_OPERATION_SERVER_ARRAY", city) + "CW0001", null,
                    (status, o) -> log.add(c + ":" + status), 0, null);
            assertEquals(city + ":200", next());
            String image = production("PRODUCTION_HTTP_IMG_SERVER_ARRAY", city) + "image/";
            // indexOf equals lastIndexOf only when "image" occurs once, so a base address that
            // already contains it fails here.
            assertEquals(city + "", image.indexOf("image"), image.lastIndexOf("image"));
            assertFalse(city + "", production("PRODUCTION_REWARD_SERVER_ARRAY", city).contains("-test."));
        }
    }

    @Test
    public void pushReplyFlagSetOnlyForOkAtBytesFiveAndSix() throws Exception {
        // The three inputs put "ok" at indices 6 and 7, at 5 and 6, and, in a two-byte array,
        // nowhere near index 5. The flag goes true and then false again, so each call sets it
        // anew.
        com.igexin.push.f.a.b reply = new com.igexin.push.f.a.b("key") { };
        reply.a("{\"rs\":ok}".getBytes());
        assertFalse(reply.i);
        reply.a("12345ok".getBytes());
        assertTrue(reply.i);
        reply.a("ok".getBytes());
        assertFalse(reply.i);
    }
}
