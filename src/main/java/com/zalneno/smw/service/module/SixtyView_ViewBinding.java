/*
 * Binds SixtyView's four buttons and its pager under a given root and routes their clicks. All
 * five go to onClick, and on tuijian and shoucang the click goes to onViewClicked first. The
 * constructor must run on the UI thread once the layout exists, and a missing id or wrong widget
 * type throws during binding. unbind clears the fields and listeners and may run only once.
 */
package com.zalneno.smw.service.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import com.zalneno.smw.ui.widget.NoScrollViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.z012.zjg.R;

/**
 * ButterKnife binding for SixtyView, in the form the annotation processor gives: the buttons and the
 * pager, the page switch (onViewClicked) and onClick on the buttons.
 */
public class SixtyView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind is refused.
     */
    private SixtyView target;

    /**
     * Kept so that unbind can remove each view's listener.
     */
    private View view_tuijian;
    private View view_shoucang;
    private View view_xiayizhang;
    private View view_shangyizhang;
    private View view_sixty_viewpager;

    @UiThread
    public SixtyView_ViewBinding(final SixtyView target, View source) {
        this.target = target;

        View view;
        // The description names the field and method in the exception thrown when the id is
        // missing from the layout.
        view = Utils.findRequiredView(source, R.id.xiayizhang, "field 'xiayizhang' and method 'onClick'");
        target.xiayizhang = Utils.castView(view, R.id.xiayizhang, "field 'xiayizhang'", Button.class);
        view_xiayizhang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // onViewClicked runs before onClick within one debounced tap, so onClick sees anything
        // onViewClicked changed. If onViewClicked throws, onClick is skipped.
        view = Utils.findRequiredView(source, R.id.tuijian, "field 'tuijian' and method 'onViewClicked' and method 'onClick'");
        target.tuijian = Utils.castView(view, R.id.tuijian, "field 'tuijian'", Button.class);
        view_tuijian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shoucang, "field 'shoucang' and method 'onViewClicked' and method 'onClick'");
        target.shoucang = Utils.castView(view, R.id.shoucang, "field 'shoucang'", Button.class);
        view_shoucang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shangyizhang, "field 'shangyizhang' and method 'onClick'");
        target.shangyizhang = Utils.castView(view, R.id.shangyizhang, "field 'shangyizhang'", Button.class);
        view_shangyizhang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The field is called viewpage while the id is sixty_viewpager. The description uses the
        // field's name so errors point at the right member.
        view = Utils.findRequiredView(source, R.id.sixty_viewpager, "field 'viewpage' and method 'onClick'");
        target.viewpage = Utils.castView(view, R.id.sixty_viewpager, "field 'viewpage'", NoScrollViewPager.class);
        view_sixty_viewpager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SixtyView target = this.target;
        // The first unbind nulled target, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xiayizhang = null;
        target.tuijian = null;
        target.shoucang = null;
        target.shangyizhang = null;
        target.viewpage = null;

        // Each listener holds the target, so the listeners are removed to let the target be
        // collected while the views remain.
        view_tuijian.setOnClickListener(null);
        view_tuijian = null;
        view_shoucang.setOnClickListener(null);
        view_shoucang = null;
        view_xiayizhang.setOnClickListener(null);
        view_xiayizhang = null;
        view_shangyizhang.setOnClickListener(null);
        view_shangyizhang = null;
        view_sixty_viewpager.setOnClickListener(null);
        view_sixty_viewpager = null;
    }
}
