/*
 * Loads the active account's push messages with UserProxy.getPushMessageList and lists their
 * titles. With no active account nothing is requested, so no rows and no note are shown.
 */
package com.zalneno.smw.ui.fragment;

import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.UserProxy;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages: the push messages the server keeps for the user and the city, by title.
 */
public class PushListFragment extends PlainFragment {

    /** parent: the page the list was opened from. */
    public PushListFragment(BaseFragment parent) {
    }

    @Override
    protected String defaultTitle() {
        return "我的消息";
    }

    @Override
    protected void findView() {
        super.findView();
        UserModel user = AccountsDbAdapter.getInstance(getActivity()).getActiveAccount();
        // Without an account there is no user id to ask with, so the page keeps only what findView
        // set up.
        if (user == null) {
            return;
        }
        UserProxy.getInstance(getActivity()).getPushMessageList(user.getmUserid(), new UserProxy.VertifyLoginCallback() {
            @Override
            public void onSuccess(String body) {
                List<String> titles = new ArrayList<String>();
                try {
                    // A reply that is not a JSON array, or a row that is not an object, ends
                    // parsing, and the titles read before then are still shown; a row without a
                    // title shows as an empty line.
                    JSONArray list = new JSONArray(body);
                    for (int i = 0; i < list.length(); i++) {
                        titles.add(list.getJSONObject(i).optString("title"));
                    }
                } catch (JSONException e) {
                    // Not a list: nothing to show.
                }
                showItems(titles);
            }

            @Override
            public void onFailed(String rtnCode) {
                showNote("消息获取失败：" + rtnCode);
            }
        });
    }
}
