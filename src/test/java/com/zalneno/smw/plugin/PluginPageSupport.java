/*
 * Base for the page tests. openPage runs before every test and builds a fresh PluginActivity, then
 * takes the bridge object the web view exposes as "_cordovaNative". exec sends an action with a
 * new callback id, and answer polls the web view's last evaluated script for that id's callback.
 * call, request and logIn are built on these two, so tests never touch the bridge directly.
 */
package com.zalneno.smw.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.z012.zjg.R;
import com.zalneno.smw.ServerTestSupport;
import com.zalneno.smw.ui.activity.PluginActivity;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web page in PluginActivity, against the replacement server. call() does what the page's
 * cordova.exec does (the web view's _cordovaNative.exec) and returns what the page's callback gets
 * (the cordova.callbackFromNative the web view is asked to run) as "STATUS message".
 */
public abstract class PluginPageSupport extends ServerTestSupport {

    protected PluginActivity page;
    protected ShadowWebView web;
    private CordovaWebView bridge;
    /**
     * Counter for callback ids. Each test class instance starts at 0, giving DFHPlugin0,
     * DFHPlugin1 and so on.
     */
    private int ids;

    @Before
    public void openPage() {
        page = Robolectric.buildActivity(PluginActivity.class,
                new Intent().putExtra("url", "http://h5.cityhub.example/page.html")).setup().get();
        android.widget.FrameLayout content = page.findViewById(R.id.plain_content);
        web = shadowOf((android.webkit.WebView) content.getChildAt(0));
        bridge = (CordovaWebView) web.getJavascriptInterface("_cordovaNative");
    }

    /** Starts the action as the page does; its answer is read with answer(id). */
    protected String exec(String action, String args) {
        String id = "DFHPlugin" + ids++;
        bridge.exec("DFHPlugin", action, id, args);
        return id;
    }

    /** What the page's callback got for the call, or "none" if nothing came within a few seconds. */
    protected String answer(String id) throws Exception {
        // 400 rounds of at least 10 ms each, so roughly four seconds plus idle time.
        return answer(id, 400);
    }

    protected String answer(String id, int tries) throws Exception {
        String quoted = "\"" + id + "\"";
        for (int i = 0; i < tries; i++) {
            idle();
            // Only the last evaluated script is looked at, so an answer followed by another script
            // before the next round would be missed.
            String js = web.getLastEvaluatedJavascript();
            if (js != null && js.startsWith("cordova.callbackFromNative(" + quoted + ",")) {
                // The callback's arguments are wrapped in brackets so they parse as one JSON
                // array. Index 2 is the status ordinal and index 3 an array whose first item is
                // the message. Status 1 is OK, so a message "x" gives "OK x".
                JSONArray a = new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]");
                return PluginResult.Status.values()[a.getInt(2)].name() + " " + a.getJSONArray(3).get(0);
            }
            Thread.sleep(10);
        }
        return "none";
    }

    /** The answer of a call that is answered at once, or not at all. */
    protected String call(String action, String args) throws Exception {
        // 20 rounds, about 200 ms, which is enough for an answer sent without a server call.
        return answer(exec(action, args), 20);
    }

    /** The answer of a call that goes to the server first. */
    protected String request(String action, String args) throws Exception {
        return answer(exec(action, args));
    }

    /**
     * Puts key and value pairs into one JSON object inside a one-element array: arg("a", "1")
     * gives [{"a":"1"}]. An odd number of arguments throws at kv[i + 1].
     */
    protected static String arg(Object... kv) throws Exception {
        org.json.JSONObject o = new org.json.JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return new JSONArray().put(o).toString();
    }

    protected Intent nextStarted() {
        // Takes the next Intent the page started off its queue, so each started activity is read
        // once, and gives null when none is left.
        return shadowOf(page).getNextStartedActivity();
    }

    /** Logs in as the given user, as a page that asked for LOGIN would. */
    protected void logIn(String user, String password) throws Exception {
        String id = exec("LOGIN", "[]");
        idle();
        logInOnScreen(nextStarted(), user, password);
        // Waiting for the LOGIN answer makes sure the log-in has finished before the test goes on.
        // The answer itself is not checked.
        answer(id);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views can be clicked
        // right away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
