/*
 * Connects SixtyGridViewAdapter1.ViewHolder to an inflated cell by assigning the image and text
 * views found by id, and disconnects it again in unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws an exception naming the field when the view is missing or
 * of another type.
 */
package com.zalneno.smw.service.module.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.z012.zjg.R;

public class SixtyGridViewAdapter1$ViewHolder_ViewBinding implements Unbinder {
    private SixtyGridViewAdapter1.ViewHolder target;

    @UiThread
    public SixtyGridViewAdapter1$ViewHolder_ViewBinding(SixtyGridViewAdapter1.ViewHolder target, View source) {
        this.target = target;

        target.sixtyReclerItemItemPic = Utils.findRequiredViewAsType(source, R.id.sixty_recler_item_item_pic, "field 'sixtyReclerItemItemPic'", ImageView.class);
        target.sixtyReclerItemItemTv = Utils.findRequiredViewAsType(source, R.id.sixty_recler_item_item_tv, "field 'sixtyReclerItemItemTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SixtyGridViewAdapter1.ViewHolder target = this.target;
        // unbind works once: clearing target first makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sixtyReclerItemItemPic = null;
        target.sixtyReclerItemItemTv = null;
    }
}
