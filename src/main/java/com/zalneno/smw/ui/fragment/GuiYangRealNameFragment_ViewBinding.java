/*
 * Binds GuiYangRealNameFragment's views and click handlers to an inflated view tree. The
 * constructor looks up twelve required views into the fragment's fields and gives thirteen views a
 * debouncing click listener, each of which forwards to the fragment's onViewClicked, onClick, or
 * both. The clicked array keeps those thirteen views so that unbind can detach every listener.
 * unbind also nulls the fields and the target, and it may be called only once per binding. Every
 * lookup is required, so the constructor fails when an id is missing from the layout or has the
 * wrong widget type.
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
import com.zalneno.smw.ui.widget.ClearEditText;

/**
 * ButterKnife binding for GuiYangRealNameFragment: its bound views, and each clicked view calls the
 * @OnClick methods that name it, in the order they are declared.
 */
public class GuiYangRealNameFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private GuiYangRealNameFragment target;
    /**
     * Every view given a click listener, in the order set below; unbind walks it to detach them,
     * so its length of 13 must match the number of slots filled.
     */
    private View[] clicked;

    /**
     * source is the inflated root; the quoted text in each lookup only names the field or method
     * in the error raised when the view is absent or of another type.
     */
    @UiThread
    public GuiYangRealNameFragment_ViewBinding(final GuiYangRealNameFragment target, View source) {
        this.target = target;
        target.guiyangRealNameBackimage = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_backimage, "field 'guiyangRealNameBackimage'", ImageView.class);
        target.guiyangRealNameTitle = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_title, "field 'guiyangRealNameTitle'", TextView.class);
        // The name, phone and ID inputs are ClearEditText, so the type check in the lookup
        // requires that widget under these ids in the layout.
        target.guiyangRealNameNametv = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_nametv, "field 'guiyangRealNameNametv'", ClearEditText.class);
        target.guiyangRealNameTeltv = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_teltv, "field 'guiyangRealNameTeltv'", ClearEditText.class);
        target.guiyangRealNameShenfezhengtv = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_shenfezhengtv, "field 'guiyangRealNameShenfezhengtv'", ClearEditText.class);
        target.guiyangRealNameBtn = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_btn, "field 'guiyangRealNameBtn'", Button.class);
        target.guiyangRealNameShengenzhengTv = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_shengenzheng_tv, "field 'guiyangRealNameShengenzhengTv'", TextView.class);
        target.guiyangRealNameShengenzhengTvDelete = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_shengenzheng_tv_delete, "field 'guiyangRealNameShengenzhengTvDelete'", TextView.class);
        target.guiyangIvAgreement = Utils.findRequiredViewAsType(source, R.id.guiyang_ivAgreement, "field 'guiyangIvAgreement'", ImageView.class);
        target.guiyangTvLink = Utils.findRequiredViewAsType(source, R.id.guiyang_tvLink, "field 'guiyangTvLink'", TextView.class);
        target.guiyangRealNameTelTvs = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_tel_tvs, "field 'guiyangRealNameTelTvs'", TextView.class);
        target.guiyangRealNameTelTvDelete = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_tel_tv_delete, "field 'guiyangRealNameTelTvDelete'", TextView.class);
        // Thirteen views take clicks: the twelve bound ones plus guiyang_agreement_layout, which
        // has no field and is reachable only through this array.
        clicked = new View[13];
        clicked[0] = Utils.findRequiredView(source, R.id.guiyang_real_name_backimage, "method 'onViewClicked', 'onClick'");
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // has run its queued re-enable, so a fast double tap runs doClick once.
        clicked[0].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Views named by both handlers get onViewClicked and then onClick on the same tap,
                // with the same view; this holds for the back image, the two delete labels, the
                // agreement icon, the link and the button.
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        // Views named only by onClick (the title, the inputs, the two text rows and the agreement
        // layout) get a single call per tap.
        clicked[1] = Utils.findRequiredView(source, R.id.guiyang_real_name_title, "method 'onClick'");
        clicked[1].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        clicked[2] = Utils.findRequiredView(source, R.id.guiyang_real_name_nametv, "method 'onClick'");
        clicked[2].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        clicked[3] = Utils.findRequiredView(source, R.id.guiyang_real_name_teltv, "method 'onClick'");
        clicked[3].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        clicked[4] = Utils.findRequiredView(source, R.id.guiyang_real_name_tel_tvs, "method 'onClick'");
        clicked[4].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        clicked[5] = Utils.findRequiredView(source, R.id.guiyang_real_name_tel_tv_delete, "method 'onViewClicked', 'onClick'");
        clicked[5].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        clicked[6] = Utils.findRequiredView(source, R.id.guiyang_real_name_shenfezhengtv, "method 'onClick'");
        clicked[6].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        clicked[7] = Utils.findRequiredView(source, R.id.guiyang_real_name_shengenzheng_tv, "method 'onClick'");
        clicked[7].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        clicked[8] = Utils.findRequiredView(source, R.id.guiyang_real_name_shengenzheng_tv_delete, "method 'onViewClicked', 'onClick'");
        clicked[8].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        // The agreement layout is looked up only here, so unbind has no field to clear for it and
        // reaches it only through the array.
        clicked[9] = Utils.findRequiredView(source, R.id.guiyang_agreement_layout, "method 'onClick'");
        clicked[9].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        clicked[10] = Utils.findRequiredView(source, R.id.guiyang_ivAgreement, "method 'onViewClicked', 'onClick'");
        clicked[10].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        clicked[11] = Utils.findRequiredView(source, R.id.guiyang_tvLink, "method 'onViewClicked', 'onClick'");
        clicked[11].setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
                target.onClick(p0);
            }
        });
        clicked[12] = Utils.findRequiredView(source, R.id.guiyang_real_name_btn, "method 'onViewClicked', 'onClick'");
        clicked[12].setOnClickListener(new DebouncingOnClickListener() {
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
        // The target is read into a local before the field is cleared, so the fields below can
        // still be nulled through it.
        GuiYangRealNameFragment target = this.target;
        // A second call throws, because the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guiyangRealNameBackimage = null;
        target.guiyangRealNameTitle = null;
        target.guiyangRealNameNametv = null;
        target.guiyangRealNameTeltv = null;
        target.guiyangRealNameShenfezhengtv = null;
        target.guiyangRealNameBtn = null;
        target.guiyangRealNameShengenzhengTv = null;
        target.guiyangRealNameShengenzhengTvDelete = null;
        target.guiyangIvAgreement = null;
        target.guiyangTvLink = null;
        target.guiyangRealNameTelTvs = null;
        target.guiyangRealNameTelTvDelete = null;
        // Each listener is detached because the anonymous listeners capture the fragment; views
        // that outlive the binding would otherwise keep it reachable.
        for (View view : clicked) {
            view.setOnClickListener(null);
        }
        // Dropping the array releases the references to the thirteen views held by this binding.
        clicked = null;
    }
}
