package com.zalneno.smw.serveragent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fenreza.HttpPostThread;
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
        params.put("q", "张 家港");
        new BaseAgent().sendGetRequest("http://api-int.cityhub.example/nowhere", params, cb, 0);
        assertEquals("404:null:true", next());
        assertEquals("张 家港", server.last("nowhere").query.get("q"));

        server.stop();
        new BaseAgent().sendPostRequest("http://api-int.cityhub.example/nowhere", null, cb, 0, null);
        assertEquals("0:null:true", next());
    }

    @Test
    public void postThreadHandsOnReplyWithNullsAsEmptyText() throws Exception {
        new HttpPostThread("http://api-int.cityhub.example/center_pushserver-CW0105", "id=m2",
                (result, handler) -> log.add(result), null).start();
        String reply = next();
        assertTrue(reply.contains("\"url\":\"\""));
        assertFalse(reply.contains(":null"));
    }

    @Test
    public void pushReplyFlagSetOnlyForOkAtBytesFiveAndSix() throws Exception {
        com.igexin.push.f.a.b reply = new com.igexin.push.f.a.b("key") { };
        reply.a("{\"rs\":ok}".getBytes());
        assertFalse(reply.i);
        reply.a("12345ok".getBytes());
        assertTrue(reply.i);
        reply.a("ok".getBytes());
        assertFalse(reply.i);
    }
}
