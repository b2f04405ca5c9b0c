/*
 * Exercises the module views that fetch their own data, each picked out on a built page by its
 * slidetype number through group. Each test selects a city before building the main activity, then
 * waits for the page with loaded. It changes what views receive by editing ServiceRoutes.current
 * or rerouting a server path, usually followed by a pull-to-refresh. It then checks the shown
 * texts, the intents that clicks start, and the requests the server recorded. Teardown ends the
 * app, so every test starts from a new activity.
 */
package com.zalneno.smw.service.module;

import static com.zalneno.smw.service.module.PageTestSupport.group;
import static com.zalneno.smw.service.module.PageTestSupport.loaded;
import static com.zalneno.smw.service.module.PageTestSupport.pull;
import static com.zalneno.smw.service.module.PageTestSupport.selectCity;
import static com.zalneno.smw.service.module.PageTestSupport.setOnline;
import static com.zalneno.smw.service.module.PageTestSupport.texts;
import static com.zalneno.smw.service.module.PageTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.z012.zjg.R;
import com.zalneno.smw.ServerTestSupport;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.TrafficLimitResponse;
import com.zalneno.smw.model.WeatherInfoRESModel;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.fragment.AboutFragment;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntConsumer;

import replacement.ReplacementServer;
import replacement.ServiceRoutes;

/** The module views that fetch their own data, each on a channel page built from a server layout. */
@RunWith(RobolectricTestRunner.class)
public class ModuleViewsTest extends ServerTestSupport {

