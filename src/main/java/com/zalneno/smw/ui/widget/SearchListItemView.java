/*
 * Builds a vertical block of search results. The constructor makes the container with its heading,
 * fillData appends one text row per service, and getView hands the block to the caller. Each row
 * shows name and description with the first match of the keyword in red. Rows with a service URL
 * pass the tapped item back to the search fragment the activity currently shows.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.model.ServiceInfo;
import com.zalneno.smw.ui.activity.BaseActivity;
import com.zalneno.smw.ui.fragment.SearchFragment;

import java.util.List;

/**
 * 搜索结果分组: a heading ("服务" for type 1, "用户评价" for type 2, or the given title) over one
 * row a result, the keyword marked in red; a tapped service row goes through the search page's
 * access rules.
 */
public class SearchListItemView {

    private final Context context;
    private final LinearLayout view;
    private final String keyword;

    public SearchListItemView(Context context, String title, int type, String keyword) {
        this.context = context;
        // A null keyword becomes empty, so the matching below can call isEmpty and indexOf without
        // a null check.
        this.keyword = keyword == null ? "" : keyword;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView heading = new TextView(context);
        // Any type other than 1 gets the evaluation heading.
        heading.setText(title != null && !title.isEmpty() ? title : type == 1 ? "服务" : "用户评价");
        heading.setTextColor(Color.GRAY);
        view.addView(heading);
    }

    /**
     * Each call appends rows, so calling it twice shows the list twice; the padding is in pixels.
     */
    public void fillData(List<ServiceInfo> list) {
        for (final ServiceInfo info : list) {
            TextView row = new TextView(context);
            row.setPadding(24, 20, 24, 20);
            // The description is joined with a full-width colon and left out when null.
            String text = info.serviceName + (info.serviceDescription != null ? "：" + info.serviceDescription : "");
            SpannableString marked = new SpannableString(text);
            // Only the first, case-sensitive match is coloured: keyword "社保" in "社保查询：社保缴费"
            // colours characters 0 to 2 only. An empty keyword colours nothing.
            int at = keyword.isEmpty() ? -1 : text.indexOf(keyword);
            if (at >= 0) {
                marked.setSpan(new ForegroundColorSpan(Color.RED), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            row.setText(marked);
            // Rows without a URL are still added but take no taps.
            if (info.serviceUrl != null && !info.serviceUrl.isEmpty()) {
                // The context must be a BaseActivity whose current fragment is a SearchFragment,
                // or the casts in the handler throw ClassCastException on tap.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The search page applies its access rules to the tapped result.
                        ((SearchFragment) ((BaseActivity) context).currentFragment).handleClickedListener(info);
                    }
                });
            }
            view.addView(row);
        }
    }

    public View getView() {
        return view;
    }
}
