/*
 * Drives the search page in MainActivity under Robolectric, checking both what the views show and
 * what the test server recorded (server.last(name).form()) or what SpUtils stored. open() stores a
 * city, builds the activity and taps the home page's search panel. It sets main and root, which
 * every other helper reads, so each test calls it first. type() fills the input and waits for the
 * matching searchService answer; results() and tap() walk the two-level result list under
 * ll_content.
 */
package com.zalneno.smw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.ui.activity.LoginActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import javax.imageio.ImageIO;

/** The search page, opened from the home page: hot words (kept per city), results and their taps, or the empty panel, history, voice input, back. */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest extends UiTestSupport {

    private MainActivity main;
    private View root;

    /** Opens the search page from the home page's search panel, as a user does. */
    private void open() throws Exception {
        // The city is stored before the activity is built, so the hot-words request carries it;
        // the first test expects this same value as cityId.
        SpUtils.putValueToSp(app, "selected_city_code", "320582");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View panel = main.activeFragment.getView().findViewById(R.id.start_search_panel);
        // Waits for the home fragment to show the panel before clicking it.
        waitUntil(panel::isShown);
        panel.performClick();
        idle();
        // After the click and idle, currentFragment is the search page; root is its view, and
        // every lookup below searches under it.
        root = main.currentFragment.getView();
    }

    /** Taps the result row that shows the text. */
    private void tap(String text) {
        // Each child of ll_content is a block whose children are all TextViews; a
        // ClassCastException follows if either level holds another kind of view. Every text equal
        // to the argument is clicked, so two rows with that text give two clicks.
        LinearLayout content = root.findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup block = (ViewGroup) content.getChildAt(i);
            for (int j = 0; j < block.getChildCount(); j++) {
                if (((TextView) block.getChildAt(j)).getText().toString().equals(text)) block.getChildAt(j).performClick();
            }
        }
    }

    /**
     * Flattens the same two levels in order, ending each text with '|': an empty page gives "",
     * and "服务|燃气费|" is two texts.
     */
    private String results() {
        StringBuilder sb = new StringBuilder();
        LinearLayout content = root.findViewById(R.id.ll_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewGroup block = (ViewGroup) content.getChildAt(i);
            for (int j = 0; j < block.getChildCount(); j++) {
                sb.append(((TextView) block.getChildAt(j)).getText()).append('|');
            }
        }
        return sb.toString();
    }

    /** Types the text and waits for the page to show its answer. */
    private void type(String text) throws Exception {
        // Counts the searchService requests before typing, so the wait below ends only on a
        // request this text caused, not an earlier search.
        int before = requests("searchService");
        ((EditText) root.findViewById(R.id.et_search_input)).setText(text);
        waitUntil(() -> requests("searchService") > before && server.last("searchService").status != 0);
        // Once the answer is in, 30 rounds of a 10 ms sleep and an idle give the page about 300 ms
        // to handle it on the main looper and build its views.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Depth-first: checks the view itself, then its children in order, and returns the first match
     * or null. The speech dialog's widgets are found this way, by type rather than by id.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void searchesShowsHistoryTakesVoiceAndGoesBack() throws Exception {
        open();
        GridView hot = root.findViewById(R.id.listview_group1);
        waitUntil(() -> hot.getAdapter().getCount() > 0);
        // Nine hot words, asked for with the city stored by open(); with no search yet, the
        // history panel stays hidden.
        assertEquals(9, hot.getAdapter().getCount());
        assertEquals("320582", server.last("hotKeywords").form().get("cityId"));
        assertEquals(View.GONE, root.findViewById(R.id.history_panel).getVisibility());

        // One search shows the result panel and the history panel and stores the word in
        // history_json as a JSON array.
        type("公交");
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_content_panel).getVisibility());
        assertEquals("服务|公交查询|用户评价|公交查询：到站时间很准|", results());
        assertEquals(View.VISIBLE, root.findViewById(R.id.history_panel).getVisibility());
        assertEquals("[\"公交\"]", SpUtils.getStringToSp(app, "history_json"));

        // the 我 page's entries are not services
        type("我的收藏");
        // Such a word shows listview_group3 with one entry in listview_group4 and hides the
        // service result panel.
        assertEquals(View.VISIBLE, root.findViewById(R.id.listview_group3).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_content_panel).getVisibility());
        assertEquals(1, ((ListView) root.findViewById(R.id.listview_group4)).getAdapter().getCount());

        // Clearing asks first; only the positive button hides the panel and leaves history_json as
        // an empty string.
        click(main, R.id.clear_history_bt);
        AlertDialog clear = ShadowAlertDialog.getLatestAlertDialog();
        clear.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.GONE, root.findViewById(R.id.history_panel).getVisibility());
        assertEquals("", SpUtils.getStringToSp(app, "history_json"));

        // voice: the dialog's words fill the box and are searched once it ends
        click(main, R.id.search_fragment_yuyin_image);
        Dialog speech = ShadowDialog.getLatestDialog();
        View panel = speech.getWindow().getDecorView();
        // The dialog's first EditText holds the heard words and its first Button ends the speech.
        find(panel, EditText.class).setText("预约");
        find(panel, Button.class).performClick();
        // Waits on the result text rather than on request counts, because type() is not used for
        // this search.
        waitUntil(() -> results().contains("预约挂号"));
        assertEquals("预约", text(root, R.id.et_search_input));
        // typing searches again after a voice search
        type("燃气");
        assertEquals("服务|燃气费|", results());

        // The first back empties the input and brings back the ll_group1 start view; only the
        // second back leaves the page, emptying the back stack.
        click(main, R.id.iv_left_button);
        assertEquals("", text(root, R.id.et_search_input));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_group1).getVisibility());
        click(main, R.id.iv_left_button);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void tappedResultsFollowTheirAccessRules() throws Exception {
        open();
        type("社保");
        // Without a login, this row sends the user to LoginActivity instead of the service.
        tap("社保查询");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("zhangsan", "Abc12345");
        tap("社保查询");
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://h5-int.cityhub.example/service/sb.html", opened.getStringExtra("url"));

        // 药品快送 gets the user's phone, the link to share leaves it out
        ServiceInfo drugs = new ServiceInfo();
        drugs.serviceName = "药品快送";
        drugs.serviceUrl = "http://h5-int.cityhub.example/yp.html";
        drugs.accessAuthority = "1";
        ((SearchFragment) main.currentFragment).handleClickedListener(drugs);
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals("http://h5-int.cityhub.example/yp.html?from=12&phone=13800000001", opened.getStringExtra("url"));
        assertEquals("http://h5-int.cityhub.example/yp.html?from=12", opened.getStringExtra("shared_url"));
    }

    @Test
    public void receivedHotWordsAreKeptAndShownWithoutAskingAgain() throws Exception {
        open();
        GridView hot = root.findViewById(R.id.listview_group1);
        waitUntil(() -> hot.getAdapter().getCount() > 0);
        click(main, R.id.iv_left_button);

        // The second page must show the nine words at once, and after 300 ms more there is still
        // only the first hotKeywords request, so the kept list was used.
        open();
        GridView again = root.findViewById(R.id.listview_group1);
        assertEquals(9, again.getAdapter().getCount());
        Thread.sleep(300);
        idle();
        assertEquals(1, requests("hotKeywords"));
    }

    @Test
    public void backIconStandsOutOnTheWhiteHeader() throws Exception {
        open();
        ImageView back = root.findViewById(R.id.iv_left_button);
        assertEquals(R.drawable.btn_back, shadowOf(back.getDrawable()).getCreatedFromResId());
        int header = ((ColorDrawable) root.getBackground()).getColor();
        // Reads pixel (12, 12) of the raw btn_back image with ImageIO and requires it to differ
        // from the page background. Both values are ARGB ints, so alpha counts in the comparison
        // too. The cast fails if the background is not a plain colour.
        assertNotEquals(header, ImageIO.read(app.getResources().openRawResource(R.drawable.btn_back)).getRGB(12, 12));
    }
}
