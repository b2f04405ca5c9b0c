/*
 * Renders a vertical list of service themes, each row a titled header over a nested grid of that
 * theme's services. getView binds a recycled row through setItemTitleData, which fills the header
 * in setTitleDate and then builds the inner grid in setItemGrideView. A theme with more services
 * than its contentShowNum shows only that many plus a "more" label. Tapping that label pushes a
 * ServiceDetailFragment with the full list onto the owning fragment. The constructor stores the
 * caller's list reference, so getCount reads its current size on every call.
 */
package com.zalneno.smw.service.module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.ui.fragment.ServiceDetailFragment;
import com.zalneno.smw.ui.widget.ExtendGridview;
import com.z012.zjg.R;

import java.util.List;

public class MultipleServiceThemeModuleAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<QueryServiceGroupResponse.GroupResponse> list;
    private BaseFragment fragment;
    private String from;
    /**
     * Used only as an argument to ServiceDetailFragment when "more" is tapped.
     */
    private int itemWidth;
    public MultipleServiceThemeModuleAdapter(Context context, List<QueryServiceGroupResponse.GroupResponse> contents, int itemWidth, BaseFragment fragment, String from) {
        this.context=context;
        this.list=contents;
        this.inflater=LayoutInflater.from(context);
        this.itemWidth=itemWidth;
        this.fragment=fragment;
        this.from=from;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.multiple_service_theme_adapter_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        QueryServiceGroupResponse.GroupResponse entity = list.get(position);
        setItemTitleData(vh,entity);
        // The divider under the last row is made invisible, which keeps its space, and is made
        // visible again on other rows because rows are recycled in any order.
        if (position == list.size()-1) {
            vh.multi_service_theme_item_line.setVisibility(View.INVISIBLE);
        } else {
            vh.multi_service_theme_item_line.setVisibility(View.VISIBLE);

        }
        return convertView;
    }

    private void setItemTitleData(@NonNull ViewHolder vh, @NonNull QueryServiceGroupResponse.GroupResponse entity) {
        setTitleDate(entity,vh);
        setItemGrideView(entity,vh);
    }

    private void setItemGrideView(@NonNull QueryServiceGroupResponse.GroupResponse entity, @NonNull ViewHolder vh) {
        List<QueryServiceGroupResponse.GroupResponse> list = entity.contents;
        // Truncation needs contents present, a positive limit and more entries than the limit.
        // With 10 services and contentShowNum 6, the grid gets the first 6 and "more" shows. With
        // exactly 6, or a limit of 0, all are shown and "more" is hidden.
        if (list!=null && entity.contentShowNum>0 && list.size()>entity.contentShowNum) {
            // subList returns a view backed by entity.contents rather than a copy.
            list = entity.contents.subList(0, entity.contentShowNum);
            setListViewAdapter(list, vh.multi_service_theme_item_extendgridview);
            vh.multi_service_theme_item_moretv.setVisibility(View.VISIBLE);
        } else {
            setListViewAdapter(list, vh.multi_service_theme_item_extendgridview);
            vh.multi_service_theme_item_moretv.setVisibility(View.GONE);
        }
    }

    private void setListViewAdapter(List<QueryServiceGroupResponse.GroupResponse> list, ExtendGridview gridview) {
        // A fresh grid adapter is built on each bind, so a recycled row's grid shows the current
        // theme's services.
        gridview.setAdapter(new MultipleServiceThemeItemGridviewAdapter(context, list, fragment));
    }

    private void setTitleDate(QueryServiceGroupResponse.GroupResponse item, ViewHolder vh) {
        // An empty contentName hides the whole header block; the rest of this method runs only for
        // a named theme.
        if (item.contentName.isEmpty()) {
            vh.multi_service_theme_item_linearlayout.setVisibility(View.GONE);
        } else {
            vh.multi_service_theme_item_linearlayout.setVisibility(View.VISIBLE);
            vh.multi_service_theme_item_titletv.setText(item.contentName);
            // A null or empty contentImage hides the icon. Otherwise the icon is loaded from the
            // image server path, with the default drawable shown while loading and on error.
            if (item.contentImage!=null && !item.contentImage.isEmpty()) {
                vh.multi_service_theme_item_titleimage.setVisibility(View.VISIBLE);
                String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + item.contentImage;
                Glide.with(context).load(imgUrl).placeholder(R.drawable.load_image_default).error(R.drawable.load_image_default).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.multi_service_theme_item_titleimage);
            } else {
                vh.multi_service_theme_item_titleimage.setVisibility(View.GONE);
            }
            // The listener captures this row's entity and passes its full contents list, not the
            // truncated one, along with name, id, itemWidth and from.
            vh.multi_service_theme_item_moretv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.pushFragment(new ServiceDetailFragment(item.contents, item.contentName, itemWidth,item.contentId, from));
                }
            });
        }
    }

    /**
     * Holds the six views of one row, looked up once per inflation so that rebinding a recycled
     * row skips findViewById.
     */
    class ViewHolder{
        public LinearLayout multi_service_theme_item_linearlayout;
        public ImageView multi_service_theme_item_titleimage;
        public TextView multi_service_theme_item_titletv;
        public TextView multi_service_theme_item_moretv;
        public ExtendGridview multi_service_theme_item_extendgridview;
        public TextView multi_service_theme_item_line;
        public ViewHolder(View v) {
            multi_service_theme_item_linearlayout=(LinearLayout)v.findViewById(R.id.multi_service_theme_item_linearlayout);
            multi_service_theme_item_titleimage=(ImageView)v.findViewById(R.id.multi_service_theme_item_titleimage);
            multi_service_theme_item_titletv=(TextView)v.findViewById(R.id.multi_service_theme_item_titletv);
            multi_service_theme_item_moretv=(TextView)v.findViewById(R.id.multi_service_theme_item_moretv);
            multi_service_theme_item_extendgridview=(ExtendGridview)v.findViewById(R.id.multi_service_theme_item_extendgridview);
            multi_service_theme_item_line=(TextView)v.findViewById(R.id.multi_service_theme_item_line);
        }
    }
}
