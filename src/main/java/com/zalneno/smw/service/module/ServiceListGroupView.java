/*
 * Subclasses call setTitle once per fillData and then addRow for each entry; both work on the
 * three widgets that initViews looks up from a given or freshly inflated root.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.zjg.R;
import com.zalneno.smw.config.ServerConfig;

/**
 * Base of the group views that show their data as a titled list of rows (title, detail, and a
 * value on the right).
 */
public abstract class ServiceListGroupView extends AbsServiceView {

    private TextView title;
    private ImageView icon;
    private ViewGroup rows;

    public ServiceListGroupView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public ServiceListGroupView(View root, String from) {
        super(root, from);
        initViews();
    }

    @Override
    protected void initViews() {
        // A root passed to the constructor is reused as it is, so it must contain group_title,
        // group_icon and group_rows.
        if (root == null) {
            root = View.inflate(context, R.layout.service_list_group_view, null);
        }
        title = (TextView) root.findViewById(R.id.group_title);
        icon = (ImageView) root.findViewById(R.id.group_icon);
        rows = (ViewGroup) root.findViewById(R.id.group_rows);
    }

    /** The group's name, and its icon when an image path is given; the rows are cleared. */
    protected void setTitle(String name, String image) {
        title.setText(name);
        icon.setVisibility(TextUtils.isEmpty(image) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(image)) {
            // The path is appended, with no separator of its own, after the image server base and
            // "image/get".
            ImageLoader.getInstance().displayImage(ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + image, icon);
        }
        // Clearing here lets fillData run again on the same view without doubling the rows.
        rows.removeAllViews();
    }

    protected void addRow(String text, String detail, String extra, View.OnClickListener listener) {
        View row = View.inflate(context, R.layout.service_list_row, null);
        ((TextView) row.findViewById(R.id.row_title)).setText(text);
        TextView detailView = (TextView) row.findViewById(R.id.row_detail);
        detailView.setText(detail);
        // An empty or null detail hides its line, so the row shows only title and extra.
        detailView.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        ((TextView) row.findViewById(R.id.row_extra)).setText(extra);
        // A null listener is passed on as it is, as ServiceActiveView's rows do.
        row.setOnClickListener(listener);
        rows.addView(row);
    }
}
