/*
 * findView shows the cached copy before the request is sent, so the page has rows while it waits.
 * On success the raw reply is stored first and then parsed for display. A failure leaves the
 * cached rows in place under a note.
 */
package com.zalneno.smw.ui.fragment;

import android.content.Context;

import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.VoiceProxy;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's questions, by title: those the question list last kept (question_list_cache_data)
 * at once, then those the question server answers for the logged-in user, which are kept.
 */
public class MyQuestionListFragment extends PlainFragment {

    @Override
    protected String defaultTitle() {
        return "我的问答";
    }

    @Override
    protected void findView() {
        super.findView();
        // The activity is captured once, so the callback stores the reply through the same context
        // the page was built with.
        final Context context = getActivity();
        showQuestions(SpUtils.getStringToSp(context, "question_list_cache_data"));
        String ticket = SpUtils.getStringToSp(context, "current_access_ticket");
        String city = SpUtils.getStringToSp(context, "selected_city_code");
        VoiceProxy.getInstance(context).getMyQuestionList(ticket, city, new BaseProxy.DefaultRequestCallback() {
            @Override
            public void onSuccess(String json) {
                // The reply is stored unparsed, so a reply that is not a list is kept too, and it
                // shows as empty on the next opening as well.
                SpUtils.putValueToSp(context, "question_list_cache_data", json);
                showQuestions(json);
            }

            @Override
            public void onFail(String rtnCode, String rtnMsg) {
                showNote("问答获取失败：" + rtnCode);
            }
        });
    }

    private void showQuestions(String json) {
        List<String> titles = new ArrayList<String>();
        try {
            // A null or empty cache throws here and ends in the no-data note; a row that is not an
            // object stops the loop, and the titles read before it are kept.
            JSONArray list = new JSONArray(json);
            for (int i = 0; i < list.length(); i++) {
                titles.add(list.getJSONObject(i).optString("title"));
            }
        } catch (Exception e) {
            // Nothing kept yet, or not a list: nothing to show.
        }
        showItems(titles);
    }
}
