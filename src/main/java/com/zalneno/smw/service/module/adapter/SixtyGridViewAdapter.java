/*
 * Fills a grid with one cell per service entry, showing its name and an image that Glide fetches
 * from the image server. The constructor keeps the caller's list, which must not be null, so
 * getCount, getItem and getView all read its current contents. ButterKnife fills the ViewHolder
 * fields when a cell is inflated, and SixtyGridViewAdapter1 uses this same holder and item layout.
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.z012.zjg.R;

import java.util.List;

public class SixtyGridViewAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflter;
    private List<QueryServiceGroupResponse.GroupResponse> listTuiJian;

    public SixtyGridViewAdapter(Context context, List<QueryServiceGroupResponse.GroupResponse> gridviewList) {
        this.inflter = LayoutInflater.from(context);
        this.listTuiJian = gridviewList;
        this.context = context;
    }
    @Override
    public int getCount() {
        return listTuiJian.size();
    }

    @Override
    public Object getItem(int i) {
        return listTuiJian.get(i);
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
        // The empty-string prefix makes setText receive a String for any contentName value, null
        // included.
        vh.sixtyReclerItemItemTv.setText(""+listTuiJian.get(i).contentName);
        // The URL is the server base, then "image/get", then contentImage unchanged, so any
        // separator must come from contentImage. The placeholder and the error image are both the
        // default drawable.
        Glide.with(context).load(ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get"
                + listTuiJian.get(i).contentImage).placeholder(R.drawable.load_image_default).error(R.drawable.load_image_default).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.sixtyReclerItemItemPic);

        return view;
    }

    /**
     * Built for each inflated cell and stored as the view's tag, so a recycled cell reuses its
     * bound views.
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


    @OnClick({R.id.sixty_recler_item_item_pic, R.id.sixty_recler_item_item_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sixty_recler_item_item_pic:
                break;
            case R.id.sixty_recler_item_item_tv:
                break;
        }
    }


}
