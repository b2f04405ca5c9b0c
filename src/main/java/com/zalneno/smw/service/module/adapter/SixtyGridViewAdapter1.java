/*
 * Shows a grid of service entries like SixtyGridViewAdapter, except that the last position always
 * renders as a fixed "more services" tile with a local icon in place of its entry's data. Cells
 * are inflated from the same item layout and bound through SixtyGridViewAdapter.ViewHolder. The
 * list given to the constructor is read directly on every call, so its size includes the slot the
 * tile uses.
 */
package com.zalneno.smw.service.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.z012.zjg.R;

import java.util.List;

public class SixtyGridViewAdapter1 extends BaseAdapter{
    private Context context;
    private LayoutInflater inflter;
    private List<QueryServiceGroupResponse.GroupResponse> listSHouCang;

    public SixtyGridViewAdapter1(Context context, List<QueryServiceGroupResponse.GroupResponse> gridviewList) {
        this.inflter = LayoutInflater.from(context);
        this.listSHouCang = gridviewList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listSHouCang.size();
    }

    @Override
    public Object getItem(int i) {
        return listSHouCang.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SixtyGridViewAdapter.ViewHolder vh = null;
        if (view == null) {
            view = this.inflter.inflate(R.layout.sixty_recler_item_item, null);
            vh = new SixtyGridViewAdapter.ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (SixtyGridViewAdapter.ViewHolder) view.getTag();
        }
        // With five entries, positions 0 to 3 show names and remote images and position 4 becomes
        // the tile; a one-entry list shows only the tile.
        if (i != listSHouCang.size()-1) {
            vh.sixtyReclerItemItemTv.setText(""+listSHouCang.get(i).contentName);
            Glide.with(context).load(ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get"
                    + listSHouCang.get(i).contentImage).placeholder(R.drawable.load_image_default).error(R.drawable.load_image_default).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.sixtyReclerItemItemPic);
        } else {
            // The label is set here as well, because a recycled cell may still show an entry's
            // name.
            vh.sixtyReclerItemItemTv.setText("更多服务");
            // A local drawable replaces the image directly, with no network load; a recycled cell's
            // pending load is cancelled first so it cannot replace the tile's icon.
            Glide.clear(vh.sixtyReclerItemItemPic);
            vh.sixtyReclerItemItemPic.setImageResource(R.drawable.add_more_service_ic);
        }
        return view;
    }

    /**
     * Bound by its own ButterKnife binding class; getView in this adapter builds
     * SixtyGridViewAdapter's holder.
     */
    static class ViewHolder {
        @BindView(R.id.sixty_recler_item_item_pic)
        ImageView sixtyReclerItemItemPic;
        @BindView(R.id.sixty_recler_item_item_tv)
        TextView sixtyReclerItemItemTv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
