/*
 * Hides the base grid, puts a ViewPager carousel into the plain content frame and asks
 * VoiceInformationAgent for the newest articles of one channel in the selected city. Gson parses
 * the reply's body array into ArticleBasicVo objects, which go to the carousel adapter. The
 * adapter holds this fragment and can use its handler and gotoArticleDetail. onDestroyView empties
 * the handler's queue and drops the adapter, so a late reply is ignored.
 */
package com.zalneno.smw.ui.fragment;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.z012.zjg.R;
import com.zalneno.smw.business.voice.vo.ArticleBasicVo;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.VoiceInformationAgent;
import com.zalneno.smw.service.module.ServiceOnClickLinstener;
import com.zalneno.smw.ui.adapter.VoiceInformationCarouselPagerAdapter;
import com.zalneno.smw.utils.SpUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * 资讯: the news page. Its carousel turns the newest articles of the city's notice channel, with
 * their pictures; a tap opens the article.
 */
public class VoiceInformationFragment extends PlainFragment {

    /** The information channel whose articles the carousel shows (重要通知), and how many. */
    static final String CAROUSEL_CHANNEL = "_zytz";
    /**
     * Sent as text, like the other paging arguments of the request.
     */
    private static final String CAROUSEL_SIZE = "5";

    /**
     * A single handler that lives as long as the fragment; onDestroyView removes everything queued
     * on it.
     */
    private final Handler handler = new Handler();
    ViewPager carousel;
    VoiceInformationCarouselPagerAdapter carouselAdapter;

    @Override
    protected String defaultTitle() {
        return "资讯";
    }

    @Override
    protected void findView() {
        super.findView();
        // Hidden because this page shows the carousel in place of grid items.
        grid.setVisibility(View.GONE);
        FrameLayout content = (FrameLayout) getView().findViewById(R.id.plain_content);
        carousel = new ViewPager(getActivity());
        content.addView(carousel);
        content.setVisibility(View.VISIBLE);
        carouselAdapter = new VoiceInformationCarouselPagerAdapter(this);
        carousel.setAdapter(carouselAdapter);
        loadCarousel();
    }

    /** Asks for the carousel channel's newest articles and shows them. */
    void loadCarousel() {
        String city = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        // The arguments after the callback go in this order: the channel, two "0" values, the
        // size, the city code and "1".
        new VoiceInformationAgent().getVoiceInformationListByChannel(new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject json) {
                // A non-200 status, a missing body array or a destroyed view (adapter null) leaves
                // the carousel unchanged.
                if (status != 200 || json == null || json.optJSONArray("body") == null || carouselAdapter == null) {
                    return;
                }
                List<ArticleBasicVo> articles = new Gson().fromJson(json.optJSONArray("body").toString(),
                        new TypeToken<List<ArticleBasicVo>>() {}.getType());
                carouselAdapter.setCarouselArticleBasicVoList(articles);
                // The adapter is told of the new list so the pager rebuilds its pages.
                carouselAdapter.notifyDataSetChanged();
            }
        }, CAROUSEL_CHANNEL, "0", "0", CAROUSEL_SIZE, city, "1");
    }

    public Handler getHandler() {
        return handler;
    }

    public void gotoArticleDetail(ArticleBasicVo articleBasicVo) {
        ServiceOnClickLinstener.gotoArticleDetail(getActivity(), articleBasicVo);
    }

    @Override
    public void onDestroyView() {
        // Passing null removes every pending callback and message, so nothing posted for the
        // carousel runs after the view is gone.
        handler.removeCallbacksAndMessages(null);
        // A reply that arrives later finds null here and returns at the check at the top of
        // onObjectReceived.
        carouselAdapter = null;
        super.onDestroyView();
    }
}
