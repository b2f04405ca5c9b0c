/*
 * Feeds a list or grid with one wide image per group entry, each cell sized from the width given
 * at construction. The constructor builds Universal Image Loader display options once, with a
 * fallback drawable for empty or failed URLs and with memory and disk caching, and getView reuses
 * them for every cell. Items arrive through setData after construction, and getCount reports zero
 * until then. Each cell gets a click listener built from the owning fragment, the entry and the
 * from tag, so taps are handled outside this adapter.
 */
package com.zalneno.smw.service.module.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.service.module.ServiceOnClickLinstener;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ImageShowAdapter extends BaseAdapter {

	Context context;
	List<QueryServiceGroupResponse.GroupResponse> items;
	int view_width;
	BaseFragment fragment;
	String from;
   private DisplayImageOptions options = null;


	public ImageShowAdapter(BaseFragment fragment, int itemWidth ,String from) {
		this.fragment = fragment;
		this.context = fragment.getActivity();
		// Only the fragment and context are set before this check; without an attached activity,
		// options stays null and from and view_width keep their defaults.
		if (context != null) {
			this.from = from;
			this.view_width = itemWidth;
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(AppConfig.serviceDefaultImageButton))
					.showImageOnFail(ResUtil.getResofR(context).getDrawable(AppConfig.serviceDefaultImageButton))
					.resetViewBeforeLoading(true).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(300))
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
	}

	public void setData(List<QueryServiceGroupResponse.GroupResponse> items) {
		this.items = items;
	}
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, ResUtil.getResofR(context).getLayout("item_showimage"), null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(ResUtil.getResofR(context).getId("ivIcon"));

			// 调整imageview高宽
			 LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
			 // The height is an eighth of the width by integer division, so an item width of 720
			 // gives a 720 by 90 image.
			 para.height = view_width/8;
			 para.width = view_width;
			 holder.icon.setLayoutParams(para);
			 holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener and image are set on every call, not only on inflation, because a recycled
		// view still carries the previous entry's.
		QueryServiceGroupResponse.GroupResponse resp = items.get(position);
		convertView.setOnClickListener(ServiceOnClickLinstener.create(fragment, resp, from ));

		String imgUrl = resp.contentImage;
		// The literal comes first, so a null isGroup counts as unequal and gets the server prefix;
		// for "04" in any letter case, contentImage is loaded as given.
		if (!"04".equalsIgnoreCase(resp.isGroup)) {
			imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + resp.contentImage;
		}
		ImageLoader.getInstance().displayImage(imgUrl, holder.icon, options, null);
		return convertView;
	}

	private static final class ViewHolder {
		ImageView icon;
	}

	
}
