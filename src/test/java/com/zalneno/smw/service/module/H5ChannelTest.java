/*
 * Checks that a channel the server marks as type 2 is shown as an embedded web page. The test
 * rewrites a channel in the replacement server's routes, starts the main activity and switches to
 * that channel. It then checks the web view's URL, user agent, plugin and parent. Last, it calls
 * the plugin as a guest and follows the log-in that call opens through to the JavaScript callback.
 */
package com.zalneno.smw.service.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalneno.smw.ServerTestSupport;
import com.zalneno.smw.plugin.DFHPlugin;
import com.zalneno.smw.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ServiceRoutes;

/** A channel the server marks as an H5 page (type 2) shows its page in the Cordova web view. */
@RunWith(RobolectricTestRunner.class)
public class H5ChannelTest extends ServerTestSupport {

    @After
    public void stop() throws Exception {
        // Ends the app after each test so the next one builds a fresh activity.
        PageTestSupport.endApp();
    }

    @Test
    public void h5ChannelLoadsItsUrlWithThePlugins() throws Exception {
        String url = "http://h5-int.cityhub.example/gov/index.html";
        // Index 1 is the channel that toPage(1) shows. It is changed before the activity is built,
        // so the channel list fetched during setup already carries type 2 and the URL.
        JSONObject gov = ServiceRoutes.current.channels.getJSONArray("320582").getJSONObject(1);
        gov.put("type", 2).put("h5Url", url);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getChannels() != null);
        main.toPage(1);
        final AbsServiceFragment page = (AbsServiceFragment) main.activeFragment;
        // The web view is created and loaded after the page is shown, so the test polls until it
        // exists and reports this URL.
        waitUntil(() -> page.appView != null && url.equals(shadowOf(page.appView).getLastLoadedUrl()));
        assertEquals(url, shadowOf(page.appView).getLastLoadedUrl());
        assertTrue(page.appView.getSettings().getUserAgentString().contains("; dfhapp/"));
        assertTrue(page.appView.pluginManager.getPlugin("DFHPlugin") instanceof DFHPlugin);
        assertEquals(page.web_content, page.appView.getParent());

        // a guest's GET_CURRENT_USER is answered once the log-in it opens ends
        page.appView.exec("DFHPlugin", "GET_CURRENT_USER", "user1", "[{\"appkey\":\"bus-app-key\",\"level\":\"0\"}]");
        // Runs the main looper so the plugin's call has started the log-in activity before the
        // next started intent is read.
        idle();
        Intent login = shadowOf(main).getNextStartedActivity();
        logInOnScreen(login, "zhangsan", "Abc12345");
        // Sends RESULT_OK back to the main activity; this ends the log-in that holds the pending
        // callback for id user1.
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        // String.valueOf turns a null into "null", so polling before any script has been evaluated
        // does not throw.
        waitUntil(() -> String.valueOf(shadowOf(page.appView).getLastEvaluatedJavascript()).startsWith("cordova.callbackFromNative(\"user1\",true,"));
        assertTrue(shadowOf(page.appView).getLastEvaluatedJavascript().startsWith("cordova.callbackFromNative(\"user1\",true,"));
    }
}
