/*
 * Shows one channel page, either as a native list of service views or, when the channel
 * information has type 2, as an H5 page in a Cordova web view attached to web_content. After
 * onCreateView inflates the root, findView binds the views, builds the title bar, first rebuilds
 * views from the two cached JSON lists and then asks ServiceProxy for a fresh layout. Network
 * callbacks only post messages to mHandler, which passes the groups to ServiceViewManager and ends
 * the loading state once sendRequestDone arrives. onDestroyView writes the current view data back
 * into the per-city caches. City changes, title-bar buttons, and activity results for Cordova
 * plugins are also handled here, with the pending plugin callback kept in fields of MainActivity.
 */
package com.zalneno.smw.service.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.baidu.mobstat.StatService;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.ChannelInformation;
import com.zalneno.smw.model.LikeTagModel;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.QueryServiceGroupResponse.GroupResponse;
import com.zalneno.smw.model.ShoppingResponse;
import com.zalneno.smw.proxy.PointProxy;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.serveragent.CTHttpClient;
import com.zalneno.smw.serveragent.CTHttpDownloader;
import com.zalneno.smw.service.module.CachedGroupView.ServiceViewStyle;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.CityListFragment;
import com.zalneno.smw.ui.fragment.GuiZhouFragment;
import com.zalneno.smw.ui.fragment.MoreServieFragment;
import com.zalneno.smw.ui.fragment.MyVoiceFragment;
import com.zalneno.smw.ui.fragment.MyselfFragment;
import com.zalneno.smw.ui.fragment.SearchFragment;
import com.zalneno.smw.ui.fragment.SetLikeTagFragment;
import com.zalneno.smw.ui.fragment.SettingFragment;
import com.zalneno.smw.ui.widget.CircleView;
import com.zalneno.smw.ui.widget.NumButton;
import com.zalneno.smw.ui.widget.TitleView;
import com.zalneno.smw.utils.CacheHelper;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.utils.ThreadsPool;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.zjg.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.Whitelist;
import org.json.JSONObject;

/**
 * ServiceFragment基类
 * <p/>
 * 这里只负责服务请求和视图显示，视图布局的初始化交给子类.
 */