    /** The banner's shared weather card keeps the earlier test's application. */
    @Before
    public void setUp() throws Exception {
        forget(CityBannerView.class, "cityWeatherView");
        // Grants the phone-state permission, so code that checks it finds it granted rather than
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws Exception {
        PageTestSupport.endApp();
    }

    private MainActivity start(String city, String name) {
        // The city is stored before the activity is built, because setup builds the first page for
        // whichever city is selected.
        selectCity(city, name);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent clicked(MainActivity activity, View view) {
        view.performClick();
        // Returns null when the click started no activity, so a later getStringExtra fails rather
        // than passing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent clicked(MainActivity activity, View root, String text) {
        PageTestSupport.click(root, text);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void weatherHeadersShowTodaysWeatherLimitsAndNotice() throws Exception {
        MainActivity activity = start("110000", "北京");
        AbsServiceFragment page = loaded(activity);
        // The expected limit text depends on the current weekday. When it is the no-limit text,
        // the row shows the plate endings 1和6 instead.
        String limit = ChannelPageTest.todayLimit();

        List<String> limits = texts(group(page, 42));
        assertTrue(limits.toString(), limits.containsAll(List.of("12", "3℃/16℃  北风 4级", "空气轻度污染",
                limit.equals("今日不限行") ? "1和6" : limit, "限行")));
        // Each weekday name is paired with its plate endings, so the row lists the whole week and
        // not only today.
        assertTrue(limits.containsAll(List.of("周一", "1/6", "周三", "3/8", "周五", "5/0")));

        View notice = group(page, 8);
        assertTrue(texts(notice).containsAll(List.of("晴 3~16℃  北风 4级", "地铁6号线周末停运检修")));
        Intent opened = clicked(activity, notice, "地铁6号线周末停运检修");
        assertEquals("http://info-int.cityhub.example/notice/1.html", opened.getStringExtra("url"));

        assertTrue(texts(group(page, 35)).containsAll(List.of("晴 3°~16°  北风 4级", "轻度污染")));
        // The slidetype 35 view also stores the weather text under CURRENT_WEATHER, where other
        // code can read it.
        assertEquals("晴", SpUtils.getStringToSp(activity, "CURRENT_WEATHER"));

        activity.toPage(2);
        AbsServiceFragment life = loaded(activity);
        // Page 2 is built from another layout, and its slidetype 17 header shows the same city
        // weather.
        List<String> weather = texts(group(life, 17));
        assertTrue(weather.containsAll(List.of("12", "晴 3~16℃  北风 4级", "空气轻度污染")));
    }

    @Test
    public void guiZhouWeatherHeaderShowsTheWeatherAndItsBanner() throws Exception {
        MainActivity activity = start("520100", "贵阳");
        View header = group(loaded(activity), 43);
        assertTrue(texts(header).containsAll(List.of("贵阳", "15", "小雨 11℃/17℃  南风 2级", "空气优", "35")));
        // The weather request sends the selected city code as siteId.
        assertEquals("520100", server.last("weatherInfo").form().get("siteId"));
        // The header's banner pager is the first child of the top banner container. It holds one
        // page per banner item, two here.
        ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.homee_fragmenttopbanner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        Intent opened = clicked(activity, banner.getChildAt(0));
        assertEquals("http://h5-int.cityhub.example/service/gz_ad1.html", opened.getStringExtra("url"));
    }

    /** Shows the icon, clears it and shows it again: the header's icon is drawn again. */
    private static void redrawn(IntConsumer setIcon, View header) {
        int icon = MyHomePageFragment.getWeatherIcon("4");
        // The last call repeats the icon set before the clear. The assertion casts to
        // BitmapDrawable, so it fails if the icon view is left empty or holds no bitmap.
        setIcon.accept(icon);
        setIcon.accept(0);
        setIcon.accept(icon);
        assertNotNull(((BitmapDrawable) ((ImageView) header.findViewById(R.id.tv_icon)).getDrawable()).getBitmap());
    }

    @Test
    public void guiZhouWeatherStubRedrawsItsIconAndWithoutAnActivityStaysEmpty() throws Exception {
        MainActivity activity = start("520100", "贵阳");
        View header = group(loaded(activity), 43);
        // Waits for the background bitmap to be loaded, which also puts it into the memory cache
        // the detached view meets below.
        waitFor(() -> header.findViewById(R.id.ll_bg).getBackground() instanceof BitmapDrawable);
        redrawn(new WeatherGuiZhouStubView(header, "m")::setIcon, header);

        // built for a page not shown: the background (now in the memory cache) and the banner are not loaded
        QueryServiceGroupResponse.GroupResponse item = ((ServiceGuiZhouWeatherView.Params) header.getTag()).item;
        // The fragment is never attached to an activity. There is no assertion: the case passes
        // when setService, setBannerImage and the queued work run by idle() throw nothing.
        WeatherGuiZhouStubView detached = new WeatherGuiZhouStubView(new AboutFragment(), true, "m");
        detached.setService(item);
        detached.setBannerImage(item.contents);
        idle();
    }

    @Test
    public void refilledWeatherHeaderShowsItsServiceAgainAndRedrawsItsIcon() throws Exception {
        MainActivity activity = start("320582", "张家港");
        activity.toPage(2);
        AbsServiceFragment life = loaded(activity);
        // no limit today and, for a while, no service under the header
        JSONArray seed = ServiceRoutes.current.layouts.get("default/1"), bare = new JSONArray(seed.toString());
        bare.getJSONObject(0).remove("contents");
        // The bare layout is served first and the seed second. The identity check layout == seed
        // therefore expects the service text only on the second pass.
        for (JSONArray layout : List.of(bare, seed)) {
            ServiceRoutes.current.layouts.put("default/1", layout);
            pull(life.mRefreshScrollView);
            waitFor(() -> !life.mRefreshScrollView.isRefreshing());
            // Checks that the service text is shown again after a refresh that had left it out.
            assertEquals(layout == seed, texts(group(life, 17)).contains("违章查询"));
        }
        // The header is looked up again because the refresh may have rebound it.
        redrawn(new WeatherLunarStubView(group(life, 17), "m")::setIcon, group(life, 17));
    }

    @Test
    public void notificationGroupListsTheCityNotices() throws Exception {
        MainActivity activity = start("110000", "北京");
        View notices = group(loaded(activity), 19);
        assertEquals(List.of("通知公告", "地铁6号线周末停运检修", "本周六、周日停运", "2026-03-02", "冬季供暖延长通知",
                "供暖延长至3月底", "2026-03-01"), texts(notices));
        // The notice list is requested for the channel _zytz, the key the notices route is filled
        // under.
        assertEquals("_zytz", server.last("informationList").form().get("channel"));
        Intent opened = clicked(activity, notices, "冬季供暖延长通知");
        assertEquals("http://info-int.cityhub.example/notice/2.html", opened.getStringExtra("url"));
    }

    @Test
    public void newsAndQuestionChannelBlocksShowTheFollowedChannels() throws Exception {
        MainActivity activity = start("110000", "北京");
        AbsServiceFragment page = loaded(activity);
        assertEquals(List.of("我的资讯", "110000_myvoice", "资讯", "要闻", "资讯", "交通", "资讯"), texts(group(page, 11)));
        // The followed channel is asked for by the name built from the city code and _myvoice.
        assertEquals("110000_myvoice", server.last("channelInfo").form().get("channelName"));
        assertEquals(List.of("我的问答", "我的问答", "问答", "社保问答", "问答", "户籍问答", "问答"), texts(group(page, 13)));
        assertEquals(List.of("我的频道", "110000_myvoice", "资讯"), texts(group(page, 12)));
        // The chosen news channels are kept in shared preferences under news_channel_choosen.
        assertTrue(SpUtils.getStringToSp(activity, "news_channel_choosen").contains("要闻"));
    }

    @Test
    public void evaluationRankAndListShowTheUsersRatings() throws Exception {
        MainActivity activity = start("320582", "张家港");
        activity.toPage(2);
        AbsServiceFragment life = loaded(activity);
        assertEquals(List.of("服务评价排行", "1. 公交查询", "4.8分", "2. 公积金", "4.6分", "3. 社保查询", "4.5分"),
                texts(group(life, 31)));
        List<String> ugc = texts(group(life, 32));
        assertEquals(List.of("市民评价", "社保查询", "李四：查询方便", "4分", "公交查询", "张三：到站时间很准", "5分"), ugc);
    }

    @Test
    public void paymentSummaryAndGroupAreTheLoggedInUsers() throws Exception {
        MainActivity activity = start("320582", "张家港");
        activity.toPage(3);
        AbsServiceFragment pay = loaded(activity);
        // Logged out, the summary shows dashes and the assertNull below proves no bill request was
        // sent.
        assertEquals(List.of("我的账单", "收入", "--", "支出", "--"), texts(group(pay, 10)));
        assertNull("logged out: no request", server.last("payDetailList"));

        login("zhangsan", "Abc12345");
        pull(pay.mRefreshScrollView);
        waitFor(() -> !pay.mRefreshScrollView.isRefreshing());
        assertEquals(List.of("我的账单", "收入", "320.00元", "支出", "186.50元"), texts(group(pay, 10)));
        // serviceIds is a comma-joined list of the page's service ids, so its order is not
        // checked.
        assertTrue(List.of(server.last("payDetailList").form().get("serviceIds").split(","))
                .containsAll(List.of("s_water", "s_power", "s_gas", "s_bill")));
        // A service with no bill still gets a row with the empty text instead of being dropped.
        assertEquals(List.of("生活缴费", "燃气费", "暂无缴费记录", "电费", "2026-02-25", "130.00元", "水费", "2026-02-20", "56.50元"),
                texts(group(pay, 3)));
    }

    @Test
    public void shoppingGroupShowsTheShopsGoods() throws Exception {
        MainActivity activity = start("320582", "张家港");
        activity.toPage(3);
        View shop = group(loaded(activity), 5);
        assertEquals(List.of("本地好物", "阳澄湖大闸蟹", "¥198.00", "碧螺春", "¥88.00"), texts(shop));
        // The shop block sends its layout name as showName.
        assertEquals("local_goods", server.last("goods/getWebCodeTag").form().get("showName"));
        Intent opened = clicked(activity, shop, "碧螺春");
        assertEquals("http://h5-int.cityhub.example/goods/tea.html", opened.getStringExtra("url"));
    }

    @Test
    public void pageCompletesWhenItsDataRequestsFailOrTheNetworkIsGone() throws Exception {
        MainActivity activity = start("110000", "北京");
        AbsServiceFragment page = loaded(activity);

        // The city's weather and notices are gone from the server, and the news channels come back empty.
        ServiceRoutes.current.weather.remove("110000");
        ServiceRoutes.current.notices.remove("_zytz");
        // The route for -channelInfo now answers success with an empty body, so the news blocks
        // get no channels.
        server.route("-channelInfo", ex -> ex.json("{\"head\":{\"rtnCode\":\"000000\"},\"body\":[]}"));
        pull(page.mRefreshScrollView);
        // The refresh spinner can stop before the manager's own requests finish, so both are
        // awaited.
        waitFor(() -> !page.mRefreshScrollView.isRefreshing() && page.serviewManager.isRequestDone());
        // The limit row still fills in without weather.
        assertTrue("limits without weather", texts(group(page, 42)).contains("周一"));
        assertEquals(List.of("通知公告"), texts(group(page, 19)));
        assertFalse(texts(group(page, 8)).contains("地铁6号线周末停运检修"));

        // Offline, as after a city change without network: the weather and limit requests fail at
        // once and the limits come from the cache the limit view kept.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        AbsServiceFragment again = loaded(second.get());
        // The current tag is kept so the wait below can tell a rebound row from the one already
        // shown.
        Object shown = group(again, 42).getTag();
        setOnline(false);
        // Marks how many requests the server has seen, so the loop checks only those sent while
        // offline.
        int asked = server.received.size();
        again.requestServiceLayout();
        waitFor(() -> again.serviewManager.isRequestDone() && group(again, 42).getTag() != shown);
        // Tuesday and 2/7 are what the limit view's cache holds, which the offline pass shows.
        assertTrue(texts(group(again, 42)).containsAll(List.of("周二", "2/7")));
        for (ReplacementServer.Exchange ex : server.received.subList(asked, server.received.size())) {
            // Offline, no weather or limit request may reach the server.
            assertFalse(ex.path, ex.path.endsWith("trafficLimit") || ex.path.endsWith("weatherInfo"));
        }
    }

    @Test
    public void bannerTakesLateAnswersAfterAPauseOrWhenItsActivityIsGone() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        AtomicInteger limitsAsked = new AtomicInteger();
        server.route("trafficLimit", ex -> {
            // the page's limit row is answered at once; the banner's own request, sent after the
            // page is built, waits
            if (limitsAsked.incrementAndGet() > 1) held.await(10, TimeUnit.SECONDS);
            ex.json(new JSONObject().put("head", new JSONObject().put("rtnCode", "000000"))
                    .put("body", ServiceRoutes.current.traffic.getJSONArray("320582")).toString());
        });
        selectCity("320582", "张家港");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        View banner = group(loaded(first.get()), CityBannerView.VIEW_TYPE);
        // Two requests mean the banner's own request is now waiting on the latch.
        waitFor(() -> requests("trafficLimit") == 2);
        // the screen is paused while the limits are asked; they come afterwards
        first.pause();
        held.countDown();
        // The banner goes on to ask for the five-day weather after its limits arrive, even while
        // paused.
        waitFor(() -> requests("fiveDaysWeather") == 1);
        first.resume();
        // Only after resuming does the banner show the weather text.
        waitFor(() -> texts(banner).contains("多云"));
        first.pause();
        // The banner caches its limits in the cache_helper preferences under a key ending in the
        // city code.
        assertTrue(app.getSharedPreferences("cache_helper", 0).getString("dfh_v6_citybanner_cache320582", "").contains("城区主干道路"));

        // the weather answer comes after the activity is gone
        forget(CityBannerView.class, "cityWeatherView");
        CountDownLatch weather = new CountDownLatch(1);
        server.route("fiveDaysWeather", ex -> {
            weather.await(10, TimeUnit.SECONDS);
            // After the latch opens the weather answer carries a head code other than 000000.
            ex.json("{\"head\":{\"rtnCode\":\"002001\"}}");
        });
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        loaded(second.get());
        waitFor(() -> requests("fiveDaysWeather") == 2);
        // The activity is destroyed before the answer is released, so the answer meets a view
        // whose activity is gone.
        second.pause().stop().destroy();
        weather.countDown();
        // A status other than 0 shows the server has answered the held request.
        waitFor(() -> server.last("fiveDaysWeather").status != 0);
        // The pause gives the client time to receive the answer, and idle() runs whatever it
        // posted to the main thread. The test passes if nothing throws.
        Thread.sleep(300);
        idle();
    }

    @Test
    public void bannerWeatherCardShowsLimitHoursOfAnyLength() {
        // A limit text that starts with hours is split at the times and written with full-width
        // colons and a line break. Hours of one digit, as in 7:00, are read the same way. A text
        // without hours is shown unchanged.
        assertEquals(" 07：00 - 20：00\n城区主干道路", limitText("07:00-20:00城区主干道路"));
        assertEquals(" 7：00 - 19：00\n城区", limitText("7:00-19:00城区"));
        assertEquals("全天", limitText("全天"));
    }

    private String limitText(String des) {
        List<TrafficLimitResponse> days = new ArrayList<>();
        // All seven weekdays get the same text, so the card finds it for whichever weekday today
        // is.
        for (int week = 1; week <= 7; week++) {
            TrafficLimitResponse day = new TrafficLimitResponse();
            day.week = week;
            day.endNm = "1/6";
            day.des = des;
            days.add(day);
        }
        WeatherInfoRESModel weather = new WeatherInfoRESModel();
        weather.today = new WeatherInfoRESModel.Day();
        weather.today.weather = "多云";
        weather.today.temperatureHigh = "22";
        weather.today.temperatureLow = "13";
        weather.today.airIndex = "68";
        CityWeatherView card = new CityWeatherView(app, days, weather, null);
        card.load();
        return ((TextView) card.getView().findViewById(R.id.tv_limit_desc)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void weatherRowShowsTheIconOfTheRefreshedWeather() throws Exception {
        AbsServiceFragment page = loaded(start("320582", "张家港"));
        View row = group(page, 62);
        ImageView icon = row.findViewById(R.id.sixtytwo_tianqi_pic1);
        // A copy is taken so the snapshot is not affected by what happens later to the icon's own
        // bitmap.
        Bitmap cloudy = ((BitmapDrawable) icon.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        // The key is spelled weatherIocn, as the weather route's data uses it.
        ServiceRoutes.current.weather.getJSONObject("320582").put("weather", "阴").put("weatherIocn", "3");
        pull(page.mRefreshScrollView);
        waitFor(() -> texts(group(page, 62)).contains("13℃/22℃  阴"));
        assertFalse(cloudy.sameAs(((BitmapDrawable) icon.getDrawable()).getBitmap()));
    }

    @Test
    public void payGroupsWithAServiceWithoutIdOrOnlyTheirOwnIdComplete() throws Exception {
        // The first group has one service with an id and one without. The second group has only
        // its own contentId and no contents.
        ServiceRoutes.current.layouts.put("default/3", new JSONArray("[{\"slidetype\":3,\"contentName\":\"生活缴费\",\"contents\":["
                + "{\"contentId\":\"s_water\",\"contentName\":\"水费\"},{\"contentName\":\"燃气费\"}]},"
                + "{\"slidetype\":3,\"contentId\":\"s_power\",\"contentName\":\"电费\"}]"));
        // Logging in before the activity is built makes the first pass of page 3 ask for the
        // bills.
        login("zhangsan", "Abc12345");
        MainActivity activity = start("320582", "张家港");
        activity.toPage(3);
        AbsServiceFragment pay = loaded(activity);
        // The service without an id shows the empty text. The group made of only its own id shows
        // just its name.
        assertEquals(List.of("生活缴费", "燃气费", "暂无缴费记录", "水费", "2026-02-20", "56.50元", "电费"),
                texts(PageTestSupport.content(pay)));
    }

    @Test
    public void limitRowCompletesWhenItsLimitsFailOrAreNoListAndTheNextPassHasItsOwnRow() throws Exception {
        // The slidetype 42 row is followed by an ordinary service group, and the limit route fails
        // with status 500.
        ServiceRoutes.current.layouts.put("110000/0", new JSONArray("[{\"slidetype\":42,\"contentName\":\"天气\",\"contents\":[{\"contentId\":\"s_wzcx\",\"contentName\":\"违章查询\"}]},"
                + "{\"slidetype\":2,\"contentName\":\"办事\",\"contents\":[{\"contentId\":\"s_hj\",\"contentName\":\"户籍办理\"}]}]"));
        server.route("service/trafficLimit", ex -> ex.reply(500, "text/plain", "down"));
        MainActivity activity = start("110000", "北京");
        AbsServiceFragment page = loaded(activity);
        // With its limits failed, the slidetype 42 row is left out and only the service group is
        // shown.
        assertEquals(List.of("办事", "户籍办理"), texts(PageTestSupport.content(page)));

        // the next pass has a 62 row in that place, and the limits answer a body that is no list
        ServiceRoutes.current.layouts.get("110000/0").getJSONObject(0).put("slidetype", 62);
        // This time the limit answer succeeds, but its body is an object rather than a list.
        server.route("service/trafficLimit", ex -> ex.json("{\"head\":{\"rtnCode\":\"000000\"},\"body\":{\"tip\":\"不限行\"}}"));
        pull(page.mRefreshScrollView);
        waitFor(() -> !page.mRefreshScrollView.isRefreshing() && page.serviewManager.isRequestDone());
        // The slidetype 62 row is still built and shows the weather.
        assertTrue(texts(group(page, 62)).contains("3℃/16℃  晴"));
    }

    @Test
    public void questionBlockShowsTheOwnChannelWhenTheServerAnswersNoBody() throws Exception {
        // The answer has a success head but no body. The block still lists the user's own channel.
        server.route("-questionChannelInfo", ex -> ex.json("{\"head\":{\"rtnCode\":\"000000\"}}"));
        MainActivity activity = start("110000", "北京");
        assertEquals(List.of("我的问答", "我的问答", "问答"), texts(group(loaded(activity), 13)));
    }
}
