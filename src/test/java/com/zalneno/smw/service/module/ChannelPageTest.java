/*
 * Starts MainActivity under Robolectric against the test server and checks what the channel pages
 * build from the service-group layouts. This covers each tab's grouped rows, the banner and its
 * weather card, pull-to-refresh, the title bar, an offline start from the cache and the per-city
 * layouts. Rows are found by slide type through PageTestSupport.group, and their shown strings are
 * compared through texts(). Images, weather and layouts arrive on background requests after a page
 * is shown, so most checks wait with waitFor. Tests that set AppConfig.CURRENT_CITY restore it in
 * finally.
 */
package com.zalneno.smw.service.module;

import static com.zalneno.smw.service.module.PageTestSupport.click;
import static com.zalneno.smw.service.module.PageTestSupport.content;
import static com.zalneno.smw.service.module.PageTestSupport.group;
import static com.zalneno.smw.service.module.PageTestSupport.loaded;
import static com.zalneno.smw.service.module.PageTestSupport.page;
import static com.zalneno.smw.service.module.PageTestSupport.pull;
import static com.zalneno.smw.service.module.PageTestSupport.selectCity;
import static com.zalneno.smw.service.module.PageTestSupport.setOnline;
import static com.zalneno.smw.service.module.PageTestSupport.texts;
import static com.zalneno.smw.service.module.PageTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.z012.zjg.R;
import com.zalneno.smw.ServerTestSupport;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.model.ChannelInformation;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.TrafficLimitResponse;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.fragment.GuiZhouFragment;
import com.zalneno.smw.utils.CalendarUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import replacement.ServiceRoutes;

