/*
 * List adapter for three fixed income rows, each a title with an icon, using the view-holder
 * pattern.
 */
package com.brinevik.gysdk.lifeservice.income;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.basic.R;

public class IncomeAdapter extends BaseAdapter {
	/**
	 * titles and iconIds are parallel arrays and must keep the same length; getCount uses titles
	 * alone.
	 */
	private String[] titles = new String[] { "累计收益", "近一周收益", "近一月收益" };
	private int[] iconIds = new int[] { R.drawable.gysdk_pre_income, R.drawable.gysdk_yizhoushouyi,
			R.drawable.gysdk_yiyue };
	private Context context;

	public IncomeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the title string; getItemId is just the position.
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IncomeViewHolder holder;
		// A new row is inflated with attachToRoot false, since the list attaches it; its holder
		// goes in the tag so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gysdk_income_item, parent, false);
			holder = new IncomeViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.gysdk_income_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.gysdk_income_icon);
			convertView.setTag(holder);
		} else {
			holder = (IncomeViewHolder) convertView.getTag();
		}
		holder.titleView.setText(titles[position]);
		holder.iconView.setImageResource(iconIds[position]);
		return convertView;
	}
}
