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
 * ButterKnife binding for GuiYangChengGongFragment:
 * the GuiYang real-name success page. It fills the view fields and sends each clicked id to both
 * @OnClick methods, onViewClicked first.
 */
public class GuiYangChengGongFragment_ViewBinding implements Unbinder {
    private GuiYangChengGongFragment target;

    /** The views given a click listener, so unbind can take it off again. */
    private final View[] clickViews = new View[3];

    @UiThread
    public GuiYangChengGongFragment_ViewBinding(final GuiYangChengGongFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. Its
        // message names the field.
        target.guiyangRealNameBackimage = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_backimage, "field 'guiyangRealNameBackimage'", ImageView.class);
        target.guiyangRealNameTitle = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_title, "field 'guiyangRealNameTitle'", TextView.class);
        target.guiyangChenggongBtn = Utils.findRequiredViewAsType(source, R.id.guiyang_chenggong_btn, "field 'guiyangChenggongBtn'", Button.class);

        int[] ids = {
                R.id.guiyang_chenggong_btn, R.id.guiyang_real_name_backimage, R.id.guiyang_real_name_title
        };
        for (int i = 0; i < ids.length; i++) {
            final int id = ids[i];
            clickViews[i] = Utils.findRequiredView(source, id, "method 'onViewClicked' or 'onClick'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    switch (id) {
                        case R.id.guiyang_chenggong_btn:
                        case R.id.guiyang_real_name_backimage:
                            target.onViewClicked(p0);
                            break;
                    }
                    switch (id) {
                        case R.id.guiyang_real_name_backimage:
                        case R.id.guiyang_real_name_title:
                        case R.id.guiyang_chenggong_btn:
                            target.onClick(p0);
                            break;
                    }
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        GuiYangChengGongFragment target = this.target;
        // unbind works once. A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guiyangRealNameBackimage = null;
        target.guiyangRealNameTitle = null;
        target.guiyangChenggongBtn = null;

        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