/** The channel pages as MainActivity shows them, built from the replacement server's layouts. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPageTest extends ServerTestSupport {

    /** The banner's shared weather card keeps the earlier test's application. */
    @Before
    public void setUp() throws Exception {
        // Clearing the static field means each test's banner starts without the card an earlier
        // test left behind.
        forget(CityBannerView.class, "cityWeatherView");
    }

    @After
    public void tearDown() throws Exception {
        PageTestSupport.endApp();
    }

    @Test
    public void homeTabShowsTheCityLayoutWithBannerWeatherAndGroups() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        // The first layout request names the city and the channel. The home tab asks for channel
        // 0, and the government tab, in a later test, asks for 2.
        assertEquals("320582", server.last("serviceGroupList").form().get("cityId"));
        assertEquals("0", server.last("serviceGroupList").form().get("channelId"));

        // group(page, n) picks the row with slide type n. texts() lists its strings in order, so
        // index 0 is the group title.
        List<String> hot = texts(group(page, 1));
        assertEquals("热门服务", hot.get(0));
        assertTrue(hot.containsAll(List.of("更多", "公交查询", "社保查询", "公积金", "预约挂号")));
        // The hot row shows four services plus a 更多 entry, so the fifth seeded service is left
        // out.
        assertFalse("four of five shown", hot.contains("天气预报"));
        List<String> life = texts(group(page, 7));
        assertTrue(life.containsAll(List.of("便民服务", "水费", "快递查询", "更多")));
        assertTrue(texts(group(page, 24)).containsAll(List.of("政务公开", "政策解读", "最新政策一览")));
        assertTrue(texts(group(page, 62)).contains("13℃/22℃  多云"));
        // Icons load after the texts, so the test waits until the server has been asked for the
        // group's image.
        waitFor(() -> server.last("image/get/group/hot.png") != null);

        // The banner: two ads and the weather card in the weather slot, one dot per page.
        View banner = group(page, CityBannerView.VIEW_TYPE);
        // requests counts calls on a path. The card's text appears only after the five-day weather
        // reply.
        waitFor(() -> requests("fiveDaysWeather") > 0 && texts(banner).contains("多云"));
        ViewPager pager = banner.findViewById(R.id.vp_content);
        assertEquals(3, ((ViewGroup) banner.findViewById(R.id.pl_dots)).getChildCount());
        // Three dots mean two ads and the card. The adapter reports ten times the page count: 3 ×
        // 10 = 30 here, and 2 × 10 = 20 in the test without the card.
        assertEquals(30, pager.getAdapter().getCount());
        List<String> card = texts(banner);
        // Besides the range and "68 良", the card shows today's lunar date and today's limit. Both
        // are computed here the same way, so the assert holds on any day.
        assertTrue(card.containsAll(List.of("13°~22°", "68 良", CalendarUtil.solarToLunar(), todayLimit())));
        waitFor(() -> server.last("image/get/service/ad_card.png") != null);

        // the card opens the city's weather, which no view of this page stored
        click(banner, "多云");
        // ServiceClickTest.shown returns the fragment now shown. Its text fills in later, so the
        // test waits for it.
        View weather = ServiceClickTest.shown(activity).getView();
        waitFor(() -> texts(weather).contains("张家港 多云 18"));
        assertTrue(texts(weather).contains("天气"));
    }

    @Test
    public void restartOfflineBringsThePageBackFromItsCache() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        View banner = group(loaded(first.get()), CityBannerView.VIEW_TYPE);
        // The first run must finish loading, banner weather included, so the cache holds a whole
        // page before the activity is destroyed.
        waitFor(() -> texts(banner).contains("多云"));
        first.pause().stop().destroy();

        setOnline(false);
        int asked = requests("serviceGroupList");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = page(again);
        waitFor(() -> content(page).getChildCount() > 0);
        assertTrue(texts(content(page)).containsAll(List.of("热门服务", "公交查询", "便民服务", "13℃/22℃  多云", "政务公开")));
        // Offline, the second start shows the cached groups without sending a layout request, so
        // the count stays where it was.
        assertEquals(asked, requests("serviceGroupList"));
        // Neither the no-more-data panel nor the loading indicator is left showing when the page
        // comes from the cache.
        assertEquals(View.INVISIBLE, page.no_more_data_panel.getVisibility());
        assertEquals(View.INVISIBLE, page.pageLoading.getVisibility());
    }

    @Test
    public void pullToRefreshAsksAgainAndEndsItsSpinnerAlsoWhenRequestsFail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        PullToRefreshScrollView refresh = page.mRefreshScrollView;
        // The count and the three dots are taken before any pull, so the later asserts measure
        // what each refresh added.
        int asked = requests("serviceGroupList");
        ViewGroup dots = group(page, CityBannerView.VIEW_TYPE).findViewById(R.id.pl_dots);
        waitFor(() -> dots.getChildCount() == 3);

        // The weather row's weather now fails; its traffic limits still come.
        ServiceRoutes.current.weather.remove("320582");
        pull(refresh);
        // Refreshing is already true when pull returns. It must end even though one of the page's
        // requests fails.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(asked + 1, requests("serviceGroupList"));
        // isRequestDone is true once every request of the refresh has finished, failed ones
        // included.
        assertTrue(page.serviewManager.isRequestDone());
        assertTrue(texts(content(page)).contains("热门服务"));
        assertEquals("no weather text", "", ((TextView) group(page, 62).findViewById(R.id.sixtytwo_tianqi_tv2)).getText().toString());
        // The refreshed banner is filled again, not added to, so it shows three dots rather than
        // six.
        assertEquals("the refilled banner has its three pages once", 3,
                ((ViewGroup) group(page, CityBannerView.VIEW_TYPE).findViewById(R.id.pl_dots)).getChildCount());

        // The layout request itself fails.
        server.route("service/serviceGroupList", ex -> ex.reply(500, "text/plain", "down"));
        pull(refresh);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        // The count shows the failed request was still made. The groups stay because a failed
        // reply replaces nothing.
        assertEquals(asked + 2, requests("serviceGroupList"));
        assertTrue("the page keeps what it showed", texts(content(page)).contains("热门服务"));
    }

    @Test
    public void titleBarFollowsTheChannelInformationAndItsUpdate() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment home = loaded(activity);
        ViewGroup tabs = activity.findViewById(R.id.main_tab_bar);
        // The tab titles come from the channel information, which arrives after the activity
        // starts, so the test waits for the second tab's title.
        waitFor(() -> "政务".equals(((TextView) tabs.getChildAt(1).findViewById(R.id.tvTab)).getText().toString()));
        View title = home.getView();
        // The home bar shows a search field whose hint names the city, with no title and no
        // top-right button.
        assertEquals(View.VISIBLE, title.findViewById(R.id.start_search_panel).getVisibility());
        assertEquals("搜索张家港的服务", ((TextView) title.findViewById(R.id.search_hint)).getText().toString());
        assertEquals(View.GONE, title.findViewById(R.id.title_text).getVisibility());
        assertEquals("张家港", ((TextView) title.findViewById(R.id.city_textView)).getText().toString());
        assertEquals(View.GONE, title.findViewById(R.id.btn_topright).getVisibility());

        // A tab opened after the channels came: evaluation shown, and it opens the channel's page.
        activity.toPage(3);
        AbsServiceFragment pay = loaded(activity);
        assertEquals("账单支付", ((TextView) pay.getView().findViewById(R.id.title_text)).getText().toString());
        pay.getView().findViewById(R.id.btn_topright3).performClick();
        // The evaluation button starts PluginActivity with the evaluation page as its url extra.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://h5-int.cityhub.example/evaluation.html", opened.getStringExtra("url"));

        // The update replaces the stored information: title, buttons and the evaluation page follow it.
        ChannelInformation update = new ChannelInformation();
        update.tabTitle = "我的账单";
        update.showMore = true;
        update.showEvaluation = true;
        update.evaluationUrl = "http://h5-int.cityhub.example/evaluation2.html";
        pay.update(update);
        // The update may be applied later, so the test waits until the page holds this very object
        // before it reads the bar.
        waitFor(() -> pay.information == update);
        View bar = pay.getView();
        assertEquals("我的账单", ((TextView) bar.findViewById(R.id.title_text)).getText().toString());
        // showMore = true makes the second top-right button visible.
        assertEquals(View.VISIBLE, bar.findViewById(R.id.btn_topright2).getVisibility());
        bar.findViewById(R.id.btn_topright3).performClick();
        assertEquals(update.evaluationUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void anotherChannelCityOrServerLayoutShowsTheOtherLayout() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment home = loaded(activity);
        assertTrue(texts(content(home)).contains("热门服务"));

        activity.toPage(1);
        AbsServiceFragment gov = loaded(activity);
        // The government tab asks for channel 2 and gets its own layout, without the home groups.
        assertEquals("2", server.last("serviceGroupList").form().get("channelId"));
        assertTrue(texts(content(gov)).contains("办事大厅"));
        assertFalse(texts(content(gov)).contains("热门服务"));

        activity.toPage(0);
        // Going back to tab 0 reuses the same page object, so the refresh below acts on the page
        // already built.
        assertSame(home, page(activity));
        // Layouts are keyed as "<city or default>/<channel>", as the other keys in this file show.
        ServiceRoutes.current.layouts.put("default/0", new JSONArray(
                "[{\"slidetype\":2,\"contentName\":\"新版服务\",\"contents\":[{\"contentId\":\"s_new\",\"contentName\":\"新服务\"}]}]"));
        pull(home.mRefreshScrollView);
        waitFor(() -> !home.mRefreshScrollView.isRefreshing());
        // After the refresh the page holds only the new group, title first. The old groups were
        // removed, not kept beside it.
        assertEquals(List.of("新版服务", "新服务"), texts(content(home)));

        // selectCity changes the stored city, so the next refresh asks with the new code and gets
        // that city's layout.
        selectCity("520100", "贵阳");
        pull(home.mRefreshScrollView);
        waitFor(() -> !home.mRefreshScrollView.isRefreshing());
        assertEquals("520100", server.last("serviceGroupList").form().get("cityId"));
        assertTrue(texts(content(home)).containsAll(List.of("城市频道", "政务部门", "贵州服务")));
    }

    @Test
    public void guiYangLayoutShowsDistrictTilesAndGuiZhouGroups() throws Exception {
        selectCity("520100", "贵阳");
        // City and log-in are both set before the activity starts, so the first layout request is
        // already for that city with a user signed in.
        logInOnScreen(null, "zhangsan", "Abc12345");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        View district = group(page, 44);
        waitFor(() -> texts(district).contains("云岩区"));
        assertTrue(texts(district).containsAll(List.of("云岩区", "云岩区政务服务", "南明区", "修文县")));
        // Checking for status 200 as well shows that the last district icon was actually served.
        waitFor(() -> server.last("image/get/district/d08.png") != null && server.last("image/get/district/d08.png").status == 200);
        click(district, "云岩区");
        assertEquals("http://h5.cityhub.example/district/yunyan.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // The district click also ends with a DP001 request reaching the server.
        waitFor(() -> server.last("DP001") != null);

        View fuwu = group(page, 47);
        assertTrue(texts(fuwu).containsAll(List.of("贵州服务", "社保", "医保")));
        assertFalse("the featured service is not in the grid", texts(fuwu).contains("一网通办"));
        // The tag keeps the group's three contents: the two entries in the grid and the featured
        // one left out of it.
        assertEquals(3, ((QueryServiceGroupResponse.GroupResponse) fuwu.getTag()).contents.size());
        waitFor(() -> server.last("image/get/service/gz_f0.png") != null);

        assertTrue(texts(group(page, 46)).contains("政务部门"));
        RecyclerView departments = group(page, 46).findViewById(R.id.guizhou_department_recyclerView);
        // RecyclerView children appear only after layout, so the counts are waited for.
        waitFor(() -> departments.getChildCount() == 3);

        View channel = group(page, 45);
        assertTrue(texts(channel).contains("城市频道"));
        RecyclerView channels = channel.findViewById(R.id.guizhou_city_channel_recyclerView);
        waitFor(() -> channels.getChildCount() == 3);
        // Tapping the second image of the first channel switches to a GuiZhouFragment. It asks for
        // channel 1 of the current city and shows a back button and the channel's title.
        channels.getChildAt(0).findViewById(R.id.guizhou_twosmall_image_two).performClick();
        waitFor(() -> activity.currentFragment instanceof GuiZhouFragment);
        GuiZhouFragment guiZhou = (GuiZhouFragment) activity.currentFragment;
        waitFor(() -> guiZhou.serviewManager != null && guiZhou.serviewManager.isRequestDone()
                && content(guiZhou).getChildCount() > 0);
        assertEquals("1", server.last("serviceGroupList").form().get("channelId"));
        assertEquals("520100", server.last("serviceGroupList").form().get("cityId"));
        assertEquals("贵州.筑民生频道", ((TextView) guiZhou.getView().findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, guiZhou.getView().findViewById(R.id.btn_left_back).getVisibility());
    }

    @Test
    public void myselfTabShowsTheUserHeaderWithPhotoBadgePointsAndCredit() throws Exception {
        // The city is set before the activity is built and restored in finally, so other tests see
        // DEFAULT.
        AppConfig.CURRENT_CITY = AppConfig.CITYLIST.GUIYANG;
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            activity.toPage(4);
            AbsServiceFragment me = loaded(activity);
            View header = group(me, 40);
            // Before the log-in, the header shows only the log-in button.
            assertEquals(View.VISIBLE, header.findViewById(R.id.btnToLogin).getVisibility());
            assertEquals(View.GONE, header.findViewById(R.id.login_region).getVisibility());

            // after the log-in the page fetches the points of the selected city
            logInOnScreen(null, "zhangsan", "Abc12345");
            waitFor(() -> texts(header).containsAll(List.of("民生信用 720", "120")));
            // The points request still sends siteId 320582 although CURRENT_CITY is GUIYANG, so
            // the selected city and CURRENT_CITY are separate settings.
            assertEquals("320582", server.last("userPoints").form().get("siteId"));
            assertTrue(texts(header).containsAll(List.of("张三", "去实名认证", "120")));
            // With 去实名认证 offered, the verify-status icon stays gone.
            assertEquals(View.GONE, header.findViewById(R.id.ivVertifyStatus).getVisibility());
            waitFor(() -> server.last("system/avatar/u1001.jpg") != null);
        } finally {
            AppConfig.CURRENT_CITY = AppConfig.CITYLIST.DEFAULT;
        }
    }

    @Test
    public void twoPageGridTurnsBetweenRecommendedAndFavourites() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.toPage(1);
        AbsServiceFragment gov = loaded(activity);
        View sixty = group(gov, 60);
        ViewPager pages = sixty.findViewById(R.id.sixty_viewpager);
        waitFor(() -> texts(pages).containsAll(List.of("户籍办理", "出入境", "驾照换证")));
        assertEquals(0, pages.getCurrentItem());

        // The 收藏 button turns the pager to page 1 and hides the previous-page control, and the
        // favourites then load into that page.
        sixty.findViewById(R.id.shoucang).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.INVISIBLE, sixty.findViewById(R.id.shangyizhang).getVisibility());
        waitFor(() -> texts(pages).containsAll(List.of("社保查询", "公积金", "更多服务")));
    }

    @Test
    public void bannerWithoutItsWeatherCardKeepsTurningWhileARefreshAsksForTheWeather() throws Exception {
        // trafficLimit fails from the start, so the first banner has no card: 2 ads × 10 = 20.
        server.route("trafficLimit", ex -> ex.reply(500, "text/plain", "down"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        ViewPager pager = group(page, CityBannerView.VIEW_TYPE).findViewById(R.id.vp_content);
        waitFor(() -> requests("fiveDaysWeather") == 1 && pager.getAdapter() != null);
        assertEquals("two ads, no card", 20, pager.getAdapter().getCount());

        // the limits come now; the weather is slow, and then fails
        server.route("trafficLimit", ex -> ex.json(new JSONObject().put("head", new JSONObject().put("rtnCode", "000000"))
                .put("body", ServiceRoutes.current.traffic.getJSONArray("320582")).toString()));
        CountDownLatch held = new CountDownLatch(1);
        // The latch holds the weather reply on the server side for up to ten seconds, so the
        // refresh is still waiting while the main looper advances.
        server.route("fiveDaysWeather", ex -> {
            held.await(10, TimeUnit.SECONDS);
            ex.reply(500, "text/plain", "down");
        });
        pull(page.mRefreshScrollView);
        waitFor(() -> requests("fiveDaysWeather") == 2);
        // Four seconds of main-looper time pass while the weather reply is held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        held.countDown();
        // Even though the held weather reply then fails, the banner ends with three pages, 3 × 10
        // = 30, once the limits have come.
        waitFor(() -> pager.getAdapter().getCount() == 30);
    }

    @Test
    public void twoPageGridShowsAndOpensTheRecommendedServicesOfARefresh() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.toPage(1);
        AbsServiceFragment gov = loaded(activity);
        ViewPager pages = group(gov, 60).findViewById(R.id.sixty_viewpager);
        waitFor(() -> texts(pages).contains("户籍办理"));
        // The first group of the government layout gets one new service with its URL. After the
        // refresh, that service replaces the recommended page.
        ServiceRoutes.current.layouts.get("default/2").getJSONObject(0).getJSONArray("contents").getJSONObject(0)
                .put("contents", new JSONArray().put(new JSONObject().put("contentId", "s_bdc").put("contentName", "不动产登记")
                        .put("contentUrl", "http://h5-int.cityhub.example/service/bdc.html").put("isGroup", "01").put("accessAuthority", 1)));
        pull(gov.mRefreshScrollView);
        waitFor(() -> texts(pages).contains("不动产登记"));
        assertFalse(texts(pages).contains("户籍办理"));
        ((GridView) pages.getChildAt(0).findViewById(R.id.sixty_recler_item_gridview)).performItemClick(null, 0, 0);
        assertEquals("http://h5-int.cityhub.example/service/bdc.html", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void tabKeepsItsImageWhenNoTabPicturesCame() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab's TabView is the tag of its child view. With no tab pictures from the server,
        // updateImage leaves the same drawable object in place.
        TabView home = (TabView) ((ViewGroup) activity.findViewById(R.id.main_tab_bar)).getChildAt(0).getTag();
        Object shown = home.imageView.getDrawable();
        home.updateImage();
        assertSame(shown, home.imageView.getDrawable());
    }

    @Test
    public void refilledGroupsShowTheTitlesIconsAndLimitOfTheirNewData() throws Exception {
        selectCity("520100", "贵阳");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsServiceFragment page = loaded(activity);
        // The GuiZhou groups and three home groups, first without icons (the GuiZhou rows also without titles), then as seeded.
        JSONArray home = ServiceRoutes.current.layouts.get("default/0"), gz = ServiceRoutes.current.layouts.get("520100/0");
        JSONArray full = new JSONArray(), bare = new JSONArray();
        for (JSONObject g : List.of(home.getJSONObject(1), home.getJSONObject(2), home.getJSONObject(4), gz.getJSONObject(2),
                gz.getJSONObject(3), gz.getJSONObject(4))) {
            full.put(g);
            // Each bare copy is rebuilt from the group's JSON text without contentImage. For slide
            // types 45 and 46 the name is also emptied, and the originals go into full.
            JSONObject b = new JSONObject(g.toString());
            b.remove("contentImage");
            bare.put(g.getInt("slidetype") == 45 || g.getInt("slidetype") == 46 ? b.put("contentName", "") : b);
        }
        // Refreshing with the bare layout first and the full one second checks that a refilled row
        // picks up the titles and icons it lacked.
        for (JSONArray layout : List.of(bare, full)) {
            ServiceRoutes.current.layouts.put("520100/0", layout);
            pull(page.mRefreshScrollView);
            waitFor(() -> !page.mRefreshScrollView.isRefreshing());
        }
        assertTrue(texts(group(page, 45)).contains("城市频道"));
        assertTrue(texts(group(page, 46)).contains("政务部门"));
        // Each pair is a slide type and the icon view that must show after the refill.
        for (int[] icon : new int[][]{{1, R.id.tv_icon}, {24, R.id.tv_icon}, {7, R.id.online_group_icon}, {47, R.id.guizhou_fuwu_titleimage}}) {
            assertEquals(View.VISIBLE, group(page, icon[0]).findViewById(icon[1]).getVisibility());
        }
        List<String> life = texts(group(page, 7));
        assertTrue(life.containsAll(List.of("北京交警", "更多")));
        assertFalse("eight of nine shown", life.contains("停车缴费"));

        // emptied and filled again, the grid shows the group
        ServiceView grid = ServiceViewFactory.instanceView(activity, null, 7, "m");
        // The separate grid is filled with the group, then null, then the group again, each time
        // with width 1080. Afterwards the adapter holds all nine entries, so the null fill in
        // between leaves no trace.
        for (Object data : new Object[]{group(page, 7).getTag(), null, group(page, 7).getTag()}) grid.fillData(data, 1080);
        assertEquals(9, ((GridView) grid.getView().findViewById(R.id.service_list_gridview)).getAdapter().getCount());
    }

    /** Today's end numbers in the seed data (working days), or the no-limit text. */
    static String todayLimit() {
        String[] numbers = {"1/6", "2/7", "3/8", "4/9", "5/0"};
        // Tries week days 1 to 5 with isDayCurrentWk and returns that day's pair: a match at week
        // 3 gives "3/8". If none of the five matches, the no-limit text is returned.
        for (int week = 1; week <= 5; week++) {
            TrafficLimitResponse day = new TrafficLimitResponse();
            day.week = week;
            if (day.isDayCurrentWk()) return numbers[week - 1];
        }
        return "今日不限行";
    }
}
