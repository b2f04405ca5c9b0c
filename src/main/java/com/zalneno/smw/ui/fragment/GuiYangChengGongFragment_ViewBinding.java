/*
 * Binds three required views of GuiYangChengGongFragment into its fields and gives the same three
 * views debouncing click listeners, kept in clicked so unbind can remove them. The back image and
 * the button call onViewClicked and then onClick; the title calls onClick only. unbind can run
 * once and clears the fields, the listeners and the array.
 */
package com.zalneno.smw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.z012.zjg.R;

/**
 * ButterKnife binding for GuiYangChengGongFragment: its bound views, and each clicked view calls the
 * @OnClick methods that name it, in the order they are declared.
 */
public class GuiYangChengGongFragment_ViewBinding implements Unbinder {
    private GuiYangChengGongFragment target;
    /**
     * Filled in the constructor with three slots in the order back image, title, button, and set
     * to null by unbind.
     */
    private View[] clicked;

    @UiThread
    public GuiYangChengGongFragment_ViewBinding(final GuiYangChengGongFragment target, View source) {
        this.target = target;
        target.guiyangRealNameBackimage = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_backimage, "field 'guiyangRealNameBackimage'", ImageView.class);
        target.guiyangRealNameTitle = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_title, "field 'guiyangRealNameTitle'", TextView.class);
        target.guiyangChenggongBtn = Utils.findRequiredViewAsType(source, R.id.guiyang_chenggong_btn, "field 'guiyangChenggongBtn'", Button.class);
        clicked = new View[3];
        clicked[0] = Utils.findRequiredView(source, R.id.guiyang_real_name_backimage, "method 'onViewClicked', 'onClick'");
        clicked[0].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // On the same tap onViewClicked runs first, then onClick.
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        clicked[1] = Utils.findRequiredView(source, R.id.guiyang_real_name_title, "method 'onClick'");
        clicked[1].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The title reaches onClick only.
                target.onClick(p0);
            }
        });
        clicked[2] = Utils.findRequiredView(source, R.id.guiyang_chenggong_btn, "method 'onViewClicked', 'onClick'");
        clicked[2].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuiYangChengGongFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guiyangRealNameBackimage = null;
        target.guiyangRealNameTitle = null;
        target.guiyangChenggongBtn = null;
        // Listeners are removed before the array is dropped, because they capture target and would
        // keep the fragment reachable from the views.
        for (View view : clicked) {
            view.setOnClickListener(null);
        }
        clicked = null;
    }
}
