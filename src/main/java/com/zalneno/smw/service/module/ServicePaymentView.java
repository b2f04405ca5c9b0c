/*
 * Shows two fixed, non-clickable rows, income and expenditure, taken from Params under a fixed
 * title.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

/**
 * The logged-in user's payment summary (style 10): income and expenditure; "--" when unknown.
 */
public class ServicePaymentView extends ServiceListGroupView {

    public static class Params implements CachedGroupView.ServiceViewStyle {
        public String incoming;
        public String expenditure;

        @Override
        public int getServiceViewStyle() {
            return 10;
        }
    }

    public ServicePaymentView(Context context, String from) {
        super(context, from);
    }

    public ServicePaymentView(View root, String from) {
        super(root, from);
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        Params params = (Params) data;
        setTitle("我的账单", null);
        // A null value becomes "--"; otherwise the yuan suffix is appended, so incoming "120"
        // shows as 120元. params itself must not be null.
        addRow("收入", null, params.incoming == null ? "--" : params.incoming + "元", null);
        addRow("支出", null, params.expenditure == null ? "--" : params.expenditure + "元", null);
    }
}
