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
 * ButterKnife binding for YanZhengMaFragment:
 * the SMS code step of the GuiYang real-name. It fills the view fields and sends each clicked id to
 * both @OnClick methods, onViewClicked first; the second one's numeric ids are the ids named here (public.xml).
 */
public class YanZhengMaFragment_ViewBinding implements Unbinder {
    private YanZhengMaFragment target;

    /** The views given a click listener, so unbind can take it off again. */
    private final View[] clickViews = new View[7];

    @UiThread
    public YanZhengMaFragment_ViewBinding(final YanZhengMaFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. Its
        // message names the field.
        target.guiyangRealNameTitle = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_title, "field 'guiyangRealNameTitle'", TextView.class);
        target.guiyangRealNameBackimage = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_backimage, "field 'guiyangRealNameBackimage'", ImageView.class);
        target.yanzhengmaTel = Utils.findRequiredViewAsType(source, R.id.yanzhengma_tel, "field 'yanzhengmaTel'", TextView.class);
        target.countdownButton = Utils.findRequiredViewAsType(source, R.id.yanzhengma_chongxihuoqu1, "field 'countdownButton'", CountdownButton.class);
        target.yanzhengmaEditcode = Utils.findRequiredViewAsType(source, R.id.yanzhengma_editcode, "field 'yanzhengmaEditcode'", EditCode.class);
        target.yanzhengmaSubmit = Utils.findRequiredViewAsType(source, R.id.yanzhengma_submit, "field 'yanzhengmaSubmit'", Button.class);

        int[] ids = {
                R.id.yanzhengma_chongxihuoqu1, R.id.yanzhengma_submit, R.id.guiyang_real_name_backimage,
                R.id.yanzhengma_chongxihuoqu, R.id.guiyang_real_name_title, R.id.yanzhengma_tel,
                R.id.yanzhengma_editcode
        };
        for (int i = 0; i < ids.length; i++) {
            final int id = ids[i];
            clickViews[i] = Utils.findRequiredView(source, id, "method 'onViewClicked' or 'onClick'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    switch (id) {
                        case R.id.yanzhengma_chongxihuoqu1:
                        case R.id.yanzhengma_submit:
                        case R.id.guiyang_real_name_backimage:
                        case R.id.yanzhengma_chongxihuoqu:
                            target.onViewClicked(p0);
                            break;
                    }
                    switch (id) {
                        case R.id.guiyang_real_name_backimage:
                        case R.id.guiyang_real_name_title:
                        case R.id.yanzhengma_tel:
                        case R.id.yanzhengma_chongxihuoqu1:
                        case R.id.yanzhengma_editcode:
                        case R.id.yanzhengma_submit:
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
        YanZhengMaFragment target = this.target;
        // unbind works once. A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guiyangRealNameTitle = null;
        target.guiyangRealNameBackimage = null;
        target.yanzhengmaTel = null;
        target.countdownButton = null;
        target.yanzhengmaEditcode = null;
        target.yanzhengmaSubmit = null;

        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
