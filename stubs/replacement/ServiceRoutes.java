package replacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the replacement server: the channel pages' side of the city back end, answering from
 * state seeded from data/service_layouts.json (each city's service layout per channel, "default"
 * for the cities and channels without their own) and data/service_data.json (channels, weather,
 * traffic limits, notices, news and question channels, evaluations, shop goods, pay records,
 * points and questions of the users). Replies use the {"head":{"rtnCode","rtnMsg"},"body":...}
 * envelope. Codes: 001001 not logged in (pay, points and questions need the log-in ticket), 002001
 * no weather for the site. The layouts' images and the seeded users' photos (until one is uploaded,
 * AccountRoutes) are plain squares in a colour made from their path.
 */
public class ServiceRoutes {

    /** The state of the server started last, for runs and tests to read and change. */
    public static volatile ServiceRoutes current;

    /** "city/channel" → the layout's groups. */
    public final Map<String, JSONArray> layouts = new HashMap<>();
    public final JSONObject channels, weather, traffic, notices, newsChannels, questionChannels, ugc, shopping, pay, points, questions;
    /** "device/city" → the tags the device liked. */
    public final Map<String, JSONArray> userTags = new HashMap<>();

    static void register(ReplacementServer s) {
        try {
            ServiceRoutes r = new ServiceRoutes();
            current = r;
            r.routes(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    ServiceRoutes() throws Exception {
        JSONObject l = new JSONObject(ReplacementServer.data("service_layouts.json")).getJSONObject("layouts");
        for (Iterator<String> cities = l.keys(); cities.hasNext(); ) {
            String city = cities.next();
            JSONObject byChannel = l.getJSONObject(city);
            for (Iterator<String> ids = byChannel.keys(); ids.hasNext(); ) {
                String channel = ids.next();
                layouts.put(city + "/" + channel, byChannel.getJSONArray(channel));
            }
        }
        JSONObject d = new JSONObject(ReplacementServer.data("service_data.json"));
        channels = d.getJSONObject("channels");
        weather = d.getJSONObject("weather");
        traffic = d.getJSONObject("traffic");
        notices = d.getJSONObject("notices");
        newsChannels = d.getJSONObject("newsChannels");
        questionChannels = d.getJSONObject("questionChannels");
        ugc = d.getJSONObject("ugc");
        shopping = d.getJSONObject("shopping");
        pay = d.getJSONObject("pay");
        points = d.getJSONObject("points");
        questions = d.getJSONObject("questions");
    }

    /** The user id of the request's log-in ticket; without one, answers 001001 and gives null. */
    private static String loggedIn(ReplacementServer.Exchange ex) throws Exception {
        String ticket = ex.header("current_access_ticket");
        Object[] t = ticket == null || AccountRoutes.current == null ? null : AccountRoutes.current.tickets.get(ticket);
        if (t == null) {
            AccountRoutes.fail(ex, "001001", "未登录");
        }
        return t == null ? null : (String) t[0];
    }

    private static JSONArray page(JSONArray all, String pageNo, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = (Integer.parseInt(pageNo) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(all.length(), from + size); i++) {
            out.put(all.opt(i));
        }
        return out;
    }

    /** The layout served for the city's channel: the city's own, else the default one; null if neither. */
    JSONArray layout(String city, String channel) {
        JSONArray groups = layouts.get(city + "/" + channel);
        return groups != null ? groups : layouts.get("default/" + channel);
    }

    private void routes(ReplacementServer s) {
        s.route("serviceGroupList", ex -> {
            JSONArray groups = layout(ex.form().get("cityId"), ex.form().get("channelId"));
            AccountRoutes.ok(ex, groups == null ? new JSONArray() : groups);
        });
        s.route("channelList", ex -> {
            JSONArray list = channels.optJSONArray(ex.form().get("cityId"));
            AccountRoutes.ok(ex, list == null ? new JSONArray() : list);
        });
        s.route("trafficLimit", ex -> {
            JSONArray days = traffic.optJSONArray(ex.form().get("siteId"));
            AccountRoutes.ok(ex, days == null ? new JSONArray() : days);
        });
        s.route("userTags", ex -> {
            Map<String, String> f = ex.form();
            JSONArray tags = userTags.get(f.get("deviceId") + "/" + f.get("cityId"));
            AccountRoutes.ok(ex, tags == null ? new JSONArray() : tags);
        });
        s.route("weatherInfo", ex -> {
            JSONObject today = weather.optJSONObject(ex.form().get("siteId"));
            if (today == null) {
                AccountRoutes.fail(ex, "002001", "无此城市天气");
                return;
            }
            JSONObject body = new JSONObject(today.toString());
            body.remove("days");
            AccountRoutes.ok(ex, body);
        });
        s.route("fiveDaysWeather", ex -> {
            JSONObject w = weather.optJSONObject(ex.form().get("siteId"));
            if (w == null) {
                AccountRoutes.fail(ex, "002001", "无此城市天气");
                return;
            }
            JSONObject t = w.getJSONObject("weatherToday");
            JSONObject today = new JSONObject().put("weather", t.get("weather")).put("weatherIcon", w.get("weatherIocn"))
                    .put("temperatureHigh", t.get("temperatureHigh")).put("temperatureLow", t.get("temperatureLow"))
                    .put("airIndex", t.get("airIndex"));
            AccountRoutes.ok(ex, new JSONObject().put("today", today).put("days", w.getJSONArray("days")));
        });
        s.route("ugcRankList", ex -> {
            List<JSONObject> ranked = new ArrayList<>();
            JSONArray all = ugc.getJSONArray("rank");
            for (int i = 0; i < all.length(); i++) {
                ranked.add(all.getJSONObject(i));
            }
            ranked.sort((a, b) -> a.optInt("rank") - b.optInt("rank"));
            Map<String, String> f = ex.form();
            AccountRoutes.ok(ex, page(new JSONArray(ranked), f.get("pageNo"), f.get("pageSize")));
        });
        s.route("ugcList", ex -> {
            List<JSONObject> list = new ArrayList<>();
            JSONArray all = ugc.getJSONArray("list");
            for (int i = 0; i < all.length(); i++) {
                list.add(all.getJSONObject(i));
            }
            Map<String, String> f = ex.form();
            list.sort((a, b) -> a.optString("createTime").compareTo(b.optString("createTime")));
            if ("0".equals(f.get("order"))) {
                Collections.reverse(list);
            }
            AccountRoutes.ok(ex, page(new JSONArray(list), f.get("pageNo"), f.get("pageSize")));
        });
        s.route("goods/getWebCodeTag", ex -> {
            JSONArray goods = shopping.optJSONArray(ex.form().get("showName"));
            AccountRoutes.ok(ex, new JSONObject().put("goodsList", goods == null ? new JSONArray() : goods));
        });
        s.route("payDetailList", ex -> {
            String user = loggedIn(ex);
            if (user == null) {
                return;
            }
            JSONObject account = pay.optJSONObject(user);
            List<String> ids = Arrays.asList(ex.form().get("serviceIds").split(","));
            JSONArray records = new JSONArray();
            JSONArray all = account == null ? new JSONArray() : account.getJSONArray("records");
            for (int i = 0; i < all.length(); i++) {
                if (ids.contains(all.getJSONObject(i).getString("serviced"))) {
                    records.put(all.getJSONObject(i));
                }
            }
            AccountRoutes.ok(ex, new JSONObject().put("income", account == null ? "0.00" : account.getString("income"))
                    .put("expenditure", account == null ? "0.00" : account.getString("expenditure")).put("resultList", records));
        });
        s.route("userPoints", ex -> {
            String user = loggedIn(ex);
            if (user == null) {
                return;
            }
            JSONObject byCity = points.optJSONObject(user);
            AccountRoutes.ok(ex, new JSONObject().put("points", byCity == null ? 0 : byCity.optInt(ex.form().get("siteId"))));
        });
        s.route("channelInfo", ex -> {
            Map<String, String> f = ex.form();
            JSONArray list = newsChannels.optJSONArray(f.get("areaId"));
            int size = Integer.parseInt(f.get("size"));
            JSONArray out = new JSONArray();
            out.put(new JSONObject().put("channelId", "my").put("channelName", f.get("channelName")));
            for (int i = 0; list != null && i < list.length() && (size == 0 || out.length() < size); i++) {
                out.put(list.get(i));
            }
            AccountRoutes.ok(ex, out);
        });
        s.route("questionChannelInfo", ex -> {
            JSONArray list = questionChannels.optJSONArray(ex.form().get("areaId"));
            AccountRoutes.ok(ex, list == null ? new JSONArray() : list);
        });
        s.route("myQuestionList", ex -> {
            String user = loggedIn(ex);
            if (user == null) {
                return;
            }
            JSONObject byCity = questions.optJSONObject(user);
            JSONArray list = byCity == null ? null : byCity.optJSONArray(ex.form().get("areaId"));
            AccountRoutes.ok(ex, list == null ? new JSONArray() : list);
        });
        s.route("informationList", ex -> {
            Map<String, String> f = ex.form();
            JSONObject byCity = notices.optJSONObject(f.get("channel"));
            JSONArray list = byCity == null ? null : byCity.optJSONArray(f.get("areaId")), out = new JSONArray();
            // newest first: those older than lastId ("0": from the newest), with a picture if asked, pageSize from startIndex
            boolean older = "0".equals(f.get("lastId"));
            int skip = Integer.parseInt(f.get("startIndex")), size = Integer.parseInt(f.get("pageSize"));
            for (int i = 0; list != null && i < list.length() && out.length() < size; i++) {
                JSONObject a = list.getJSONObject(i);
                if (older && !("1".equals(f.get("withImage")) && a.optString("imgUrl").isEmpty()) && skip-- <= 0) out.put(a);
                older |= a.optString("id").equals(f.get("lastId"));
            }
            AccountRoutes.ok(ex, out);
        });
        for (JSONArray groups : layouts.values()) {
            imageRoutes(s, groups);
        }
        // the notices' pictures (the carousel's)
        for (Iterator<String> channels = notices.keys(); channels.hasNext(); ) {
            JSONObject byCity = notices.optJSONObject(channels.next());
            for (Iterator<String> cities = byCity.keys(); cities.hasNext(); ) {
                JSONArray list = byCity.optJSONArray(cities.next());
                for (int i = 0; i < list.length(); i++) {
                    for (String url : list.optJSONObject(i).optString("imgUrl").split(",")) {
                        if (!url.isEmpty()) s.route(java.net.URI.create(url).getPath(), ServiceRoutes::image);
                    }
                }
            }
        }
        // the GuiYang district tiles' icons
        for (int i = 0; i < AccountRoutes.current.district.length(); i++) {
            s.route("image/get" + AccountRoutes.current.district.optJSONObject(i).optString("serve_ico"), ServiceRoutes::image);
        }
        for (String user : AccountRoutes.current.users.keySet()) {
            s.route("system/avatar/" + user + ".jpg", ServiceRoutes::image);
        }
    }

    /** Serves the image of each group and service of a layout under its path. */
    private static void imageRoutes(ReplacementServer s, JSONArray groups) {
        for (int i = 0; groups != null && i < groups.length(); i++) {
            JSONObject g = groups.optJSONObject(i);
            if (!g.optString("contentImage").isEmpty()) {
                s.route("image/get" + g.optString("contentImage"), ServiceRoutes::image);
            }
            imageRoutes(s, g.optJSONArray("contents"));
        }
    }

    private static void image(ReplacementServer.Exchange ex) throws Exception {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(ex.path.hashCode() | 0x404040).getRGB();
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, ex.path.endsWith(".jpg") ? "jpg" : "png", out);
        ex.reply(200, ex.path.endsWith(".jpg") ? "image/jpeg" : "image/png", out.toByteArray());
    }
}
