package com.zalneno.smw.service.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.business.voice.VoiceConstant;
import com.zalneno.smw.business.voice.vo.ArticleBasicVo;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.ChannelItem;
import com.zalneno.smw.model.ChannelItemResponse;
import com.zalneno.smw.model.PayDetailListResponse;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.RecommADListResponse;
import com.zalneno.smw.model.ShoppingResponse;
import com.zalneno.smw.model.TrafficLimitResponse;
import com.zalneno.smw.model.UGCListResponse;
import com.zalneno.smw.model.UGCRankResponse;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.proxy.AccessTicketProxy;
import com.zalneno.smw.proxy.BaseProxy;
import com.zalneno.smw.proxy.PayProxy;
import com.zalneno.smw.proxy.PublicServiceProxy;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.proxy.VoiceProxy;
import com.zalneno.smw.serveragent.BaseAgent;
import com.zalneno.smw.serveragent.VoiceInformationAgent;
import com.zalneno.smw.ui.fragment.ContentCustomizedFragment;
import com.zalneno.smw.ui.fragment.MyHomePageFragment;
import com.zalneno.smw.ui.fragment.WeatherFragment;
import com.zalneno.smw.utils.CacheHelper;
import com.zalneno.smw.utils.DateUtil;
import com.zalneno.smw.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.fenreza.DeviceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class ServiceViewManager {

    /**
     * Message codes for mHandler. Every message posted in this class carries the group position in
     * arg1 and its payload, if any, in obj.
     */
    private static final int REQUEST_DONE = 1;
    private static final int REFRESH_DONE = 2;

    private static final int GET_WEATHER_SUCCESS = 6;
    private static final int GET_WEATHER_FAILD = 7;
    private static final int UPDATE_NOTIFICATION_MSG = 8;

    private static final int GET_NEWS_ITEM_LIST = 9;
    private static final int GET_NEWS_ITEM_FAIL = 10;
    private static final int GET_QUESTION_ITEM_LIST = 11;
    private static final int GET_QUESTION_ITEM_FAIL = 12;

    private static final int GET_UGC_RANK_SUCCESS = 13;
    private static final int GET_UGC_RANK_FAILD = 14;
    private static final int GET_UGC_LIST_SUCCESS = 15;
    private static final int GET_UGC_LIST_FAILD = 16;
    private static final int GET_NEW_WEATHER_SUCCESS = 17;
    private static final int GET_NEW_WEATHER_FAILD = 18;
    private static final int GET_LIMIT_SUCCESS = 19;
    private static final int GET_LIMIT_FAILD = 20;

    /**
     * Used only by makeNotificationRequest.
     */
    private final VoiceInformationAgent voiceInformationAgent = new VoiceInformationAgent();
    /**
     * Built in the constructor with the no-argument Handler constructor, so it runs on the Looper
     * of the constructing thread, and every result funnels through it.
     */
    private final Handler mHandler;
    /**
     * Shared by the traffic, notification and UGC parsing; activeRequest builds its own Gson
     * instead.
     */
    private final Gson gson = new Gson();
    private AbsServiceFragment fragment;
    private ViewGroup root;
    /**
     * Views of the current pass, indexed by position. A null entry is a position with no view,
     * which end() skips. Each view's tag is the data it was filled with, and the indexOf overloads
     * and getViewData read that tag back.
     */
    private View[] createdViews;
    /**
     * The previous pass's views and their ServiceViews, parallel by index. createViewByData
     * empties a slot as it takes it, so no cached view is placed twice.
     */
    private View[] cacheViews;
    private ServiceView[] serviceViews;
    private ServiceView[] cacheServiceViews;
    /**
     * Passed unchanged to ServiceViewFactory whenever a new view is built.
     */
    private String from;
    /**
     * Filled once in the constructor from the default display. Its widthPixels is the width given
     * to every fillData call.
     */
    private DisplayMetrics metrics;
    /**
     * Pending join state for positions of styles 8, 9, 42, 43 and 62. findWeatherTag looks an
     * entry up by position, and the entry is removed once its position completes.
     */
    List<WeatherRequestParams> weatherTag = new ArrayList<WeatherRequestParams>();
    /**
     * Expected answers (set to the group count) and distinct positions answered so far.
     * locationList keeps a repeated answer for the same position from being counted twice.
     */
    private int deserResponCount;
    private int actualResponCount;

    /**
     * deserRefreshCount starts at the group count and loses one for each createViewByData call
     * that finds no cached view with equal data. It therefore ends as the number of reused views
     * whose REFRESH_DONE is awaited. actualRefreshCount counts positions locked by REFRESH_DONE.
     */
    private int deserRefreshCount;
    private int actualRefreshCount;

    /**
     * One flag per position. The flag is set once that position no longer counts toward refreshes,
     * either because it was not reused or because its REFRESH_DONE was counted. The array is
     * reallocated only when a pass has more groups than it holds.
     */
    private boolean[] refreshLock;
    /**
     * False from the start of makeAllRequestByLayout until the pass finishes; read through
     * isRequestDone().
     */
    private boolean isRequestDone = true;
    /**
     * Position of the pay head group (slidetype 10), or -1 when the layout has none. It is 0 after
     * the head has been moved to the front.
     */
    int pay_head_index;
    /**
     * Pay groups (slidetype 3) of the current pass, rebuilt by each makeAllRequestByLayout.
     */
    List<PayDetialParam> payTags = new ArrayList<PayDetialParam>();
    /**
     * Positions already counted by REQUEST_DONE in this pass; cleared when a pass starts.
     */
    private List<Integer> locationList = new ArrayList<>();
    /**
     * The very list handed to makeAllRequestByLayout, kept by reference after it was reordered
     * there, so layouts.get(position) matches the positions used by every request.
     */
    private List<QueryServiceGroupResponse.GroupResponse> layouts;

    /**
     * Prefix of the traffic-limit cache key. The selected city code is appended in the
     * constructor, so the cache belongs to the city selected when this manager was built.
     */
    private final String HOME_LIMIT_CACHE = "home_limit_cache_";
    /**
     * Read only by the two limit cases, as the fallback when the server gives no usable limits.
     */
    private CacheHelper limitcacheHelper;

    public ServiceViewManager(AbsServiceFragment fragment, ViewGroup root, String from){
        this.fragment = fragment;
        this.root = root;
        this.from = from;

        // The metrics are read once and not updated later, so every fillData gets the width
        // measured here.
        metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) root.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        // View creation, counting and tag updates all happen in this handler, one message at a
        // time.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Builds or reuses the view at position arg1 from obj, where null gives no
                    // view, then counts the position once. A repeated answer still rebuilds the
                    // view but adds nothing to the count. For example, with three groups, answers
                    // for 0, 2, 0 and 1 bring the count to 1, 2, 2 and 3, and the fourth message
                    // finishes the pass.
                    case REQUEST_DONE:
                        CachedGroupView.ServiceViewStyle data = (CachedGroupView.ServiceViewStyle) msg.obj;
                        final int location = msg.arg1;
                        createViewByData(location, data);
                        if(!locationList.contains(location))
                        {
                            locationList.add(location);
                            actualResponCount++;
                        }

                        // This path finishes without looking at refresh counts; end() shows
                        // whatever views have been built so far.
                        if (actualResponCount == deserResponCount) {
                            isRequestDone = true;
                            fragment.sendRequestDone();
                            end();
                        }
                        break;

                    // refreshLock lets each position count only once. The pass finishes here only
                    // when every position has answered and every awaited refresh has arrived.
                    case REFRESH_DONE:
                        if (!refreshLock[msg.arg1]) {
                            actualRefreshCount++;
                            refreshLock[msg.arg1] = true;
                        }

                        if (actualResponCount == deserResponCount && actualRefreshCount == deserRefreshCount) {
                            isRequestDone = true;
                            fragment.sendRequestDone();
                            end();
                        }
                        break;

                    // The parser is chosen by the slidetype of the layout at this position. Types
                    // 42 and 62 fill the limit params and wait for the limit answer, 43 completes
                    // at once, and any other tagged position fills the notice params and waits for
                    // notices. A position without a tag, such as style 17, gets fresh params.
                    case GET_WEATHER_SUCCESS: {
                        WeatherRequestParams tag = findWeatherTag(msg.arg1);
                        if (tag != null) {
                            int viewType = 0;
                            // Indexing by position works because layouts is the reordered list
                            // that the requests were started from.
                            QueryServiceGroupResponse.GroupResponse groupResponse = layouts.get(msg.arg1);
                            if (groupResponse != null) {
                                viewType = groupResponse.slidetype;
                            }

                            if (viewType == 42) {
                                //横向放滚的天气
                                parseHoritWeatherData(tag.weatherLimitParams, msg.obj.toString());
                                tag.weatherRequestDone = true;
                                checkLimitRequest(msg.arg1);
                            } else if (viewType == 62) {
                                parseHoritWeatherData(tag.weatherLimitParams, msg.obj.toString());
                                tag.weatherRequestDone = true;
                                checkLimitRequest(msg.arg1);
                            } else {
                                if (viewType == 43) {
                                    //贵州天气
                                    parseGuiZhouWeatherData(tag.guiZhouWeatherParams, msg.obj.toString());
                                    tag.weatherRequestDone = true;
                                    // The flag was set just above, so a 43 position completes on
                                    // its first weather answer. The flag is then reset and the tag
                                    // dropped.
                                    if (tag.weatherRequestDone) {
                                        onRequestDone(tag.guiZhouWeatherParams, msg.arg1, true);
                                        tag.weatherRequestDone = false;//恢复为未完成状态
                                        weatherTag.remove(tag);
                                    }
                                } else {
                                    parseWeatherData(tag.weatherNotificationParams, msg.obj.toString());
                                    tag.weatherRequestDone = true;
                                    checkScrollRequest(msg.arg1);
                                }
                            }

                        } else {
                            // Without a tag, the weather answer alone completes the position. The
                            // service is the group's last content, or null when contents is null
                            // or empty.
                            ServiceWeatherView.Params params = new ServiceWeatherView.Params();
                            List<QueryServiceGroupResponse.GroupResponse> resps = layouts.get(msg.arg1).contents;
                            if (resps != null && resps.size() > 0) {
                                params.service = resps.get(resps.size() - 1);
                            } else {
                                params.service = null;
                            }
                            parseWeatherData(params, msg.obj.toString());
                            onRequestDone(params, msg.arg1, true);
                        }
                        break;
                    }
                    case GET_WEATHER_FAILD: {
                        WeatherRequestParams tag = findWeatherTag(msg.arg1);
                        // Each tag completes the way its success does: the limit pair (42, 62) through
                        // checkLimitRequest, Guizhou (43) at once with no view, notices (8, 9) through
                        // checkScrollRequest.
                        if (tag != null && tag.weatherLimitParams != null) {
                            tag.weatherRequestDone = true;
                            checkLimitRequest(msg.arg1);
                        } else if (tag != null && tag.guiZhouWeatherParams != null) {
                            onRequestDone(null, msg.arg1, false);
                            weatherTag.remove(tag);
                        } else if (tag != null) {
                            tag.weatherRequestDone = true;
                            checkScrollRequest(msg.arg1);
                        } else {
                            onRequestDone(null, msg.arg1, false);
                        }
                        break;
                    }

                    // makeNotificationRequest reports every failure as a null list. For a tagged
                    // position, null or empty only leaves the notice unset, and the position still
                    // completes once weather has arrived. Without a tag (style 19), null gives no
                    // view, while an empty list still builds a notice view with no articles.
                    case UPDATE_NOTIFICATION_MSG: {
                        @SuppressWarnings("unchecked")
                        List<ArticleBasicVo> articList = (List<ArticleBasicVo>) msg.obj;
                        WeatherRequestParams tag = findWeatherTag(msg.arg1);
                        if (tag != null) {
                            if (articList != null && articList.size() > 0) {
                                // Only the first article is kept for display beside the weather.
                                tag.weatherNotificationParams.notification = articList.get(0);
                            }
                            tag.notificationRequestDone = true;
                            checkScrollRequest(msg.arg1);
                        } else {
                            if (articList == null) {
                                onRequestDone(null, msg.arg1, false);
                            } else {
                                ServiceNotificationGroupView.Params params = new ServiceNotificationGroupView.Params();
                                params.articles = articList;
                                onRequestDone(params, msg.arg1, true);
                            }
                        }
                        break;
                    }
                    // obj is the ServiceActiveView.Params that activeRequest filled with channels.
                    case GET_NEWS_ITEM_LIST:
                    case GET_QUESTION_ITEM_LIST:
                        onRequestDone((CachedGroupView.ServiceViewStyle) msg.obj, msg.arg1, true);
                        break;
                    case GET_NEWS_ITEM_FAIL:
                    case GET_QUESTION_ITEM_FAIL: {
                        if (msg.what == GET_NEWS_ITEM_FAIL) {
                            Log.e("Voice", "推荐咨询请求失败！");
                        } else {
                            Log.e("Voice", "推荐问答请求失败！");
                        }
                        onRequestDone(null, msg.arg1, false);
                        break;
                    }
                    case GET_UGC_RANK_SUCCESS: {
                        // obj is null when the reply was null or unreadable, and the position then
                        // completes with no view.
                        onRequestDone((CachedGroupView.ServiceViewStyle) msg.obj, msg.arg1, true);
                        break;
                    }
                    case GET_UGC_RANK_FAILD: {
                        Log.e("Voice", "评测排名接口请求失败！");
                        onRequestDone(null, msg.arg1, false);
                        break;
                    }
                    case GET_UGC_LIST_SUCCESS: {
                        onRequestDone((CachedGroupView.ServiceViewStyle) msg.obj, msg.arg1, true);
                        break;
                    }
                    case GET_UGC_LIST_FAILD: {
                        Log.e("Voice", "评测列表请求失败！");
                        onRequestDone(null, msg.arg1, false);
                        break;
                    }

                    // Within this class only styles 35 and 36 request this, and they add no tag,
                    // so the else branch applies to them. The layout's slidetype becomes the view
                    // type and its last content the service.
                    case GET_NEW_WEATHER_SUCCESS: {
                        WeatherRequestParams tag = findWeatherTag(msg.arg1);
                        if (tag != null) {
                            parseWeatherData(tag.weatherNotificationParams, msg.obj.toString());
                            tag.weatherRequestDone = true;
                            checkScrollRequest(msg.arg1);
                        } else {
                            ServiceNewWeatherView.Params params = new ServiceNewWeatherView.Params();
                            QueryServiceGroupResponse.GroupResponse layout = layouts.get(msg.arg1);
                            List<QueryServiceGroupResponse.GroupResponse> resps = layout.contents;
                            params.viewType = layout.slidetype;
                            if (resps != null && resps.size() > 0) {
                                params.service = resps.get(resps.size() - 1);
                            } else {
                                params.service = null;
                            }
                            parseNewWeatherData(params, msg.obj.toString());
                            onRequestDone(params, msg.arg1, true);
                        }
                        break;
                    }
                    case GET_NEW_WEATHER_FAILD: {
                        WeatherRequestParams tag = findWeatherTag(msg.arg1);
                        if (tag != null) {
                            tag.weatherRequestDone = true;
                            checkScrollRequest(msg.arg1);
                        } else {
                            onRequestDone(null, msg.arg1, false);
                        }
                        break;
                    }
                    // A non-empty body marks the limit half done even when it parses to nothing,
                    // which keeps earlier trafficLimits (none on a fresh tag). An empty body falls
                    // back to the city's cached limits. With none cached, the position completes
                    // with no view and the tag remains, so a later weather answer finds
                    // limitRequestDone false and cannot complete it again.
                    case GET_LIMIT_SUCCESS: {
                        String json = (String) msg.obj;
                        List<TrafficLimitResponse> trafficLimitResponseList = null;
                        WeatherRequestParams tag = findWeatherTag(msg.arg1);

                        if (tag != null) {
                            if (!TextUtils.isEmpty(json)) {
                                trafficLimitResponseList = parseTraffic(json);
                                if (trafficLimitResponseList != null && trafficLimitResponseList.size() > 0) {
                                    tag.weatherLimitParams.trafficLimits = trafficLimitResponseList;
                                }
                                tag.limitRequestDone = true;
                                checkLimitRequest(msg.arg1);
                            } else {
                                String cacheTraffic = limitcacheHelper.getValue();
                                if (!TextUtils.isEmpty(cacheTraffic)) {
                                    trafficLimitResponseList = parseTraffic(cacheTraffic);
                                }
                                if (trafficLimitResponseList != null && trafficLimitResponseList.size() > 0) {
                                    tag.weatherLimitParams.trafficLimits = trafficLimitResponseList;
                                    tag.limitRequestDone = true;
                                    checkLimitRequest(msg.arg1);
                                } else {

                                    onRequestDone(null, msg.arg1, false);
                                }
                            }
                        } else {
                            onRequestDone(null, msg.arg1, false);
                        }
                        break;
                    }

                    // A failure can use only the cache; with no cached limits the position
                    // completes with no view, as in the empty-body case.
                    case GET_LIMIT_FAILD: {
                        List<TrafficLimitResponse> trafficLimitResponseList = null;
                        WeatherRequestParams tag = findWeatherTag(msg.arg1);
                        if (tag != null) {
                            String cacheTraffic = limitcacheHelper.getValue();
                            if (!TextUtils.isEmpty(cacheTraffic)) {
                                trafficLimitResponseList = parseTraffic(cacheTraffic);
                            }
                            if (trafficLimitResponseList != null && trafficLimitResponseList.size() > 0) {
                                tag.weatherLimitParams.trafficLimits = trafficLimitResponseList;
                                tag.limitRequestDone = true;
                                checkLimitRequest(msg.arg1);
                            } else {
                                onRequestDone(null, msg.arg1, false);
                            }
                        } else {
                            onRequestDone(null, msg.arg1, false);
                        }
                        break;
                    }

                }
            }
        };
        // The cache key is built from the city code selected at construction time.
        if (fragment != null && fragment.getActivity() != null) {
            limitcacheHelper = new CacheHelper(fragment.getActivity(), HOME_LIMIT_CACHE
                    + SpUtils.getStringToSp(fragment.getActivity(), "selected_city_code"));
        }
    }


    public ViewGroup getView()
    {
        return root;
    }

    /**
     * Lays out views straight from saved data, of the type getViewData returns, with no requests
     * and no counters. begin caches the current views, each entry goes through createViewByData at
     * its own index, and end() shows the result. An empty list changes nothing, so the current
     * views stay on screen.
     */
    public void createViewByCache(List<CachedGroupView.ServiceViewStyle> data)
    {
        if(!data.isEmpty())
        {
            final int count = data.size();
            begin(count);
            for(int i=0; i<count; i++)
            {
                createViewByData(i, data.get(i));
            }
            end();
        }
    }

    /**
     * Returns null for a null or empty string and when returnjson is not a JSON array of limit
     * entries.
     */
    private List<TrafficLimitResponse> parseTraffic(String returnjson) {
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
        // TrafficLimitResponse elements rather than plain maps.
        Type type = new TypeToken<ArrayList<TrafficLimitResponse>>() {
        }.getType();
        try {
            return gson.fromJson(returnjson, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public boolean isRequestDone() {
        return isRequestDone;
    }

    /**
     * Linear search that returns the first tag for the position, or null when the position has no
     * pending tag or its tag was already removed.
     */
    private WeatherRequestParams findWeatherTag(int location) {
        WeatherRequestParams params = null;
        for (WeatherRequestParams tag : this.weatherTag) {
            if (tag.location == location) {
                params = tag;
                break;
            }
        }

        return params;
    }

    /**
     * Moves the current views into the cache arrays before allocating fresh arrays of groupCount
     * entries, so createViewByData can reuse the old views. The root keeps showing the old views
     * until end(). Focus is taken off the root, and the previously focused view is only logged.
     */
    protected void begin(int groupCount) {
        cacheViews = createdViews;
        cacheServiceViews = serviceViews;

        createdViews = new View[groupCount];
        serviceViews = new ServiceView[groupCount];

        root.setFocusable(false);
        root.clearFocus();
        if(root.getChildCount()>0)
        {
            printFocusChildView(root, cacheViews, cacheServiceViews);
        }
    }

    /**
     * Finds the entry in views that is the focused child or one of its ancestors, and logs the
     * class of the ServiceView at that index; serviceViews must be parallel to views.
     */
    static void printFocusChildView(ViewGroup root, View[] views, ServiceView[] serviceViews)
    {
        View view = root.getFocusedChild();
        if(view!=null)
        {
            int idx = indexOf(views, view);
            if(idx>=0)
            {
                Log.e("Share", "Focused serviceView is "+serviceViews[idx].getClass().getSimpleName());
                return;
            }
        }

        Log.e("Share", "Focused serviceView is null");
    }

    /**
     * Returns the first index whose view is child itself or one of child's ancestors, walking up
     * from child's parent, and -1 when there is none. views must not be null.
     */
    private static int indexOf(View[] views, View child)
    {
        for(int i=0; i<views.length; i++)
        {
            if(views[i]==child) return i;
            for(ViewParent parent=child.getParent(); parent!=null; parent=parent.getParent())
            {
                if(views[i]==parent) return i;
            }
        }

        return -1;
    }

    /**
     * Picks the view for a position in three ways. A cached view whose tag equals data is moved
     * over and asked to refreshContent, and its refresh is then awaited. Otherwise the position
     * stops awaiting a refresh, and either a cached view of the same style number is refilled with
     * data or ServiceViewFactory builds a new one. Null data leaves the position empty.
     */
    protected void createViewByData(int location, CachedGroupView.ServiceViewStyle data) {

        // With no activity nothing is placed at this position, although REQUEST_DONE still counts
        // it.
        if (fragment.getActivity() == null) {
            return;
        }
        // For example, if cached slot 2 holds a view filled with data equal to the new data, index
        // is 2. The position takes that view and its ServiceView as they are, and slot 2 is
        // emptied below.
        int index = indexOf(cacheViews, data);
        if (index >= 0) {
            createdViews[location] = cacheViews[index];
            serviceViews[location] = cacheServiceViews[index];
            serviceViews[location].refreshContent(this, location);
            Log.d("Picker", "Reuse ServiceView: "+ serviceViews[location].getClass().getSimpleName());
        } else {
            // Every position that is not reused lowers the expected refresh count and has its flag
            // locked, so a later REFRESH_DONE for it is not counted.
            deserRefreshCount--;
            if (refreshLock != null && refreshLock.length > location) {
                refreshLock[location] = true;
            }
            if (null == data) {
                return;
            }

            // On a style-number match the view's tag is replaced with the new data, so later
            // equality lookups and getViewData see that data.
            index = indexOf(cacheViews, data.getServiceViewStyle());
            if (index >= 0) {
                createdViews[location] = cacheViews[index];
                serviceViews[location] = cacheServiceViews[index];
                if (createdViews[location] != null) {
                    // 页签缓存
                    serviceViews[location].fillData(data, metrics.widthPixels);
                    createdViews[location].setTag(data);
                    Log.d("Picker", "Refresh ServiceView: "+ serviceViews[location].getClass().getSimpleName());
                }
            } else {
                // 缓存里没有拿服务
                serviceViews[location] = ServiceViewFactory.instanceView(fragment.getActivity(), null, data.getServiceViewStyle(), from);
                serviceViews[location].fillData(data, metrics.widthPixels);
                // The view comes from the ServiceView after fillData. If getView gives null, the
                // position stays empty in end().
                createdViews[location] = serviceViews[location].getView();
                if (createdViews[location] != null) {
                    createdViews[location].setTag(data);
                    Log.d("Picker", "Create ServiceView: "+ serviceViews[location].getClass().getSimpleName());
                }
            }

        }

        // Emptying the slot keeps another position with equal data or the same style from taking
        // this cached view as well.
        if (index >= 0) {
            cacheViews[index] = null;
            cacheServiceViews[index] = null;
        }
    }

    
    /**
     * Matches by the tag's equals and skips emptied slots. Under the equals contract a null tag
     * matches nothing, so null data goes down the no-reuse path.
     */
    private static int indexOf(View[] views, CachedGroupView.ServiceViewStyle tag)
    {
        if(views!=null)
        {
            for(int i=0; i<views.length; i++)
            {
                if(views[i]!=null && views[i].getTag().equals(tag)) return i;
            }

            return -1;
        }

        return -1;
    }

    /**
     * Matches by the style number of each cached view's tag, so a view built for one group can be
     * refilled with another group's data of the same style.
     */
    private static int indexOf(View[] views, int type) {
        if (views != null) {
            for (int i = 0; i < views.length; i++) {
                if (views[i] != null && ((CachedGroupView.ServiceViewStyle) views[i].getTag()).getServiceViewStyle() == type) {
                    return i;
                }
            }
            return -1;
        }

        return -1;
    }

    /**
     * Shows only the current pass. All children are removed, then the non-null views are added in
     * position order, so unused cached views leave the screen. For example, created views [A,
     * null, C] give the children A and C.
     */
    protected void end() {
        root.removeAllViews();
        for (int i = 0; i < createdViews.length; i++) {
            if (createdViews[i] != null) {
                root.addView(createdViews[i]);
            }
        }
    }

    /**
     * Starts a full pass over items. The list is changed in place, since the pay head moves to the
     * front, and it is kept as layouts. Zero items clear the root and report done at once.
     * Otherwise the groups are counted, pay data is collected, every position is requested in the
     * new order, and a single pay-detail request follows for all collected service ids.
     */
    public void makeAllRequestByLayout(List<QueryServiceGroupResponse.GroupResponse> items) {
        locationList.clear();
        // A tag an earlier pass left (its limits failed with none cached) is not picked up again.
        weatherTag.clear();
        this.layouts = items;
        isRequestDone = false;
        final int count = items.size();
        if (count == 0) {
            root.removeAllViews();
            fragment.sendRequestDone();
            createdViews = null;
            isRequestDone = true;
        } else {

            // begin runs before any request, so answers posted later find the fresh arrays.
            begin(count);
            deserResponCount = count;
            deserRefreshCount = count;
            actualRefreshCount = 0;
            actualResponCount = 0;

            // With a previous array of 8 entries and 5 groups, the array is kept and only indexes
            // 0 to 4 are reset. With 9 groups, a new array of 9 is allocated.
            int arrayLen;
            if (refreshLock != null) {
                arrayLen = refreshLock.length;
            } else {
                arrayLen = 0;
            }
            if (refreshLock == null || count > arrayLen) {
                refreshLock = new boolean[count];
            }
            Arrays.fill(refreshLock, 0, count, false);

            pay_head_index = -1;
            payTags.clear();
            int i;
            HashSet<String> serviceIds = new HashSet<String>();
            // First loop: slidetype 10 marks the pay head, and its contentId joins the ids.
            // Slidetype 3 marks a pay group whose content ids (or its own contentId when it has no
            // contents) form a PayDetialParam.
            for (i = 0; i < count; i++) {
                QueryServiceGroupResponse.GroupResponse resp = items.get(i);

                if (resp.slidetype == 10) {
                    pay_head_index = i;
                    String pay_head_serviceid = resp.contentId;
                    if (!TextUtils.isEmpty(pay_head_serviceid)) {
                        serviceIds.add(pay_head_serviceid);
                    }

                } else if (resp.slidetype == 3) {
                    List<String> array = new ArrayList<>();
                    if (resp.contents == null) {
                        array.add(resp.contentId);
                    } else {
                        for (QueryServiceGroupResponse.GroupResponse r : resp.contents) {
                            array.add(r.contentId == null ? "" : r.contentId);
                        }
                    }
                    PayDetialParam payTag = new PayDetialParam();
                    payTag.location = i;
                    payTag.serviceids = array.toArray(new String[array.size()]);
                    payTag.resp = resp;
                    // Sorting lets onPayRequestDone place each content by Arrays.binarySearch. For
                    // example, ids {"c","a","b"} become {"a","b","c"}, and the group's contents
                    // end up in that order; a content without id sorts as "".
                    Arrays.sort(payTag.serviceids);
                    payTags.add(payTag);
                    serviceIds.addAll(array);
                }
            }

            // Moves the pay head to the front and shifts the pay groups that came before it down
            // by one. For example, [A, G(3), P(10), B] has head index 2 and becomes [P, A, G, B].
            // G's location goes from 1 to 2, and a pay group after the head keeps its index.
            if (pay_head_index > 0) {
                QueryServiceGroupResponse.GroupResponse pay_resp = items.remove(pay_head_index);
                items.add(0, pay_resp);

                for (PayDetialParam tag : payTags) {
                    if (tag.location < pay_head_index) {
                        tag.location += 1;
                    }
                }

                pay_head_index = 0;

            }

            // The second loop walks the reordered list, so each request's position matches
            // createdViews and layouts.
            for (i = 0; i < count; i++) {
                requestServiceDataByLayout(items.get(i), i);
            }

            // The set removes duplicate ids, and the ids are joined with commas, skipping null,
            // empty and the text "null". For example, {"a", "", "b"} gives "a,b" or "b,a",
            // depending on set order. If every id is skipped, an empty string is still sent.
            if (serviceIds.size() > 0) {
                StringBuilder serviceids = new StringBuilder();
                for (String id : serviceIds) {
                    if (id != null && id.length() != 0 && !id.equals("null")) {
                        serviceids.append(id).append(',');
                    }

                }
                if (serviceids.length() > 0) {
                    serviceids.setLength(serviceids.length() - 1);
                }
                makePayDetailListRequest(serviceids.toString());
            } else {
                // With no service id (a pay head without contentId and no pay group) nothing is
                // requested, and the pay positions complete with no payment data.
                onPayRequestDone(null);
            }
        }
    }

    /**
     * Answers one position by its style number. Styles in the first list complete at once with the
     * layout itself as data, other styles start one or two requests whose results come back
     * through the Handler, and unknown styles complete with no view. Every position must end in
     * REQUEST_DONE, or the pass never reaches its count.
     */
    protected void requestServiceDataByLayout(final QueryServiceGroupResponse.GroupResponse layout, final int location) {
        final int viewType = layout.getServiceViewStyle();
        switch (viewType) {
            case 1:
            case 2:
            case 4:
            case 6:
            case 7:
            case 15:
            case 16:
            case 18:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:

            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 33:
            case 34:
            case 39:
            case 40:
            case 41:
            case 44:
            case 45:
            case 46:
            case 47:
            case 49:
            case 50:
            case 51:
            case 59:
            case 60:
            case 61:
            case 63:
                onRequestDone(layout, location, true);
                break;

            // Nothing is posted here. The pay groups (slidetype 3) and pay head (slidetype 10)
            // collected earlier are completed by onPayRequestDone.
            case 3:
                break;
            case 5: //购物组
                makeShoppingRequest(location, layout.contentName, layout.contentImage, layout.contentDesc, layout.slidetypeCode);
                break;
            // Weather and notices are both requested, and the tag completes the position only
            // after both have answered, in either order, through checkScrollRequest.
            case 8:
            case 9: {
                WeatherRequestParams tag = new WeatherRequestParams();
                WeatherNotificationView.Params params = new WeatherNotificationView.Params();
                params.viewType = viewType;
                params.item = layout;
                tag.weatherNotificationParams = params;
                tag.location = location;
                List<QueryServiceGroupResponse.GroupResponse> resps = layout.contents;
                if (resps != null && resps.size() > 0) {
                    params.service = resps.get(resps.size() - 1);
                } else {
                    params.service = null;
                }
                Log.e("Picker", "service = " + params.service);
                weatherTag.add(tag);
                makeWeatherInfoRequest(location, "");
                makeNotificationRequest(location);
                break;
            }

            case 10:
                break;

            // Weather alone with no tag; the weather message cases build this position's params
            // themselves.
            case 17:
                makeWeatherInfoRequest(location, "");
                break;
            case 11: {
                ServiceActiveView.Params activeParams = new ServiceActiveView.Params();
                activeParams.name = layout.contentName;
                activeParams.imgUrl = layout.contentImage;
                activeParams.isNews = true;
                activeParams.viewStyle = 11;
                activeParams.itemCount = layout.contentShowNum;
                activeRequest(true, location, activeParams);
                break;
            }
            // No request is made: the params carry one channel named after the selected city code
            // plus "_myvoice" and complete at once.
            case 12: {
                ServiceActiveView.Params activeParams = new ServiceActiveView.Params();
                activeParams.name = layout.contentName;
                activeParams.imgUrl = layout.contentImage;
                activeParams.isNews = true;
                activeParams.viewStyle = 12;
                ChannelItem item = new ChannelItem();
                item.channelName = SpUtils.getStringToSp(fragment.getActivity(), "selected_city_code") + "_myvoice";
                activeParams.items = new ArrayList<ChannelItem>(1);
                activeParams.items.add(item);
                activeParams.itemCount = layout.contentShowNum;
                onRequestDone(activeParams, location, true);
                break;
            }
            case 13: {
                ServiceActiveView.Params activeParams = new ServiceActiveView.Params();
                activeParams.name = layout.contentName;
                activeParams.imgUrl = layout.contentImage;
                activeParams.isNews = false;
                activeParams.viewStyle = 13;
                activeParams.itemCount = layout.contentShowNum;
                activeRequest(false, location, activeParams);
                break;
            }
            // No request is made: the params carry one channel with a fixed id and complete at
            // once.
            case 14: {
                ServiceActiveView.Params activeParams = new ServiceActiveView.Params();
                activeParams.name = layout.contentName;
                activeParams.imgUrl = layout.contentImage;
                activeParams.isNews = false;
                activeParams.viewStyle = 14;
                ChannelItem item = new ChannelItem();
                item.channelId = "55555";
                activeParams.itemCount = layout.contentShowNum;
                activeParams.items = new ArrayList<ChannelItem>(1);
                activeParams.items.add(item);
                onRequestDone(activeParams, location, true);
                break;
            }
            case 19: {
                //通知公告
                makeNotificationRequest(location);
                break;
            }
            case 31:
                makeUGCRankRequest(layout, location);
                break;
            case 32:
                makeUGCListRequest(layout, location);
                break;
            // Both styles use the separate new-weather messages and parser.
            case 35:
            case 36:

                makeNewWeatherInfoRequest(location);

                break;
            // Weather plus traffic limits, joined by the tag through checkLimitRequest; style 62
            // below is built the same way.
            case 42: {
                //横向天气
                WeatherRequestParams limittag = new WeatherRequestParams();
                ServiceWeatherHoritView.Params limitedParams = new ServiceWeatherHoritView.Params();
                limitedParams.viewType = viewType;
                limitedParams.item = layout;
                limittag.weatherLimitParams = limitedParams;
                limittag.location = location;
                weatherTag.add(limittag);
                makeWeatherInfoRequest(location, "");
                makeLimitRequest(location);
                break;
            }
            // The site id is the stored location city when appContext.GuizhouCityArray contains
            // it, and the fixed code 520100 otherwise. Without an application context it is the
            // configured current city's code.
            case 43: {
                //贵州天气
                WeatherRequestParams guiZhouTag = new WeatherRequestParams();
                ServiceGuiZhouWeatherView.Params guiZhouParams = new ServiceGuiZhouWeatherView.Params();
                guiZhouParams.viewType = viewType;
                guiZhouParams.item = layout;
                guiZhouTag.guiZhouWeatherParams = guiZhouParams;
                guiZhouTag.location = location;
                weatherTag.add(guiZhouTag);
                String siteid = SpUtils.getStringToSp(fragment.getActivity(), "location_selected_city_code");
                AppContext appContext = null;
                if (fragment.getActivity() != null && fragment.getActivity().getApplicationContext() != null) {
                    appContext = (AppContext) fragment.getActivity().getApplicationContext();
                }
                if (null == appContext) {
                    siteid = AppConfig.CITY_CODE_ARRAY[AppConfig.CURRENT_CITY.ordinal()];
                } else {
                    if (!appContext.GuizhouCityArray.contains(siteid)) {
                        siteid = "520100";
                    }
                }
                makeWeatherInfoRequest(location, siteid);
                break;
            }

            case 62: {
                //横向天气
                WeatherRequestParams limittagSixtyTwo = new WeatherRequestParams();
                ServiceWeatherHoritView.Params limitedParamsSixtyTwo = new ServiceWeatherHoritView.Params();
                limitedParamsSixtyTwo.viewType = viewType;
                limitedParamsSixtyTwo.item = layout;
                limittagSixtyTwo.weatherLimitParams = limitedParamsSixtyTwo;
                limittagSixtyTwo.location = location;
                weatherTag.add(limittagSixtyTwo);
                makeWeatherInfoRequest(location, "");
                makeLimitRequest(location);
                break;
            }
            // Unknown styles complete with null data, so the position counts but shows no view.
            case 0:
            case -1:
            default:
                onRequestDone(null, location, false);
                break;
        }

    }

    private void convertServicesToCarouselData(int location, QueryServiceGroupResponse.GroupResponse layout) {
    }

    private void makeCarouselArticleRquest(final int location, final int viewType) {
        String cityId = SpUtils.getStringToSp(fragment.getActivity(), "selected_city_code");

        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;
        String resolution;
        if (screenWidth <= 640) {
            if (screenHeight <= 690) {
                resolution = "0";
            } else {
                resolution = "1";
            }
        } else if (screenWidth <= 768) {
            resolution = "2";
        } else if (screenWidth <= 1080) {
            resolution = "3";
        } else {
            resolution = "4";
        }

        String channelId = fragment.getChannelId();
        // 频道 1 转化为 5
        if ("1".equals(channelId)) {
            channelId = "5";
        }
        ServiceProxy.getInstance(fragment.getActivity()).getChannelAdList(cityId, channelId, resolution, new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String returnjson) {
                if (returnjson != null) {
                    handleCarouselData(returnjson, true, location, viewType);
                } else {
                    onRequestDone(null, location, true);
                }

            }

            @Override
            public void onFailed(int status) {
                onRequestDone(null, location, false);
            }
        });
    }

    private List<RecommADListResponse.AdItem> parseCarouselData(String json) {
        RecommADListResponse response = gson.fromJson(json, RecommADListResponse.class);
        return response != null && response.body != null ? response.body : Collections.<RecommADListResponse.AdItem>emptyList();
    }

    private void handleCarouselData(String returnjson, boolean networkresponse, int location, int viewType) {
    }

    /**
     * Fetches channel lists for style 11 (isNews true) and style 13 and posts the filled params.
     * With no activity nothing is requested or posted.
     */
    private void activeRequest(final boolean isNews, final int location, final ServiceActiveView.Params params) {
        final Context mContext = fragment.getActivity();
        if (mContext != null) {
            UserModel activeUser = AccountsDbAdapter.getInstance(mContext).getActiveAccount();
            String userId = null;
            if (activeUser != null) {
                userId = activeUser.getmUserid();
            }
            // The telephony device id is used when it is non-empty; otherwise the app's generated
            // UUID is kept.
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String areaId = SpUtils.getStringToSp(mContext, "selected_city_code");
            String deviceID = DeviceUtils.getAppUUid(mContext);
            if (tm.getDeviceId() != null && !"".equals(tm.getDeviceId())) {
                deviceID = tm.getDeviceId();
            }
            if (isNews) {
                VoiceProxy.getInstance(mContext).getChannelInfo(userId, deviceID, areaId, VoiceConstant.SIZE_NO,
                        areaId + "_myvoice", new BaseProxy.DefaultRequestCallback() {
                            @Override
                            public void onSuccess(String json) {
                                // An empty body, or a parsed body with no channels, completes the
                                // position with no view, as a failing answer does.
                                if (json.length() != 0) {
                                    // The reply is wrapped as {"body": ...} so Gson maps it onto
                                    // ChannelItemResponse.body.
                                    String s = "{\"body\":" + json + "}";
                                    ChannelItemResponse resp = new Gson().fromJson(s, ChannelItemResponse.class);
                                    if (resp.body != null && resp.body.size() > 0) {
                                        ContentCustomizedFragment.saveChoosen(resp.body, true, mContext);
                                        params.items = resp.body;
                                        mHandler.obtainMessage(GET_NEWS_ITEM_LIST, location, 0, params).sendToTarget();
                                        return;
                                    }
                                }
                                mHandler.obtainMessage(GET_NEWS_ITEM_FAIL, location, 0, null).sendToTarget();
                            }

                            @Override
                            public void onFail(String rtnCode, String rtnMsg) {
                                mHandler.obtainMessage(GET_NEWS_ITEM_FAIL, location, 0, null).sendToTarget();
                            }
                        });
            } else {
                VoiceProxy.getInstance(mContext).getQuestionChannelInfo(userId, deviceID, areaId, new BaseProxy.DefaultRequestCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // An empty body is read as no channels.
                        String s = "{\"body\":" + (json.length() != 0 ? json : "[]") + "}";
                        ChannelItemResponse resp = new Gson().fromJson(s, ChannelItemResponse.class);
                        // Unlike the news branch, a reply with no channels still completes the
                        // position with params, whose items are then empty.
                        ContentCustomizedFragment.saveChoosen(resp.body, false, mContext);
                        ContentCustomizedFragment.addSelf(mContext, resp.body);

                        params.items = resp.body;
                        mHandler.obtainMessage(GET_QUESTION_ITEM_LIST, location, 0, params).sendToTarget();
                    }

                    @Override
                    public void onFail(String rtnCode, String rtnMsg) {
                        mHandler.obtainMessage(GET_QUESTION_ITEM_FAIL, location, 0, null).sendToTarget();
                    }
                });
            }
        }
    }

    /**
     * Expects a tag at location. Once both the weather and notice flags are set, in either arrival
     * order, it completes the position with the shared params and drops the tag.
     */
    private void checkScrollRequest(int location) {
        WeatherRequestParams tag = findWeatherTag(location);
        if(tag.weatherRequestDone && tag.notificationRequestDone) {
            onRequestDone(tag.weatherNotificationParams, location, true);
            weatherTag.remove(tag);
        }
    }

    /**
     * 横向滚动专用
     */
    private void checkLimitRequest(int location) {
        WeatherRequestParams tag = findWeatherTag(location);
        // The same join for weather plus traffic limits. Both flags are reset before the tag is
        // removed.
        if(tag.weatherRequestDone && tag.limitRequestDone) {
            onRequestDone(tag.weatherLimitParams, location, true);
            tag.weatherRequestDone = false;//恢复为未完成状态
            tag.limitRequestDone = false;//恢复为未完成状态
            weatherTag.remove(tag);
        }
    }

    /**
     * An empty siteid means the selected city is used. When the network is unavailable, the
     * position fails at once, as a failed request does.
     */
    public void makeWeatherInfoRequest(final int location, String siteid) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            AppContext appContext = (AppContext) activity.getApplicationContext();
            // If the application context is missing, the network check is skipped and the request
            // still goes out.
            if (null != appContext) {
                boolean networkStatus = appContext.getNetworkAvailable();
                if (!networkStatus) {
                    mHandler.obtainMessage(GET_WEATHER_FAILD, location, 0, null).sendToTarget();
                    return;
                }
            }
            String cityCode;
            if (TextUtils.isEmpty(siteid)) {
                cityCode = SpUtils.getStringToSp(activity, "selected_city_code");
            } else {
                cityCode = siteid;
            }

            // The reply object is posted as it is; the handler reads it as JSON text through
            // toString().
            PublicServiceProxy.getInstance(activity).getWeatherInfo(cityCode, new PublicServiceProxy.GetWeatherInfoCallback() {
                @Override
                public void onSuccess(Object exist) {
                    mHandler.obtainMessage(GET_WEATHER_SUCCESS, location, 0, exist).sendToTarget();
                }

                @Override
                public void onFailed(String status) {
                    mHandler.obtainMessage(GET_WEATHER_FAILD, location, 0, null).sendToTarget();
                }
            });
        }
    }

    /**
     * Same offline rule as makeWeatherInfoRequest. The result arrives as GET_NEW_WEATHER_SUCCESS
     * or GET_NEW_WEATHER_FAILD for styles 35 and 36, offline as GET_NEW_WEATHER_FAILD.
     */
    public void makeNewWeatherInfoRequest(final int location) {
        Activity activity = fragment.getActivity();
        if (activity != null) {

            AppContext appContext = (AppContext)activity.getApplicationContext();
            if (null != appContext) {
                boolean networkStatus = appContext.getNetworkAvailable();
                if (!networkStatus) {
                    mHandler.obtainMessage(GET_NEW_WEATHER_FAILD, location, 0, null).sendToTarget();
                    return;
                }
            }

            // Always uses the selected city; this request takes no site id.
            final String siteid = SpUtils.getStringToSp(activity, "selected_city_code");
            PublicServiceProxy.getInstance(activity).getWeatherInfo(siteid, new PublicServiceProxy.GetWeatherInfoCallback() {
                @Override
                public void onSuccess(Object exist) {
                    mHandler.obtainMessage(GET_NEW_WEATHER_SUCCESS, location, 0, exist).sendToTarget();
                }

                @Override
                public void onFailed(String status) {
                    mHandler.obtainMessage(GET_NEW_WEATHER_FAILD, location, 0, null).sendToTarget();
                }
            });
        }
    }

    /**
     * Sends the stored access ticket and city code. The raw body is passed on as is, and
     * GET_LIMIT_SUCCESS parses it or falls back to the cache; offline it fails as GET_LIMIT_FAILD,
     * which also falls back to the cache.
     */
    public void makeLimitRequest(final int location) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            AppContext appContext = (AppContext) activity.getApplicationContext();
            if (null != appContext) {
                boolean networkStatus = appContext.getNetworkAvailable();
                if (!networkStatus) {
                    mHandler.obtainMessage(GET_LIMIT_FAILD, location, 0, null).sendToTarget();
                    return;
                }
            }
            final String siteid = SpUtils.getStringToSp(activity, "selected_city_code");
            String accessTicket = SpUtils.getStringToSp(activity, "current_access_ticket");
            ServiceProxy.getInstance(activity).getTraffic(accessTicket, siteid, new ServiceProxy.ServiceCallback() {
                @Override
                public void onSuccess(String returnjson) {
                    mHandler.obtainMessage(GET_LIMIT_SUCCESS, location, 0, returnjson).sendToTarget();
                }

                @Override
                public void onFailed(int status) {
                    mHandler.obtainMessage(GET_LIMIT_FAILD, location, 0, null).sendToTarget();
                }
            });
        }
    }


    /**
     * Every failure is posted as UPDATE_NOTIFICATION_MSG with a null list: a status other than
     * 200, a head rtnCode other than 000000, or a body that does not parse. A parsed list, even an
     * empty one, is posted as it is.
     */
    private void makeNotificationRequest(final int location) {
        String cityId = SpUtils.getStringToSp(fragment.getActivity(), "selected_city_code");
        voiceInformationAgent.getVoiceInformationListByChannel(new BaseAgent.AgentCallback() {
            @Override
            public void onObjectReceived(int status, JSONObject jsonObj) {
                if (status == 200 && jsonObj != null) {
                    JSONObject head = jsonObj.optJSONObject("head");
                    if (head.optString("rtnCode").equals("000000")) {
                        String body = jsonObj.optString("body");

                        try {
                            // A missing body reads as an empty string, which Gson turns into null,
                            // so it is posted as a failure.
                            List<ArticleBasicVo> articList = gson.fromJson(body, new TypeToken<List<ArticleBasicVo>>() {}.getType());
                            if (articList != null) {
                                sendResultMessage(UPDATE_NOTIFICATION_MSG, articList, location);
                            } else {
                                sendResultMessage(UPDATE_NOTIFICATION_MSG, null, location);
                            }
                        } catch (Exception e) {
                            sendResultMessage(UPDATE_NOTIFICATION_MSG, null, location);
                            e.printStackTrace();
                        }
                    } else {
                        sendResultMessage(UPDATE_NOTIFICATION_MSG, null, location);
                    }
                } else {
                    sendResultMessage(UPDATE_NOTIFICATION_MSG, null, location);
                }
            }
        }, "_zytz", "0", "0", "4", cityId, "0");
    }

    /**
     * Posts GET_UGC_RANK_SUCCESS with params built from the reply's body array, or with null
     * params when the reply is null or unreadable. Both null cases end as a position with no view.
     */
    private void makeUGCRankRequest(final QueryServiceGroupResponse.GroupResponse layout, final int location) {
        ServiceProxy.getInstance(fragment.getActivity()).getUGCRankList("1", "3", new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String returnjson) {
                ServiceUGCRankView.Params params = null;
                if (returnjson != null) {
                    try {
                        JSONObject json = new JSONObject(returnjson);
                        String body = json.optString("body");
                        List<UGCRankResponse> articList = gson.fromJson(body, new TypeToken<List<UGCRankResponse>>() {}.getType());
                        if (articList != null) {
                            params = new ServiceUGCRankView.Params();
                            params.articles = articList;
                            params.groupInfo = layout;
                        }
                    } catch (Exception e) {
                        params = null;
                    }
                }
                mHandler.obtainMessage(GET_UGC_RANK_SUCCESS, location, 0, params).sendToTarget();
            }

            @Override
            public void onFailed(int status) {
                mHandler.obtainMessage(GET_UGC_RANK_FAILD, location, 0, null).sendToTarget();
            }
        });
    }

    /**
     * Same pattern as makeUGCRankRequest, but with UGCListResponse entries and the list view's
     * params.
     */
    private void makeUGCListRequest(final QueryServiceGroupResponse.GroupResponse layout, final int location) {
        ServiceProxy.getInstance(fragment.getActivity()).getUGCList("1", "20", "0", new ServiceProxy.ServiceCallback() {
            @Override
            public void onSuccess(String returnjson) {
                ServiceUGCListView.Params params = null;
                if (returnjson != null) {
                    try {
                        JSONObject json = new JSONObject(returnjson);
                        String body = json.optString("body");
                        List<UGCListResponse> articList = gson.fromJson(body, new TypeToken<List<UGCListResponse>>() {}.getType());
                        if (articList != null) {
                            params = new ServiceUGCListView.Params();
                            params.articles = articList;
                            params.groupInfo = layout;
                        }
                    } catch (Exception e) {
                        params = null;
                    }
                }
                mHandler.obtainMessage(GET_UGC_LIST_SUCCESS, location, 0, params).sendToTarget();
            }

            @Override
            public void onFailed(int status) {
                mHandler.obtainMessage(GET_UGC_LIST_FAILD, location, 0, null).sendToTarget();
            }
        });
    }

    private void sendResultMessage(int msg, Object data, final int location) {
        mHandler.obtainMessage(msg, location, 0, data).sendToTarget();
    }

    /**
     * Every way a position finishes passes through here. The data, or null for no view, is posted
     * as REQUEST_DONE for the position, so the outcome is carried only by whether data is null.
     */
    void onRequestDone(CachedGroupView.ServiceViewStyle data, final int location, boolean ok) {
        mHandler.obtainMessage(REQUEST_DONE, location, 0, data).sendToTarget();
    }
    
    /**
     * Posts REFRESH_DONE for the position. The handler counts it only while the position's
     * refreshLock flag is still clear.
     */
    void onRefreshDone(final int location)
    {
        mHandler.obtainMessage(REFRESH_DONE, location, 0, null).sendToTarget();
    }
    
    /**
     * Returns each shown view's tag in position order and skips empty positions, so the list index
     * can differ from the position. For example, views [A, null, C] give [tag A, tag C]. Before
     * any pass, after an empty layout or after onDestroy, it returns the immutable empty list.
     */
    public List<CachedGroupView.ServiceViewStyle> getViewData()
    {
        final List<CachedGroupView.ServiceViewStyle> data;
        if(createdViews==null||createdViews.length==0)
        {
            data = Collections.emptyList();
        }else
        {
            data = new ArrayList<>(createdViews.length);
            for(View view : createdViews)
            {
                if(view!=null)
                {
                    data.add((CachedGroupView.ServiceViewStyle) view.getTag());
                }
            }
        }

        return data;
    }

    /**
     * Every current service view receives the result, whatever the requestCode is.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (serviceViews == null || serviceViews.length == 0) {
            return;
        }
        int count = serviceViews.length;

        for (int i = 0; i < count; i++) {
            ServiceView serviceView = serviceViews[i];
            if (serviceView != null) {
                serviceView.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Forwards to each non-null service view of the current pass; cached views from the previous
     * pass are not included.
     */
    public void onResume() {
        if (serviceViews == null || serviceViews.length == 0) {
            return;
        }
        int count = serviceViews.length;

        for (int i = 0; i < count; i++) {
            ServiceView serviceView = serviceViews[i];
            if (serviceView != null) {
                serviceView.onResume();
            }
        }
    }

    public void onPause() {
        if (serviceViews == null || serviceViews.length == 0) {
            return;
        }
        int count = serviceViews.length;

        for (int i = 0; i < count; i++) {
            ServiceView serviceView = serviceViews[i];
            if (serviceView != null) {
                serviceView.onPause();
            }
        }
    }

    /**
     * After this, the lifecycle forwards, logout and onRefreshContent do nothing until a new pass
     * builds views, and the next makeAllRequestByLayout allocates a new refreshLock.
     */
    public void onDestroy() {
        if (serviceViews == null || serviceViews.length == 0) {
            return;
        }

        int count = serviceViews.length;

        for (int i = 0; i < count; i++) {
            ServiceView serviceView = serviceViews[i];
            if (serviceView != null) {
                serviceView.onDestroy();
            }
        }

        root.removeAllViews();

        createdViews = null;
        serviceViews = null;
        refreshLock = null;
    }

    /**
     * Join state for one position whose view needs more than a single plain answer. Exactly one of
     * the three params is set, chosen by style (8 or 9 notice, 42 or 62 limit, 43 the other), and
     * the flags record which answers have arrived.
     */
    private static final class WeatherRequestParams {
        private WeatherNotificationView.Params weatherNotificationParams;
        private ServiceWeatherHoritView.Params weatherLimitParams;
        private ServiceGuiZhouWeatherView.Params guiZhouWeatherParams;
        int location;
        private boolean weatherRequestDone;
        private boolean notificationRequestDone;
        private boolean limitRequestDone;
    }

    /**
     * Reads the top-level weather, temperature, icon and vehicle limit, plus the weatherToday
     * object. info1 is today's weather plus its temperature range, info2 is wind direction plus
     * scale, and info3 is the air class of the air index.
     */
    private void parseWeatherData(ServiceWeatherView.Params out, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String weather = object.optString("weather");
            String temperature = object.optString("temperature");
            String weatherIocn = object.optString("weatherIocn");
            String vehicleLimit = object.optString("vehicleLimit");

            // Without weatherToday this is null, and the next line throws. The catch then leaves
            // out and the stored preferences untouched, and the position still completes with
            // whatever out held.
            JSONObject today = object.optJSONObject("weatherToday");

            String _weather = today.optString("weather");
            String _high = today.optString("temperatureHigh");
            String _low = today.optString("temperatureLow");
            String _wind = today.optString("windDerection");
            String _scale = today.optString("windScale");
            String _airIndex = today.optString("airIndex");

            String info1 = _weather + " " + WeatherFragment.getRangeTemperature(_high, _low);
            String info2 = _wind + " " + _scale;
            String info3 = WeatherFragment.getAirClass(_airIndex);

            // The current weather values and today's date are stored in shared preferences before
            // out is filled.
            SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_WEATHER", weather);
            SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_TEMPERATURE", temperature);
            SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_WEATHER_ICON", MyHomePageFragment.USE_WEATHER_NAME ? weather : weatherIocn);
            SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_VEHICLE_LIMIT", vehicleLimit);
            // 设置天气更新时间
            String currentdate = DateUtil.getCurrentDateStr();
            SpUtils.putValueToSp(fragment.getActivity(), "_WEATHER_DATA_TIME_", currentdate);
            // write to out
            out.info1 = info1;
            out.info2 = info2;
            out.info3 = info3;
            out.airIndex = _airIndex;
            out.temperature = temperature;
            out.vehicleLimit = vehicleLimit;
            out.weather = weather;
            out.weatherIocn = weatherIocn;
        } catch (Exception e) {

        }
    }

    /**
     * Same fields as parseWeatherData, but info1 is only the horizontal-style temperature range
     * and nothing is written to preferences.
     */
    private void parseHoritWeatherData(ServiceWeatherView.Params out, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String weather = object.optString("weather");
            String temperature = object.optString("temperature");
            String weatherIocn = object.optString("weatherIocn");
            String vehicleLimit = object.optString("vehicleLimit");

            JSONObject today = object.optJSONObject("weatherToday");

            String _weather = today.optString("weather");
            String _high = today.optString("temperatureHigh");
            String _low = today.optString("temperatureLow");
            String _wind = today.optString("windDerection");
            String _scale = today.optString("windScale");
            String _airIndex = today.optString("airIndex");

            // today's weather text is read but not used in info1 here.
            String info1 = WeatherFragment.getHoritRangeTemperature(_high, _low);
            String info2 = _wind + " " + _scale;
            String info3 = WeatherFragment.getAirClass(_airIndex);

            //write to out
            out.info1 = info1;
            out.info2 = info2;
            out.info3 = info3;
            out.airIndex = _airIndex;
            out.temperature = temperature;
            out.vehicleLimit = vehicleLimit;
            out.weather = weather;
            out.weatherIocn = weatherIocn;

        } catch (Exception e) {
        }
    }

    /**
     * Identical in what it reads and writes to parseHoritWeatherData; it also leaves preferences
     * alone.
     */
    private void parseGuiZhouWeatherData(ServiceWeatherView.Params out, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String weather = object.optString("weather");
            String temperature = object.optString("temperature");
            String weatherIocn = object.optString("weatherIocn");
            String vehicleLimit = object.optString("vehicleLimit");

            JSONObject today = object.optJSONObject("weatherToday");

            String _weather = today.optString("weather");
            String _high = today.optString("temperatureHigh");
            String _low = today.optString("temperatureLow");
            String _wind = today.optString("windDerection");
            String _scale = today.optString("windScale");
            String _airIndex = today.optString("airIndex");

            String info1 = WeatherFragment.getHoritRangeTemperature(_high, _low);
            String info2 = _wind + " " + _scale;
            String info3 = WeatherFragment.getAirClass(_airIndex);

            // write to out
            out.info1 = info1;
            out.info2 = info2;
            out.info3 = info3;
            out.airIndex = _airIndex;
            out.temperature = temperature;
            out.vehicleLimit = vehicleLimit;
            out.weather = weather;
            out.weatherIocn = weatherIocn;

        } catch (Exception e) {
        }
    }

    /**
     * Like parseWeatherData, including the preference writes, but it uses the "new" range and
     * air-class formatters.
     */
    private void parseNewWeatherData(ServiceNewWeatherView.Params out, String json) {
        try {
            JSONObject object = new JSONObject(json);
            String weather = object.optString("weather");
            String temperature = object.optString("temperature");
            String weatherIocn = object.optString("weatherIocn");
            String vehicleLimit = object.optString("vehicleLimit");

            JSONObject today = object.optJSONObject("weatherToday");

            String _weather = today.optString("weather");
            String _high = today.optString("temperatureHigh");
            String _low = today.optString("temperatureLow");
            String _wind = today.optString("windDerection");
            String _scale = today.optString("windScale");
            String _airIndex = today.optString("airIndex");

            // info1 is today's weather, a space, then the range from getNewRangeTemperature.
            String info1 = _weather + " " + WeatherFragment.getNewRangeTemperature(_high, _low);
            String info2 = _wind + " " + _scale;
            String info3 = WeatherFragment.getNewAirClass(_airIndex);

            SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_WEATHER", weather);
            SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_TEMPERATURE", temperature);
            SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_WEATHER_ICON", MyHomePageFragment.USE_WEATHER_NAME ? weather : weatherIocn);
            SpUtils.putValueToSp(fragment.getActivity(), "CURRENT_VEHICLE_LIMIT", vehicleLimit);
            // 设置天气更新时间
            String currentdate = DateUtil.getCurrentDateStr();
            SpUtils.putValueToSp(fragment.getActivity(), "_WEATHER_DATA_TIME_", currentdate);
            // write to out
            out.info1 = info1;
            out.info2 = info2;
            out.info3 = info3;
            out.airIndex = _airIndex;
            out.temperature = temperature;
            out.vehicleLimit = vehicleLimit;
            out.weather = weather;
            out.weatherIocn = weatherIocn;

        } catch (Exception e) {

        }
    }

    /**
     * One pay group: its position (shifted if the pay head moved), its content ids sorted for
     * binarySearch, and the group itself, whose contents and payInfo onPayRequestDone replaces.
     */
    private static final class PayDetialParam {
        int location;
        String[] serviceids;
        QueryServiceGroupResponse.GroupResponse resp;
    }

    /**
     * Runs once for the whole pass. The pay head always receives params, which stay empty when
     * resp is null. Every pay group then either fails with no payment data (or no contents to
     * place it in) or gets its contents reordered by sorted service id.
     */
    private void onPayRequestDone(PayDetailListResponse resp) {
        if (pay_head_index != -1) {
            ServicePaymentView.Params paymentParams = new ServicePaymentView.Params();
            if (resp != null) {
                paymentParams.incoming = resp.income;
                paymentParams.expenditure = resp.expenditure;
            }
            onRequestDone(paymentParams, pay_head_index, paymentParams != null);
        }

        for (PayDetialParam param : payTags) {
            if (resp == null || resp.resultList == null || resp.resultList.isEmpty() || param.resp.contents == null) {
                onRequestDone(param.resp, param.location, false);
            } else {
                //按照服务id排序之后的数据
                List<PayDetailListResponse.PayServiceModel> models = new ArrayList<>(param.serviceids.length);
                List<QueryServiceGroupResponse.GroupResponse> order_resp = new ArrayList<>(param.serviceids.length);
                for (int i = 0; i < param.serviceids.length; i++) {
                    models.add(null);
                    order_resp.add(null);
                }
                for (QueryServiceGroupResponse.GroupResponse gr : param.resp.contents) {

                    // Two contents with the same id find the same slot, so the later one replaces
                    // the earlier one there and the other slot stays null.
                    int index = Arrays.binarySearch(param.serviceids, gr.contentId == null ? "" : gr.contentId);
                    if (index >= 0) {
                        models.set(index, findModelByID(resp.resultList, gr.contentId));
                        order_resp.set(index, gr);
                    }
                }
                param.resp.payInfo = models;
                param.resp.contents = order_resp;
                onRequestDone(param.resp, param.location, true);
            }
        }
    }

    private static QueryServiceGroupResponse.GroupResponse findGroupByID(List<QueryServiceGroupResponse.GroupResponse> contents, String id) {
        for (int i = 0, size = contents.size(); i < size; i++) {
            QueryServiceGroupResponse.GroupResponse gr = contents.get(i);
            if (gr != null && gr.contentId.equals(id)) {
                contents.set(i, null);
                return gr;
            }
        }
        return null;
    }

    /**
     * Returns the first model whose serviced equals id and empties its slot in the response list,
     * so each model is handed out once and a second content with the same id gets null. A null id
     * matches nothing.
     */
    private static PayDetailListResponse.PayServiceModel findModelByID(List<PayDetailListResponse.PayServiceModel> contents, String id) {
        for (int i = 0, size = contents.size(); i < size; i++) {
            PayDetailListResponse.PayServiceModel gr = contents.get(i);
            if (gr != null && gr.serviced.equals(id)) {
                contents.set(i, null);
                return gr;
            }
        }
        return null;
    }

    /**
     * Without an active account, all pay positions complete at once with no data. Otherwise it
     * obtains an access ticket, then requests details for the joined ids with the selected city,
     * and either outcome runs onPayRequestDone once.
     */
    private void makePayDetailListRequest(final String serviceids) {
        final Context context = fragment.getActivity();
        if (context != null) {
            UserModel userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
            if (userModel == null) {
                onPayRequestDone(null);
            } else {
                AccessTicketProxy.getAccessTicket(context, new AccessTicketProxy.OnAccessTicketAvaible() {
                    @Override
                    public void onTakenTicket(String accessTicket) {
                        final String cityId = SpUtils.getStringToSp(fragment.getActivity(), "selected_city_code");
                        PayProxy.getInstance(fragment.getActivity()).getPayServiceDetailList(serviceids, cityId, accessTicket,
                                new BaseProxy.DefaultGenericRequestCallback<PayDetailListResponse>() {
                                    @Override
                                    public void onSuccess(PayDetailListResponse result) {
                                        onPayRequestDone(result);
                                    }

                                    @Override
                                    public void onFail(String rtnCode, String rtnMsg) {
                                        onPayRequestDone(null);
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * Sends the stored selected city and showName, which at the call site is the layout's
     * slidetypeCode. A failure completes the position with no view.
     */
    private void makeShoppingRequest(final int location, final String groupname, final String groupicon, String citycode, String showName) {
        String cityId = SpUtils.getStringToSp(fragment.getActivity(), "selected_city_code");
        PublicServiceProxy.getInstance(fragment.getActivity()).getShoppingInfo(cityId, showName, new BaseProxy.DefaultGenericRequestCallback<ShoppingResponse>() {
            @Override
            public void onSuccess(ShoppingResponse result) {
                // The group's name and icon are copied onto the reply before the reply becomes
                // this position's data.
                result.groupname = groupname;
                result.groupicon = groupicon;
                onRequestDone(result, location, true);
            }

            @Override
            public void onFail(String rtnCode, String rtnMsg) {
                onRequestDone(null, location, false);
            }
        });
    }

    /**
     * Forwards logout to each current service view; nothing happens once serviceViews is null.
     */
    public void logout() {
        if (serviceViews != null) {
            for (ServiceView service : serviceViews) {
                if (service != null) {
                    service.logout();
                }
            }
        }
    }

    /**
     * Only ServiceMyselfView instances among the current service views are told to refresh.
     */
    public void onRefreshContent()
    {
        if(serviceViews!=null)
        {
            for(ServiceView service : serviceViews)
            {
                if(service!=null && service instanceof ServiceMyselfView)
                {
                    ((ServiceMyselfView)service).onRefreshContent();
                }
            }
        }
    }
}
