/*
 * Hosts the bottom tab bar and one lazily created channel fragment per TabView.Category, switching
 * between them with hide and show. Channels, meaning tab names and page titles, come from the
 * cache at start and are then refreshed from the server for the city in "selected_city_code".
 * Accepted replies are cached and pushed to the tabs and to any existing pages. Tab views read
 * back the styling state through the public getters (current page, colours, backgrounds, bitmaps,
 * channels). The tab arrays are indexed by category ordinal, and tabIndex maps an ordinal to
 * itself.
 */
package com.zalneno.smw.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.z012.zjg.R;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.model.ChannelInformation;
import com.zalneno.smw.proxy.PointProxy;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.proxy.UserProxy;
import com.zalneno.smw.service.module.AbsServiceFragment;
import com.zalneno.smw.service.module.TabView;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.ChannelFragment;
import com.zalneno.smw.ui.fragment.MyVoiceFragment;
import com.zalneno.smw.ui.fragment.MyselfFragment;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;

import org.apache.cordova.CordovaPlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the bottom tab bar, one TabView per TabView.Category, above the content area
 * fragment_container, which shows the current tab's channel page. The channels (tab names and
 * title bars) come from the server for the selected city, cached in SpUtils "sp_channel_name_new".
 */
public class MainActivity extends BaseActivity {

    /** The channel page that is showing. */
    public BaseFragment activeFragment;
    /** The plug-in of a channel's web page waiting for an activity result, and its class after a restart. */
    public CordovaPlugin activityResultCallback;
    /**
     * Used together with activityResultCallback; both are public fields written from outside.
     */
    public String initCallbackClass;

    /** Each tab's channel page, made when the tab is first shown. */
    private final AbsServiceFragment[] pages = new AbsServiceFragment[TabView.Category.values().length];

    /**
     * Holds the category ordinal of the selected tab, starting at 0, the first category. TabView
     * reads it through getCurrentPage to decide its style.
     */
    private int currentPage = 0;
    /** The channels from the server, one per category; null until they are known. */
    private ChannelInformation[] channels;
    /** Tab images from the server; null, or null entries, where the resources are used. */
    private Bitmap[] selectedBitmaps;
    /**
     * Nothing in this class fills either bitmap array, so both getters return null unless another
     * class assigns them.
     */
    private Bitmap[] unselectedBitmaps;
    /**
     * Filled in onCreate from drawables named by index, such as tab_icon_selected_0 for the first
     * category, so a drawable must exist for every category.
     */
    private final int[] selectedBG = new int[TabView.Category.values().length];
    private final int[] unselectedBG = new int[TabView.Category.values().length];
    private final List<TabView> tabViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On the first run no city is stored, so the built-in local city is saved and
        // UserProxy.initCityParam is called before the channel request below reads
        // selected_city_code.
        if (SpUtils.getStringToSp(this, "selected_city_code").isEmpty()) {
            SpUtils.putValueToSp(this, "selected_city_code", AppConfig.localCityCode);
            SpUtils.putValueToSp(this, "selected_city_name", AppConfig.localCityName);
            UserProxy.getInstance(this).initCityParam();
        }
        String cached = SpUtils.getStringToSp(this, "sp_channel_name_new");
        if (!cached.isEmpty()) {
            // The cache is written only after requestChannels has checked that there are at least
            // pages.length entries, so channels[index] is always in range for a cached array.
            channels = new Gson().fromJson(cached, ChannelInformation[].class);
        }
        ResUtil res = ResUtil.getResofR(this);
        for (int i = 0; i < selectedBG.length; i++) {
            selectedBG[i] = res.getDrawable("tab_icon_selected_" + i);
            unselectedBG[i] = res.getDrawable("tab_icon_unselected_" + i);
        }
        ViewGroup tabBar = (ViewGroup) findViewById(R.id.main_tab_bar);
        for (TabView.Category category : TabView.Category.values()) {
            TabView tab = new TabView(this);
            tab.setCategoty(category);
            tabBar.addView(tab.getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
        }
        // The first page is shown from cached channels, or with no channel data at all, before the
        // network reply arrives; requestChannels then updates it.
        toTabView(currentPage);
        requestChannels();
    }

