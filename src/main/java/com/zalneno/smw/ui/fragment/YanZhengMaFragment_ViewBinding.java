/*
 * Binds YanZhengMaFragment's views from its inflated layout and attaches debounced click listeners
 * that forward to its onViewClicked and onClick methods. The constructor fills six fields on the
 * target and keeps seven clickable views. unbind nulls those fields, removes the listeners and
 * drops the target, and it may run only once.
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
import com.zalneno.smw.ui.widget.CountdownButton;
import com.zalneno.smw.ui.widget.EditCode;

/**
 * ButterKnife binding for YanZhengMaFragment: its bound views, and each clicked view calls the
 * @OnClick methods that name it, in the order they are declared.
 */
public class YanZhengMaFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as a second call.
     */
    private YanZhengMaFragment target;
    /**
     * Kept so unbind can remove every listener set here. Some of these views are also held in
     * target fields.
     */
    private View[] clicked;

    @UiThread
    public YanZhengMaFragment_ViewBinding(final YanZhengMaFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.guiyangRealNameTitle = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_title, "field 'guiyangRealNameTitle'", TextView.class);
        target.guiyangRealNameBackimage = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_backimage, "field 'guiyangRealNameBackimage'", ImageView.class);
        target.yanzhengmaTel = Utils.findRequiredViewAsType(source, R.id.yanzhengma_tel, "field 'yanzhengmaTel'", TextView.class);
        target.countdownButton = Utils.findRequiredViewAsType(source, R.id.yanzhengma_chongxihuoqu1, "field 'countdownButton'", CountdownButton.class);
        target.yanzhengmaEditcode = Utils.findRequiredViewAsType(source, R.id.yanzhengma_editcode, "field 'yanzhengmaEditcode'", EditCode.class);
        target.yanzhengmaSubmit = Utils.findRequiredViewAsType(source, R.id.yanzhengma_submit, "field 'yanzhengmaSubmit'", Button.class);
        // Seven entries, one for each clickable id bound below.
        clicked = new View[7];
        clicked[0] = Utils.findRequiredView(source, R.id.guiyang_real_name_backimage, "method 'onViewClicked', 'onClick'");
        // The debouncing listener lets one click through and drops any others that arrive before
        // its posted reset runs, so a double tap reaches the target once.
        clicked[0].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // For views bound to both methods, onViewClicked always runs before onClick.
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        clicked[1] = Utils.findRequiredView(source, R.id.guiyang_real_name_title, "method 'onClick'");
        clicked[1].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        clicked[2] = Utils.findRequiredView(source, R.id.yanzhengma_tel, "method 'onClick'");
        clicked[2].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same view that countdownButton holds.
        clicked[3] = Utils.findRequiredView(source, R.id.yanzhengma_chongxihuoqu1, "method 'onViewClicked', 'onClick'");
        clicked[3].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        clicked[4] = Utils.findRequiredView(source, R.id.yanzhengma_editcode, "method 'onClick'");
        clicked[4].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        clicked[5] = Utils.findRequiredView(source, R.id.yanzhengma_submit, "method 'onViewClicked', 'onClick'");
        clicked[5].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        // This id has only onViewClicked and no field, and it differs from
        // yanzhengma_chongxihuoqu1.
        clicked[6] = Utils.findRequiredView(source, R.id.yanzhengma_chongxihuoqu, "method 'onViewClicked'");
        clicked[6].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YanZhengMaFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding reads as unbound from this point on.
        this.target = null;

        target.guiyangRealNameTitle = null;
        target.guiyangRealNameBackimage = null;
        target.yanzhengmaTel = null;
        target.countdownButton = null;
        target.yanzhengmaEditcode = null;
        target.yanzhengmaSubmit = null;
        // Removing the listeners stops the views from reaching the target through them.
        for (View view : clicked) {
            view.setOnClickListener(null);
        }
        clicked = null;
    }
}
