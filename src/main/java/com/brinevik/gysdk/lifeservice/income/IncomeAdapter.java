package com.brinevik.gysdk.lifeservice.income;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.basic.R;

public class IncomeAdapter extends BaseAdapter {
	/**
	 * titles and iconIds are parallel arrays: index i of each describes the same row, so both need
	 * three entries in matching order.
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
		return JniLib1494237034.cI(new Object[]{this, 212});
	}

	@Override
	public Object getItem(int paramInt) {
		return JniLib1494237034.cL(new Object[]{this, paramInt, 213});
	}

	@Override
	public long getItemId(int paramInt) {
		// getCount, getItem and getItemId are also native, so the row count is not tied to the
		// arrays' lengths in Java.
		return JniLib1494237034.cJ(new Object[]{this, paramInt, 214});
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return (View) JniLib1494237034.cL(new Object[]{this, position, convertView, parent, 215});
	}
}