    /** Fetches the selected city's channels; they rename the tabs and go to the pages' title bars. */
    private void requestChannels() {
        ServiceProxy.getInstance(this).getChannelList(SpUtils.getStringToSp(this, "selected_city_code"),
                new ServiceProxy.ServiceCallback() {
                    @Override
                    public void onSuccess(String json) {
                        ChannelInformation[] received = new Gson().fromJson(json, ChannelInformation[].class);
                        // A reply with fewer channels than tabs is dropped without being cached;
                        // with five categories, a four-entry reply keeps the old channels. Extra
                        // entries beyond the tab count are kept but never used.
                        if (received == null || received.length < pages.length) {
                            return;
                        }
                        SpUtils.putValueToSp(MainActivity.this, "sp_channel_name_new", json);
                        channels = received;
                        for (TabView tab : tabViews) {
                            // Tabs are refreshed first and pages second. Pages that do not exist
                            // yet pick up channels[index] when showPage creates them.
                            tab.updateChannel();
                        }
                        for (int i = 0; i < pages.length; i++) {
                            if (pages[i] != null) {
                                pages[i].update(channels[i]);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int status) {
                    }
                });
    }

    private AbsServiceFragment newPage(int index) {
        // The switch depends on the Category declaration order, because index is an ordinal. Any
        // category without a case, including ME, gets MyselfFragment.
        switch (TabView.Category.values()[index]) {
            case VOICE:
                return new MyVoiceFragment();
            case GOVERMENT:
                return ChannelFragment.newInstance("2", "m02", "_GOVERN_KEY_");
            case LIFE:
                return ChannelFragment.newInstance("1", "m03", "_LIFE_KEY_");
            case PAYMENT:
                return ChannelFragment.newInstance("3", "m04", "_PAYMENT_KEY_");
            default:
                return new MyselfFragment();
        }
    }

    /** Shows the tab's channel page over the closed pushed pages, keeping the other pages hidden. */
    private void showPage(int index) {
        FragmentManager fm = getSupportFragmentManager();
        // Pops the whole back stack, so pushed fragments are closed before the switch and the new
        // tab never appears underneath an old pushed screen.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = fm.beginTransaction();
        if (activeFragment != null) {
            ft.hide(activeFragment);
        }
        // A page is created on its first visit and only hidden afterwards, so it keeps its state
        // between tab switches.
        if (pages[index] == null) {
            pages[index] = newPage(index);
            if (channels != null) {
                pages[index].update(channels[index]);
            }
            ft.add(R.id.fragment_container, pages[index]);
        } else {
            ft.show(pages[index]);
        }
        // Allowing state loss lets a tab switch or result that arrives after onSaveInstanceState
        // commit instead of throwing; the change may not survive a process restart.
        ft.commitAllowingStateLoss();
        // Updated only after the transaction is built, so the hide above applies to the page that
        // was showing before.
        activeFragment = pages[index];
    }

    /** The selected city changed on the active page: the channels follow it, and each page drops its module views for a new pass. */
    public void changeNewCity() {
        requestChannels();
        for (AbsServiceFragment page : pages) {
            if (page != null) {
                // Every existing page drops its views. Only hidden pages that already have a view
                // are asked to lay out again; the active page and pages whose view is not created
                // yet are not asked here.
                page.dropServiceViews();
                if (page != activeFragment && page.getView() != null) {
                    page.requestServiceLayout();
                }
            }
        }
    }

    /** The results of what the channel page started (its views, its web view's plug-ins) go to the page; a pushed fragment's go to it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support FragmentActivity stores a fragment's index in the upper 16 bits of request
        // codes started by fragments. A request the activity started itself, such as code 5,
        // shifts to 0 and goes to the visible page, while a fragment's request, such as (2 << 16)
        // + 5, was already delivered to that fragment by the super call.
        if ((requestCode >> 16) == 0 && activeFragment != null) {
            activeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** After a log-in the user's points in the selected city are fetched, as a city change does, for the "我" page. */
    @Override
    protected void onLoginSuccess() {
        PointProxy.getInstance(this).getPointBySiteid(SpUtils.getStringToSp(this, "selected_city_code"),
                SpUtils.getStringToSp(this, "current_access_ticket"), new PointProxy.PointCallback() {
                    @Override
                    public void onSuccess(int points) {
                        // The fetched point count is not used here; the ME page is told to
                        // refresh, and it reads what it shows itself.
                        refreshSelfFragmentData(true);
                    }

                    @Override
                    public void onFailed(String rtnCode) {
                    }
                });
    }

    /** Refreshes what the "我" page shows of the user (name, photo, points). */
    public void refreshSelfFragmentData(boolean refresh) {
        // The ME page is updated only if it has already been created; otherwise it loads fresh
        // data on its first showing.
        AbsServiceFragment self = pages[TabView.Category.ME.ordinal()];
        if (refresh && self != null) {
            self.onRefreshContent();
        }
    }

    public int[] getSelectedBG() {
        return selectedBG;
    }

    public int[] getUnselectedBG() {
        return unselectedBG;
    }

    public Bitmap[] getSelectedBitmaps() {
        return selectedBitmaps;
    }

    public Bitmap[] getUnselectedBitmaps() {
        return unselectedBitmaps;
    }

    public ChannelInformation[] getChannels() {
        return channels;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** The index into the tab resource arrays of the tab with this category ordinal. */
    public int tabIndex(int ordinal) {
        // This is the identity mapping, because the background and bitmap arrays are filled in
        // category order.
        return ordinal;
    }

    public int getSelectedColor() {
        return getResources().getColor(R.color.tab_text_selected);
    }

    public int getUnselectedColor() {
        return getResources().getColor(R.color.tab_text_unselected);
    }

    /** Makes the tab with this category ordinal the current page, restyles every tab and shows its page. */
    public void toTabView(int index) {
        // currentPage has to be set before the tabs restyle, since each tab decides selected or
        // unselected by reading getCurrentPage.
        currentPage = index;
        for (TabView tab : tabViews) {
            tab.setCategoty(tab.getCategoty());
        }
        showPage(index);
    }

    /** Switches to a page as a tap on its tab does. */
    public void toPage(int index) {
        // Indexed by position in tabViews, which matches the category ordinal because the tabs
        // were added in values() order.
        tabViews.get(index).getRoot().performClick();
    }
}
