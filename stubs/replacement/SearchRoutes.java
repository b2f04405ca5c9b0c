package replacement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server: search over the services of a city's channel layouts (those
 * of ServiceRoutes) and the user comments naming them, and the city's hot keywords: the words
 * searched with results, most searched first, then the names of the city's services.
 */
public class SearchRoutes {

    /** "city" → keyword → times searched with results. */
    final Map<String, Map<String, Integer>> searched = new LinkedHashMap<>();

    static void register(ReplacementServer s) {
        SearchRoutes r = new SearchRoutes();
        s.route("searchService", r::search);
        s.route("hotKeywords", r::hot);
    }

    /**
     * The services (contents that have a url) of every channel as serviceGroupList serves it to the
     * city, but the 我 channel ("4"), whose entries open the account's own pages.
     */
    static List<JSONObject> services(String city) throws org.json.JSONException {
        List<JSONObject> out = new ArrayList<>();
        ServiceRoutes routes = ServiceRoutes.current;
        for (String key : routes.layouts.keySet()) {
            if (key.startsWith("default/") && !key.endsWith("/4")) {
                collect(routes.layout(city, key.substring("default/".length())), out);
            }
        }
        return out;
    }

    private static void collect(JSONArray items, List<JSONObject> out) throws org.json.JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (!item.optString("contentUrl").isEmpty() && out.stream().noneMatch(o -> o.optString("contentId").equals(item.optString("contentId")))) {
                out.add(item);
            }
            if (item.optJSONArray("contents") != null) {
                collect(item.getJSONArray("contents"), out);
            }
        }
    }

    private synchronized void search(ReplacementServer.Exchange ex) throws Exception {
        Map<String, String> f = ex.form();
        String keyword = f.getOrDefault("keyword", "").trim(), city = f.getOrDefault("cityId", "");
        JSONArray found = new JSONArray(), ugc = new JSONArray();
        for (JSONObject c : services(city)) {
            if (!keyword.isEmpty() && c.optString("contentName").contains(keyword)) {
                found.put(new JSONObject().put("serviceId", c.optString("contentId")).put("serviceName", c.optString("contentName"))
                        .put("serviceUrl", c.optString("contentUrl")).put("serviceImage", c.optString("contentImage"))
                        .put("accessAuthority", String.valueOf(c.optInt("accessAuthority", 1))));
            }
        }
        JSONArray comments = ServiceRoutes.current.ugc.getJSONArray("list");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject c = comments.getJSONObject(i);
            if (!keyword.isEmpty() && (c.optString("serviceName") + c.optString("content")).contains(keyword)) {
                ugc.put(new JSONObject().put("serviceName", c.optString("serviceName")).put("serviceDescription", c.optString("content")));
            }
        }
        if (found.length() + ugc.length() > 0) {
            searched.computeIfAbsent(city, k -> new LinkedHashMap<>()).merge(keyword, 1, Integer::sum);
        }
        AccountRoutes.ok(ex, new JSONObject().put("serviceList", found).put("ugcList", ugc));
    }

    private synchronized void hot(ReplacementServer.Exchange ex) throws Exception {
        Map<String, String> f = ex.form();
        String city = f.getOrDefault("cityId", "");
        int count = Integer.parseInt(f.getOrDefault("count", "9"));
        List<String> words = new ArrayList<>();
        searched.getOrDefault(city, new LinkedHashMap<>()).entrySet().stream()
                .sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> words.add(e.getKey()));
        for (JSONObject c : services(city)) {
            if (!words.contains(c.optString("contentName"))) {
                words.add(c.optString("contentName"));
            }
        }
        JSONArray body = new JSONArray();
        for (String w : words.subList(0, Math.min(count, words.size()))) {
            body.put(new JSONObject().put("word", w));
        }
        AccountRoutes.ok(ex, body);
    }
}
