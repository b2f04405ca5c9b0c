package com.brinevik.gysdk.lifeservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bangcle.andJni.JniLib1494237034;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * List-based dialog that displays a ListView and a close button.
 *
 * <p>The list is built from the provided JSON object; clicking the
 * close button dismisses the dialog.</p>
 *
 * @see ListDialogAdapter
 * @see ListItemHolder
 */
public class ListDialog extends Dialog implements View.OnClickListener {

	/**
	 * Close button
	 */
	private Button closeButton;
	/**
	 * ListView displaying the items
	 */
	private ListView listView;
	/**
	 * Context of the dialog
	 */
	private Context context;
	/**
	 * JSON data of the dialog
	 */
	private JSONObject data;
	/**
	 * Item values
	 */
	private ArrayList<String> items;
	/**
	 * Selected item values
	 */
	private ArrayList<String> selectedItems;

	/**
	 * Constructs a list dialog with the given parameters.
	 *
	 * @param context    the context used to create the dialog
	 * @param themeResId the style resource ID for the dialog theme
	 * @param data       JSON data of the dialog
	 */
	public ListDialog(Context context, int themeResId, JSONObject data) {
		super(context, themeResId);
		this.context = context;
		// This keeps the caller's JSONObject reference, so later changes by the caller are visible
		// to this dialog.
		this.data = data;
		// Both lists are created before initView, which runs from this constructor and would
		// otherwise see null lists.
		items = new ArrayList<String>();
		selectedItems = new ArrayList<String>();
		initView();

	}

	/**
	 * Sets up the dialog views and the list adapter.
	 */
	private void initView() {
		JniLib1494237034.cV(this, 282);
	}

	@Override
	public void onClick(View v) {
		// Every view that registers this dialog as its click listener dismisses it.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JniLib1494237034.cV(this, savedInstanceState, 281);

	}

}
