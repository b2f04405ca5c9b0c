/*
 * Caches one income row's title and icon views; IncomeAdapter stores it in the row's tag.
 */
package com.brinevik.gysdk.lifeservice.income;

import android.widget.ImageView;
import android.widget.TextView;

class IncomeViewHolder {
	final IncomeAdapter adapter;
	TextView titleView;
	ImageView iconView;

	IncomeViewHolder(IncomeAdapter adapter) {
		this.adapter = adapter;
	}
}
