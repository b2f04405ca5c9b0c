package com.brinevik.gysdk.lifeservice.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;

import java.util.ArrayList;

/**
 * Life services page fragment that shows the menu grid.
 */
public class LifeFragment extends BaseLifeFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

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
		// The result is unboxed to boolean, so a null return throws NullPointerException.
		return (boolean) JniLib1494237034.cZ(this, keyCode, event, 243);
	}

	@Override
	public void initView() {
		// This replaces BaseLifeFragment.initView, and this Java body makes no super call.
		JniLib1494237034.cV(this, 244);
	}

	@Override
	public void initListener() {
		JniLib1494237034.cV(this, 245);
	}

	@Override
	public void initProgressDialog() {
		JniLib1494237034.cV(this, 246);
	}

	@Override
	protected void showEmptyView() {
		// emptyLayout must be non-null by the time this runs, or a NullPointerException follows.
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void hideEmptyView() {
		// GONE, unlike INVISIBLE, frees the layout space of the empty view.
		emptyLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		JniLib1494237034.cV(this, v, 247);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		JniLib1494237034.cV(this, parent, view, position, id, 248);
	}

	@Override
	public void onResume() {
		JniLib1494237034.cV(this, 249);
	}

	private ArrayList<MenuDetailVo> loadMenuItems() {
		// This is an unchecked cast, so the element type is not verified at runtime.
		return (ArrayList<MenuDetailVo>) JniLib1494237034.cL(this, 250);
	}

}
