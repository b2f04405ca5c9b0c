/*
 * Supplies the pages of an image carousel to a ViewPager, one ImageView per article, with the
 * image loaded by Universal Image Loader and a click that hands the article to the owning
 * fragment's gotoArticleDetail. The list is swapped through the setter, which marks the adapter
 * dirty so the next notifyDataSetChanged refreshes at once. Later refreshes are throttled through
 * the fragment's handler. Since getItemPosition always reports POSITION_NONE, each refresh makes
 * the pager rebuild every page from the current list.
 */
package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zalneno.smw.business.voice.vo.ArticleBasicVo;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.ui.fragment.VoiceInformationFragment;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class VoiceInformationCarouselPagerAdapter extends PagerAdapter {


	/**
	 * Used both as the throttle window and as the delay of a deferred refresh, in milliseconds.
	 */
	private static final long           DELAY                         = 1000;
	
	private Context             context                       = null;
	private VoiceInformationFragment voiceInformationFragment = null;

	private DisplayImageOptions options = null;

	private List<ArticleBasicVo> carouselArticleBasicVoList = null;

	//更新数据的时间
	private long lastUpdateTime;
	
	
	/**
	 * Starts true, so the first notifyDataSetChanged is never deferred.
	 */
	private boolean dirty = true;


	public VoiceInformationCarouselPagerAdapter(
			VoiceInformationFragment voiceInformationFragment) {
		super();

		this.voiceInformationFragment = voiceInformationFragment;
		// Taken once at construction; if the fragment has no activity yet, this stays null and
		// instantiateItem creates no pages.
		this.context = voiceInformationFragment.getActivity();

		initDisplayImageOptions();
	}

	public VoiceInformationCarouselPagerAdapter(
			VoiceInformationFragment voiceInformationFragment,
			List<ArticleBasicVo> carouselArticleBasicVoList) {
		this(voiceInformationFragment);

		setCarouselArticleBasicVoList(carouselArticleBasicVoList);
	}

	private void initDisplayImageOptions() {
		// The same placeholder drawable covers loading, failure and an empty URL. RGB_565 keeps
		// two bytes per pixel and drops alpha, and images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(ResUtil.getResofR(context)
						.getDrawable(AppConfig.loadingImageButton+"_165")) // resource or // drawable
				.showImageOnFail(ResUtil.getResofR(context)
						.getDrawable(AppConfig.loadingImageButton+"_165")) // resource or // drawable
				.showImageForEmptyUri(ResUtil.getResofR(context)
						.getDrawable(AppConfig.loadingImageButton+"_165")) // resource or // drawable
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}
	public List<ArticleBasicVo> getCarouselArticleBasicVoList() {
		return carouselArticleBasicVoList;
	}

	public void setCarouselArticleBasicVoList(
			List<ArticleBasicVo> carouselArticleBasicVoList) {
		// Does not notify by itself; the caller must still call notifyDataSetChanged, which the
		// dirty flag lets through at once.
		this.carouselArticleBasicVoList = carouselArticleBasicVoList;
		this.dirty = true;
	}


	@Override
    public final void notifyDataSetChanged() {
        long currentTs = SystemClock.elapsedRealtime();

        // Refreshes are throttled to one per DELAY ms, using elapsedRealtime, which is monotonic
        // and ignores clock changes. If the last refresh was at 5000 and this call comes at 5400,
        // the gap of 400 is not over 1000, so the refresh is posted for about 6400. A new list
        // (dirty) is notified at once, as the pager must learn a changed count before its layout.
        if (dirty || currentTs - lastUpdateTime > DELAY) {
            dirty = false;
            lastUpdateTime = currentTs;
            _notify();
        } else {
            // The stamp moves to when the posted refresh runs. A call at 6000 after this one at
            // 5400 gives 6000 minus 6400, which is not over 1000, so it also defers, to about
            // 7000.
            lastUpdateTime = currentTs + DELAY;
            voiceInformationFragment.getHandler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					_notify();
				}
			}, DELAY);
        }
    }
    
    /**
     * Skips the throttle; the posted runnable calls it directly.
     */
    final void _notify() {
        super.notifyDataSetChanged();
    }

	@Override
	public int getCount() {

		// A null list gives zero pages.
		return carouselArticleBasicVoList != null ? carouselArticleBasicVoList.size() : 0;
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Forces the pager to destroy and recreate every page on each refresh, so new images and
		// click targets show.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Removes the ImageView that instantiateItem added; the container is assumed to be a
		// ViewPager.
		if (object != null && object instanceof View) {
			((ViewPager) container).removeView((View) object);
		}
	}

	@Override
	public Object instantiateItem(View container, int position) {

		View view = null;
		
		if (context == null) {
			return view;
		}
		
		// With no articles, no view is added and the pager keeps null as the page key.
		if (carouselArticleBasicVoList == null || carouselArticleBasicVoList.isEmpty()) {
			return view;
		}
		
	    if (null == view) {
	    	view = new ImageView(context);
	    }
	    
		((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);

		// Keeps the index inside the list; with three articles, position 4 maps to index 1.
		ArticleBasicVo articleBasicVo = carouselArticleBasicVoList.get(position%carouselArticleBasicVoList.size());
		
		String imgUrl = articleBasicVo.getImgUrl();
		if (imgUrl != null) {
			// The field may hold several comma-separated URLs; only the first is shown, so "a,b"
			// loads "a".
			String[] img = imgUrl.split(",");
			String url = img[0];
			ImageLoader.getInstance().displayImage(url, ((ImageView) view), options, null);
		} else {
			((ImageView) view).setImageResource(ResUtil.getResofR(context)
					.getDrawable(AppConfig.loadingDefaultImageButton));
		}

		// Binds this page's article, so a click opens it even if the list is swapped later.
		view.setOnClickListener(new ArticleDetailOnClickListener(articleBasicVo));

		ViewPager viewPager = (ViewPager) container;
		// Adds the view only when it is not already a child of the pager.
		if (viewPager.indexOfChild(view) == -1) {
			viewPager.addView(view);
		}

		return view;
	}
	
	private class ArticleDetailOnClickListener implements View.OnClickListener {

		private ArticleBasicVo anrticleBasicVo = null;
		
		public ArticleDetailOnClickListener(ArticleBasicVo anrticleBasicVo) {
			this.anrticleBasicVo = anrticleBasicVo;
		}
		
		@Override
		public void onClick(View v) {
			voiceInformationFragment.gotoArticleDetail(anrticleBasicVo);
		}
		
	}

}
