/*
 * Covers actions the page handles for itself: header values, statistics and log calls, closing or
 * logging out, link handling, and screens opened for points, comments, sharing, search and other
 * apps. Each test sends one or more actions through the bridge set up in PluginPageSupport. It
 * then checks either the answer string or the Intent the page started, and for sharing and search
 * it also starts the opened screen to check what that screen does with the data it was handed.
 */
package com.zalneno.smw.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.z012.zjg.R;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.ShareActivity;
import com.zalneno.smw.ui.activity.VoiceInfoArticleCommentPullListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The page's own actions: its headers, statistics and log, its window, the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DFHPluginPageTest extends PluginPageSupport {

    @Test
    public void headersAnsweredStatisticsAndLogTakenSilently() throws Exception {
        // GET_HTTP_HEAD answers at once with the header values as a JSON object.
        JSONObject head = new JSONObject(call("GET_HTTP_HEAD", "[]").substring(3));
        assertEquals("zjg_android_key", head.getString("appkey"));
        assertEquals("zjg_android", head.getString("appid"));
        assertEquals("2.0", head.getString("version"));
        // Statistics and log actions never call back, so the short poll in call() ends with
        // "none".
        assertEquals("none", call("ON_EVENT", arg("eventid", "clk", "eventlabel", "缴费", "serviceid", "s1")));
        assertEquals("none", call("ON_PAGEVIEWS", arg("pageid", "p1", "tt", "缴费", "entryTime", 1500000000000L)));
        assertEquals("none", call("DFH_LOG", arg("appid", "a1", "content", "hello")));
    }

    @Test
    public void unknownOrEmptyActionsAreRefused() throws Exception {
        // An unknown or empty action name answers INVALID_ACTION. Malformed arguments answer
        // JSON_EXCEPTION even for a valid action.
        assertEquals("INVALID_ACTION Invalid action", call("NO_SUCH_ACTION", "[]"));
        assertEquals("INVALID_ACTION Invalid action", call("", "[]"));
        assertEquals("JSON_EXCEPTION JSON error", call("USERINFO", "not json"));
    }

    @Test
    public void closeWindowGivesTheUrlBackAndLoginOutCloses() throws Exception {
        // CLOSE_WINDOW finishes the page with RESULT_OK and returns the given url under the "url"
        // extra.
        call("CLOSE_WINDOW", arg("url", "http://h5.cityhub.example/done.html"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("http://h5.cityhub.example/done.html", shadowOf(page).getResultIntent().getStringExtra("url"));
        // The first page is already finishing, so a fresh one is opened before LOGIN_OUT, which
        // both answers and finishes.
        openPage();
        assertEquals("OK OK", call("LOGIN_OUT", "[]"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void telLinksGoToTheSystemWebLinksStayInThePage() {
        // As in openPage, the web view is the first child of plain_content.
        android.webkit.WebView view = (android.webkit.WebView) ((android.widget.FrameLayout) page.findViewById(R.id.plain_content)).getChildAt(0);
        // false lets the web view load an http address itself. For tel: the client returns true
        // after starting ACTION_VIEW with the same URI.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://h5.cityhub.example/next.html"));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:12345"));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
    }

    @Test
    public void pointsCommentsSharingSearchAndOtherAppsOpenTheirScreens() throws Exception {
        // SHOW_POINT shows exactly one toast and sends no answer.
        assertEquals("none", call("SHOW_POINT", arg("point", "5", "msg", "签到成功")));
        assertEquals(1, ShadowToast.shownToastCount());

        call("TO_COMMENT", arg("articleid", "a42"));
        Intent comment = nextStarted();
        assertEquals(VoiceInfoArticleCommentPullListActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("a42", comment.getStringExtra("articleId"));

        // The empty image makes no difference to the text checked below.
        call("SHARED_CONTENT", arg("title", "停水", "url", "http://h5.cityhub.example/n1", "content", "明日停水", "image", ""));
        Intent share = nextStarted();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        start(ShareActivity.class, share);
        // ShareActivity starts a chooser wrapping the send Intent. The shared text is the content,
        // a space, then the url, and the title is left out.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("明日停水 http://h5.cityhub.example/n1", send.getStringExtra(Intent.EXTRA_TEXT));

        // Search opens LoginActivity with SEARCH_FRAGMENT true and the words under SEARCH_CONTENT.
        call("TO_SEARCH", arg("content", "公积金"));
        Intent search = nextStarted();
        assertEquals(LoginActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("SEARCH_FRAGMENT", false));
        assertEquals("公积金", search.getStringExtra("SEARCH_CONTENT"));
        // the search page searches the page's words on the server
        LoginActivity searching = start(LoginActivity.class, search);
        android.view.ViewGroup results = searching.findViewById(R.id.ll_content);
        // Results come from a server request, so the test waits for the first child to appear.
        // That child's second view shows matching service text.
        waitUntil(() -> results.getChildCount() > 0);
        android.view.ViewGroup services = (android.view.ViewGroup) results.getChildAt(0);
        assertTrue(((android.widget.TextView) services.getChildAt(1)).getText().toString().contains("公积金"));
        assertEquals("公积金", server.last("searchService").form().get("keyword"));
        // the back arrow clears the words, then leaves the search
        searching.findViewById(R.id.iv_left_button).performClick();
        assertFalse(searching.isFinishing());
        searching.findViewById(R.id.iv_left_button).performClick();
        assertTrue(searching.isFinishing());

        // An openUrl with a scheme is opened directly as its data URI.
        assertEquals("none", call("openordownloadapp", arg("openUrl", "cityapp://home", "downloadUrl", "http://dl.cityhub.example/a.apk")));
        assertEquals("cityapp://home", nextStarted().getDataString());
        // A package name that is not installed falls back to ACTION_VIEW of downloadUrl.
        call("openordownloadapp", arg("openUrl", "com.example.notinstalled", "downloadUrl", "http://dl.cityhub.example/a.apk"));
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://dl.cityhub.example/a.apk", download.getDataString());
    }
}
