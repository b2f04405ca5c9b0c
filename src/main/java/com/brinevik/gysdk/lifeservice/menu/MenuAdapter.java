package com.brinevik.gysdk.lifeservice.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bangcle.andJni.JniLib1494237034;
import com.brinevik.android.adapter.BaseListAdapter;
import com.brinevik.basic.R;
import com.brinevik.guard.image.AsyncImageLoader;
import com.brinevik.gysdk.lifeservice.fragment.callback.PageSelectListener;

/**
 * List adapter for menu rows. Both indexes start at 0, and the shake animation and image loader
 * are obtained once per adapter.
 */
public class MenuAdapter extends BaseListAdapter {
    private int currentIndex;
    private int lastIndex;
    private PageSelectListener presenter;
    private Animation shakeAnimation;

    private AsyncImageLoader toastManager;

    public MenuAdapter(Activity context) {
        this.currentIndex = 0;
        this.lastIndex = 0;
        this.context = context;
        this.shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake_left_right);
        this.toastManager = AsyncImageLoader.getInstance();
    }

    /**
     * Static accessor that gives code outside the class read access to the private presenter
     * field.
     */
    static PageSelectListener access$3900(MenuAdapter adapter) {
        return adapter.presenter;
    }

    // 方法体由加固后的原生库执行
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return (View) JniLib1494237034.cL(new Object[]{this, position, view, parent, 297});
    }
}
