/*
 * Static helpers with no state of their own, and the class is not a Fragment: saveChoosen stores a
 * channel list as JSON under one of two preference keys, and addSelf puts the self channel at the
 * head of a question list and saves it under the question key.
 */
package com.zalneno.smw.ui.fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.zalneno.smw.model.ChannelItem;
import com.zalneno.smw.utils.SpUtils;

import java.util.List;

/**
 * The channels the user chose to follow, as the channel blocks of the pages last received them:
 * news channels under SpUtils "news_channel_choosen", question channels under
 * "question_channel_choosen".
 */
public class ContentCustomizedFragment {

    /** The id of the user's own question channel (my questions). */
    public static final String SELF_CHANNEL_ID = "55555";

    /**
     * The whole list is serialized with Gson and overwrites the previous value under the key that
     * isNews selects.
     */
    public static void saveChoosen(List<ChannelItem> channels, boolean isNews, Context context) {
        SpUtils.putValueToSp(context, isNews ? "news_channel_choosen" : "question_channel_choosen",
                new Gson().toJson(channels));
    }

    /** Puts the user's own question channel first in the list (once) and stores the list. */
    public static void addSelf(Context context, List<ChannelItem> channels) {
        if (channels == null) {
            return;
        }
        // Matching is by channelId only; an item whose channelId is null never matches.
        for (ChannelItem item : channels) {
            if (SELF_CHANNEL_ID.equals(item.channelId)) {
                return;
            }
        }
        ChannelItem self = new ChannelItem();
        self.channelId = SELF_CHANNEL_ID;
        self.channelName = "我的问答";
        // The caller's list is changed in place, so it must be mutable; for example, [A, B]
        // becomes [我的问答, A, B] before it is saved.
        channels.add(0, self);
        saveChoosen(channels, false, context);
    }
}
