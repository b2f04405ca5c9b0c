/*
 * Builds one bottom tab of MainActivity, made of an icon and a label, whose Category ordinal
 * indexes the activity's channel array, bitmap arrays and page number. setCategoty must run before
 * the other methods, because they all read category. A click on a tab that is not already current
 * finds the old tab among its parent's children through the view tag, greys it out, highlights
 * itself, tells the activity to switch pages and records a channel statistic. Icons prefer bitmaps
 * supplied by the activity and fall back to resource images.
 */
package com.zalneno.smw.service.module;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.smw.model.ChannelInformation;
import com.zalneno.smw.ui.activity.MainActivity;
import com.zalneno.smw.ui.widget.NumImageView;
import com.zalneno.smw.utils.CityYouMengStatisticsUtil;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;

public class TabView implements View.OnClickListener{

	/**
	 * The ordinals 0-4 serve as indexes into the activity's channel and bitmap arrays and are
	 * compared with getCurrentPage().
	 */
	public enum Category {
		VOICE, GOVERMENT, LIFE, PAYMENT, ME
	};

	private MainActivity context;
	private Category category;
	private ChannelInformation channel;
	/**
	 * Shared by all tabs and computed by the first one built: the height is 33dp in pixels and the
	 * width is height*33/25; for example, 99px gives 3267 / 25 = 130px.
	 */
	private static int image_width = 0;
	private static int image_height = 0;

	private int[] unselectedBg;
	private int[] selectedBg;

	NumImageView imageView;
	TextView textView;
	View root;

	public TabView(MainActivity context) {
		this.context = context;
		this.selectedBg = context.getSelectedBG();
		this.unselectedBg = context.getUnselectedBG();
		ResUtil res = ResUtil.getResofR(context);
		this.root = View.inflate(context, res.getLayout("main_tab_view"), null);
		this.imageView = (NumImageView) root.findViewById(res.getId("nivTab"));
		this.textView = (TextView) root.findViewById(res.getId("tvTab"));

		root.setOnClickListener(this);
		// The tag lets onClick recover the old TabView from the parent's child at the old page
		// index.
		root.setTag(this);

		if(image_width == 0){
			int height = CommonUtil.dip2px(context,33);
			image_width = (height*33)/25;
			image_height = height;
		}
	}

	public View getRoot(){
		return root;
	}

	public void updateChannel(){
		ChannelInformation[] channels = context.getChannels();
		if(channels != null){
			// The channel array is indexed by ordinal, so it needs at least ordinal + 1 entries;
			// without channels, fixed default labels are used.
			channel = channels[category.ordinal()];
			textView.setText(channel.tabName);
		}else{
			switch(category){
				case VOICE:
					textView.setText("首页");
					break;
				case GOVERMENT:
					textView.setText("政府办事");
					break;
				case LIFE:
					textView.setText("生活服务");
					break;
				case PAYMENT:
					textView.setText("账单支付");
					break;
				case ME:
					textView.setText("我");
					break;
			}
		}
	}
	
	public Category getCategoty(){
		return category;
	}
	
	public void showRedBall(boolean flag){
		imageView.setShowRedBall(flag);
	}
	/**
	 * 设置Tab应该呈现的样式
	 */
	public void setCategoty(Category category) {
		this.category = category;
		int currentCategory = context.getCurrentPage();

		int[] temp;
		// The selected or unselected set is chosen by comparing the ordinal with the current page,
		// but the array index comes from context.tabIndex, not from the ordinal itself.
		if (currentCategory == category.ordinal()) {
			temp = selectedBg;
		} else {
			temp = unselectedBg;
		}
		imageView.setImageResource(temp[context.tabIndex(category.ordinal())]);

		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// The fixed size is written into the icon's existing layout params.
		params.width = image_width;
		params.height = image_height;

		imageView.invalidate();

		int color = currentCategory == category.ordinal()?context.getSelectedColor():context.getUnselectedColor();
		textView.setTextColor(color);

		// The label is set last, from the channel data or the fixed defaults.
		updateChannel();
	}
	
	public void updateImage(){
		Bitmap temp = null;
		int categoryIndex = category.ordinal();
		int currentCategory = context.getCurrentPage();
		if (currentCategory == categoryIndex) {
			//选中的
			Bitmap[] bgs = context.getSelectedBitmaps();
			// A null array, or a null entry in it, leaves the icon as it is.
			temp = bgs == null ? null : bgs[categoryIndex];
		} else {
			//未选中
			Bitmap[] bgs = context.getUnselectedBitmaps();
			temp = bgs == null ? null : bgs[categoryIndex];
		}

		// A missing bitmap, or no bitmaps loaded, keeps the current image.
		if(temp != null){
			imageView.setImageBitmap(temp);
		}
	}
	
	/**
	 * Shows the selected bitmap if the activity has one, otherwise the selected resource, and
	 * switches the label to the selected colour; disable mirrors this with the unselected set.
	 */
	private void enable(){
		Bitmap temp = null;
		Bitmap[] bgs = context.getSelectedBitmaps();
		if(bgs != null){
			temp = bgs[category.ordinal()];
		}
		if(temp != null){
			imageView.setImageBitmap(temp);
		}else{
			imageView.setImageResource(selectedBg[context.tabIndex(category.ordinal())]);
		}
		textView.setTextColor(context.getSelectedColor());
	}
	
	private void disable(){
		Bitmap[] bgs = context.getUnselectedBitmaps();
		Bitmap temp = null;
		if(bgs != null){
			temp = bgs[category.ordinal()];
		}
		if(temp != null){
			imageView.setImageBitmap(temp);
		}else{
			imageView.setImageResource(unselectedBg[context.tabIndex(category.ordinal())]);
		}
		textView.setTextColor(context.getUnselectedColor());
	}

	@Override
	public void onClick(View v) {
		int oldPage = context.getCurrentPage();
		// A click on the tab that is already current does nothing.
		if(category.ordinal() != oldPage){
			// The old tab is greyed out only when oldPage is a valid channel index; this relies on
			// the parent's child order matching the page numbers.
			if(oldPage >= 0 && context.getChannels() != null && oldPage < context.getChannels().length){
				ViewGroup parent = (ViewGroup) root.getParent();
				TabView other = (TabView) parent.getChildAt(oldPage).getTag();
				other.disable();
			}

			enable();
			context.toTabView(category.ordinal());
			// 频道点击统计
			if (channel != null) {
				// The channel name is stored in a static field before the event is reported; tabs
				// with no loaded channel skip the statistic.
				CityYouMengStatisticsUtil.channelName = channel.tabName;
				context.getYouMengInstance().setYouMentPinDaoShiJianTongJi(context.getApplicationContext(), channel.tabName);
			}
		}
	}
}