public abstract class AbsServiceFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Message codes for mHandler: 1 and 2 carry the result of the layout request, 3 ends loading
     * after the service views finish, and 4 carries a new ChannelInformation.
     */
    private static final int GET_MAIN_LAYOUT_SUCESS = 1;
    private static final int GET_MAIN_LAYOUT_FAIL = 2;
    private static final int REQUEST_DONE = 3;
    private static final int UPDATE_INFORMATION = 4;
    /**
     * Gson target type used in findView to read both cache entries, which are stored as JSON
     * arrays of strings.
     */
    public static final Type TYPE_LIST_STRING = new TypeToken<List<String>>() {
    }.getType();
    /**
     * Whole-page loading container; findView adds mCircleView to it, and setState and
     * cancelLoading show or hide both together.
     */
    protected LinearLayout pageLoading; //全局loading
	protected CircleView mCircleView;// 刷新

    /**
     * Set visible only in STATE_NO_NET and invisible in STATE_NORMAL; STATE_LOADING leaves it as
     * it is.
     */
    protected View no_more_data_panel;
    /**
     * Holds the native service views; it is made INVISIBLE whenever the channel is an H5 page.
     */
    protected PullToRefreshScrollView mRefreshScrollView;
    protected LinearLayout refresh_content;
    protected TitleView titleView;
    /**
     * Container that createViews or loadUrl attaches the CordovaWebView to; it is hidden while
     * native layouts are shown.
     */
    protected LinearLayout web_content;
    /**
     * Created in findView around refresh_content. It builds views from server layouts or cached
     * data, and onDestroyView reads its view data back to write the cache.
     */
    protected ServiceViewManager serviewManager;
    /* 负责解析城市和各个频道的配置信息的 */
    protected ChannelInformation information;
    /* 正常状态,加载中,无网络  */
    public static final int STATE_DEFUALT = 0;
    public static final int STATE_NORMAL = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_NO_NET = 3;
    /**
     * Starts at 0, which is STATE_DEFUALT. setState ignores a call with the current state, so a
     * second STATE_LOADING call does not restart the spinner.
     */
    private int state;
    /**
     * Maps a view-style number, the one getServiceViewStyle returns and onDestroyView saves as a
     * layout type, to the class its cached JSON is parsed back into. The array has 64 slots, so
     * valid numbers are 0 to 63. Slot 0 and the slots never filled (52 to 58) stay null, and
     * cached entries of those types are dropped on restore.
     */
    private static final Class<? extends ServiceViewStyle>[] VIEW_TYPE_CLASSES;
    /**
     * Handed to Cordova plugins through cordovaInterface.getThreadPool and shut down in onDestroy.
     */
    private ExecutorService threadPool = Executors.newCachedThreadPool();
    /**
     * Set to true at the end of the first binding pass in findView.
     */
    boolean loaded;
    View root;
    /**
     * When true and the views are already loaded, onCreateView reuses root and findView skips the
     * binding pass. While it is false, both always take the fresh path.
     */
    static final boolean CAHCE_VIEW = false;
    /**
     * Paired caches: the layouts entry holds each view's style number as a string, and the data
     * entry holds each view's JSON at the same index, so both lists must have equal length.
     */
    private CacheHelper group_layouts_cache;
    private CacheHelper group_data_cache;
    /**
     * Read from "selected_city_code" in onCreateView and appended to both cache keys, so each city
     * keeps separate cached views.
     */
    protected String mCityCode;

    static {
        // Java cannot create an array of a generic type directly, so a raw Class array is made and
        // cast, and the unchecked warning is suppressed.
        @SuppressWarnings("unchecked")
        Class<? extends ServiceViewStyle>[] cs = (Class<? extends ServiceViewStyle>[]) new Class<?>[64];
        VIEW_TYPE_CLASSES = cs;
        cs[0] = null;
        cs[1] = GroupResponse.class;
        cs[2] = GroupResponse.class;
        cs[3] = GroupResponse.class;
        cs[4] = GroupResponse.class;
        cs[5] = ShoppingResponse.class;
        cs[6] = GroupResponse.class;
        cs[7] = GroupResponse.class;
        cs[8] = WeatherNotificationView.Params.class;
        cs[9] = WeatherNotificationView.Params.class;
        cs[10] = ServicePaymentView.Params.class;
        cs[11] = ServiceActiveView.Params.class;
        cs[12] = ServiceActiveView.Params.class;
        cs[13] = ServiceActiveView.Params.class;
        cs[14] = ServiceActiveView.Params.class;
        cs[15] = GroupResponse.class;
        cs[16] = GroupResponse.class;
        cs[17] = ServiceWeatherView.Params.class;
        cs[18] = GroupResponse.class;
        cs[19] = ServiceNotificationGroupView.Params.class;
        cs[20] = GroupResponse.class;
        cs[21] = GroupResponse.class;
        cs[22] = GroupResponse.class;
        cs[23] = GroupResponse.class;
        cs[24] = GroupResponse.class;
        cs[25] = GroupResponse.class;
        cs[26] = GroupResponse.class;
        cs[27] = GroupResponse.class;
        cs[28] = GroupResponse.class;
        cs[29] = GroupResponse.class;
        cs[30] = GroupResponse.class;
        cs[31] = ServiceUGCRankView.Params.class;
        cs[32] = ServiceUGCListView.Params.class;
        cs[33] = GroupResponse.class;
        cs[34] = GroupResponse.class;
        cs[35] = ServiceNewWeatherView.Params.class;
        cs[36] = ServiceNewWeatherView.Params.class;
        cs[37] = GroupResponse.class;
        cs[38] = GroupResponse.class;
        cs[39] = GroupResponse.class;
        cs[40] = GroupResponse.class;
        cs[41] = GroupResponse.class;
        cs[42] = ServiceWeatherHoritView.Params.class;
        cs[43] = ServiceGuiZhouWeatherView.Params.class;
        cs[44] = GroupResponse.class;
        cs[45] = GroupResponse.class;
        cs[46] = GroupResponse.class;
        cs[47] = GroupResponse.class;
        cs[48] = GroupResponse.class;
        cs[49] = GroupResponse.class;
        cs[50] = GroupResponse.class;
        cs[51] = GroupResponse.class;
        cs[59] = GroupResponse.class;
        cs[60] = GroupResponse.class;
        cs[61] = GroupResponse.class;
        cs[62] = ServiceWeatherHoritView.Params.class;
        cs[63] = GroupResponse.class;
    }

    /**
     * 标记Activity生命周期状态
     */
    private static int ACTIVITY_STARTING = 0;
    private static int ACTIVITY_RUNNING = 1;
    private static int ACTIVITY_EXITING = 2;

    /*
     * The variables below are used to cache some of the activity properties.
	 */
    protected CordovaPreferences preferences;
    protected String launchUrl;
    protected Whitelist internalWhitelist;
    protected Whitelist externalWhitelist;
    protected ArrayList<PluginEntry> pluginEntries;

    /**
     * 用于显示H5频道的CordovaWebView.
     */
    protected CordovaWebView appView;

    /**
     * While an activity started by a plugin is running, this holds the keepRunning value from
     * before the start; onResume restores it and clears the flag.
     */
    protected boolean activityResultKeepRunning;
    protected boolean keepRunning = true;
    /**
     * Request code of the last plugin-started activity; a callback that is replaced gets
     * RESULT_CANCELED with this code.
     */
    protected int activityResultRequestCode;
    /**
     * The first onResume only moves it to ACTIVITY_RUNNING, so the web view is resumed only from
     * the second onResume on.
     */
    private int activityState = ACTIVITY_STARTING;
    /**
     * Shared by cache reading and writing and by parsing of the layout response.
     */
    protected final Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("fragmentLifecycle", "onCreateView");
        // Read before findView builds the cache keys from it, so the views restored belong to the
        // selected city.
        mCityCode = SpUtils.getStringToSp(mContext, "selected_city_code");
        // A reused root still has its old parent, and a View can have only one parent, so it is
        // detached before the framework adds it again.
        if (CAHCE_VIEW && loaded) {
            ViewGroup parent = (ViewGroup) root.getParent();
            parent.removeView(root);
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            root = inflater.inflate(R.layout.fragment_abs_mainpager_main, container, false);
        }
        return root;
    }

    /* 重新请求当前频道的内容 */
    private void refreshAllRequest() {
        // An H5 channel reloads its page and shows the web container; a native channel shows the
        // loading state and asks for the layout again.
        if (information != null && 2 == this.information.type) {
            loadUrl(this.information.h5Url);
            mRefreshScrollView.setVisibility(View.INVISIBLE);
            web_content.setVisibility(View.VISIBLE);
            cancelLoading();
        } else {
            setState(STATE_LOADING);
            requestServiceLayout();
            // Only this field is updated; the cache helpers keep the keys built in findView, and
            // new keys are built only on a later findView pass.
            mCityCode = SpUtils.getStringToSp(mContext, "selected_city_code");
        }
    }


    /**
     * 获取搜索接图标
     *
     * @return
     */
    protected int getSearchIcon() {
        // The drawable id is looked up by resource name through ResUtil; subclasses may override
        // this or the three getters below to change the title-bar icons.
        return ResUtil.getResofR(mContext).getDrawable("search_icon_wwhite");
    }

    /**
     * 获取评价图标
     *
     * @return
     */
    protected int getEvalationIcon() {
        return ResUtil.getResofR(mContext).getDrawable("search_evalation_icon");
    }

    /**
     * 获取更多服务图标
     *
     * @return
     */
    protected int getMoreServiceIcon() {
        return ResUtil.getResofR(mContext).getDrawable("search_more_service");
    }

    /**
     * 获取设置图标
     *
     * @return
     */
    protected int getSettingIcon() {
        return ResUtil.getResofR(mContext).getDrawable("icon_setting");
    }

    /**
     * 添加标题组件
     */
    private void initTitleViews() {
        // TitleView wraps getView(), so this must run after the fragment view exists; findView
        // calls it after binding mRefreshScrollView, whose mode is set below.
        titleView = new TitleView(getView());

        // The null check in showBackBtn needs titleView assigned first, which is why this follows
        // the line above.
        if (this instanceof GuiZhouFragment) {
            showBackBtn();
        }
        //不是导航页中添加的频道需要把导航栏去掉
        if (information != null) {
            // A channel that is not part of the navigation hides the whole title bar.
            titleView.setTitlebarVisible(information.showNavigation ? View.VISIBLE : View.GONE);
            /* pull to refresh can be used while information is not null */
            mRefreshScrollView.setMode(Mode.PULL_FROM_START);
            titleView.setTitleText(information.tabTitle);
        }

        titleView.setTitleTextColor(Color.WHITE);
        titleView.getLeftButton().setVisibility(View.INVISIBLE);

        if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.BEIJINGNET) {
            titleView.setBackgroundColor(Color.parseColor("#3F87D3"));
        } else {
            titleView.setBackgroundResource(ResUtil.getResofR(getActivity()).getDrawable("guiyang_title_view_pic"));
        }

        titleView.getCityTextView().setText(SpUtils.getStringToSp(getActivity(), "selected_city_name"));
        // Any city configuration other than DEFAULT hides the city picker in the title.
        if (AppConfig.CURRENT_CITY != AppConfig.CITYLIST.DEFAULT) {
            titleView.showCityPanel(View.GONE);
        }
        if (AbsServiceFragment.this.getClass() == MyVoiceFragment.class || AbsServiceFragment.this.getClass() == MyVoiceFragment.class) {
            titleView.showCityPanel(View.GONE);
        }
        // The city name and the select button both reach onClick, which opens the city list.
        titleView.getCityTextView().setOnClickListener(this);
        titleView.getSelectCityBtn().setOnClickListener(this);

        NumButton btn_topright = titleView.getRightButton();
        NumButton btn_topright2 = titleView.getRightButton2();
        ImageView btn_topright3 = titleView.getRightButton3();
        NumButton btn_topright4 = titleView.getRightButton4();

        // The text is cleared so that only the compound drawable shows. Settings sits on the right
        // of button 1, more services and search on the left of buttons 2 and 4, and button 3 is an
        // ImageView.
        btn_topright.setText(null);
        int left = getSearchIcon();
        int right = getMoreServiceIcon();
        int evalation = getEvalationIcon();
        int settings = getSettingIcon();
        btn_topright.setCompoundDrawablesWithIntrinsicBounds(0, 0, settings, 0);
        btn_topright.setOnClickListener(this);
        btn_topright2.setText(null);
        btn_topright2
                .setCompoundDrawablesWithIntrinsicBounds(right, 0, 0, 0);
        btn_topright2.setOnClickListener(this);

        btn_topright3.setImageResource(evalation);
        btn_topright3.setOnClickListener(this);

        btn_topright4.setText(null);
        btn_topright4.setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0);
        btn_topright4.setOnClickListener(this);

        // The settings button is shown only on MyselfFragment.
        boolean showSet = this instanceof MyselfFragment;
        showSetting(showSet);

        // Button visibility follows the channel flags. In the else branch, showSearch(false)
        // returns at once because information is null, so the search controls keep their layout
        // state.
        if (information != null) {
            showMore(information.showMore);
            showEvalation(information.showEvaluation);
            showSearch(information.showSearch);
        } else {
            showMore(false);
            showEvalation(false);
            showSearch(false);//默认不显示搜索
        }
    }

    /**
     * 是否显示更多按钮
     *
     * @param visible
     */
    public void showMore(boolean visible) {
        // The null check covers calls that arrive through update before findView has built the
        // title bar.
        if (titleView != null) {
            titleView.getRightButton2().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showBackBtn() {
        if (titleView != null) {
            // Shows the left back button if it is hidden and makes it pop the fragment back stack.
            final NumButton btn = titleView.getLeftBackButton();
            if (btn.getVisibility() != View.VISIBLE) {
                btn.setVisibility(View.VISIBLE);
            }
            btn.setBackgroundResource(ResUtil.getResofR(mContext).getDrawable("btn_back"));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popBack();
                }
            });

        }
    }

    /**
     * 是否显示评价
     *
     * @param visible
     */
    public void showEvalation(boolean visible) {
        if (titleView != null) {
            // A non-empty evaluationImg replaces the bundled icon with a remote image; the bundled
            // icon stays as the placeholder and the failure image.
            titleView.getRightButton3().setVisibility(visible ? View.VISIBLE : View.GONE);
            if (information != null) {
                if (information.evaluationImg != null && !information.evaluationImg.isEmpty()) {
                    showTopIcon(titleView.getRightButton3(), information.evaluationImg, "search_evalation_icon");
                }
            }
        }
    }

    /**
     * 是否显示设置
     *
     * @param visible
     */
    public void showSetting(boolean visible) {
        if (titleView != null) {
            titleView.getRightButton().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否显示搜索
     *
     * @param visible true or false
     */
    public void showSearch(boolean visible) {

        // Both the title view and the channel information are needed; otherwise the title bar is
        // left unchanged.
        if (titleView == null || information == null) {
            return;
        }

        if (visible) {
            // Search mode 1 replaces the title text with an inline search box and hides button 4.
            // Any other mode keeps the title and shows button 4; either control opens
            // SearchFragment in onClick.
            if (information.search == 1) {//是否状态1，搜索框搜索
                titleView.getSearchPanel().setVisibility(View.VISIBLE);//就显示搜索框
                if (information.searchDes != null && !information.searchDes.isEmpty()) {
                    titleView.getSearchHint().setText(information.searchDes);//设置搜索框内容
                }
                titleView.getRightButton4().setVisibility(View.GONE);
                titleView.getSearchPanel().setOnClickListener(this);
                titleView.getTitle().setVisibility(View.GONE);
            } else {

                titleView.getSearchPanel().setVisibility(View.GONE);
                titleView.getRightButton4().setVisibility(View.VISIBLE);
                titleView.getTitle().setVisibility(View.VISIBLE);
            }
        } else {
            titleView.getSearchPanel().setVisibility(View.GONE);
            titleView.getRightButton4().setVisibility(View.GONE);
            titleView.getTitle().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理布局请求结果、标题更新和城市切换等消息
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_MAIN_LAYOUT_SUCESS: {
                    // For an H5 channel the layout result is ignored and the page is loaded
                    // instead.
                    if (information != null && 2 == AbsServiceFragment.this.information.type) {
                        loadUrl(information.h5Url);
                        mRefreshScrollView.setVisibility(View.INVISIBLE);
                        web_content.setVisibility(View.VISIBLE);
                        cancelLoading();
                    } else {
                        // msg.obj is the list passed to sendServiceLayout. A null list only ends
                        // the refresh. An empty or non-empty list goes to the manager, and the
                        // loading state stays until REQUEST_DONE arrives.
                        List<GroupResponse> layouts = (List<GroupResponse>) msg.obj;
                        if (layouts == null) {
                            mRefreshScrollView.onRefreshComplete();
                            web_content.setVisibility(View.INVISIBLE);
                            cancelLoading();
                        } else {
                            web_content.setVisibility(View.INVISIBLE);
                            serviewManager.makeAllRequestByLayout(layouts);
                        }
                    }
                }
                break;
                // Completion and failure both stop the pull spinner and the page loading, so views
                // restored from the cache stay on screen after a failed request.
                case REQUEST_DONE:
                    mRefreshScrollView.onRefreshComplete();
                    cancelLoading();
                    break;
                case GET_MAIN_LAYOUT_FAIL:
                    mRefreshScrollView.onRefreshComplete();
                    cancelLoading();
                    break;
                // The object replaces the stored one. If the title is built, the title bar is
                // refreshed too; otherwise initTitleViews applies it later.
                case UPDATE_INFORMATION:
                    ChannelInformation information = (ChannelInformation) msg.obj;
                    AbsServiceFragment.this.information = information;
                    if (titleView != null) {
                        boolean showSet = AbsServiceFragment.this instanceof MyselfFragment;
                        titleView.setTitleText(information.tabTitle);
                        showSetting(showSet);
                        showMore(information.showMore);
                        showEvalation(information.showEvaluation);
                        showSearch(information.showSearch);
                    } else {
                        AbsServiceFragment.this.information = information;
                    }

                    break;
                // Message 28 pops the top fragment and then reloads everything for the newly
                // selected city.
                case 28:
                    popBack();
                    handleCityChanged();

                    break;
                // Posted by getSelectedTags when no device id is available, the tag list is empty,
                // or the lookup fails; it opens the tag settings page.
                case 32:
                    toSetTagPage();
                    break;
            }
        }
    };

    /**
     * 清空之前城市的所有数据，然后刷新所有服务掉接口和界面
     */
    private void handleCityChanged() {
        // Image loading and network work are stopped first. The old city's stored entries are then
        // removed, the title and MainActivity are updated, the requests are repeated, and finally
        // the stored tag choice is checked.
        Log.e("Picker", "SplashActivity.STARTMAIN called!");
        //关闭图片加载
        ImageLoader.getInstance().stop();
        //关闭网络请求
        clearNetWorkTask();
        //清除本地缓存数据
        SharedPreferences sp = getActivity().getSharedPreferences("VOICE_INFORMATION_SP_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove("VOICE_INFORMATION_CAROUSEL_KEY");
        edit.remove("VOICE_INFORMATION_ECOMMEND_KEY");
        edit.remove("VOICE_INFORMATION_PLAIN_KEY");
        edit.remove("CURRENT_VEHICLE_LIMIT");
        edit.remove("_WEATHER_DATA_TIME_");
        edit.commit();
        SpUtils.remove(getActivity(), "five_day_weather_datetime");
        SpUtils.remove(getActivity(), "five_day_weather_data");
        SpUtils.remove(getActivity(), "current_user_points");
        //获取积分
        String accessTicket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
        // Points are fetched again only when a non-empty current_access_ticket is stored.
        if (!accessTicket.isEmpty()) {
            String siteid = SpUtils.getStringToSp(getActivity(), "selected_city_code");
            PointProxy.getInstance(getActivity()).getPointBySiteid(siteid, accessTicket, null);
        }

        SpUtils.remove(getActivity(), "govern_carousel_list_key");
        SpUtils.remove(getActivity(), "govern_service_list_key");
        SpUtils.remove(getActivity(), "life_carousel_list_key");
        SpUtils.remove(getActivity(), "life_service_list_key");
        SpUtils.remove(getActivity(), "payment_carousel_list_key");
        SpUtils.remove(getActivity(), "payment_service_list_key");
        SpUtils.remove(getActivity(), "question_list_cache_data");
        SpUtils.remove(getActivity(), "home_ad_pic_url");
        //首页微服务头消息存储主要进行置空操作,用于城市切换
        SpUtils.remove(getActivity(), "last_head_datetime");
        //这是频道缓存数据
        SpUtils.remove(getActivity(), "sp_channel_name_new");
        SpUtils.remove(getActivity(), "govern_more_service_list_key");
        SpUtils.remove(getActivity(), "life_more_service_list_key");
        SpUtils.remove(getActivity(), "StrengthView_m01");
        SpUtils.remove(getActivity(), "StrengthView_m02");
        SpUtils.remove(getActivity(), "StrengthView_m03");
        SpUtils.remove(getActivity(), "StrengthView_m04");
        SpUtils.remove(getActivity(), "CURRENT_WEATHER");
        SpUtils.remove(getActivity(), "CURRENT_WEATHER_ICON");
        SpUtils.remove(getActivity(), "CURRENT_TEMPERATURE");
        if (getActivity() != null) {
            if (titleView.getCityTextView() != null) {
                titleView.getCityTextView().setText(SpUtils.getStringToSp(getActivity(), "selected_city_name"));
            }
            ((MainActivity) getActivity()).changeNewCity();
        }
        // The new requests start only after the old city's stored entries have been removed.
        this.refreshAllRequest();
        //城市变化的时候查询所选标签情况
        String selectCity = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        // The flag key ends with the city code, so for city code "X1" the key is
        // "opened_set_tag_page" + "X1", and each city is checked on its own.
        boolean openedsettag = SpUtils.getBooleanToSp(getActivity(), "opened_set_tag_page" + selectCity, false);
        if (!openedsettag) {
            getSelectedTags();
        }
    }

    /**
     * 展示顶部图标
     */
    public void showTopIcon(ImageView headImg, String url, String defalutIcon) {
        // The path is appended to the image server base and "image/get", so "/a.png" becomes base
        // + "image/get/a.png". The default drawable covers loading, empty and failure, and RGB_565
        // uses half the memory of ARGB_8888. Nothing is loaded without a context.
        if (mContext != null) {
            DisplayImageOptions mOption2 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ResUtil.getResofR(mContext).getDrawable(defalutIcon))
                    .showImageForEmptyUri(ResUtil.getResofR(mContext).getDrawable(defalutIcon))
                    .showImageOnFail(ResUtil.getResofR(mContext).getDrawable(defalutIcon))
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
            String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + url;
            ImageLoader.getInstance().displayImage(imgUrl, headImg, mOption2);
        }
    }

    @Override
    protected final void findView() {
        if (!CAHCE_VIEW || !loaded) {
            final View root = getView();

            ResUtil.getResofR(mContext);
            mRefreshScrollView = (PullToRefreshScrollView) root
                    .findViewById(ResUtil.getResofR(mContext).getId("pull_refresh_question_list"));
            refresh_content = (LinearLayout) root
                    .findViewById(ResUtil.getResofR(mContext).getId("ll_content"));
            web_content = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("web_content"));
            serviewManager = new ServiceViewManager(AbsServiceFragment.this,
                    refresh_content, getFrom());
            // A pull only starts a new request when the network is up and the previous round has
            // finished; otherwise the spinner is closed at once so it never hangs.
            mRefreshScrollView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

                        @Override
                        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                            if (isNetwrokAvaiable() && serviewManager.isRequestDone()) {
                                requestServiceLayout();
                            } else {
                                mRefreshScrollView.onRefreshComplete();
                            }

                        }
                    });
            no_more_data_panel = root.findViewById(R.id.no_more_data_panel);
            pageLoading = (LinearLayout) root.findViewById(ResUtil.getResofR(mContext).getId("whole_page_loading"));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The spinner is drawn from the drawable named by AppConfig.localrefresh and fills the
            // loading panel.
            mCircleView = new CircleView(mContext, ResUtil.getResofR(mContext).getDrawable(AppConfig.localrefresh));
            mCircleView.setLayoutParams(params);
            pageLoading.addView(mCircleView);
            // initViews is the subclass hook and runs after the title bar is built, so subclasses
            // can adjust it.
            initTitleViews();
            initViews();

            // The keys include mCityCode as read in onCreateView; a null code yields a key ending
            // in "null" through string concatenation.
            group_layouts_cache = new CacheHelper(mContext, getGroupLayoutKey());
            group_data_cache = new CacheHelper(mContext, getGroupDataKey());
            loaded = true;
        }

        if (information != null && 2 == this.information.type) {
            loadUrl(information.h5Url);
            mRefreshScrollView.setVisibility(View.INVISIBLE);
            web_content.setVisibility(View.VISIBLE);
            cancelLoading();
        } else {
            boolean have_network = this.isNetwrokAvaiable();
            final String group_layout_string = group_layouts_cache.getValue();
            // An empty layout cache means there is nothing to show yet, so the page shows either
            // the spinner or the no-network panel.
            if (group_layout_string.length() == 0) {
                if (have_network) {
                    setState(AbsServiceFragment.STATE_LOADING);
                } else {
                    setState(AbsServiceFragment.STATE_NO_NET);
                }
            } else {
                final String group_data_string = group_data_cache.getValue();
                // Gson returns null for an empty string, so a missing data entry makes data_caches
                // null and the whole cache is treated as bad.
                final List<String> layout_caches = gson.fromJson(group_layout_string, TYPE_LIST_STRING);
                final List<String> data_caches = gson.fromJson(group_data_string, TYPE_LIST_STRING);

                Log.d(getClass().getSimpleName(), "Layout Caches: " + group_layout_string);
                Log.d(getClass().getSimpleName(), "Data Caches: " + group_data_string);

                final List<ServiceViewStyle> group_data = new ArrayList<ServiceViewStyle>();
                // Entries pair by index, so a length mismatch discards everything instead of
                // matching data to the wrong type.
                if (layout_caches == null || data_caches == null
                        || layout_caches.size() != data_caches.size()) {
                    Log.e(getClass().getSimpleName(), "Bad cache data!");
                    if (have_network) {
                        setState(AbsServiceFragment.STATE_LOADING);
                    } else {
                        setState(AbsServiceFragment.STATE_NO_NET);
                    }
                } else {
                    // For layouts ["1","5"] the two data strings become a GroupResponse and a
                    // ShoppingResponse. A type whose slot is null, such as 52, is skipped. A
                    // non-numeric entry or a number outside 0 to 63 is not caught here.
                    for (int i = 0; i < layout_caches.size(); ++i) {
                        final int viewtype = Integer.parseInt(layout_caches.get(i));
                        final Class<? extends ServiceViewStyle> clazz = VIEW_TYPE_CLASSES[viewtype];
                        if (clazz != null) {
                            ServiceViewStyle data = null;
                            try {
                                data = gson.fromJson(data_caches.get(i), clazz);
                            } catch (JsonSyntaxException e) {
                                // 缓存损坏时跳过该项
                            }
                            if (data != null) {
                                group_data.add(data);
                            }
                        }
                    }
                }

                // The bad-cache case also reaches this line, with an empty list, and keeps the
                // state set above.
                serviewManager.createViewByCache(group_data);
                // If all entries were dropped, the state is left unchanged and the spinner or
                // panel set earlier stays.
                if (!group_data.isEmpty()) {
                    setState(AbsServiceFragment.STATE_NORMAL);
                }
            }

            // Even after a successful restore, a fresh layout is requested; the cache only
            // provides the first paint.
            if (have_network) {
                this.requestServiceLayout();
            }
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Ids are compared against resources looked up by name, so each branch costs a lookup.
        // Three different ids lead to the city list.
        if (v.getId() == ResUtil.getResofR(mContext).getId("btn_update_city")) {
            toCityListFragment();
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("city_textView")) {
            this.toCityListFragment();
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("select_city_btn")) {
            this.toCityListFragment();
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topright")) {
            SettingFragment rf = new SettingFragment(null);
            pushFragment(rf);
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topright2")) {
            // MoreServieFragment gets this channel's id and replaces fragment_container with a
            // back-stack entry. commitAllowingStateLoss lets the commit run even after the state
            // has been saved, and the transaction can then be lost on restore.
            MoreServieFragment moreServieFragment = new MoreServieFragment(this.getChannelId());
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.addToBackStack("MoreServieFragment");
            ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), moreServieFragment);
            ft.commitAllowingStateLoss();

        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topright3")) {
            // The evaluation page opens only when the channel has a non-empty evaluationUrl.
            if (information != null) {
                String url = information.evaluationUrl;
                if (url != null && !url.isEmpty()) {
                    toPluginActivity(url);
                }

            }
        } else if (v.getId() == ResUtil.getResofR(mContext).getId("btn_topright4") || v.getId() == ResUtil.getResofR(mContext).getId("start_search_panel")) {

            SearchFragment moreServieFragment = new SearchFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.addToBackStack("MoreServieFragment");
            ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), moreServieFragment);
            ft.commitAllowingStateLoss();

        }

    }

    /**
     * 跳转到评价插件页面
     *
     * @param url
     */
    private void toPluginActivity(String url) {
        // Starts PluginActivity for the URL with extras that show its top bar and hide the right,
        // collect, comment and share options.
        if (mContext != null) {
            Intent i = new Intent(mContext, PluginActivity.class);
            i.putExtra("url", url);
            i.putExtra("is_micro_topic", false);
            i.putExtra("display_top_bar", true);
            i.putExtra("is_hide_right", true);
            i.putExtra("is_hide_collect", true);
            i.putExtra("is_hide_comment", true);
            i.putExtra("shared_tag", false);
            mContext.startActivity(i);
        }
    }

    /**
     * 到城市选择列表
     */
    public void toCityListFragment() {
        CityListFragment rf = new CityListFragment();
        // The city list gets mHandler, so messages it posts are handled by this fragment.
        rf.setHandler(mHandler);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("CityListFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), rf);
        ft.commitAllowingStateLoss();
    }

    /**
     * 取消尚未执行的网络任务
     */
    private void clearNetWorkTask() {
        // The cancellation runs as a task on the ThreadsPool local executor, so this method
        // returns before the requests are aborted.
        ThreadsPool.getInstanse().executeLocalTask(new Runnable() {
            @Override
            public void run() {
                ThreadsPool.getInstanse().cancelAllNotScheduledTasks();
                CTHttpDownloader.getInstance().abortAllRequests();
                CTHttpClient.getInstance().abortAllRequests();
            }
        });
    }

    /**
     * Hook for subclasses, called once per binding pass after the title bar is built.
     */
    protected void initViews() {

    }

    /**
     * 获取城市编码的Code
     *
     * @return
     */
    protected abstract String getCityCode();

    /**
     * 获取所占的频道 ID
     *
     * @return
     */
    public abstract String getChannelId();

    protected int getRootViewLayout() {
        // Looks up by name the same layout that onCreateView inflates through R.
        return ResUtil.getResofR(getActivity()).getLayout("fragment_abs_mainpager_main");
    }

    @Override
    protected void setListener() {
    }

    /**
     * 发送服务请求加载完成的标记消息
     */
    public void sendRequestDone() {
        // Safe to call from any thread because it only posts REQUEST_DONE to mHandler.
        mHandler.sendEmptyMessage(REQUEST_DONE);
    }

    /**
     * 请求布局和View
     */
    public void requestServiceLayout() {
        // A null response body is posted as an empty successful layout, and a failure status is
        // posted as a null list with GET_MAIN_LAYOUT_FAIL.
        String channelId = getChannelId();
        String cityId = getCityCode();
        String deviceid = CommonUtil.getDeviceID(getActivity());
        String accessTicket = SpUtils.getStringToSp(getActivity(), "current_access_ticket");
        ServiceProxy.getInstance(getActivity()).getServiceList(accessTicket, channelId, cityId, deviceid, new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String returnjson) {

                if (null != returnjson) {
                    handleServiceList(returnjson, true);
                } else {

                    List<GroupResponse> response = Collections.emptyList();
                    sendServiceLayout(response, true);
                }
            }

            @Override
            public void onFailed(int status) {

                sendServiceLayout(null, false);
            }
        });
    }

    /**
     * 解析服务Group的数据
     */
    // 主要做一些置空和解析json数据的功能..
    private List<GroupResponse> parseServiceData(String json) {
        // Empty input makes Gson return null, which gives an empty list. Malformed JSON throws
        // JsonSyntaxException, which is not caught here and reaches the proxy callback.
        final QueryServiceGroupResponse response = gson.fromJson(json, QueryServiceGroupResponse.class);
        return (response == null || response.body == null) ? Collections.<GroupResponse>emptyList() :
                response.body;
    }

    /**
     * A non-empty or empty result is posted as success. The layout cache is written only in
     * onDestroyView, as the list of view styles its readers expect.
     */
    private void handleServiceList(String returnjson, boolean networkresponse) {
        final List<GroupResponse> responses = parseServiceData(returnjson);
        if (responses.size() > 0) {
            sendServiceLayout(responses, true);
        } else {
            List<GroupResponse> response = Collections.emptyList();
            sendServiceLayout(response, true);
        }
    }


    protected final void sendServiceLayout(List<GroupResponse> groups, boolean respon_ok) {
        // The list travels as msg.obj, and all handling happens later on the handler's thread.
        mHandler.obtainMessage(respon_ok ? GET_MAIN_LAYOUT_SUCESS : GET_MAIN_LAYOUT_FAIL, groups).sendToTarget();

    }

    /**
     * 通知服务更新title
     *
     * @param information
     */
    public void update(ChannelInformation information) {
        // Posting keeps the title-bar update on the handler thread.
        if (getActivity() != null) {//如果界面没显示就只是做缓存
            mHandler.obtainMessage(UPDATE_INFORMATION, information).sendToTarget();
        } else {
            this.information = information;
        }
    }

    /**
     * 缓存当前视图数据
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each view is written as two parallel entries: its style number and its JSON. For two
        // views of styles 5 and 17, the layout entry is ["5","17"] and the data entry holds two
        // JSON strings. toJson uses each object's runtime class, so subclass fields are kept for
        // the restore in findView.
        final List<ServiceViewStyle> group_data = serviewManager.getViewData();
        final List<String> layout_types = new ArrayList<String>(group_data.size());
        final List<String> data_cache = new ArrayList<String>(group_data.size());
        for (ServiceViewStyle viewStyle : group_data) {
            layout_types.add(Integer.toString(viewStyle.getServiceViewStyle()));
            data_cache.add(gson.toJson(viewStyle));
        }

        group_layouts_cache.setValue(gson.toJson(layout_types));
        group_layouts_cache.save();
        group_data_cache.setValue(gson.toJson(data_cache));
        group_data_cache.save();

        // The web view is paused unless the activity is exiting; keepRunning decides whether it
        // keeps running in the background.
        if (this.activityState != ACTIVITY_EXITING && this.appView != null) {
            appView.handlePause(keepRunning);
        }

    }

    // 返回键处理
    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key unconsumed for the caller to handle.
        return false;
    }

    /*
     * 城市切换：丢弃旧城市的服务View（含首页横幅的天气卡片），下一次请求为新城市重建
     */
    public void dropServiceViews() {
        // The manager's onDestroy drops the views of the old city; the next request builds new
        // ones.
        if (serviewManager != null) {
            serviewManager.onDestroy();
        }
    }

    /*
     * 通知服务登出，不在接受消息即可
     */
    public void logout() {
        // Nothing happens while the manager is missing or its requests are still running.
        if (serviewManager == null || !serviewManager.isRequestDone()) {
            return;
        }

        serviewManager.logout();

    }

    /*
     * 通知服务 即将刷新，同步请求已经完成
     */
    public void onRefreshContent() {
        // Same guard as logout: the manager refreshes only after its current round of requests has
        // finished.
        if (serviewManager == null || !serviewManager.isRequestDone()) {
            return;
        }

        serviewManager.onRefreshContent();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 百度统计：页面开始
        setBaiDuTongJi("kaishi");

        if (serviewManager != null) {
            serviewManager.onResume();
        }

        // On the first resume the web view has only just been created, so it is not resumed; later
        // resumes also request focus and resume it.
        if (this.activityState == ACTIVITY_STARTING) {
            this.activityState = ACTIVITY_RUNNING;
        } else if (this.appView != null) {
		/*
		 * Force window to have focus, so application always
		 * receives user input.
		 */
            getActivity().getWindow().getDecorView().requestFocus();

            //通知插件页面恢复运行
            appView.handleResume(this.keepRunning, this.activityResultKeepRunning);

            // Resume if keepRunning is false
            if (!this.keepRunning || this.activityResultKeepRunning) {
                // Restores the value saved in startActivityForResult. For example, keepRunning
                // true becomes false while the plugin activity is open, and here goes back to true
                // with the flag cleared.
                if (this.activityResultKeepRunning) {
                    this.keepRunning = this.activityResultKeepRunning;
                    this.activityResultKeepRunning = false;
                }
            }
        }
    }

    /**
     * 百度统计：以频道标题记录页面开始或结束
     *
     * @param index
     */
    private void setBaiDuTongJi(String index) {
        // Both calls use the same name, "APP_频道_" + the title, so starts and ends pair up. Without
        // a title nothing is recorded, and only "kaishi" and "jieshu" are recognised.
        String pageName = information != null ? information.tabTitle : null;
        if (pageName != null && !pageName.isEmpty()) {
            switch (index) {
                case "kaishi":
                    StatService.onPageStart(getActivity(), "APP_频道_" + pageName);
                    break;
                case "jieshu":
                    StatService.onPageEnd(getActivity(), "APP_频道_" + pageName);
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        setBaiDuTongJi("jieshu");

        if (serviewManager != null) {
            // The manager is paused after the stats end; it may be null if findView has not run.
            serviewManager.onPause();
        }
    }

    /**
     * 把结果分发给服务视图和MainActivity中登记的Cordova插件.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (serviewManager != null) {
            serviewManager.onActivityResult(requestCode, resultCode, intent);
        }

        // The host activity must be a MainActivity. If no callback is set but a callback class
        // name is stored, the plugin is looked up by that name in appView's plugin manager.
        CordovaPlugin callback = ((MainActivity) mContext).activityResultCallback;
        if (callback == null && ((MainActivity) mContext).initCallbackClass != null) {
			/*
			 * The application was restarted, but had defined an initial callback
			 * before being shut down.
			 */
            LOG.w(getClass().getName(), "The application was restarted, but had defined an initial callback before being shut down.");
            callback = appView.pluginManager.getPlugin(((MainActivity) mContext).initCallbackClass);
        }

        ((MainActivity) mContext).initCallbackClass = null;
        ((MainActivity) mContext).activityResultCallback = null;

        if (callback != null) {
            LOG.d(getClass().getName(), "We have a callback to send this result to");
            callback.onActivityResult(requestCode, resultCode, intent);
        } else {
            LOG.w(getClass().getName(), "Got an activity result, but no plugin was registered to receive it.");
        }
    }


    @Override
    public void onDestroy() {
        if (threadPool != null) {
            // shutdown stops new plugin tasks but lets tasks already submitted finish.
            threadPool.shutdown();
        }
        if (appView != null) {
            // The web view is destroyed before the fragment itself.
            appView.handleDestroy();
        }
        super.onDestroy();
    }

    public void setState(int state) {
        if (state != this.state) {
            // Needs the views bound by findView, because pageLoading and no_more_data_panel are
            // used without null checks. STATE_LOADING only shows the spinner and does not hide the
            // no-network panel.
            switch (state) {
                case STATE_NORMAL:
                    cancelLoading();
                    no_more_data_panel.setVisibility(View.INVISIBLE);
                    break;
                case STATE_LOADING:
                    pageLoading.setVisibility(View.VISIBLE);
                    if (mCircleView != null) {
                        mCircleView.startRender();
                    }
                    break;
                case STATE_DEFUALT:
                    break;
                case STATE_NO_NET:
                    cancelLoading();
                    no_more_data_panel.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            this.state = state;
        }
    }

    public void cancelLoading() {
        // Hides the loading panel and stops the spinner animation; the other panels are left
        // unchanged.
        pageLoading.setVisibility(View.INVISIBLE);
        if (mCircleView != null) {
            mCircleView.stopRender();
        }
    }

    private final String getGroupLayoutKey() {
        // For cache key "home" and city "X1", this gives "home_GROUP_LAYOUT_NEW_X1", and the
        // method below gives "home_GROUP_DATA_NEW_X1".
        return getCacheKey() + "_GROUP_LAYOUT_NEW_" + mCityCode;
    }

    private final String getGroupDataKey() {
        return getCacheKey() + "_GROUP_DATA_NEW_" + mCityCode;
    }

    protected abstract String getCacheKey();

    /**
     * 来源标识，传给ServiceViewManager
     *
     * @return
     */
    protected abstract String getFrom();

    @Override
    public String getUmsAgentPageName() {
        return null;
    }

    /**
     * 查询当前用户所选的频道标签
     */
    private void getSelectedTags() {
        final String citycode = SpUtils.getStringToSp(getActivity(), "selected_city_code");
        String deviceid = CommonUtil.getDeviceID(getActivity());
        // Without a device id the tag page is opened directly. Otherwise an empty or null tag
        // list, or a failed lookup, opens it, and a non-empty list is saved as the selected tags.
        if (!deviceid.isEmpty()) {
            ServiceProxy.getInstance(getActivity()).getUserTags(deviceid, citycode, new ServiceProxy.ServiceCallback() {
                @Override
                public void onSuccess(String json) {
                    List<LikeTagModel> selectedlist = new ArrayList<>();
                    Gson gson = new Gson();
                    Type ListType = new TypeToken<List<LikeTagModel>>() {
                    }.getType();
                    selectedlist = gson.fromJson(json, ListType);
                    if (selectedlist == null || selectedlist.size() == 0) {
                        // Navigation goes through mHandler because the callback may run off the
                        // handler thread.
                        mHandler.obtainMessage(32).sendToTarget();
                    } else {
                        SetLikeTagFragment.saveSelectedCacheList(getActivity(), json);
                    }
                }

                @Override
                public void onFailed(int status) {
                    mHandler.obtainMessage(32).sendToTarget();
                }
            });
        } else {
            mHandler
                    .obtainMessage(32)
                    .sendToTarget();
        }

    }

    /**
     * 跳到偏好设置
     */
    private void toSetTagPage() {
        if (mContext != null) {
            // Skipped when no context is available.
            pushFragment(new SetLikeTagFragment());
        }
    }

    /* Cordova相关 --------------------------------------------------------- */
    public CordovaInterface cordovaInterface = new CordovaInterface() {
        /**
         * Cordova插件跳转到原生界面的回调
         */
        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            // The callback is registered before the request code is overwritten, so a replaced
            // callback is cancelled with its own earlier code. keepRunning is saved, then turned
            // off while a plugin waits for a result.
            this.setActivityResultCallback(command);
            AbsServiceFragment.this.activityResultRequestCode = requestCode;
            AbsServiceFragment.this.activityResultKeepRunning = AbsServiceFragment.this.keepRunning;

			/*
             * If multitasking turned on, then disable it for activities that return results.
			 */
            if (command != null) {
                AbsServiceFragment.this.keepRunning = false;
            }

            // Start activity
            try {
                // Inside this anonymous class, getActivity() calls the interface method below, not
                // the fragment's. If the start fails, the callback is cleared and the exception is
                // rethrown to the plugin.
                getActivity().startActivityForResult(intent, requestCode);
            } catch (RuntimeException e) { // E.g.: ActivityNotFoundException
                ((MainActivity) mContext).activityResultCallback = null;
                throw e;
            }
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
		/*
		 * Cancel any previously pending activity.
		 */
            if (((MainActivity) mContext).activityResultCallback != null) {
                ((MainActivity) mContext).activityResultCallback.onActivityResult(AbsServiceFragment.this.activityResultRequestCode, Activity.RESULT_CANCELED, null);
            }
            ((MainActivity) mContext).activityResultCallback = plugin;
        }

        @Override
        public Activity getActivity() {
            // Returns mContext cast to Activity, so the fragment must hold an Activity context.
            return (Activity) AbsServiceFragment.this.mContext;
        }

        @Override
        public Object onMessage(String id, Object data) {
            if ("onScrollChanged".equals(id)) {
            }
            if ("onReceivedError".equals(id)) {
                JSONObject error = (JSONObject) data;
            }
            return null;
        }

        /**
         * Plugin从这里获取线程池
         *
         * @return the thread pool
         */
        @Override
        public ExecutorService getThreadPool() {
            // Plugins run their background work on the fragment's cached thread pool.
            return threadPool;
        }
    };


    public void init(LinearLayout web_content) {
        // Uses the existing appView, or creates one when it is still null.
        init(web_content, this.appView, null, null);
    }

    /**
     * 创建GUI并加载配置
     *
     * @param baseWebView
     */
    public void init(LinearLayout web_content, CordovaWebView baseWebView, CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient) {

        // createViews attaches the view. init runs only while pluginManager is null, so a reused
        // web view is not initialised twice. preferences must already be loaded, which loadUrl
        // ensures by calling loadConfig first.
        this.appView = (baseWebView == null) ? makeWebView() : baseWebView;
        //禁用过度滚动效果
        this.appView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        createViews(web_content);

        if (this.appView.pluginManager == null) {
            if (webViewClient == null) {
                webViewClient = makeWebViewClient(appView);
            }
            if (webChromeClient == null) {
                webChromeClient = makeChromeClient(appView);
            }

            this.appView.init(this.cordovaInterface, webViewClient, webChromeClient, pluginEntries, internalWhitelist, externalWhitelist, preferences);
        }

        // Set the volume control stream if set in the config.xml
        String volumePref = preferences.getString("DefaultVolumeStream", "");
        // The match ignores case, so "Media" also routes the volume keys to the music stream.
        if ("media".equals(volumePref.toLowerCase(Locale.ENGLISH))) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Create a webview client object for your own customized webview client.
     *
     * @param webView
     * @return
     */
    protected CordovaWebViewClient makeWebViewClient(CordovaWebView webView) {
        return webView.makeWebViewClient(cordovaInterface);
    }

    /**
     * Create a webchrome client object for your own customized webchrome client.
     *
     * @param webView
     * @return
     */
    protected CordovaChromeClient makeChromeClient(CordovaWebView webView) {
        return webView.makeWebChromeClient(cordovaInterface);
    }

    /**
     * Attach the web view to the given container.
     */
    protected void createViews(LinearLayout web_content) {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getWidth();
        display.getHeight();

        // The view fills the container with weight 1 and is detached from any earlier parent
        // first. It also gets mHandler and has its top bar hidden.
        appView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
        ViewParent parent = appView.getParent();
        if (parent != null) {
            ViewGroup group = (ViewGroup) parent;
            group.removeView(appView);
        }
        web_content.addView(appView);
        appView.setHandler(mHandler);
        appView.displayTopBar(false);

    }

    /**
     * Construct the default web view object.
     * <p/>
     * Override this to customize the webview that is used.
     *
     * @return
     */
    protected CordovaWebView makeWebView() {
        // Subclasses may override this to supply a customised web view.
        return new CordovaWebView(getActivity());
    }

    /**
     * Load the specified URL in the Cordova webview.
     *
     * @param url The url to load.
     */
    public void loadUrl(String url) {

        // The config is parsed again on every load. A web view that already exists is only moved
        // into web_content, so it keeps the whitelists and plugins from its first init.
        loadConfig();

        if (appView == null) {
            Log.d("fragmentLifecycle", "loadUrl appView == null");
            init(web_content);
        } else {
            Log.d("fragmentLifecycle", "loadUrl appView != null");
            //appView已创建过，重新挂到web_content上
            ViewParent parent = appView.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(appView);
            }
            web_content.addView(appView);

        }

        // If keepRunning
        this.keepRunning = preferences.getBoolean("KeepRunning", true);

        String ua = appView.getSettings().getUserAgentString();
        // The user agent gets "; dfhapp/" plus the app version appended, once.
        if (!ua.contains("; dfhapp/")) {
            appView.getSettings().setUserAgentString(ua + "; dfhapp/" + CommonUtil.getVersion(getActivity()));
        }

        appView.loadUrlIntoView(url, true);
    }

    protected void loadConfig() {
        // Reads config.xml through the activity, layers the intent extras over its preferences,
        // and copies them back into the intent.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity());
        preferences = parser.getPreferences();
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        preferences.copyIntoIntentExtras(getActivity());

		/* 支持白名单属性	 */
        internalWhitelist = parser.getInternalWhitelist();
        externalWhitelist = parser.getExternalWhitelist();
        launchUrl = parser.getLaunchUrl();
        pluginEntries = parser.getPluginEntries();
    }

    public void toSearchFragment() {
        // Opens the search page with the same transaction as the search controls in onClick,
        // including the shared back-stack name.
        SearchFragment moreServieFragment = new SearchFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("MoreServieFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), moreServieFragment);
        ft.commitAllowingStateLoss();
    }

    public void toSearchFragment(String index) {
        // Same as above, but passes index to the SearchFragment constructor.
        SearchFragment moreServieFragment = new SearchFragment(index);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack("MoreServieFragment");
        ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), moreServieFragment);
        ft.commitAllowingStateLoss();
    }

}
