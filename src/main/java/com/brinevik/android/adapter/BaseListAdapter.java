/*
 * Base list adapter over a raw List given through setList. A null or empty list counts as having
 * zero items and returns null from getItem. Item ids are the positions themselves, and subclasses
 * supply the views.
 */
package com.brinevik.android.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类
 * 
 */
public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected List list;

	public void setList(List list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return (null != list && list.size() != 0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != list && list.size() != 0 ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
