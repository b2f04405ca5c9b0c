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
 * ButterKnife binding for GuiYangRealNameFragment:
 * the GuiYang real-name form. It fills the view fields and sends each clicked id to both @OnClick
 * methods, onViewClicked first; the second one's numeric ids are the ids named here (public.xml).
 */
public class GuiYangRealNameFragment_ViewBinding implements Unbinder {
    private GuiYangRealNameFragment target;

    /** The views given a click listener, so unbind can take it off again. */
    private final View[] clickViews = new View[13];

    @UiThread
    public GuiYangRealNameFragment_ViewBinding(final GuiYangRealNameFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. Its
        // message names the field.
        target.guiyangRealNameBackimage = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_backimage, "field 'guiyangRealNameBackimage'", ImageView.class);
        target.guiyangRealNameTitle = Utils.findRequiredViewAsType(source, R.id.guiyang_real_name_title, "field 'guiyangRealNameTitle'", TextView.class);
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

        int[] ids = {
                R.id.guiyang_real_name_tel_tv_delete, R.id.guiyang_real_name_shengenzheng_tv_delete,
                R.id.guiyang_ivAgreement, R.id.guiyang_tvLink, R.id.guiyang_real_name_btn,
                R.id.guiyang_real_name_backimage, R.id.guiyang_real_name_title, R.id.guiyang_real_name_nametv,
                R.id.guiyang_real_name_teltv, R.id.guiyang_real_name_tel_tvs,
                R.id.guiyang_real_name_shenfezhengtv, R.id.guiyang_real_name_shengenzheng_tv,
                R.id.guiyang_agreement_layout
        };
        for (int i = 0; i < ids.length; i++) {
            final int id = ids[i];
            clickViews[i] = Utils.findRequiredView(source, id, "method 'onViewClicked' or 'onClick'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    switch (id) {
                        case R.id.guiyang_real_name_tel_tv_delete:
                        case R.id.guiyang_real_name_shengenzheng_tv_delete:
                        case R.id.guiyang_ivAgreement:
                        case R.id.guiyang_tvLink:
                        case R.id.guiyang_real_name_btn:
                        case R.id.guiyang_real_name_backimage:
                            target.onViewClicked(p0);
                            break;
                    }
                    switch (id) {
                        case R.id.guiyang_real_name_backimage:
                        case R.id.guiyang_real_name_title:
                        case R.id.guiyang_real_name_nametv:
                        case R.id.guiyang_real_name_teltv:
                        case R.id.guiyang_real_name_tel_tvs:
                        case R.id.guiyang_real_name_tel_tv_delete:
                        case R.id.guiyang_real_name_shenfezhengtv:
                        case R.id.guiyang_real_name_shengenzheng_tv:
                        case R.id.guiyang_real_name_shengenzheng_tv_delete:
                        case R.id.guiyang_agreement_layout:
                        case R.id.guiyang_ivAgreement:
                        case R.id.guiyang_tvLink:
                        case R.id.guiyang_real_name_btn:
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
        GuiYangRealNameFragment target = this.target;
        // unbind works once. A second call throws because target was already cleared.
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

        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
