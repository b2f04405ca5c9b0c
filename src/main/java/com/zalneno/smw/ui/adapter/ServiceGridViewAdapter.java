/*
 * Turns a list of QueryServiceGroupResponse.GroupResponse into grid cells inflated from
 * service_grid_item, each with the name, an icon loaded by Universal Image Loader from the image
 * server, a detail line and a click listener. The image options are built once in the constructor
 * and shared by all cells. Subclasses choose the cell width and override bindDetail to fill the
 * detail line.
 */
package com.zalneno.smw.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.android.adapter.BaseListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.zjg.R;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.service.module.ServiceOnClickLinstener;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.utils.ResUtil;

import java.util.List;

/**
 * A grid of services, each cell itemWidth wide with the service's icon and name; a tap opens the
 * service through ServiceOnClickLinstener.
 */
public class ServiceGridViewAdapter extends BaseListAdapter {

    /**
     * Serves as the host passed to ServiceOnClickLinstener and, through getActivity() in the
     * constructor, as the source of the context, which is read only once.
     */
    protected final BaseFragment fragment;
    protected final String from;
    /**
     * The pixel width of each cell; a value of 0 or less keeps the width from the inflated layout.
     */
    private final int itemWidth;
    private final DisplayImageOptions options;

    public ServiceGridViewAdapter(BaseFragment fragment, List<QueryServiceGroupResponse.GroupResponse> serviceList,
                                  int itemWidth, String from) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        this.list = serviceList;
        this.itemWidth = itemWidth;
        this.from = from;
        // The default drawable id is looked up through ResUtil from
        // AppConfig.serviceDefaultImageButton and is shown while loading, for an empty URI and on
        // failure.
        int icon = ResUtil.getResofR(context).getDrawable(AppConfig.serviceDefaultImageButton);
        // RGB_565 stores 2 bytes per pixel instead of 4, halving icon memory; decoded images are
        // cached both in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(icon).showImageForEmptyUri(icon)
                .showImageOnFail(icon).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void setServiceList(List<QueryServiceGroupResponse.GroupResponse> serviceList) {
        setList(serviceList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.service_grid_item, null);
            // Layout params are set only when a cell is inflated; a recycled cell keeps the width
            // it got then.
            if (itemWidth > 0) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            }
        }
        QueryServiceGroupResponse.GroupResponse service = (QueryServiceGroupResponse.GroupResponse) list.get(position);
        ((TextView) convertView.findViewById(R.id.service_name)).setText(service.contentName);
        // The URL is the server base, then "image/get", then contentImage, with no separator
        // added; for example, "/a.png" yields base + "image/get/a.png".
        ImageLoader.getInstance().displayImage(ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + service.contentImage,
                (ImageView) convertView.findViewById(R.id.service_icon), options);
        bindDetail((TextView) convertView.findViewById(R.id.service_desc), service);
        // A new listener is set on every bind, so a recycled cell always opens the service now at
        // its position.
        convertView.setOnClickListener(ServiceOnClickLinstener.create(fragment, service, from));
        return convertView;
    }

    /** The line under the name; none here. */
    protected void bindDetail(TextView desc, QueryServiceGroupResponse.GroupResponse service) {
    }
}
