/*
 * Life-service page that lists top-level menus read from the local menu table, sorted by
 * MenuComparator, and refreshes them on every resume. When the list is empty, a tappable layout is
 * shown instead. Tapping it reloads from the server, straight through the MenuManager listener if
 * menus were loaded before, or through the splash activity's channel-info load otherwise. Both
 * paths end in showMenus. Item clicks, and onPageSelected from menu cells, open WebViewFragment on
 * the menu's URL, and Back while editing leaves edit mode.
 */
package com.brinevik.gysdk.lifeservice.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.os.Bundle;

import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.activity.ChannelInfoCallback;
import com.brinevik.gysdk.lifeservice.activity.GySdkSplashActivity;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;
import com.brinevik.gysdk.lifeservice.fragment.callback.PageSelectListener;
import com.brinevik.gysdk.lifeservice.menu.MenuComparator;
import com.brinevik.gysdk.lifeservice.menu.MenuDao;
import com.brinevik.gysdk.lifeservice.menu.MenuLoadListener;
import com.brinevik.gysdk.lifeservice.webview.WebViewFragment;
import com.brinevik.http.Codec;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Life services page fragment that shows the menu grid.
 */
public class LifeFragment extends BaseLifeFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, PageSelectListener {

	/**
	 * Menus in adapter order; onItemClick indexes it by grid position, so it must be the list
	 * handed to the adapter.
	 */
	private ArrayList<MenuDetailVo> menuItems;

	private RelativeLayout emptyLayout;
	private ImageView iconView;
	private TextView titleView;

	@Override
	public int getLayoutId() {
		return R.layout.gysdk_fragment_life;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the menu editing (shaking) mode; otherwise the activity handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && GlobalConfig.isEditing) {
			// The flag is static and shared; notifyDataSetChanged rebinds the cells so they redraw
			// outside edit mode.
			GlobalConfig.isEditing = false;
			menuAdapter.notifyDataSetChanged();
			return true;
		}
		// Returning false leaves the key to the host activity.
		return false;
	}

	@Override
	public void initView() {
		super.initView();
		gridView.setAdapter(menuAdapter);
		// Hands the adapter this fragment so its cells can call back into onPageSelected.
		menuAdapter.setPresenter(this);
		emptyLayout = (RelativeLayout) findViewById(R.id.gysdk_empty_layout);
		iconView = (ImageView) findViewById(R.id.gysdk_empty_icon);
		titleView = (TextView) findViewById(R.id.gysdk_empty_title);
	}

	@Override
	public void initListener() {
		emptyLayout.setOnClickListener(this);
	}

	@Override
	public void initProgressDialog() {
		super.initProgressDialog();
		// Keeps an outside tap from closing the dialog that ChannelInfoCallback receives during a
		// reload.
		loadingDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void showEmptyView() {
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void hideEmptyView() {
		// GONE rather than INVISIBLE, so the hidden layout takes no space.
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// 空页面点击：从服务端重新加载菜单（同启动页），完成后读取菜单表
		MenuLoadListener listener = new MenuLoadListener() {
			@Override
			public void onComplete() {
				// Rereads the table once the reload finishes.
				showMenus();
			}
		};
		// 启动时服务端不可达则还没有会话：先同启动页一样打开会话
		if (GlobalConfig.hasMenuLoaded)
			menuController.setListener(listener);
		else
			GySdkSplashActivity.loadChannelInfo(new ChannelInfoCallback(activity, loadingDialog, listener));
	}

	private void showMenus() {
		// Replaces the reference, and the adapter gets the same new list, keeping click positions
		// aligned.
		menuItems = loadMenuItems();
		menuAdapter.setList(menuItems);
		menuAdapter.notifyDataSetChanged();
		// An empty result shows the layout whose click starts the server reload.
		if (menuItems.isEmpty())
			showEmptyView();
		else
			hideEmptyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A position past the end of menuItems throws IndexOutOfBoundsException.
		MenuDetailVo menu = menuItems.get(position);
		// For example, a URL beginning with http is passed as it is, while a path such as
		// pay/index.html goes through Codec.encodeValue first.
		String url = menu.getMENU_URL();
		extras = new Bundle();
		// Remote pages go as they are; local page paths are encoded, as OpenFragmentTask does.
		extras.putString("URL", url != null && url.startsWith("http") ? url : Codec.encodeValue(url));
		startFragment(WebViewFragment.class, extras);
	}

	// 菜单行的点击（MenuClickListener）落到这里
	@Override
	public void onPageSelected(int position) {
		// Passes a null view and the position as id; onItemClick reads only the position.
		onItemClick(gridView, null, position, position);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning from another screen shows the table's current menus.
		showMenus();
	}

	private ArrayList<MenuDetailVo> loadMenuItems() {
		// Top-level menus (parent "0") from the table, in MENU_SORT order.
		ArrayList<MenuDetailVo> list = new ArrayList<MenuDetailVo>(
				new MenuDao(activity).queryByParentId("0"));
		// Sorts in place; the comparator is built with the shared MenuManager.
		Collections.sort(list, new MenuComparator(menuController));
		return list;
	}

}
