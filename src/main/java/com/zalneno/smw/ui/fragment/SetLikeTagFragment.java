/*
 * Shows the tag names kept for the selected city in shared preferences, under the cache key
 * followed by the city code. saveSelectedCacheList writes the JSON list. findView marks the tag
 * page as opened for the same city, reads the list back and shows each entry's tagName.
 */
package com.zalneno.smw.ui.fragment;

import android.content.Context;

import com.zalneno.smw.utils.SpUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's liked tags for the selected city, as last kept; opening it marks the tag page as
 * seen for the city, so a city change does not open it again.
 */
public class SetLikeTagFragment extends PlainFragment {

    private static final String CACHE_KEY = "selected_like_tags";

    /** Keeps the selected tags (a JSON list) for the selected city. */
    public static void saveSelectedCacheList(Context context, String json) {
        // The city code is part of the key, so each city keeps its own list.
        SpUtils.putValueToSp(context, CACHE_KEY + SpUtils.getStringToSp(context, "selected_city_code"), json);
    }

    @Override
    protected String defaultTitle() {
        return "兴趣标签";
    }

    @Override
    protected void findView() {
        super.findView();
        String city = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        // The flag is stored before the list is read, so it is set even when the list is missing
        // or unreadable.
        SpUtils.putValueToSp(getActivity(), "opened_set_tag_page" + city, true);
        List<String> names = new ArrayList<String>();
        try {
            // A missing or malformed value throws here, and the catch leaves names empty, so an
            // empty page is shown.
            JSONArray tags = new JSONArray(SpUtils.getStringToSp(getActivity(), CACHE_KEY + city));
            for (int i = 0; i < tags.length(); i++) {
                names.add(tags.getJSONObject(i).optString("tagName"));
            }
        } catch (Exception e) {
            // None kept for this city.
        }
        showItems(names);
    }
}
