/*
 * Base for the life-service menu screens: initView finds the drag grid, casts the host activity to
 * LifeMenuHost, creates the menu adapter and takes the shared MenuManager, while subclasses attach
 * the adapter and supply the empty view. onCreate registers a connectivity receiver on the host
 * activity and onDestroy removes it, so the two calls stay paired. The default item click ignores
 * the position and opens WebViewFragment on the bundled index page.
 */
package com.brinevik.gysdk.lifeservice.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.brinevik.android.fragment.BaseFragment2;
import com.brinevik.basic.R;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.menu.MenuAdapter;
import com.brinevik.gysdk.lifeservice.menu.MenuManager;
import com.brinevik.gysdk.lifeservice.fragment.callback.LifeMenuHost;
import com.brinevik.gysdk.lifeservice.view.DragGridView;
import com.brinevik.gysdk.lifeservice.webview.WebViewFragment;
import com.brinevik.http.Codec;
import com.brinevik.log.Logger;

/**
 * Base fragment for the life service module.
 *
 * <p>Sets up the menu grid, the loading dialog and a connectivity receiver
 * ({@link LifeFragmentReceiver}), and opens {@link WebViewFragment} when a
 * menu item is clicked.</p>
 *
 * @see com.brinevik.gysdk.lifeservice.fragment.LifeFragment
 * @see com.brinevik.android.fragment.BaseFragment2
 */
public abstract class BaseLifeFragment extends BaseFragment2 implements
        AdapterView.OnItemClickListener {
    /**
     * Receives network connectivity changes
     */
    private BroadcastReceiver connectivityReceiver = new LifeFragmentReceiver(
            this);
    /**
     * Host activity of the fragment
     */
    protected LifeMenuHost menuHost;

    /**
     * Shared MenuManager taken in initView; subclasses use it to reload menus and to sort them.
     */
    protected MenuManager menuController;
    /**
     * Grid view displaying the life-service menu items
     */
    protected DragGridView gridView;
    /**
     * Adapter bridging menu data to the grid view
     */
    protected MenuAdapter menuAdapter;
    /**
     * Loading progress dialog
     */
    protected ProgressDialog loadingDialog;

    /**
     * Arguments of the fragment most recently opened by an item click; rebuilt on every click.
     */
    protected Bundle extras;

    @Override
    public void initView() {
        gridView = (DragGridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Throws ClassCastException when the host activity does not implement LifeMenuHost.
        menuHost = (LifeMenuHost) activity;
        menuAdapter = new MenuAdapter(activity);
        // Clicks reach this fragment's onItemClick, or a subclass's override of it.
        gridView.setOnItemClickListener(this);

        menuController = MenuManager.getInstance(activity);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initProgressDialog() {
        loadingDialog = new ProgressDialog(activity);
        // Window features can only be requested before the dialog's content is set, so this runs
        // right after construction.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setMessage("加载中...");
    }

    @Override
    protected abstract void showEmptyView();

    @Override
    protected abstract void hideEmptyView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the activity, not the fragment; the onDestroy unregister must match it.
        activity.registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on onCreate having run.
        activity.unregisterReceiver(this.connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Every item, whatever its position, opens the same encoded index page.
        extras = new Bundle();
        Logger.verbose("test_url", Codec.encodeValue(GlobalConfig.indexPage));
        extras.putString("URL",
                Codec.encodeValue(GlobalConfig.indexPage));
        startFragment(WebViewFragment.class, extras);
    }
}
