package com.zalneno.smw.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.z012.zjg.R;
import com.zalneno.smw.model.ChannelInformation;
import com.zalneno.smw.service.module.TabView;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: the bottom tab bar, one TabView per TabView.Category, above the content area
 * fragment_container.
 */
public class MainActivity extends BaseActivity {

    /** The channel page that is showing. */
    public BaseFragment activeFragment;

    private int currentPage = 0;
    /** The channels from the server, one per category; null until they are known. */
    private ChannelInformation[] channels;
    /** Tab images from the server; null, or null entries, where the resources are used. */
    private Bitmap[] selectedBitmaps;
    private Bitmap[] unselectedBitmaps;
    private final int[] selectedBG = new int[TabView.Category.values().length];
    private final int[] unselectedBG = new int[TabView.Category.values().length];
    private final List<TabView> tabViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ResUtil res = ResUtil.getResofR(this);
        for (int i = 0; i < selectedBG.length; i++) {
            selectedBG[i] = res.getDrawable("tab_icon_selected_" + i);
            unselectedBG[i] = res.getDrawable("tab_icon_unselected_" + i);
        }
        ViewGroup tabBar = (ViewGroup) findViewById(R.id.main_tab_bar);
        for (TabView.Category category : TabView.Category.values()) {
            TabView tab = new TabView(this);
            tab.setCategoty(category);
            tabBar.addView(tab.getRoot(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabViews.add(tab);
        }
        toTabView(currentPage);
    }

    public int[] getSelectedBG() {
        return selectedBG;
    }

    public int[] getUnselectedBG() {
        return unselectedBG;
    }

    public Bitmap[] getSelectedBitmaps() {
        return selectedBitmaps;
    }

    public Bitmap[] getUnselectedBitmaps() {
        return unselectedBitmaps;
    }

    public ChannelInformation[] getChannels() {
        return channels;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** The index into the tab resource arrays of the tab with this category ordinal. */
    public int tabIndex(int ordinal) {
        return ordinal;
    }

    public int getSelectedColor() {
        return getResources().getColor(R.color.tab_text_selected);
    }

    public int getUnselectedColor() {
        return getResources().getColor(R.color.tab_text_unselected);
    }

    /** Makes the tab with this category ordinal the current page and restyles every tab. */
    public void toTabView(int index) {
        currentPage = index;
        for (TabView tab : tabViews) {
            tab.setCategoty(tab.getCategoty());
        }
    }

    /** Switches to a page as a tap on its tab does. */
    public void toPage(int index) {
        tabViews.get(index).getRoot().performClick();
    }
}
