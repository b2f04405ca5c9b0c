/*
 * Builds and drives a weather header card. A constructor either inflates the layout or adopts an
 * existing view, and initViews looks up the child views and shows a city name chosen from a code
 * stored in shared preferences. The host then pushes data in through the setters. setService keeps
 * the service item for clicks and loads its image asynchronously into the card background, while
 * setBannerImage fills a carousel whose taps open PluginActivity. When the first constructor finds
 * no activity, root stays null and the setters that check it do nothing.
 */
package com.zalneno.smw.service.module;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.activity.BaseActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.activity.PluginActivity;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.WeatherFragment;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class WeatherGuiZhouStubView implements View.OnClickListener {
	Context context;
	BaseFragment fragment;
	View root;
	TextView position_tv;
	RelativeLayout start_search_panel;
	String from;
	TextView tv_quality,tv_tempreture,tv_quality_num,tv_detail;
	ImageView tv_icon;
	/**
	 * Options for the background load in setService: cached in memory and on disk, EXIF
	 * orientation respected, and decoded as RGB_565, which has no alpha and uses two bytes per
	 * pixel.
	 */
	private DisplayImageOptions options;
	private Banner homeeFragmenttopbanner;
	LinearLayout ll_bg;
	Paint paint;
	/**
	 * Reusable drawing target for setIcon, created together with paint on the first non-zero icon
	 * and sized from that icon; every later icon is drawn into this same bitmap.
	 */
	Bitmap weather_image;
	private QueryServiceGroupResponse.GroupResponse service;
	/**
	 * Resource id last drawn by setIcon, or 0 after a clear; used to skip decoding the same icon
	 * twice.
	 */
	private int last_res;
	String[] imageUrls = {"http://www.eoeandroid.com/data/attachment/forum/201107/18/142935bbi8d3zpf3d0dd7z.jpg",
			"http://www.eoeandroid.com/data/attachment/forum/201107/18/142935bbi8d3zpf3d0dd7z.jpg",
			"http://www.eoeandroid.com/data/attachment/forum/201107/18/142935bbi8d3zpf3d0dd7z.jpg"};
	/**
	 * If the fragment has no activity yet, nothing is inflated and root and every view field stay
	 * null.
	 */
	public WeatherGuiZhouStubView(BaseFragment fragmnet, boolean new_style, String from) {
		fragment = fragmnet;
		context = fragmnet.getActivity();
		if (context != null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			root = View.inflate(context,ResUtil.getResofR(context).getLayout("weather_guizhou_stub_view"), null);
			this.from = from;
			initViews();
		}
	}

	/**
	 * Wraps an already-inflated view; the host fragment is read from the view's activity, which
	 * must be a MainActivity or otherwise a BaseActivity for the cast to succeed.
	 */
	public WeatherGuiZhouStubView(View root, String from) {
		this.root = root;
		this.context = root.getContext();
		if (context instanceof MainActivity) {
			this.fragment = ((MainActivity) context).activeFragment;
		} else {
			this.fragment = ((BaseActivity) context).currentFragment;
		}

		this.from = from;
		initViews();
	}

	/**
	 * Views are resolved by name through ResUtil, and every lookup starts from root, so root must
	 * be non-null when this runs.
	 */
	private void initViews() {
		homeeFragmenttopbanner =((Banner) root
                .findViewById(ResUtil.getResofR(context).getId("homee_fragmenttopbanner")));

		tv_tempreture = (TextView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_tempreture"));
		tv_detail = (TextView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_detail"));
		tv_quality = (TextView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_quality"));
		tv_icon = (ImageView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_icon"));
		tv_quality_num = (TextView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_quality_num"));
		ll_bg  = (LinearLayout)root.findViewById(ResUtil.getResofR(context)
				.getId("ll_bg"));
		
	
		 start_search_panel= ((RelativeLayout) root
				.findViewById(ResUtil.getResofR(context).getId("start_search_panel")));
		// Clicks on the search panel reach onClick, which matches this same id.
		start_search_panel.setOnClickListener(this);
		
		position_tv= ((TextView) root
				.findViewById(ResUtil.getResofR(context).getId("position_tv")));
		// Default name, kept when no city code is stored or the stored code matches none of the
		// branches; reading the code needs the fragment to still be attached to its activity.
		String cityname="贵阳";
		String siteid = SpUtils.getStringToSp(fragment.getActivity(), "location_selected_city_code");
		if(!TextUtils.isEmpty(siteid))
		{
			
	    	if("520200".equals(siteid))
	    	{
	    		cityname="六盘水";
	    	}else if("520300".equals(siteid))
	    	{
	    		cityname="遵义";
	    	}else if("520400".equals(siteid))
	    	{
	    		cityname="安顺";
	    	}else if("520600".equals(siteid))
	    	{
	    		cityname="铜仁";
	    	}else if("520500".equals(siteid))
	    	{
	    		cityname="毕节";
	    	}
		}
		
		position_tv.setText(cityname);
	}

	/**
	 * The item is kept for onClick and, when not null, supplies the image path for the ll_bg
	 * background.
	 */
	public void setService(QueryServiceGroupResponse.GroupResponse item) {
		// Stored even when null, so onClick always hands the latest value to WeatherFragment.
		service = item;
		if (item != null && root != null) {
					// The URL is the server base plus "image/get" plus contentImage with nothing
					// inserted between them, so any separator must already be part of
					// contentImage.
					ImageLoader.getInstance().loadImage(
							ServerConfig.PRODUCTION_HTTP_IMG_SERVER
									+ "image/get" + item.contentImage, options,
							imageLoadingListener);
		}
	}

	/**
	 * Only completion is handled; on failure or cancellation the background keeps whatever it had
	 * before.
	 */
	private ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			  Drawable d = new BitmapDrawable(context.getResources(), loadedImage);  
			  // View.setBackground needs API 16, which is why the method carries the TargetApi
			  // annotation.
			  ll_bg.setBackground(d); 
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}
	};
	@Override
	public void onClick(View v) {
	
		// The id is resolved by name on each click; a match leads to search only when the host is
		// an AbsServiceFragment, otherwise the click does nothing.
		if(v.getId() == ResUtil.getResofR(context)
				.getId("start_search_panel"))
		{
			if (fragment instanceof AbsServiceFragment) {
				((AbsServiceFragment) fragment).toSearchFragment();
			}
		
		}else
		{
			// Any other view using this listener opens the shared WeatherFragment with the stored
			// service, which may be null.
			WeatherFragment weather = WeatherFragment.getOrCreateInstance();
			weather.setService(service);
			fragment.pushFragment(weather);
		}


	}

	/**
	 * A null or the literal string "null" becomes empty, and the two parts are joined by two
	 * spaces, so ("Sunny", null) shows "Sunny  ".
	 */
	public void setInfo12(String text1, String text2) {
		if (tv_detail != null) {
			if(text1 == null || text1.equals("null"))
				text1 = "";
			if(text2 == null || text2.equals("null"))
				text2 = "";
			tv_detail.setText(text1 + "  " + text2);
		}

	}

	public void setInfo3(String text) {
		if (tv_quality != null) {
			if(text == null || text.equals("null"))
				text = "";
			// Empty text hides the label with INVISIBLE, which keeps its space in the layout.
			if (text != null && text.length() > 0) {
				tv_quality.setVisibility(View.VISIBLE);
				tv_quality.setText(text);
			} else {
				tv_quality.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Same visibility rule as setInfo3, applied to tv_quality_num.
	 */
	public void setQualitynum(String text) {
		if (tv_quality_num != null) {
			if(text == null || text.equals("null"))
				text = "";
			if (text != null && text.length() > 0) {
				tv_quality_num.setVisibility(View.VISIBLE);
				tv_quality_num.setText(text);
			} else {
				tv_quality_num.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Checks root rather than tv_tempreture, so it relies on the layout containing that view.
	 */
	public void setTemperature(String text) {
		if (root != null) {
			if(text == null || text.equals("null"))
				text = "";
			tv_tempreture.setText(text);
		}
	}

	public void setIcon(int iconRes) {
		if (root != null) {
			// Zero clears the image and resets last_res, so the next non-zero id is always
			// decoded.
			if(iconRes == 0)
			{
				tv_icon.setImageBitmap(null);
				last_res = 0;
			}else
			{
				// Repeated calls with the same id skip both decoding and drawing.
				if(last_res != iconRes)
				{
					Bitmap temp = BitmapFactory.decodeResource(context.getResources(), iconRes);
					if(weather_image == null)
					{
						// The shared bitmap takes the size of the first decoded icon; a scale of 1
						// on every channel leaves the colours unchanged.
						weather_image = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), Bitmap.Config.ARGB_8888);
						paint = new Paint();
						paint.setAntiAlias(true);
						ColorMatrix cMatrix = new ColorMatrix();
						cMatrix.setScale(1F, 1F, 1F, 1F);
						paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
					}
					Canvas canvas = new Canvas(weather_image);
					// CLEAR wipes the previous icon, alpha included, before the new one is drawn
					// at the origin.
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.drawBitmap(temp, 0, 0, paint); // 绘制图标
					tv_icon.setImageBitmap(weather_image);
					// The pixels now live in weather_image, so the decoded source can be freed.
					temp.recycle();
					last_res = iconRes;
				}

			}

		}
	}
	/**
	 * 设置服务轮播图
	 */
	public void setBannerImage(final List<QueryServiceGroupResponse.GroupResponse> contents){
		// contents must be non-null; URLs are built in the same order as contents, so a banner
		// position indexes straight back into the list.
		if (root == null) return;
		List<String> uraArr= new ArrayList<String>();
		for (int i = 0; i < contents.size(); i++) {
			QueryServiceGroupResponse.GroupResponse item = contents.get(i);
			String imageUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + item.contentImage;
			uraArr.add(imageUrl);
		}
		homeeFragmenttopbanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
		homeeFragmenttopbanner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				// Glide loads each URL string into the page's ImageView.
				Glide.with(context).load(path).into(imageView);
			}
		});
		homeeFragmenttopbanner.setImages(uraArr);
		homeeFragmenttopbanner.isAutoPlay(true);
		// Auto-play advances the pages every 1500 ms.
		homeeFragmenttopbanner.setDelayTime(1500);
		homeeFragmenttopbanner.setIndicatorGravity(BannerConfig.CENTER);
		homeeFragmenttopbanner.setOnBannerListener(new OnBannerListener() {
			@Override
			public void OnBannerClick(int position) {
				// Reads the contents list captured by this call; a later call installs a new
				// listener over its own list.
				String html5=contents.get(position).contentUrl;
				Intent intentToPlugin = new Intent(context, PluginActivity.class);
				intentToPlugin.putExtra("url", html5);
				intentToPlugin.putExtra("is_micro_topic", true);
				intentToPlugin.putExtra("is_hide_right", true);
				intentToPlugin.putExtra("display_top_bar",true);
				intentToPlugin.putExtra("is_hide_collect",true);
				intentToPlugin.putExtra("superState",false);
				context.startActivity(intentToPlugin);
			}
		});
		// Called after all the settings so the banner starts with this configuration.
		homeeFragmenttopbanner.start();
	}
}
