/*
 * Pushes VoiceInformationFragment into MainActivity for city 110000, waits for the carousel to
 * fill from the informationList request and its picture, then clicks the page. The adapter's
 * throttle is measured with a DataSetObserver and by running the main looper's clock forward.
 */
package com.zalneno.smw.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.content.Intent;

import com.zalneno.smw.business.voice.vo.ArticleBasicVo;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

/** The news carousel: a page an article with a picture of the city's notices, a tap opens it, refreshes at most once a second. */
@RunWith(RobolectricTestRunner.class)
public class VoiceInformationFragmentTest extends UiTestSupport {

    @Test
    public void showsArticlesOpensOneAndThrottlesRefresh() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        SpUtils.putValueToSp(app, "selected_city_code", "110000");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoiceInformationFragment news = push(main, new VoiceInformationFragment());
        ViewPager pager = news.carousel;
        // Waits for a page child as well as a count, because the click below needs the pager's
        // first child.
        waitUntil(() -> pager.getAdapter().getCount() > 0 && pager.getChildCount() > 0);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("_zytz", server.last("informationList").form().get("channel"));
        // the article's picture is served
        waitUntil(() -> server.last("/notice/1.png") != null && server.last("/notice/1.png").status != 0);
        assertEquals(200, server.last("/notice/1.png").status);

        pager.getChildAt(0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://info-int.cityhub.example/notice/1.html", article.getStringExtra("url"));
        assertEquals("地铁6号线周末停运检修", article.getStringExtra("title"));

        // a second refresh within a second waits for the rest of it
        final int[] changes = new int[1];
        // The observer is registered after the first load, so it counts only the notifications
        // below.
        news.carouselAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // This notification comes within a second of the load, so observers hear nothing yet;
        // after the looper runs 1000 ms of queued work, exactly one onChanged has arrived.
        news.carouselAdapter.notifyDataSetChanged();
        idle();
        assertEquals(0, changes[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, changes[0]);
        // a new list within the next second is told at once: the pager turns to its new page
        news.carouselAdapter.setCarouselArticleBasicVoList(Arrays.asList(new ArticleBasicVo(), new ArticleBasicVo()));
        news.carouselAdapter.notifyDataSetChanged();
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());
    }
}
