/*
 * Shows a city's home-page banner: a looping pager of ad pages plus one card for traffic limits
 * and weather, over a background image taken from the same group item. fillData splits the item's
 * contents into ad pages and a weather slot. It then either reuses the card held in the static
 * field shared by all banners, or runs a chain of handler steps: traffic limits from the day's
 * cache or the server, then the weather request, then the card is built on the UI thread and
 * notifyWeather hands all pages to the adapter. The same handler drives autoplay, which swipes,
 * onPause and onResume stop and restart.
 */
package com.zalneno.smw.service.module;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.model.TrafficLimitResponse;
import com.zalneno.smw.model.WeatherInfoRESModel;
import com.zalneno.smw.proxy.PublicServiceProxy;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.utils.CacheHelper;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.zalneno.smw.views.PageViewLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CityBannerView extends AbsServiceView implements View.OnClickListener {

	public static final int VIEW_TYPE = 39;

	private LayoutInflater inflater;

	private PageViewLayout pl_dots;
	private ViewPager vp_content;
	private RelativeLayout start_search_panel;

	private RelativeLayout ll_bg; // 最外层背景
	private List<QueryServiceGroupResponse.GroupResponse> adList; // 广告集合
	private List<TrafficLimitResponse> trafficLimits;
	private WeatherInfoRESModel weatherModel;
	private ViewPagerAdapter pagerAdapter;
	private List<View> temVList; // 要填充的weather和广告View集合
	/**
	 * Static, so one card is shared by every banner instance; onDestroy clears it, and a later
	 * fill then builds a new one.
	 */
	private static CityWeatherView cityWeatherView; // 天气view
	private ImageHandler handler;
	private ResUtil resUtil;
	private String cityId;
	private Gson gson; // 用于解析城市限行和天气的json
	/**
	 * Index of the weather entry in the item's contents; the card is inserted at this index of
	 * temVList so it keeps its place among the ads.
	 */
	private int weatherPostion = 0; // 天气位置
	private CacheHelper cacheHelper;
	/**
	 * Cache name prefix; the selected city code is appended, so each city keeps its own cached
	 * limits.
	 */
	private final String DFH_V6_CITYBANNER_CACHE = "dfh_v6_citybanner_cache";

	/**
	 * The group item of the last fill, passed to the weather card as its service.
	 */
	QueryServiceGroupResponse.GroupResponse item;

	public CityBannerView(Context context, String from) {
		super(context,from);
		initViews();
	}

	public CityBannerView(View root, String from) {
		super(root, from);
		initViews();
	}

	@Override
	protected void initViews() {
		resUtil = ResUtil.getResofR(context);
		inflater = LayoutInflater.from(context);
		cityId = SpUtils.getStringToSp(context, "selected_city_code");
		// The city is read once here, so the cache name and later requests keep using this city
		// code.
		cacheHelper = new CacheHelper(context, DFH_V6_CITYBANNER_CACHE + cityId);
		// A view built from a root passed in keeps that root; otherwise the banner inflates its
		// own layout.
		if (root == null) {
			root = View.inflate(context, resUtil.getLayout("view_city_banner"), null);
		}
		// The handler holds the banner only weakly, and it stops work once the banner's handler
		// field is cleared.
		handler = new ImageHandler(new WeakReference<>(this));
		pl_dots = (PageViewLayout) root.findViewById(resUtil.getId("pl_dots"));
		vp_content = (ViewPager) root.findViewById(resUtil.getId("vp_content"));
		start_search_panel = (RelativeLayout) root.findViewById(ResUtil.getResofR(context).getId("start_search_panel"));
		ll_bg = (RelativeLayout) root.findViewById(resUtil.getId("ll_bg"));
		start_search_panel.setOnClickListener(this);
		adList = new ArrayList<>();
		temVList = new ArrayList<>();
		gson = new Gson();
		pagerAdapter = new ViewPagerAdapter();
		// These options are used for the background image only; ad images are displayed with the
		// loader's defaults.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	private DisplayImageOptions options;

	@Override
	public void fillData(Object object, int screenwidth) {
		item = (QueryServiceGroupResponse.GroupResponse) object;
		// A refill starts from no pages, so the pages are not added again.
		adList.clear();
		temVList.clear();
		ImageLoader.getInstance().loadImage(ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get"
				+ item.contentImage, options, imageLoadingListener);
		// updateUI fills adList and temVList with the ad pages and reports whether a weather entry
		// was found.
		boolean loadTem = updateUI(item.contents);
		// A card left by an earlier fill is reused as it is, and no new requests are made.
		if (cityWeatherView != null) {
			temVList.add(weatherPostion, cityWeatherView.getView());
			notifyWeather();
		} else if (!CommonUtil.isNetworkAvailable(context)) { // 判断网络状态，如果断网，不加载限行天气
			createWeatherAndLimitView();
		} else {
			if (loadTem) {
				// The steps are posted to the handler, so the requests start only after fillData
				// returns.
				handler.sendEmptyMessage(ImageHandler.STEP_LOAD_TRAFFIC);
			} else {
				// No weather entry: the ad pages go to the pager at once and no request is made.
				handler.sendEmptyMessage(ImageHandler.STEP_LOAD_NOTRAFFIC);
			}
		}
	}

	// 背景图加载完成后设为最外层背景
	private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {

		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {

		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			ll_bg.setBackground(new BitmapDrawable(context.getResources(),
					loadedImage));
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {

		}
	};

	/**
	 * Walks the contents once. Entries whose URL starts with the weather prefix mark the weather
	 * slot, and the rest become ads. For example, contents [adA, weather, adB] give weatherPostion
	 * 1 and ad pages [adA, adB], into which the card is later inserted to make [adA, card, adB].
	 * When several entries match, the last one's index is kept. Returns whether any entry matched.
	 */
	private boolean updateUI(
			List<QueryServiceGroupResponse.GroupResponse> contents) {
		boolean loadTemp = false;
		for (QueryServiceGroupResponse.GroupResponse response : contents) {
			if (!TextUtils.isEmpty(response.contentUrl)
					&& response.contentUrl
							.startsWith("http://www.weather.com")) {
				weatherPostion = contents.indexOf(response);
				loadTemp = true;
			} else {
				adList.add(response);
			}
		}
		if (adList.size() > 0) {
			for (QueryServiceGroupResponse.GroupResponse response : adList) {
				try {
					// Each ad page carries its group entry as its tag, which the shared click
					// listener reads to open the entry's URL. An entry whose page fails to build
					// is skipped.
					@SuppressWarnings("static-access")
					View view = LayoutInflater.from(context).inflate(
							resUtil.getLayout("view_ad_weather"), vp_content,
							false);
					ImageView imageView = (ImageView) view
							.findViewById(resUtil.getId("iv_ad"));
					view.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					ImageLoader.getInstance().displayImage(
							ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get"
									+ response.contentImage, imageView);
					view.setTag(response);
					view.setOnClickListener(onClickListener);
					temVList.add(view);
				} catch (Exception e) {

				}
			}
		}
		// The dot count includes the weather slot; notifyWeather sets it again to the pages built.
		// The adapter counts the views of its own viewList, so a slot that got no card gives it no
		// page. A refill replaces the listener of the earlier fill.
		pl_dots.setNum(contents.size());
		vp_content.clearOnPageChangeListeners();
		vp_content
				.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// Maps the virtual pager position to the real page's dot. For example,
						// position 7 with 3 pages gives dot 1. Autoplay goes on from the position.
						int i = position % pl_dots.getSize();
						pl_dots.setSelect(i);
						handler.sendMessage(Message.obtain(handler,
								ImageHandler.MSG_PAGE_CHANGED, position, 0));
					}

					@Override
					public void onPageScrollStateChanged(int state) {
						switch (state) {
						// Autoplay is rescheduled once a swipe settles.
						case ViewPager.SCROLL_STATE_IDLE:
							handler.sendEmptyMessageDelayed(
									ImageHandler.MSG_UPDATE_IMAGE,
									ImageHandler.MSG_DELAY);
							break;
						case ViewPager.SCROLL_STATE_DRAGGING:
							handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
							break;
						default:
							break;
						}
					}
				});
		return loadTemp;
	}

	// 获取当前日期
	private String getDateFlag() {
		// Formats today as an eight-digit yyyyMMdd flag; cached limits are prefixed with it, so a
		// cache written on another day no longer matches.
		SimpleDateFormat sp = new SimpleDateFormat("yyyyMMdd");
		return sp.format(new Date());
	}

	/**
	 * 加载限行请求
	 */
	private void loadTraffic() {
		// saveCache drops the helper at each pause, so it is built again here.
		if (cacheHelper == null) {
			cacheHelper = new CacheHelper(context, DFH_V6_CITYBANNER_CACHE + cityId);
		}
		String cacheTraffic = cacheHelper.getValue();
		// A cache entry counts only if it starts with today's flag; the eight flag characters are
		// cut off before parsing, and the weather step follows directly.
		if (!TextUtils.isEmpty(cacheTraffic)
				&& cacheTraffic.startsWith(getDateFlag())) {
			parseTraffic(cacheTraffic.substring(8));
			loadTemplatre();
		} else {
			// Otherwise limits are fetched for the stored access ticket and this city, and
			// whatever the answer, the chain moves on to the weather step through the handler.
			String accessTicket = SpUtils.getStringToSp(context, "current_access_ticket");
			ServiceProxy.getInstance(context).getTraffic(accessTicket, cityId,
					new ServiceProxy.ServiceCallback() {
						@Override
						public void onSuccess(String returnjson) {
							// A banner dropped (onDestroy) while the request was out takes no answer.
							if (handler == null) {
								return;
							}
							if (!TextUtils.isEmpty(returnjson)) {
								// A pause (saveCache) may have dropped the helper while the request was out.
								if (cacheHelper == null) {
									cacheHelper = new CacheHelper(context, DFH_V6_CITYBANNER_CACHE + cityId);
								}
								// Stored with today's flag in front, so only requests made on the
								// same day reuse it. An empty answer is neither cached nor parsed,
								// so trafficLimits keeps what it had.
								cacheHelper.setValue(getDateFlag()
										+ returnjson);
								parseTraffic(returnjson);
							}
							handler.sendEmptyMessage(ImageHandler.STEP_LOAD_TEMPLATE);
						}

						@Override
						public void onFailed(int status) {
							// 加载限制失败，加载天气
							if (handler != null) {
								handler.sendEmptyMessage(ImageHandler.STEP_LOAD_TEMPLATE);
							}
						}
					});
		}
	}

	/**
	 * 加载限行成功，解析返回数据
	 * 
	 */
	private void parseTraffic(String returnjson) {
		Type type = new TypeToken<ArrayList<TrafficLimitResponse>>() {
		}.getType();
		// Replaces trafficLimits with the parsed list; the weather card is only built while this
		// list is not null.
		trafficLimits = gson.fromJson(returnjson, type);
	}

	/**
	 * 拼装天气请求
	 */
	private void loadTemplatre() {
		// Goes through the handler so that REAL_LOAD_TEMP can drop duplicate weather steps queued
		// before it runs.
		handler.sendEmptyMessage(ImageHandler.REAL_LOAD_TEMP);
	}

	/**
	 * 真正开始请求天气
	 */
	private void realRequestTemp() {
		// Requests the five-day weather for this city. Each outcome, including a parse error, ends
		// in createWeatherAndLimitView; on failure weatherModel keeps its earlier value, which may
		// be null.
		PublicServiceProxy.getInstance(context).getFiveDaysWeatherInfos(cityId,
				new PublicServiceProxy.WeatherInfoCallback() {
					@Override
					public void onSuccess(String returnjson) {
						try {
							if (!TextUtils.isEmpty(returnjson)) {
								Type t = new TypeToken<WeatherInfoRESModel>() {
								}.getType();
								weatherModel = gson.fromJson(returnjson, t);
							}
							createWeatherAndLimitView();
						} catch (Exception e) {
							e.printStackTrace();
							createWeatherAndLimitView();
						}
					}

					@Override
					public void onFailed(String status) {
						// 加载天气失败
						createWeatherAndLimitView();
					}
				});
	}

	/**
	 * 创建限行天气view
	 */
	private void createWeatherAndLimitView() {
		// A dropped banner's late weather answer must not set the shared card again, nor one of a
		// fragment that left its activity.
		if (fragment == null || handler == null || fragment.getActivity() == null) {
			return;
		}
		// The request callbacks may run off the UI thread, so the card and the pager are changed
		// on it.
		fragment.getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Without limits no card is built and only the ads are shown; with limits but no
				// weather the card is still added, and its data-filling step then returns early.
				if (trafficLimits != null) {
					// A refill made while an earlier weather request was out gets two answers:
					// the later card replaces the earlier one instead of adding a second page.
					if (cityWeatherView != null) {
						temVList.remove(cityWeatherView.getView());
					}
					cityWeatherView = new CityWeatherView(
							context, trafficLimits,
							weatherModel, vp_content);
					cityWeatherView.setFragmentandService(
							fragment, item);
					temVList.add(weatherPostion,
							cityWeatherView.getView());
					// Offline, the card is added but not filled, so it shows the layout as
					// inflated.
					if (CommonUtil
							.isNetworkAvailable(context)) {
						cityWeatherView.load();
					}
				}
				notifyWeather();
			}
		});
	}

	/**
	 * 刷新页卡数据
	 */
	private void notifyWeather() {
		// One dot per page, also when no weather card was added.
		pl_dots.setNum(temVList.size());
		// The adapter keeps its own copy of the pages, so later edits to temVList show only after
		// the next call here.
		pagerAdapter.viewList.clear();
		pagerAdapter.viewList.addAll(temVList);
		// The adapter is set on the first call only; later calls just refresh it.
		if (vp_content.getAdapter() == null) {
			vp_content.setAdapter(pagerAdapter);
		}
		pagerAdapter.notifyDataSetChanged();
		// Autoplay starts only with at least two pages; a single page stays still.
		if(temVList.size() > 1)
		{
			handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
					ImageHandler.MSG_DELAY);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id to the host fragment's navigation when that fragment is an
		// AbsServiceFragment; other hosts ignore the click.
		if(v.getId() == resUtil.getId("start_search_panel"))
		{
			if (fragment instanceof AbsServiceFragment) {
				((AbsServiceFragment) fragment).toSearchFragment();
			}
		}else if(v.getId() == resUtil.getId("tv_city")){
			if (fragment instanceof AbsServiceFragment) {
				((AbsServiceFragment) fragment).toCityListFragment();
			}
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saves the cache, then clears the handler; queued messages and late request answers check
		// it and do nothing. Clearing the static card makes the next banner build its own.
		saveCache();
		handler = null;
		cityWeatherView = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Autoplay stopped at onPause goes on, where there is more than one page.
		if (handler != null && pagerAdapter.viewList.size() > 1) {
			handler.sendEmptyMessage(ImageHandler.MSG_BREAK_SILENT);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Flushes the cached limits and stops autoplay; onResume restarts it.
		saveCache();
		handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
	}

	/**
	 * Synchronized, so saving and dropping the helper happen as one step; callers build the helper
	 * again when they need it.
	 */
	private synchronized void saveCache() {
		if (cacheHelper != null) {
			cacheHelper.save();
		}
		cacheHelper = null;
	}

	/**
	 * 自定义页卡
	 */
	class ViewPagerAdapter extends PagerAdapter {

		/**
		 * Pages in display order; the same View objects serve every virtual position that maps to
		 * them.
		 */
		public List<View> viewList = new ArrayList<>();
		/**
		 * Number of times the real pages are repeated to give the pager room to loop.
		 */
		private static final int COEFFICIENT = 10;

		public ViewPagerAdapter() {
			super();
		}

		@Override
		public int getCount() {
			// With two or more pages the count is multiplied, so 3 pages give 30 positions; one
			// page or none gives that count with no looping. The long keeps the product from
			// overflowing before the clamp.
			long realDataCount = getCountOfVisual();
			if(realDataCount > 1)
            {
            	realDataCount = getCountOfVisual() * COEFFICIENT;
            	if(realDataCount > Integer.MAX_VALUE) {
                    realDataCount = Integer.MAX_VALUE;
                }
            }
			return (int)realDataCount;
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
			if(getCount() > 1)
			{
				//滑到第0页时跳到第 getCountOfVisual() 页，滑到最后一页时跳到第 getCountOfVisual() - 1 页，实现循环轮播
				int position = vp_content.getCurrentItem();
				if(position == 0)
				{
					position = getCountOfVisual();
					vp_content.setCurrentItem(position, false);
				}else if(position == getCount() - 1)
				{
					position = getCountOfVisual() - 1;
					vp_content.setCurrentItem(position, false);
				}	
			}
		}
		
		@Override
		public boolean isViewFromObject(View v, Object obj) {
			// instantiateItem returns the page view itself, so views are matched by identity.
			return v == obj;
		}
		
		/**
		 * Pages are left in place here; instantiateItem moves a page when it is needed again.
		 */
		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			//循环轮播：position 对真实页数取余得到要显示的页
			int pos = position % getCountOfVisual();
            if(pos < 0) {
            	pos = pos + viewList.size();
            }
			View view = null;
			if (viewList != null && viewList.size() != 0) {
				view = viewList.get(pos);
				// A page may still sit in the container from another virtual position, so it is
				// detached before being added.
				ViewParent vp = view.getParent();
				if (vp != null) {
					ViewGroup parent = (ViewGroup) vp;
					parent.removeView(view);
				}
				container.addView(view);
			}
			
			return view;
		}

		public int getCountOfVisual() {
			return viewList.size();
		}
	}

	// 创建handler
	private class ImageHandler extends Handler {

		/**
		 * Codes 1 to 4 drive autoplay; codes 5 to 8 are the steps of the loading chain.
		 */
		protected static final int MSG_UPDATE_IMAGE = 1;
		protected static final int MSG_KEEP_SILENT = 2;
		protected static final int MSG_BREAK_SILENT = 3;
		protected static final int MSG_PAGE_CHANGED = 4;
		protected static final int STEP_LOAD_TRAFFIC = 5;
		protected static final int STEP_LOAD_TEMPLATE = 6;
		protected static final int STEP_LOAD_NOTRAFFIC = 7;
		protected static final int REAL_LOAD_TEMP = 8;

		// 轮播间隔时间
		protected static final long MSG_DELAY = 3500;
		/**
		 * Holds the pager position reported by MSG_PAGE_CHANGED. Autoplay advances from it.
		 */
		private volatile int currentItem = 0;
		private WeakReference<CityBannerView> weakReference;

		protected ImageHandler(WeakReference<CityBannerView> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CityBannerView bannerView = weakReference.get();
			// handler 在 onDestroy 后置空，此时不再处理延迟消息
			if (bannerView == null || handler == null) {
				return;
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				// Pending autoplay ticks are removed first, so only one chain of ticks runs even
				// when several sources scheduled one.
				if (handler.hasMessages(MSG_UPDATE_IMAGE)) {
					handler.removeMessages(MSG_UPDATE_IMAGE);
				}
				currentItem++;
				// Advances one virtual position with animation; onPageSelected reports the new
				// position back through MSG_PAGE_CHANGED.
				vp_content.setCurrentItem(currentItem);
				handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				// A drag or a pause stops autoplay until the swipe settles or the screen resumes.
				handler.removeMessages(MSG_UPDATE_IMAGE);
				break;
			case MSG_BREAK_SILENT:
				// Resumes autoplay after one full interval.
				handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// Keeps autoplay in step with swipes, so it moves on from the page the user left.
				currentItem = msg.arg1;
				break;
			case STEP_LOAD_TRAFFIC:
				loadTraffic();
				break;
			case STEP_LOAD_TEMPLATE:
				loadTemplatre();
				break;
			case STEP_LOAD_NOTRAFFIC:
				// Ads-only path: the pages go straight to the adapter and autoplay begins.
				pagerAdapter.viewList.clear();
				pagerAdapter.viewList.addAll(temVList);
				vp_content.setAdapter(pagerAdapter);
				handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case REAL_LOAD_TEMP:
				// Drops any further queued weather steps, so they lead to a single request.
				if (handler.hasMessages(REAL_LOAD_TEMP)) {
					handler.removeMessages(REAL_LOAD_TEMP);
				}
				realRequestTemp();
				break;
			default:
				break;
			}
		}
	};
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag set in updateUI gives the entry whose URL is opened.
			QueryServiceGroupResponse.GroupResponse group = (QueryServiceGroupResponse.GroupResponse) v.getTag();
			toPulginDetail(group.contentUrl);
			
		}
	};
	
	public void toPulginDetail(String url) {
		// Opens the URL in PluginActivity with its top bar shown and the right-side, collect and
		// comment controls hidden.
		Intent i = new Intent(context,PluginActivity.class);
		i.putExtra("url", url);
      	i.putExtra("is_micro_topic", false);
		i.putExtra("display_top_bar", true);
		i.putExtra("is_hide_right", true);
		i.putExtra("is_hide_collect", true);
		i.putExtra("is_hide_comment", true);
		i.putExtra("shared_tag", false);
		context.startActivity(i);
	}
}
