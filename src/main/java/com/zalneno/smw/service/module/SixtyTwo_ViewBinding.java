/*
 * Binds SixtyTwo's fields to the views under a given root and routes clicks on nine of those views
 * to SixtyTwo.onClick through debouncing listeners. Two further views are bound as fields only,
 * and two clickable ids have no field. The constructor must run on the UI thread after the layout
 * exists, and every id must be present, or a lookup throws during binding. unbind clears the
 * target's fields and every listener, and may be called only once.
 */
package com.zalneno.smw.service.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.z012.zjg.R;

/**
 * ButterKnife binding for SixtyTwo, in the form the annotation processor gives: the row's views, and
 * its onClick on each clickable id.
 */
public class SixtyTwo_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as spent so that a second unbind is refused.
     */
    private SixtyTwo target;

    /**
     * Each view_ field keeps a clicked view so unbind can remove its listener, including the two
     * views the target has no field for.
     */
    private View view_sixtytwo_riqi_tv1;
    private View view_sixtytwo_riqi_tv2;
    private View view_sixtytwo_iten_riqi_linear;
    private View view_sixtytwo_tianqi_tv1;
    private View view_sixtytwo_tianqi_tv2;
    private View view_sixtytwo_iten_tianqi_linear;
    private View view_sixtytwo_tianqi_pic1;
    private View view_sixtytwo_tianqi_pic2;
    private View view_sixtytwo_viewflipper;

    @UiThread
    public SixtyTwo_ViewBinding(final SixtyTwo target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception findRequiredView throws when the id is
        // missing. It names the field and the method that needed the view, which makes a
        // mismatched layout easy to trace.
        view = Utils.findRequiredView(source, R.id.sixtytwo_riqi_tv1, "field 'sixtytwoRiqiTv1' and method 'onClick'");
        // castView checks the view's class and fails with a similar message if the layout holds a
        // different widget type at this id.
        target.sixtytwoRiqiTv1 = Utils.castView(view, R.id.sixtytwo_riqi_tv1, "field 'sixtytwoRiqiTv1'", TextView.class);
        view_sixtytwo_riqi_tv1 = view;
        // A DebouncingOnClickListener lets one click through and drops further clicks until a
        // posted reset runs. The gate is shared by these listeners, so a quick second tap on any
        // of them is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every routed id reaches the same onClick, which must tell the views apart by the
                // id of the view it receives.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sixtytwo_iten_riqi_linear, "field 'sixtytwoItenRiqiLinear' and method 'onClick'");
        target.sixtytwoItenRiqiLinear = Utils.castView(view, R.id.sixtytwo_iten_riqi_linear, "field 'sixtytwoItenRiqiLinear'", LinearLayout.class);
        view_sixtytwo_iten_riqi_linear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each lookup is independent, so the order of these bindings does not affect the result; a
        // missing id stops the constructor at the first failure.
        view = Utils.findRequiredView(source, R.id.sixtytwo_tianqi_tv2, "field 'sixtytwoTianqiTv2' and method 'onClick'");
        target.sixtytwoTianqiTv2 = Utils.castView(view, R.id.sixtytwo_tianqi_tv2, "field 'sixtytwoTianqiTv2'", TextView.class);
        view_sixtytwo_tianqi_tv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sixtytwo_tianqi_pic1, "field 'sixtytwoTianqiPic1' and method 'onClick'");
        target.sixtytwoTianqiPic1 = Utils.castView(view, R.id.sixtytwo_tianqi_pic1, "field 'sixtytwoTianqiPic1'", ImageView.class);
        view_sixtytwo_tianqi_pic1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sixtytwo_tianqi_pic2, "field 'sixtytwoTianqiPic2' and method 'onClick'");
        target.sixtytwoTianqiPic2 = Utils.castView(view, R.id.sixtytwo_tianqi_pic2, "field 'sixtytwoTianqiPic2'", ImageView.class);
        view_sixtytwo_tianqi_pic2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sixtytwo_iten_tianqi_linear, "field 'sixtytwoItenTianqiLinear' and method 'onClick'");
        target.sixtytwoItenTianqiLinear = Utils.castView(view, R.id.sixtytwo_iten_tianqi_linear, "field 'sixtytwoItenTianqiLinear'", LinearLayout.class);
        view_sixtytwo_iten_tianqi_linear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The flipper itself takes clicks, so a tap on whichever child is showing reaches onClick
        // here unless that child handles the tap itself.
        view = Utils.findRequiredView(source, R.id.sixtytwo_viewflipper, "field 'sixtytwoViewflipper' and method 'onClick'");
        target.sixtytwoViewflipper = Utils.castView(view, R.id.sixtytwo_viewflipper, "field 'sixtytwoViewflipper'", ViewFlipper.class);
        view_sixtytwo_viewflipper = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two views become fields only; no listener is set on them here.
        target.siztyTwoXiangxingTag = Utils.findRequiredViewAsType(source, R.id.sizty_two_xiangxing_tag, "field 'siztyTwoXiangxingTag'", TextView.class);
        target.siztytwoItemWeihao1 = Utils.findRequiredViewAsType(source, R.id.siztytwo_item_weihao1, "field 'siztytwoItemWeihao1'", TextView.class);
        // riqi_tv2 and tianqi_tv1 only route clicks. The target has no field for them, so onClick
        // receives them only as its argument.
        view = Utils.findRequiredView(source, R.id.sixtytwo_riqi_tv2, "method 'onClick'");
        view_sixtytwo_riqi_tv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sixtytwo_tianqi_tv1, "method 'onClick'");
        view_sixtytwo_tianqi_tv1 = view;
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
        // Copying target to a local lets the field be nulled first, so a second call meets the
        // check and throws instead of clearing twice.
        SixtyTwo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields drops its references to the layout's views.
        target.sixtytwoRiqiTv1 = null;
        target.sixtytwoItenRiqiLinear = null;
        target.sixtytwoTianqiTv2 = null;
        target.sixtytwoTianqiPic1 = null;
        target.sixtytwoTianqiPic2 = null;
        target.sixtytwoItenTianqiLinear = null;
        target.sixtytwoViewflipper = null;
        target.siztyTwoXiangxingTag = null;
        target.siztytwoItemWeihao1 = null;

        // Each listener holds the target, so the listeners are removed to stop the views from
        // keeping the target reachable after unbind.
        view_sixtytwo_riqi_tv1.setOnClickListener(null);
        view_sixtytwo_riqi_tv1 = null;
        view_sixtytwo_riqi_tv2.setOnClickListener(null);
        view_sixtytwo_riqi_tv2 = null;
        view_sixtytwo_iten_riqi_linear.setOnClickListener(null);
        view_sixtytwo_iten_riqi_linear = null;
        view_sixtytwo_tianqi_tv1.setOnClickListener(null);
        view_sixtytwo_tianqi_tv1 = null;
        view_sixtytwo_tianqi_tv2.setOnClickListener(null);
        view_sixtytwo_tianqi_tv2 = null;
        view_sixtytwo_iten_tianqi_linear.setOnClickListener(null);
        view_sixtytwo_iten_tianqi_linear = null;
        view_sixtytwo_tianqi_pic1.setOnClickListener(null);
        view_sixtytwo_tianqi_pic1 = null;
        view_sixtytwo_tianqi_pic2.setOnClickListener(null);
        view_sixtytwo_tianqi_pic2 = null;
        view_sixtytwo_viewflipper.setOnClickListener(null);
        view_sixtytwo_viewflipper = null;
    }
}
