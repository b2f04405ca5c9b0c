/*
 * Drives the main activity through the title-bar buttons of channel pages and the Me page, and
 * checks what each button opens and what it changes: stored preferences, requests received by the
 * local test server, and started activities. The static helpers tap and pick act only on views
 * that are shown, so a button hidden behind another page fails the test instead of being clicked.
 * Each test builds a fresh activity, switches page with toPage and lets loaded finish. It then
 * taps and waits with waitFor, because results arrive asynchronously.
 */
package com.zalneno.smw.service.module;

import static com.zalneno.smw.service.module.PageTestSupport.loaded;
import static com.zalneno.smw.service.module.PageTestSupport.texts;
import static com.zalneno.smw.service.module.PageTestSupport.waitFor;
import static com.zalneno.smw.service.module.ServiceClickTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.smw.ServerTestSupport;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.fragment.CityListFragment;
import com.zalneno.smw.ui.fragment.AboutFragment;
import com.zalneno.smw.ui.fragment.MoreServieFragment;
import com.zalneno.smw.ui.fragment.SearchFragment;
import com.zalneno.smw.ui.fragment.SetLikeTagFragment;
import com.zalneno.smw.ui.fragment.SettingFragment;
import com.zalneno.smw.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** What the buttons of a channel page's title bar open. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarClickTest extends ServerTestSupport {

    /** Taps the view as a user can: it and every view above it are shown. */
    static void tap(View view) {
        // isShown walks the whole parent chain, so a view inside a hidden page fails here rather
        // than taking a click no user could give.
        assertTrue("not shown", view.isShown());
        view.performClick();
    }

    /** Clicks the row with this text in the shown page's list. */
    static void pick(GridView grid, String text) {
        assertTrue("not shown", grid.isShown());
        // Rows are matched by equals against the adapter's items, so only items that are the shown
        // strings can match; the first match wins and no match fails the test.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (text.equals(grid.getAdapter().getItem(i))) {
                // No row view is passed; the position serves as both position and id.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void pickedCityReloadsThePageForItWithTheCachesCleared() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home banner is captured before the switch, so the end of the test can tell the old
        // weather card from the rebuilt one.
        View before = PageTestSupport.group(loaded(activity), CityBannerView.VIEW_TYPE);
        // The starting city's range must be on screen first; otherwise its absence at the end
        // would prove nothing.
        waitFor(() -> texts(before).contains("13°~22°"));
        // Seeds a cached ad URL, which picking a city must clear.
        SpUtils.putValueToSp(app, "home_ad_pic_url", "/ad.png");
        // the home page hides its city panel; a channel page's title bar shows it
        activity.toPage(1);
        tap(loaded(activity).getView().findViewById(R.id.city_textView));

        CityListFragment cities = (CityListFragment) shown(activity);
        GridView grid = cities.getView().findViewById(R.id.plain_grid);
        // The city list fills asynchronously; waiting for all five rows keeps pick from failing on
        // a half-filled adapter.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        pick(grid, "徐州");

        // The reload is proven by the group-list request carrying the picked city's code, 320300
        // for the row picked above.
        waitFor(() -> "320300".equals(server.last("serviceGroupList").form().get("cityId")));
        assertEquals("320300", SpUtils.getStringToSp(app, "selected_city_code"));
        assertEquals("", SpUtils.getStringToSp(app, "home_ad_pic_url"));
        // No liked tags for the device in the new city: the tag page follows, once.
        waitFor(() -> shown(activity) instanceof SetLikeTagFragment);
        // The flag's key is the preference name with the city code appended, so each city gets its
        // own flag.
        assertTrue(SpUtils.getBooleanToSp(app, "opened_set_tag_page320300", false));
        // Going back returns to the channel page, whose title bar must now carry the new city's
        // name.
        assertEquals("徐州", ((TextView) ServiceClickTest.back(activity).getView().findViewById(R.id.city_textView)).getText().toString());
        // the home banner's weather card is built again, for 徐州
        activity.toPage(0);
        View banner = PageTestSupport.group(loaded(activity), CityBannerView.VIEW_TYPE);
        // The card is rebuilt asynchronously after the switch, so the test waits on the new city's
        // weather text before checking the ranges.
        waitFor(() -> texts(banner).contains("小雪"));
        assertTrue(texts(banner).contains("-5°~1°"));
        assertFalse(texts(banner).contains("13°~22°"));
    }

    @Test
    public void pickedCityWhoseTagAnswerHasNoListOpensTheTagPage() throws Exception {
        // The tags answer has a head but no list; the tag page must still open.
        server.route("service/userTags", ex -> ex.json("{\"head\":{\"rtnCode\":\"000000\"}}"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.toPage(1);
        tap(loaded(activity).getView().findViewById(R.id.city_textView));
        GridView grid = shown(activity).getView().findViewById(R.id.plain_grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        pick(grid, "徐州");
        waitFor(() -> shown(activity) instanceof SetLikeTagFragment);
        // Exactly one tags request is made, so the missing list does not trigger another request.
        assertEquals(1, requests("userTags"));
    }

    @Test
    public void settingsOfTheMePageOpenAboutAndLogOut() throws Exception {
        // Logs in first so the Me page shows the settings button in its title bar.
        logInOnScreen(null, "zhangsan", "Abc12345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.toPage(4);
        tap(loaded(activity).getView().findViewById(R.id.btn_topright));

        SettingFragment settings = (SettingFragment) shown(activity);
        pick((GridView) settings.getView().findViewById(R.id.plain_grid), "关于");
        AboutFragment about = (AboutFragment) shown(activity);
        assertEquals("关于", ((TextView) about.getView().findViewById(R.id.title_text)).getText().toString());
        // Back pops About and must reveal the very same settings instance, not a rebuilt one.
        activity.onBackPressed();
        assertSame(settings, shown(activity));
        pick((GridView) settings.getView().findViewById(R.id.plain_grid), "退出登录");
        // Logging out must remove the active account and clear the stored user info.
        assertNull(AccountsDbAdapter.getInstance(app).getActiveAccount());
        assertEquals("", SpUtils.getStringToSp(app, "user_info01"));
    }

    @Test
    public void moreServicesListsTheChannelsServices() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        loaded(activity);
        activity.toPage(1);
        tap(loaded(activity).getView().findViewById(R.id.btn_topright2));

        MoreServieFragment more = (MoreServieFragment) shown(activity);
        GridView grid = more.getView().findViewById(R.id.plain_grid);
        waitFor(() -> texts(grid).containsAll(List.of("户籍办理", "不动产登记")));
        // The services list is fetched with the current channel's id in the form.
        assertEquals("2", server.last("serviceGroupList").form().get("channelId"));
        pick(grid, "不动产登记");
        // Picking a service starts an activity whose url extra is that service's page address from
        // the server's answer.
        assertEquals("http://h5-int.cityhub.example/service/bdc.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void searchPanelOpensTheSearch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The search panel sits on the home page, so no page switch is needed.
        tap(loaded(activity).getView().findViewById(R.id.start_search_panel));
        assertTrue(shown(activity) instanceof SearchFragment);
    }
}
