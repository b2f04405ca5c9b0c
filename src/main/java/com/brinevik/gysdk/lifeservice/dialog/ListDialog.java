package com.brinevik.gysdk.lifeservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import com.brinevik.basic.R;

import java.util.ArrayList;

import org.json.JSONArray;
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
	ArrayList<String> items;
	/**
	 * Selected item values
	 */
	ArrayList<String> selectedItems;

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
		setContentView(R.layout.gysdk_dialog_list);
		closeButton = (Button) findViewById(R.id.gysdk_dialog_close);
		listView = (ListView) findViewById(R.id.gysdk_dialog_list);
		JSONArray titles = data.optJSONArray("items");
		JSONArray selected = data.optJSONArray("selectedItems");
		for (int i = 0; titles != null && i < titles.length(); i++) {
			items.add(titles.optString(i));
			selectedItems.add(selected == null ? "" : selected.optString(i));
		}
		listView.setAdapter(new ListDialogAdapter(this));
		closeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every view that registers this dialog as its click listener dismisses it.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

	}

}
