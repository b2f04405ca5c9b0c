/*
 * Wrapper over a page's shared title bar. The constructor looks up every part once by id in the
 * given root, and the methods then act on those views. Some methods change one view directly
 * (text, colours, visibility); others hand the view out so the page can set its own text, icon or
 * click handler. The root must contain the title bar layout, because a missing id leaves its field
 * null and the matching method then throws.
 */
package com.zalneno.smw.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.z012.zjg.R;

/**
 * The title bar a page includes (layout title_view), found by id in the page's root: left button,
 * back button, city panel, title or search box, four right buttons and a divider.
 */
public class TitleView {

    private final View titleBar;
    private final ImageView leftButton;
    private final NumButton leftBackButton;
    private final View cityPanel;
    private final TextView cityTextView;
    private final View selectCityBtn;
    private final TextView title;
    private final View searchPanel;
    private final TextView searchHint;
    private final NumButton rightButton;
    private final NumButton rightButton2;
    private final ImageView rightButton3;
    private final NumButton rightButton4;
    private final View divider;

    public TitleView(View root) {
        // The casts require these ids to be ImageView, NumButton or TextView in the layout;
        // another widget type throws ClassCastException here.
        titleBar = root.findViewById(R.id.title_bar);
        leftButton = (ImageView) root.findViewById(R.id.btn_left);
        leftBackButton = (NumButton) root.findViewById(R.id.btn_left_back);
        cityPanel = root.findViewById(R.id.city_panel);
        cityTextView = (TextView) root.findViewById(R.id.city_textView);
        selectCityBtn = root.findViewById(R.id.select_city_btn);
        title = (TextView) root.findViewById(R.id.title_text);
        searchPanel = root.findViewById(R.id.start_search_panel);
        searchHint = (TextView) root.findViewById(R.id.search_hint);
        rightButton = (NumButton) root.findViewById(R.id.btn_topright);
        rightButton2 = (NumButton) root.findViewById(R.id.btn_topright2);
        rightButton3 = (ImageView) root.findViewById(R.id.btn_topright3);
        rightButton4 = (NumButton) root.findViewById(R.id.btn_topright4);
        divider = root.findViewById(R.id.title_divider);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setTitlebarVisible(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(color);
    }

    /**
     * This and setBackgroundResource both replace the bar's background, so the last call wins.
     */
    public void setBackgroundColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void setBackgroundResource(int resid) {
        titleBar.setBackgroundResource(resid);
    }

    public TextView getTitle() {
        return title;
    }

    public View getLeftButton() {
        return leftButton;
    }

    /**
     * The left button is shown as soon as it gets an icon, so this one call is enough to make it
     * appear.
     */
    public void setLeftResource(int resid) {
        leftButton.setImageResource(resid);
        leftButton.setVisibility(View.VISIBLE);
    }

    public void setLeftOnClicklistener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public NumButton getLeftBackButton() {
        return leftBackButton;
    }

    public TextView getCityTextView() {
        return cityTextView;
    }

    public View getSelectCityBtn() {
        return selectCityBtn;
    }

    /**
     * Shows or hides the whole city panel, its text and select button together.
     */
    public void showCityPanel(int visibility) {
        cityPanel.setVisibility(visibility);
    }

    /**
     * The getters hand out the views themselves, so callers set icons, text and listeners directly
     * on them.
     */
    public NumButton getRightButton() {
        return rightButton;
    }

    public NumButton getRightButton2() {
        return rightButton2;
    }

    public ImageView getRightButton3() {
        return rightButton3;
    }

    public NumButton getRightButton4() {
        return rightButton4;
    }

    /** A disabled right button is hidden and takes no clicks. */
    public void setRightButtonEnabled(boolean enabled) {
        rightButton.setEnabled(enabled);
        // INVISIBLE rather than GONE keeps the button's space, so the title and the other buttons
        // do not shift when it is hidden.
        rightButton.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    public View getSearchPanel() {
        return searchPanel;
    }

    public TextView getSearchHint() {
        return searchHint;
    }

    /**
     * Shows or hides the line under the bar; takes a View visibility constant.
     */
    public void setDriverVisibility(int visibility) {
        divider.setVisibility(visibility);
    }
}
