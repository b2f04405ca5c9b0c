/*
 * Supplies AbsServiceFragment with its channel id, statistics source and cache key from the
 * fragment's arguments, and with its city code from the preference "selected_city_code". Create it
 * through newInstance so the arguments exist; the getters read them on every call, and
 * getArguments() returns null if they were never set.
 */
package com.zalneno.smw.ui.fragment;

import android.os.Bundle;

import com.zalneno.smw.service.module.AbsServiceFragment;
import com.zalneno.smw.utils.SpUtils;

/**
 * A tab's channel page for the selected city: the channel, statistics source and cache key come
 * from its arguments.
 */
public class ChannelFragment extends AbsServiceFragment {

    private static final String ARG_CHANNEL = "channel_id";
    private static final String ARG_FROM = "from";
    private static final String ARG_CACHE_KEY = "cache_key";

    public static ChannelFragment newInstance(String channelId, String from, String cacheKey) {
        ChannelFragment page = new ChannelFragment();
        page.setChannel(channelId, from, cacheKey);
        return page;
    }

    /**
     * The values are stored as arguments rather than fields so they survive recreation by the
     * system; this must run before the fragment is attached, as setArguments requires.
     */
    protected void setChannel(String channelId, String from, String cacheKey) {
        Bundle args = new Bundle();
        args.putString(ARG_CHANNEL, channelId);
        args.putString(ARG_FROM, from);
        args.putString(ARG_CACHE_KEY, cacheKey);
        setArguments(args);
    }

    @Override
    protected String getCityCode() {
        // Read on every call, so a city picked later applies the next time the base class asks.
        return SpUtils.getStringToSp(getActivity(), "selected_city_code");
    }

    @Override
    public String getChannelId() {
        return getArguments().getString(ARG_CHANNEL);
    }

    @Override
    protected String getCacheKey() {
        return getArguments().getString(ARG_CACHE_KEY);
    }

    @Override
    protected String getFrom() {
        return getArguments().getString(ARG_FROM);
    }
}
