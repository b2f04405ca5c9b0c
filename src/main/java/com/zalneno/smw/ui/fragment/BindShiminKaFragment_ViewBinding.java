/*
 * Wires BindShiminKaFragment to its layout. The constructor writes eighteen required views into
 * the fragment's fields, then puts one debouncing click listener on each of eighteen ids; unbind
 * undoes both. Every listener runs two switches on its id in turn, so four ids reach onViewClicked
 * and then onClick, while the other fourteen reach onClick only. unbind can run only once.
 */
package com.zalneno.smw.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.z012.zjg.R;
import com.zalneno.smw.ui.widget.CountdownButton;

/**
 * ButterKnife binding for BindShiminKaFragment:
 * the citizen card binding form. It fills the view fields and sends each clicked id to both
 * @OnClick methods, onViewClicked first.
 */
public class BindShiminKaFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the binding as already released.
     */
    private BindShiminKaFragment target;

    /** The views given a click listener, so unbind can take it off again. */
    private final View[] clickViews = new View[18];

    /**
     * Any missing or mistyped view throws before a single listener is set, leaving the fields
     * assigned before it in place.
     */
    @UiThread
    public BindShiminKaFragment_ViewBinding(final BindShiminKaFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. Its
        // message names the field.
        target.zhangjiagangBaseBackIamge = Utils.findRequiredViewAsType(source, R.id.zhangjiagang_base_back_iamge, "field 'zhangjiagangBaseBackIamge'", ImageView.class);
        target.zhangjiagangBaseTitleTv = Utils.findRequiredViewAsType(source, R.id.zhangjiagang_base_title_tv, "field 'zhangjiagangBaseTitleTv'", TextView.class);
        target.zhangjiagangTitlebar = Utils.findRequiredViewAsType(source, R.id.zhangjiagang_titlebar, "field 'zhangjiagangTitlebar'", RelativeLayout.class);
        target.bindShiminkaEtv = Utils.findRequiredViewAsType(source, R.id.bind_shiminka_etv, "field 'bindShiminkaEtv'", EditText.class);
        target.bindChiukarenShiminkaEtv = Utils.findRequiredViewAsType(source, R.id.bind_chiukaren_shiminka_etv, "field 'bindChiukarenShiminkaEtv'", EditText.class);
        target.bindTelShiminkaEtv = Utils.findRequiredViewAsType(source, R.id.bind_tel_shiminka_etv, "field 'bindTelShiminkaEtv'", EditText.class);
        target.bindYanzhengmaShiminkaEtv = Utils.findRequiredViewAsType(source, R.id.bind_yanzhengma_shiminka_etv, "field 'bindYanzhengmaShiminkaEtv'", EditText.class);
        // The view at this id must be a CountdownButton, or the cast check here throws.
        target.bindHuoquYanzhengmaBtn = Utils.findRequiredViewAsType(source, R.id.bind_huoqu_yanzhengma_btn, "field 'bindHuoquYanzhengmaBtn'", CountdownButton.class);
        target.bindShiminkaKahaotag = Utils.findRequiredViewAsType(source, R.id.bind_shiminka_kahaotag, "field 'bindShiminkaKahaotag'", TextView.class);
        target.bindChiukarenShiminkaKahaotag = Utils.findRequiredViewAsType(source, R.id.bind_chiukaren_shiminka_kahaotag, "field 'bindChiukarenShiminkaKahaotag'", TextView.class);
        target.bindYanzhengmaShiminkaKahaotag = Utils.findRequiredViewAsType(source, R.id.bind_yanzhengma_shiminka_kahaotag, "field 'bindYanzhengmaShiminkaKahaotag'", TextView.class);
        target.bindTelShiminkaKahaotag = Utils.findRequiredViewAsType(source, R.id.bind_tel_shiminka_kahaotag, "field 'bindTelShiminkaKahaotag'", TextView.class);
        target.bindCheckbox = Utils.findRequiredViewAsType(source, R.id.bind_checkbox, "field 'bindCheckbox'", CheckBox.class);
        target.bindWotongyiTv = Utils.findRequiredViewAsType(source, R.id.bind_wotongyi_tv, "field 'bindWotongyiTv'", TextView.class);
        target.shiminxieyiTv = Utils.findRequiredViewAsType(source, R.id.shiminxieyi_tv, "field 'shiminxieyiTv'", TextView.class);
        target.bindShiminkaXieyiRel = Utils.findRequiredViewAsType(source, R.id.bind_shiminka_xieyi_rel, "field 'bindShiminkaXieyiRel'", RelativeLayout.class);
        target.bindShiminkaWenxintishiTv = Utils.findRequiredViewAsType(source, R.id.bind_shiminka_wenxintishi_tv, "field 'bindShiminkaWenxintishiTv'", TextView.class);
        target.bindShiminkaBtn = Utils.findRequiredViewAsType(source, R.id.bind_shiminka_btn, "field 'bindShiminkaBtn'", TextView.class);

        // These are the ids that get a listener; their order sets each view's slot in clickViews.
        // Most are also bound as fields above, so one view can be both a field and a listener
        // host.
        int[] ids = {
                R.id.bind_huoqu_yanzhengma_btn, R.id.shiminxieyi_tv, R.id.bind_shiminka_btn,
                R.id.zhangjiagang_base_back_iamge, R.id.zhangjiagang_base_title_tv,
                R.id.zhangjiagang_titlebar, R.id.bind_shiminka_kahaotag, R.id.bind_shiminka_etv,
                R.id.bind_yanzhengma_shiminka_kahaotag, R.id.bind_yanzhengma_shiminka_etv, R.id.bind_checkbox,
                R.id.bind_wotongyi_tv, R.id.bind_shiminka_xieyi_rel, R.id.bind_shiminka_wenxintishi_tv,
                R.id.bind_chiukaren_shiminka_kahaotag, R.id.bind_chiukaren_shiminka_etv,
                R.id.bind_tel_shiminka_kahaotag, R.id.bind_tel_shiminka_etv
        };
        for (int i = 0; i < ids.length; i++) {
            // Copied to a final local so each anonymous listener captures its own id; the switches
            // test this value, not the clicked view's id.
            final int id = ids[i];
            clickViews[i] = Utils.findRequiredView(source, id, "method 'onViewClicked' or 'onClick'");
            // ButterKnife's debounce flag is shared by all its DebouncingOnClickListeners, so a
            // second tap on any bound view before the posted reset runs is ignored.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // First dispatch: only the code button, the agreement text, the bind button
                    // and the back image reach onViewClicked.
                    switch (id) {
                        case R.id.bind_huoqu_yanzhengma_btn:
                        case R.id.shiminxieyi_tv:
                        case R.id.bind_shiminka_btn:
                        case R.id.zhangjiagang_base_back_iamge:
                            target.onViewClicked(p0);
                            break;
                    }
                    // This runs after the first switch, not instead of it. For example, tapping
                    // bind_shiminka_btn calls onViewClicked(p0) and then onClick(p0), so the order
                    // matters if both methods act on that tap.
                    switch (id) {
                        case R.id.zhangjiagang_base_back_iamge:
                        case R.id.zhangjiagang_base_title_tv:
                        case R.id.zhangjiagang_titlebar:
                        case R.id.bind_huoqu_yanzhengma_btn:
                        case R.id.bind_shiminka_kahaotag:
                        case R.id.bind_shiminka_etv:
                        case R.id.bind_yanzhengma_shiminka_kahaotag:
                        case R.id.bind_yanzhengma_shiminka_etv:
                        case R.id.bind_checkbox:
                        case R.id.bind_wotongyi_tv:
                        case R.id.shiminxieyi_tv:
                        case R.id.bind_shiminka_btn:
                        case R.id.bind_shiminka_xieyi_rel:
                        case R.id.bind_shiminka_wenxintishi_tv:
                        case R.id.bind_chiukaren_shiminka_kahaotag:
                        case R.id.bind_chiukaren_shiminka_etv:
                        case R.id.bind_tel_shiminka_kahaotag:
                        case R.id.bind_tel_shiminka_etv:
                            target.onClick(p0);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Call it at most once; afterwards the fragment's bound fields are null and must not be used.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the fields can still be cleared through it after this.target is
        // nulled.
        BindShiminKaFragment target = this.target;
        // unbind works once. A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the clearing below, so a repeat call fails fast even if a later step
        // throws.
        this.target = null;

        // Drops the fragment's references to its views so the fragment does not keep the old view
        // tree reachable.
        target.zhangjiagangBaseBackIamge = null;
        target.zhangjiagangBaseTitleTv = null;
        target.zhangjiagangTitlebar = null;
        target.bindShiminkaEtv = null;
        target.bindChiukarenShiminkaEtv = null;
        target.bindTelShiminkaEtv = null;
        target.bindYanzhengmaShiminkaEtv = null;
        target.bindHuoquYanzhengmaBtn = null;
        target.bindShiminkaKahaotag = null;
        target.bindChiukarenShiminkaKahaotag = null;
        target.bindYanzhengmaShiminkaKahaotag = null;
        target.bindTelShiminkaKahaotag = null;
        target.bindCheckbox = null;
        target.bindWotongyiTv = null;
        target.shiminxieyiTv = null;
        target.bindShiminkaXieyiRel = null;
        target.bindShiminkaWenxintishiTv = null;
        target.bindShiminkaBtn = null;

        // Each listener is removed before its slot is dropped, because the listeners capture
        // target and would keep the fragment reachable from the views.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
