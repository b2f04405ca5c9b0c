/*
 * Binds MenuDetailVo items to rows of the gysdk_menu_item layout, showing a title, a description
 * and an icon that is loaded from the network when its path is an http URL. Every bound row gets a
 * MenuClickListener carrying its position, and that listener forwards clicks to the
 * PageSelectListener set through setPresenter. While GlobalConfig.isEditing is true each bound row
 * plays the shake animation; otherwise any running animation is cleared.
 */
package com.brinevik.gysdk.lifeservice.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.android.adapter.BaseListAdapter;
import com.brinevik.basic.R;
import com.brinevik.guard.image.AsyncImageLoader;
import com.brinevik.gysdk.lifeservice.config.GlobalConfig;
import com.brinevik.gysdk.lifeservice.entity.MenuDetailVo;
import com.brinevik.gysdk.lifeservice.fragment.callback.PageSelectListener;

public class MenuAdapter extends BaseListAdapter {
    private int currentIndex;
    private int lastIndex;
    private PageSelectListener presenter;
    private Animation shakeAnimation;

    private AsyncImageLoader imageLoader;

    public MenuAdapter(Activity context) {
        this.currentIndex = 0;
        this.lastIndex = 0;
        this.context = context;
        // The animation is loaded once and shared by every row.
        this.shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake_left_right);
        this.imageLoader = AsyncImageLoader.getInstance();
    }

    public void setPresenter(PageSelectListener presenter) {
        this.presenter = presenter;
    }

    /**
     * This package-level accessor lets MenuClickListener reach the presenter at click time, and it
     * returns null until setPresenter is called.
     */
    static PageSelectListener getPresenter(MenuAdapter adapter) {
        return adapter.presenter;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MenuViewHolder holder;
        // Recycled rows keep their MenuViewHolder in the view tag, so findViewById runs only when
        // a row is inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gysdk_menu_item, parent, false);
            holder = new MenuViewHolder(this);
            holder.iconImage = (ImageView) view.findViewById(R.id.gysdk_menu_icon);
            holder.arrowImage = (ImageView) view.findViewById(R.id.gysdk_menu_arrow);
            holder.titleText = (TextView) view.findViewById(R.id.gysdk_menu_title);
            holder.subtitleText = (TextView) view.findViewById(R.id.gysdk_menu_subtitle);
            view.setTag(holder);
        } else {
            holder = (MenuViewHolder) view.getTag();
        }
        MenuDetailVo menu = (MenuDetailVo) getItem(position);
        holder.titleText.setText(menu.getMENU_NAME());
        holder.subtitleText.setText(menu.getMENU_DESC());
        // The icon is reset to the placeholder first because a recycled row still shows the
        // previous item's icon, and a non-http path keeps the placeholder.
        holder.iconImage.setImageResource(R.drawable.gysdk_menu_placeholder);
        if (menu.getMENU_ICON_PATH() != null && menu.getMENU_ICON_PATH().startsWith("http"))
            imageLoader.displayImage(menu.getMENU_ICON_PATH(), holder.iconImage, 0);
        // 编辑状态下菜单抖动
        if (GlobalConfig.isEditing)
            view.startAnimation(shakeAnimation);
        else
            view.clearAnimation();
        view.setOnClickListener(new MenuClickListener(this, position));
        return view;
    }
}
