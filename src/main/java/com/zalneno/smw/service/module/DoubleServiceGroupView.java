/*
 * Renders one service group as a header plus a grid: initViews looks up the views and builds the
 * image options once, and fillData binds a QueryServiceGroupResponse.GroupResponse to them for
 * each display. The header shows only when the group has a name. The grid lists the group's
 * contents, capped at contentShowNum, through a DoubleServiceGroupAdapter. The "more" bar shows
 * only when the cap actually cut the list, and a tap on it opens a detail screen with every item.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.adapter.DoubleServiceGroupAdapter;
import com.zalneno.smw.ui.fragment.ServiceDetailFragment;
import com.zalneno.smw.ui.widget.ExtendGridview;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.z012.zjg.R;

import java.util.List;

/***
 * 
 * 类名 : DoubleServiceGroupView 功能 : 双列表(这个组件是服务栏目下的组件) 文件名: DoubleServiceGroupView.java
 * 
 */
public class DoubleServiceGroupView extends AbsServiceView {
    ExtendGridview tv_content;
    LinearLayout top_title_bar;
    ImageView tv_icon;
    TextView tv_title;
    LinearLayout iv_more_service = null;
    TextView iv_more_service_title = null;

    /**
     * Shared by all header icons; an empty or failed image falls back to
     * AppConfig.serviceDefaultImageButton.
     */
    DisplayImageOptions options;

    public DoubleServiceGroupView(Context context, String from) {
        super(context, from);
        initViews();
    }

    public DoubleServiceGroupView(View convertView, String from) {
        super(convertView, from);
        initViews();
    }

    @Override
    protected void initViews() {
        // Inflates only when the superclass left root null; otherwise the existing layout is
        // reused and its children are looked up again.
        if (root == null) {
            root = View.inflate(context, R.layout.double_group, null);
        }
        /**
         * 主内容
         */
        tv_content = (ExtendGridview) root.findViewById(ResUtil.getResofR(context).getId("gv_content"));
        tv_content.setGridColor(Color.LTGRAY);
        tv_content.setGridLineWidth(1);
        tv_content.setGridMode(3);
        tv_content.setCacheColorHint(0);

        /**
         * 标题
         */
        top_title_bar = (LinearLayout) root.findViewById(ResUtil.getResofR(context).getId("top_title_bar"));
        tv_icon = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("tv_icon"));
        tv_title = (TextView) root.findViewById(ResUtil.getResofR(context).getId("tv_title"));
        iv_more_service = (LinearLayout) root.findViewById(ResUtil.getResofR(context).getId("iv_more_service"));
        iv_more_service_title = (TextView) root.findViewById(ResUtil.getResofR(context).getId("iv_more_service_title"));
        // The "more" label is shown only for this city and otherwise keeps its layout visibility.
        if (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.ZHANGJIAGANG) {
            iv_more_service_title.setVisibility(View.VISIBLE);
        }
        options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(ResUtil.getResofR(context).getDrawable(
                AppConfig.serviceDefaultImageButton))
        .showImageOnFail(ResUtil.getResofR(context).getDrawable(
                AppConfig.serviceDefaultImageButton))
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public View getView() {
        return root;
    }

    @Override
    public void fillData(Object data, int screenwidth) {
        final QueryServiceGroupResponse.GroupResponse item = (QueryServiceGroupResponse.GroupResponse) data;
        /**
         * 加载标题
         */
        if (item.contentName != null && !item.contentName.isEmpty()) {
            top_title_bar.setVisibility(View.VISIBLE);
            if (item.contentImage != null && !item.contentImage.isEmpty()) {
                tv_icon.setVisibility(View.VISIBLE);
                showImage(tv_icon, item.contentImage);
            } else {
                tv_icon.setVisibility(View.GONE);
            }
            tv_title.setText(item.contentName);
            // The content step below always sets this bar's visibility again, so this setting does
            // not last.
            iv_more_service.setVisibility(View.GONE);
        } else {
            top_title_bar.setVisibility(View.GONE);
        }

        /**
         * 服务内容处理
         */
        final int itemWidth = screenwidth / 4;
        List<QueryServiceGroupResponse.GroupResponse> contents = item.contents;
        // Truncates only when contentShowNum is positive and below the list size, e.g. 10 items
        // with contentShowNum 6 keep the first 6. A null list or a zero or negative cap shows
        // everything.
        if (contents != null && item.contentShowNum > 0
                && contents.size() > item.contentShowNum) {
            contents = contents.subList(0, item.contentShowNum);
            iv_more_service.setVisibility(View.VISIBLE);
            iv_more_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the uncut item.contents, not the truncated list shown
                    // in the grid.
                    fragment
                    .pushFragment(new ServiceDetailFragment(item.contents, item.contentName,
                            itemWidth, item.contentId,from));
                }
            });
        } else {
            // INVISIBLE keeps the bar's space in the header, unlike GONE.
            iv_more_service.setVisibility(View.INVISIBLE);
        }

        // A fresh adapter per fillData keeps a reused view from showing the previous group's
        // items.
        DoubleServiceGroupAdapter adapter = new DoubleServiceGroupAdapter(fragment,
                screenwidth, from);
        adapter.setData(contents);
        tv_content.setAdapter(adapter);
    }

    private void showImage(final ImageView headImg, String url) {
        // url is appended directly after "image/get" without adding a separator.
        String imgUrl = ServerConfig.PRODUCTION_HTTP_IMG_SERVER
                + "image/get" + url;
        ImageLoader.getInstance().displayImage(imgUrl, headImg, options);
    }
}
