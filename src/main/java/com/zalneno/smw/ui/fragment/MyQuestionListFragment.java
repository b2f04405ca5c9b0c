package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.utils.SpUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's questions, as the question list last kept them (question_list_cache_data), by title.
 */
public class MyQuestionListFragment extends PlainFragment {

    @Override
    protected String defaultTitle() {
        return "我的问答";
    }

    @Override
    protected void findView() {
        super.findView();
        List<String> titles = new ArrayList<String>();
        try {
            JSONArray list = new JSONArray(SpUtils.getStringToSp(getActivity(), "question_list_cache_data"));
            for (int i = 0; i < list.length(); i++) {
                titles.add(list.getJSONObject(i).optString("title"));
            }
        } catch (Exception e) {
            // Nothing kept yet.
        }
        showItems(titles);
    }
}
