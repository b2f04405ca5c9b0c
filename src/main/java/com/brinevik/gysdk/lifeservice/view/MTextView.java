/*
 * A TextView with only the XML-inflation constructor and no behaviour of its own.
 */
package com.brinevik.gysdk.lifeservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Message text view of the SDK's dialogs.
 */
public class MTextView extends TextView {

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
