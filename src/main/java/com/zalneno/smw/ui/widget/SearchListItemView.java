package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.utils.CommonUtil;

import java.util.List;

/**
 * One block of search results: a heading (type 1 services, type 2 user content, or the given
 * title) and a row per result with the searched word marked.
 */
public class SearchListItemView {

    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_UGC = 2;

    private final Context context;
    private final String keyword;
    private final LinearLayout view;

    public SearchListItemView(Context context, String title, int type, String keyword) {
        this.context = context;
        this.keyword = keyword;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView heading = new TextView(context);
        heading.setText(title != null && !title.isEmpty() ? title : type == TYPE_UGC ? "相关话题" : "相关服务");
        heading.setTextColor(Color.GRAY);
        view.addView(heading);
    }

    public void fillData(List<ServiceInfo> list) {
        int pad = CommonUtil.dip2px(context, 10);
        for (ServiceInfo info : list) {
            TextView row = new TextView(context);
            row.setPadding(pad, pad, pad, pad);
            String name = info.serviceName == null ? "" : info.serviceName;
            SpannableString text = new SpannableString(name);
            int at = keyword == null || keyword.isEmpty() ? -1 : name.indexOf(keyword);
            if (at >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.RED), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            row.setText(text);
            view.addView(row);
        }
    }

    public LinearLayout getView() {
        return view;
    }
}
