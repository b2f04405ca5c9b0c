package replacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server: service search and the hot search words (the ServiceProxy calls
 * of the search page), from data/search.json. A search looks through the city's services (and those
 * of every city, cityCode "") and the user content by name and description; a search that finds
 * something counts its word, and the hot words are the city's most counted ones.
 */
public class SearchRoutes {

    final List<JSONObject> services = new ArrayList<>();
    final List<JSONObject> ugc = new ArrayList<>();
    /** Per city: word → times searched with a result. */
    final Map<String, Map<String, Integer>> hotWords = new HashMap<>();

    static void register(ReplacementServer s) {
        try {
            new SearchRoutes().routes(s);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    SearchRoutes() throws Exception {
        JSONObject data = new JSONObject(ReplacementServer.data("search.json"));
        for (int i = 0; i < data.getJSONArray("services").length(); i++) services.add(data.getJSONArray("services").getJSONObject(i));
        for (int i = 0; i < data.getJSONArray("ugc").length(); i++) ugc.add(data.getJSONArray("ugc").getJSONObject(i));
        JSONObject hot = data.getJSONObject("hotWords");
        for (java.util.Iterator<String> cities = hot.keys(); cities.hasNext(); ) {
            String city = cities.next();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (java.util.Iterator<String> words = hot.getJSONObject(city).keys(); words.hasNext(); ) {
                String word = words.next();
                counts.put(word, hot.getJSONObject(city).getInt(word));
            }
            hotWords.put(city, counts);
        }
    }

    private void routes(ReplacementServer s) {
        s.route("service/searchService", ex -> {
            synchronized (this) {
                Map<String, String> f = ex.form();
                String keyword = f.getOrDefault("keyword", "").trim(), city = f.getOrDefault("cityCode", "");
                if (keyword.isEmpty()) {
                    reply(ex, "001001", "关键字为空", null);
                    return;
                }
                JSONArray found = find(services, keyword, city), topics = find(ugc, keyword, city);
                if (found.length() + topics.length() > 0) {
                    hotWords.computeIfAbsent(city, k -> new LinkedHashMap<>()).merge(keyword, 1, Integer::sum);
                }
                reply(ex, "000000", "成功", new JSONObject().put("serviceList", found).put("ugcList", topics));
            }
        });
        s.route("service/hotKeywords", ex -> {
            synchronized (this) {
                Map<String, String> f = ex.form();
                int count = Integer.parseInt(f.getOrDefault("count", "9"));
                List<Map.Entry<String, Integer>> words = new ArrayList<>(
                        hotWords.getOrDefault(f.getOrDefault("cityCode", ""), new HashMap<>()).entrySet());
                words.sort((a, b) -> b.getValue() - a.getValue());
                JSONArray body = new JSONArray();
                for (int i = 0; i < Math.min(count, words.size()); i++) body.put(new JSONObject().put("word", words.get(i).getKey()));
                reply(ex, "000000", "成功", body);
            }
        });
    }

    private static JSONArray find(List<JSONObject> items, String keyword, String city) {
        JSONArray out = new JSONArray();
        for (JSONObject item : items) {
            String itemCity = item.optString("cityCode");
            if ((itemCity.isEmpty() || itemCity.equals(city)) && (item.optString("serviceName").contains(keyword)
                    || item.optString("serviceDescription").contains(keyword))) {
                out.put(item);
            }
        }
        return out;
    }

    private static void reply(ReplacementServer.Exchange ex, String code, String msg, Object body) throws Exception {
        JSONObject o = new JSONObject().put("head", new JSONObject().put("rtnCode", code).put("rtnMsg", msg));
        if (body != null) o.put("body", body);
        ex.json(o.toString());
    }
}
