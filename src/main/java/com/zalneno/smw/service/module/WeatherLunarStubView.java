/*
 * Builds a weather card that also holds a sliding side panel of five TrafficMessageView entries. A
 * constructor inflates one of two layouts, chosen by new_style, or adopts an existing view.
 * initViews wires the views, parks the panel one window width to the right and fills it. The host
 * should call setService before setXianxing, because setXianxing reads the stored service to
 * decide what the restriction line shows and where its clicks go. Tapping the card opens
 * WeatherFragment with that service; the panel slides in from the restriction line and slides out
 * through hide_icon.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.activity.BaseActivity;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.WeatherFragment;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;

public class WeatherLunarStubView implements View.OnClickListener {
	Context context;
	BaseFragment fragment;
	View root;
	
	String from;
	TextView tv_quality,tv_tempreture,tv_xianxing,tv_detail,tv_xianxing_title,date_timetv;
	ImageView tv_icon,hide_icon;
	View fl_content;
	private QueryServiceGroupResponse.GroupResponse service;
	private int last_res;
	/**
	 * Five entries, each filled by its index in initViews; any previous set is destroyed before it
	 * is replaced.
	 */
	TrafficMessageView[] messageViews;
	LinearLayout hide_panel,hide_container;
	Paint paint;
	Bitmap weather_image;
	boolean weather_done1,weather_done2;
	/**
	 * With no activity, root stays null and the view fields are never set.
	 */
	public WeatherLunarStubView(BaseFragment fragmnet, boolean new_style, String from) {
		fragment = fragmnet;
		context = fragmnet.getActivity();
		if (context != null) {

			if(new_style){
				root = View.inflate(context,ResUtil.getResofR(context).getLayout("weather_lunar_stub_view"), null);
			}else{
				root = View.inflate(context,ResUtil.getResofR(context).getLayout("weather_lunar_traffic_stub_view"), null);
			}

			this.from = from;
			initViews();
		}
	}

	/**
	 * The view's context must be a MainActivity or otherwise a BaseActivity; the host fragment is
	 * read from it.
	 */
	public WeatherLunarStubView(View root, String from) {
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

	private void initViews() {

		tv_tempreture = (TextView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_tempreture"));
		tv_detail = (TextView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_detail"));
		tv_xianxing = (TextView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_xianxing"));
		tv_quality = (TextView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_quality"));
		tv_icon = (ImageView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_icon"));
		tv_xianxing_title = (TextView)root.findViewById(ResUtil.getResofR(context)
				.getId("tv_xianxing_title"));
		fl_content = root.findViewById(ResUtil.getResofR(context)
				.getId("fl_content"));
		
		
		hide_panel = (LinearLayout)root.findViewById(ResUtil.getResofR(context)
				.getId("hide_panel"));
		hide_container = (LinearLayout)root.findViewById(ResUtil.getResofR(context)
				.getId("hide_container"));
		hide_icon = (ImageView)root.findViewById(ResUtil.getResofR(context)
				.getId("hide_icon"));
		date_timetv = (TextView)root.findViewById(ResUtil.getResofR(context)
				.getId("date_timetv"));
		// Starts the panel one window width to the right, off screen, so the slide-in animation
		// can bring it back into view.
		hide_panel.setTranslationX(CommonUtil.getWindowWidth(context));
		// Any tap on the card itself opens the weather screen through onClick.
		root.setOnClickListener(this);
		
		hide_container.removeAllViews();
		hide_panel.setOnClickListener(null);
		hide_container.setOnClickListener(null);

		hide_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 ViewPropertyAnimator animator= hide_panel.animate();
				 animator.setStartDelay(100);
		 			animator.setDuration(1000);
		 			// Slides the panel back to the right by its own width, over one second after a
		 			// 100 ms delay.
		 			animator.translationXBy(hide_panel.getWidth());
		 			animator.start();
			}
		});
		if(messageViews!=null ){
		for (TrafficMessageView view : messageViews) {
			view.onDestroy();
		}}
		messageViews = new TrafficMessageView[5];
		for (int i = 0; i < messageViews.length; i++) {
			TrafficMessageView messageView = new TrafficMessageView(context,from);
			messageView.fillData(i);
			hide_container.addView(messageView.getView());
			((LinearLayout.LayoutParams)messageView.getView().getLayoutParams()).weight = 2;
			messageViews[i] = messageView;
		}
	}

	/**
	 * Only stores the item; call this before setXianxing, which reads it at call time.
	 */
	public void setService(QueryServiceGroupResponse.GroupResponse item) {
		service = item;
	}

	@Override
	public void onClick(View v) {
		WeatherFragment weather = WeatherFragment.getOrCreateInstance();
		weather.setService(service);
		fragment.pushFragment(weather);
	}

	public void setInfo12(String text1, String text2) {
		if (tv_detail != null) {
			if(text1 == null || text1.equals("null"))
				text1 = "";
			if(text2 == null || text2.equals("null"))
				text2 = "";
			tv_detail.setText(text1 + "  " + text2);
		}

	}
	public void setDateTime(String date_time) {
		// A null value leaves the previous text in place.
		if(date_time!=null&&date_timetv!=null){
		date_timetv.setText(date_time);
		}

	}

	public void setInfo3(String text) {
		if (tv_quality != null) {
			if(text == null || text.equals("null"))
				text = "";
			if (text != null && text.length() > 0) {
				tv_quality.setVisibility(View.VISIBLE);
				tv_quality.setText(text);
			} else {
				tv_quality.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setXianxing(String text) {
		if (root != null) {
			QueryServiceGroupResponse.GroupResponse wzcx = service;
			// Made visible first; the empty-text branch below may hide it again.
			tv_xianxing.setVisibility(View.VISIBLE);
			
        			if(text == null || text.equals("null"))
        				text = "";
        			// Non-empty text shows the title and a 15 dp right padding, and tapping either
        			// the content area or the text opens the panel.
        			if(text.length()>0){
        				tv_xianxing.setText(text);
        				tv_xianxing.setPadding(0, 0, CommonUtil.dip2px(context, 15), 0);
        				
        				tv_xianxing_title.setVisibility(View.VISIBLE);
        				fl_content .setOnClickListener(new View.OnClickListener() {
        					
        					@Override
        					public void onClick(View v) {
        						String citycode=SpUtils.getStringToSp(context, "selected_city_code");
        						// The panel opens only when the stored city code equals this one;
        						// otherwise the tap does nothing.
        						if("110000".equalsIgnoreCase(citycode)){
        							// Resets the panel to one window width right, then moves it
        							// left by its own width; with a 1080 px window and a 1080 px
        							// panel it ends at 0.
        							hide_panel.setTranslationX(CommonUtil.getWindowWidth(context));
        			 				ViewPropertyAnimator animator= hide_panel.animate();
        			 				animator.setStartDelay(100);
        				 			animator.setDuration(1000);
        				 			animator.translationXBy(-hide_panel.getWidth());
        				 			animator.start();
        						}
        					}
        				});
        				tv_xianxing.setOnClickListener(new View.OnClickListener() {
        					
        					@Override
        					public void onClick(View v) {
        						String citycode=SpUtils.getStringToSp(context, "selected_city_code");
        						if("110000".equalsIgnoreCase(citycode)){
        							hide_panel.setTranslationX(CommonUtil.getWindowWidth(context));
        			 				ViewPropertyAnimator animator= hide_panel.animate();
        			 				animator.setStartDelay(100);
        				 			animator.setDuration(1000);
        				 			animator.translationXBy(-hide_panel.getWidth());
        				 			animator.start();
        						}
        					}
        				});
        			}else
        			{
        				tv_xianxing.setPadding(0, 0, 0, 0);
        				tv_xianxing_title.setVisibility(View.GONE);
        				// With no text and no service the line is hidden; with a service it shows
        				// the service name, and the content area runs that service's click
        				// handler.
        				if (wzcx == null) {
        					tv_xianxing.setVisibility(View.GONE);
        				} else {
        					tv_xianxing.setText(wzcx.contentName);
        					//徐州市不展示限行
        					if(AppConfig.CURRENT_CITY==AppConfig.CITYLIST.XUZHOU){
        						tv_xianxing.setVisibility(View.GONE);
        					}
        					fl_content.setOnClickListener(ServiceOnClickLinstener.create(fragment, wzcx, "m01"));
        				}
        			}
		}
	}

	public void setTemperature(String text) {
		if (root != null) {
			if(text == null || text.equals("null"))
				text = "";
			tv_tempreture.setText(text);
		}
	}

	/**
	 * last_res skips decoding a repeated id; 0 clears the icon and resets that cache.
	 */
	public void setIcon(int iconRes) {
		if (root != null) {
			if(iconRes == 0)
			{
				tv_icon.setImageBitmap(null);
				last_res = 0;
			}else
			{  
				if(last_res != iconRes)
				{
					Bitmap temp = BitmapFactory.decodeResource(context.getResources(), iconRes);
					if(weather_image == null)
					{
						weather_image = Bitmap.createBitmap(temp.getWidth(), temp.getHeight(), Bitmap.Config.ARGB_8888);
						paint = new Paint();
						paint.setAntiAlias(true);
						ColorMatrix cMatrix = new ColorMatrix();
						/* 253 129 52 */
						cMatrix.setScale(253f/255, 129f/255, 52f/255, 1f);
						paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
					}
					Canvas canvas = new Canvas(weather_image);
					// Clears the shared bitmap before drawing; it keeps the size of the first icon
					// decoded.
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.drawBitmap(temp, 0, 0, paint); // 绘制图标
					tv_icon.setImageBitmap(weather_image);
					// The source pixels are already copied into weather_image, so the decoded
					// bitmap is freed.
					temp.recycle();
					last_res = iconRes;
				}
				
			}
			
		}
	}

	
	
}
